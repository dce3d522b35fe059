/*
 * ksoap2 writes this request by calling getPropertyCount, then for each index getPropertyInfo for
 * the element's name and namespace and getProperty for its value. setProperty fills the fields by
 * the same indexes when a reply is read. The index constants keep the three switches in step.
 */
package com.dranotor.shot.ws.getotcomments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request for the comments of one OT: the session token at index 0 and the OT uuid at index 1.
 */
public class GetOTCommentsRequest implements KvmSerializable {

	/**
	 * Must equal the number of indexes the switches handle, or the envelope asks for one that has
	 * no name and no value.
	 */
	private static final int PROPERTY_COUNT = 2;
	private static final int SESSION_TOKEN_PROPERTY_NUMBER = 0;
	private static final int UUID_PROPERTY_NUMBER = 1;

	private String sessionToken;
	private String uuid;

	@Override
	public Object getProperty(int i) {
		switch (i) {
		case SESSION_TOKEN_PROPERTY_NUMBER:
			return this.sessionToken;
		case UUID_PROPERTY_NUMBER:
			return this.uuid;
		default:
			// Any index other than 0 or 1 gives null, and getPropertyInfo leaves info untouched
			// for it.
			return null;
		}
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
			// Both elements are written in this requests namespace under exactly these names.
			info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		case UUID_PROPERTY_NUMBER:
			info.name = "uuid";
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
			// toString stores any value type as its text, and a null value throws
			// NullPointerException.
			this.sessionToken = val.toString();
			break;
		case UUID_PROPERTY_NUMBER:
			this.uuid = val.toString();
			break;
		default:
			break;
		}
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
