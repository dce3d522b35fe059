/*
 * Carries the session token for a GetSmotNodes call as a ksoap2 KvmSerializable, exposing it as
 * property 0 so the serializer writes one sessionToken element in the requests namespace. The
 * index constant ties getProperty, getPropertyInfo and setProperty together.
 */
package com.dranotor.shot.ws.getsmotnodes;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetSmotNodesRequest implements KvmSerializable {
	// Constants
	private static final int SESSION_TOKEN_PROPERTY_NUMBER = 0;
	/**
	 * The serializer walks indices 0 to PROPERTY_COUNT - 1, so adding a property means raising
	 * this and adding a case in each switch.
	 */
	private static final int PROPERTY_COUNT = 1;

	// Properties:
	private String sessionToken;

	// Constructor

	/**
	 * Public constructor
	 */
	public GetSmotNodesRequest() {
		super();
	}

	// Methods

	@Override
	public Object getProperty(int location) {
		Object result = null;

		switch (location) {
		case SESSION_TOKEN_PROPERTY_NUMBER:
			result = sessionToken;
			break;
		default:
			break;
		}

		return result;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTY_COUNT;
	}

	@Override
	public void getPropertyInfo(int location, Hashtable properties,
			PropertyInfo propInfo) {
		switch (location) {
		case SESSION_TOKEN_PROPERTY_NUMBER:
			propInfo.name = "sessionToken";
			propInfo.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int location, Object value) {
		switch (location) {
		case SESSION_TOKEN_PROPERTY_NUMBER:
			// value must be non-null, as toString is called on it.
			sessionToken = value.toString();
			break;
		default:
			break;
		}
	}

	/*
	 * Getter / Setter block
	 */

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	@Override
	public String toString() {
		// Prints a fixed mask rather than the token, so logging the request never reveals it.
		return "GetSmotNodesRequest [sessionToken=****]";
	}

}
