/*
 * Holds the session token of an IVR-options SOAP request, exposed to ksoap2 as a single property
 * at index 0. Reads, writes and metadata all switch on that one constant.
 */
package com.dranotor.shot.ws.getivroptions;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetIVROptionsRequest implements KvmSerializable {
	
	private static final int PROPERTY_COUNT = 1;
	private static final int SESSION_TOKEN_PROPERTY_NUMBER = 0;
	
	private String sessionToken;
	
	@Override
	public Object getProperty(int i) {
		String ret;
		switch (i) {
		case SESSION_TOKEN_PROPERTY_NUMBER:
			ret = this.sessionToken;
			break;
		default:
			// Any index except 0 returns null.
			ret = null;
			break;
		}
		
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTY_COUNT;
	}

	@Override
	public void getPropertyInfo(int ind, Hashtable ht, PropertyInfo info) {
		switch (ind) {
		case SESSION_TOKEN_PROPERTY_NUMBER:
			info.name = "sessionToken";
			info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int ind, Object val) {
		switch (ind) {
		case SESSION_TOKEN_PROPERTY_NUMBER:
			// Throws NullPointerException if val is null, because toString() is called on it.
			this.sessionToken = val.toString();
			break;
		default:
			break;
		}
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	@Override
	public String toString() {
		// No field is shown: the token is always replaced by ****.
		return "GetIVROptionsRequest [sessionToken=****]";
	}
}
