/*
 * Wraps the single return element of the connection-confirmation SOAP response, so that ksoap2 can
 * read and fill a ConfirmSmotBridgeConnectionResult.
 */
package com.dranotor.shot.ws.confirmsmotbridgeconnection;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ConfirmSmotBridgeConnectionResponse implements KvmSerializable {
	
	private ConfirmSmotBridgeConnectionResult ret;
	
	public ConfirmSmotBridgeConnectionResult getRet() {
		return ret;
	}

	public void setRet(ConfirmSmotBridgeConnectionResult ret) {
		this.ret = ret;
	}

	@Override
	public Object getProperty(int i) {
		// The index is ignored, and every index gives the same result, since the count is one.
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable ht, PropertyInfo propertyInfo) {
		// Setting type gives ksoap2 the class it expects for this element when parsing.
		propertyInfo.name="return";
		propertyInfo.type= ConfirmSmotBridgeConnectionResult.class;
		propertyInfo.namespace = "http://results.ws.wiski.dranotor.com/xsd";
	}

	@Override
	public void setProperty(int i, Object value) {
		// The index is not checked, and a value of any other class throws ClassCastException.
		this.ret = (ConfirmSmotBridgeConnectionResult) value;
	}
}
