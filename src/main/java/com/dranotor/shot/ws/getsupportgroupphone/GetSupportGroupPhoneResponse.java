/*
 * Holds the GetSupportGroupPhoneResult returned by the service, exposed to ksoap2 as a single
 * property named return in the results namespace and typed as the result class, so the nested
 * element is read into that class.
 */
package com.dranotor.shot.ws.getsupportgroupphone;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetSupportGroupPhoneResponse implements KvmSerializable {
	// Properties:
	private GetSupportGroupPhoneResult ret;

	public GetSupportGroupPhoneResponse() {
		super();
	}

	public GetSupportGroupPhoneResult getRet() {
		return ret;
	}

	public void setRet(GetSupportGroupPhoneResult ret) {
		this.ret = ret;
	}

	@Override
	public Object getProperty(int index) {
		// The index is ignored, so any index yields ret.
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propInfo) {
		propInfo.name = "return";
		propInfo.type = GetSupportGroupPhoneResult.class;
		propInfo.namespace = "http://results.ws.wiski.dranotor.com/xsd";
	}

	@Override
	public void setProperty(int index, Object value) {
		// Any object other than a GetSupportGroupPhoneResult or null fails this cast.
		ret = (GetSupportGroupPhoneResult) value;
	}

}
