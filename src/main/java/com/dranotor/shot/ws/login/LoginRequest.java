/*
 * Login request sent through ksoap2, carrying user name, password, Android version and phone model
 * as properties 0 to 3 in the requests namespace. The serializer asks getPropertyCount for the
 * count, then calls getPropertyInfo and getProperty for each index and writes the elements in
 * index order. Parsing calls setProperty by the same indices, so the constants and the three
 * switches must stay in step.
 */
package com.dranotor.shot.ws.login;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LoginRequest implements KvmSerializable {
	// Constants
	private static final int USER_PROPERTY_NUMBER = 0;
	/**
	 * The field is pass, but the element written for this index is named password.
	 */
	private static final int PASS_PROPERTY_NUMBER = 1;
	private static final int ANDROID_VERSION_PROPERTY_NUMBER = 2;
	private static final int PHONE_MODEL_PROPERTY_NUMBER = 3;
	private static final int PROPERTY_COUNT = 4;

	// Properties:
	private String user;
	private String pass;
	private String androidVersion;
	private String phoneModel;

	public LoginRequest() {
		super();
	}

	@Override
	public Object getProperty(int location) {
		// Unknown indices return null through the default branch.
		Object result = null;

		switch (location) {
		case USER_PROPERTY_NUMBER:
			result = user;
			break;
		case PASS_PROPERTY_NUMBER:
			result = pass;
			break;
		case ANDROID_VERSION_PROPERTY_NUMBER:
			result = androidVersion;
			break;
		case PHONE_MODEL_PROPERTY_NUMBER:
			result = phoneModel;
			break;
		default:
			break;
		}

		return result;
	}

	@Override
	public int getPropertyCount() {
		// As we have four properties
		return PROPERTY_COUNT;
	}

	@Override
	public void getPropertyInfo(int location, Hashtable properties,
			PropertyInfo propInfo) {
		// Only name and namespace are set; a new property needs a case here with the same index as
		// in getProperty and setProperty.
		switch (location) {
		case USER_PROPERTY_NUMBER:
			propInfo.name = "user";
			propInfo.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		case PASS_PROPERTY_NUMBER:
			propInfo.name = "password";
			propInfo.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		case ANDROID_VERSION_PROPERTY_NUMBER:
			propInfo.name = "androidVersion";
			propInfo.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		case PHONE_MODEL_PROPERTY_NUMBER:
			propInfo.name = "phoneModel";
			propInfo.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int location, Object value) {
		switch (location) {
		case USER_PROPERTY_NUMBER:
			// value must be non-null, as toString is called on it in each case.
			user = value.toString();
			break;
		case PASS_PROPERTY_NUMBER:
			pass = value.toString();
			break;
		case ANDROID_VERSION_PROPERTY_NUMBER:
			androidVersion = value.toString();
			break;
		case PHONE_MODEL_PROPERTY_NUMBER:
			phoneModel = value.toString();
			break;
		default:
			break;
		}

	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getAndroidVersion() {
		return androidVersion;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	@Override
	public String toString() {
		// Puts each field on its own line and prints *** for the password, so it never reaches
		// logs.
		return "LoginRequest [user=" + user + "\n pass=***\n androidVersion=" + androidVersion
				+ "\n phoneModel=" + phoneModel + "]";
	}

}
