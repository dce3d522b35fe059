/*
 * Request object for a support group phone lookup, holding session token, group and otType as
 * ksoap2 properties 0 to 2. The serializer reads getPropertyCount, then for each index asks
 * getPropertyInfo for the element name and namespace and getProperty for its value, so the three
 * switches and the constants must agree. The index order is also the element order in the request.
 */
package com.dranotor.shot.ws.getsupportgroupphone;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetSupportGroupPhoneRequest implements KvmSerializable {
	// Constants
	private static final int SESSION_TOKEN_PROPERTY_NUMBER = 0;
	private static final int GROUP_PROPERTY_NUMBER = 1;
	private static final int OT_TYPE_PROPERTY_NUMBER = 2;
	/**
	 * Must equal the number of cases in each switch.
	 */
	private static final int PROPERTY_COUNT = 3;

	// Properties:
	private String sessionToken;
	private String group;
	private String otType;

	// Constructor

	/**
	 * Constructor without arguments
	 */
	public GetSupportGroupPhoneRequest() {
		super();
	}

	@Override
	public Object getProperty(int location) {
		// Indices outside 0 to 2 fall to default and yield null.
		Object result = null;

		switch (location) {
		case SESSION_TOKEN_PROPERTY_NUMBER:
			result = sessionToken;
			break;
		case GROUP_PROPERTY_NUMBER:
			result = group;
			break;
		case OT_TYPE_PROPERTY_NUMBER:
			result = otType;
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
	public void getPropertyInfo(int location, Hashtable table, PropertyInfo info) {
		switch (location) {
		case SESSION_TOKEN_PROPERTY_NUMBER:
			info.name = "sessionToken";
			info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		case GROUP_PROPERTY_NUMBER:
			info.name = "group";
			info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		case OT_TYPE_PROPERTY_NUMBER:
			info.name = "otType";
			info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int location, Object value) {
		switch (location) {
		case SESSION_TOKEN_PROPERTY_NUMBER:
			// Each case calls toString on value, so value must be non-null.
			sessionToken = value.toString();
			break;
		case GROUP_PROPERTY_NUMBER:
			group = value.toString();
			break;
		case OT_TYPE_PROPERTY_NUMBER:
			otType = value.toString();
			break;
		default:
			break;
		}
	}

	// Getters / Setters

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getOtType() {
		return otType;
	}

	public void setOtType(String otType) {
		this.otType = otType;
	}

	@Override
	public String toString() {
		// Masks the session token but shows group and otType.
		return "GetSupportGroupPhoneRequest [sessionToken=****"
				+ ", group=" + group + ", otType=" + otType + "]";
	}

}
