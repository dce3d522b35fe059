/*
 * Wraps the GetSmotNodesResult a response carries, presented to ksoap2 as one property named
 * return in the results namespace, typed as the result class.
 */
package com.dranotor.shot.ws.getsmotnodes;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetSmotNodesResponse implements KvmSerializable {
	// Properties:
	private GetSmotNodesResult ret;

	public GetSmotNodesResponse() {
		super();
	}

	public GetSmotNodesResult getRet() {
		return ret;
	}

	public void setRet(GetSmotNodesResult ret) {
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
		propInfo.type = GetSmotNodesResult.class;
		propInfo.namespace = "http://results.ws.wiski.dranotor.com/xsd";
	}

	@Override
	public void setProperty(int index, Object value) {
		// Any object other than a GetSmotNodesResult or null fails this cast.
		ret = (GetSmotNodesResult) value;
	}

}
