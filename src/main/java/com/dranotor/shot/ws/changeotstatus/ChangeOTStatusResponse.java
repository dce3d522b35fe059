/*
 * Wraps the single ChangeOTStatusResult element, named return in the results namespace, so ksoap2
 * can map the status-change response onto a typed object. With a count of one, every index reads
 * and writes the same field.
 */
package com.dranotor.shot.ws.changeotstatus;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ChangeOTStatusResponse implements KvmSerializable {

	private ChangeOTStatusResult ret;

	public ChangeOTStatusResult getRet() {
		return ret;
	}

	public void setRet(ChangeOTStatusResult ret) {
		this.ret = ret;
	}

	@Override
	public Object getProperty(int propertyNumber) {
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int propertyNumber, Hashtable properties, PropertyInfo propertyInfo) {
		propertyInfo.name = "return";
		propertyInfo.type = ChangeOTStatusResult.class;
		propertyInfo.namespace = "http://results.ws.wiski.dranotor.com/xsd";
	}

	@Override
	public void setProperty(int propertyNumber, Object value) {
		// The value must already be a ChangeOTStatusResult; the cast throws ClassCastException for
		// any other type.
		ret = (ChangeOTStatusResult) value;
	}

}
