/*
 * Wraps the single return element of the IVR-options SOAP response, so that ksoap2 can read and
 * fill a GetIVROptionsResult.
 */
package com.dranotor.shot.ws.getivroptions;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetIVROptionsResponse implements KvmSerializable {
	
	private GetIVROptionsResult ret;
	
	public GetIVROptionsResult getRet() {
		return ret;
	}

	public void setRet(GetIVROptionsResult ret) {
		this.ret = ret;
	}

	@Override
	public Object getProperty(int i) {
		// The index is ignored, because the count of one means only index 0 is ever asked for.
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable ht, PropertyInfo propertyInfo) {
		// type gives ksoap2 the class it expects for the return element when parsing.
		propertyInfo.name="return";
		propertyInfo.type= GetIVROptionsResult.class;
		propertyInfo.namespace = "http://results.ws.wiski.dranotor.com/xsd";
	}

	@Override
	public void setProperty(int i, Object value) {
		// The index is ignored. value must be a GetIVROptionsResult, or the cast throws.
		this.ret = (GetIVROptionsResult) value;
	}
}
