/*
 * Wraps the single return element of the operation-status SOAP response, so that ksoap2 can read
 * and fill a GetOperationStatusResult.
 */
package com.dranotor.shot.ws.getoperationstatus;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetOperationStatusResponse implements KvmSerializable {
	
	private GetOperationStatusResult ret;
	
	public GetOperationStatusResult getRet() {
		return ret;
	}

	public void setRet(GetOperationStatusResult ret) {
		this.ret = ret;
	}

	@Override
	public Object getProperty(int i) {
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable ht, PropertyInfo propertyInfo) {
		// The element is named return in the results namespace, and type gives ksoap2 the class to
		// expect when parsing it.
		propertyInfo.name="return";
		propertyInfo.type= GetOperationStatusResult.class;
		propertyInfo.namespace = "http://results.ws.wiski.dranotor.com/xsd";
	}

	@Override
	public void setProperty(int i, Object value) {
		// The index is ignored. value must be a GetOperationStatusResult, or the cast throws.
		this.ret = (GetOperationStatusResult) value;
	}
}
