/*
 * Wraps the single return element of the incidence-causes SOAP response, so that ksoap2 can read
 * and fill a GetIncidenceCausesResult.
 */
package com.dranotor.shot.ws.getincidencecauses;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetIncidenceCausesResponse implements KvmSerializable {
	
	private GetIncidenceCausesResult ret;
	
	public GetIncidenceCausesResult getRet() {
		return ret;
	}

	public void setRet(GetIncidenceCausesResult ret) {
		this.ret = ret;
	}

	@Override
	public Object getProperty(int i) {
		// The index is ignored, since with a count of one ksoap2 asks only for index 0.
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable ht, PropertyInfo propertyInfo) {
		// The element is named return in the results namespace, and type gives ksoap2 the class it
		// expects when parsing it.
		propertyInfo.name="return";
		propertyInfo.type= GetIncidenceCausesResult.class;
		propertyInfo.namespace = "http://results.ws.wiski.dranotor.com/xsd";
	}

	@Override
	public void setProperty(int i, Object value) {
		// The index is ignored. value must be a GetIncidenceCausesResult, or the cast throws.
		this.ret = (GetIncidenceCausesResult) value;
	}
}
