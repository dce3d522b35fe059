/*
 * Result of a support group phone lookup: it extends the WSResult error fields with a phone string
 * and overrides all three property methods, so ksoap2 reads and writes three string elements. The
 * switches repeat the two inherited cases because these overrides never call super, so they alone
 * handle every index.
 */
package com.dranotor.shot.ws.getsupportgroupphone;

import com.dranotor.shot.ws.WSResult;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Indices 0 and 1 hold the WSResult fields. Index 2, PHONE_PROPERTY_NUMBER, is phone.
 */
public class GetSupportGroupPhoneResult extends WSResult {
	// Constants
	public static final int PHONE_PROPERTY_NUMBER = 2;

	/**
	 * Two inherited properties plus phone.
	 */
	private static final int PROPERTY_COUNT = 3;

	// Properties
	private String phone;

	public GetSupportGroupPhoneResult() {
		super();
	}

	@Override
	public Object getProperty(int location) {
		Object result = null;

		// There is no default case, so an index past 2 leaves result null.
		switch (location) {
		case ERROR_MESSAGE_PROPERTY_NUMBER:
			result = errorMessage;
			break;
		case RESULT_CODE_PROPERTY_NUMBER:
			result = resultCode;
			break;
		case PHONE_PROPERTY_NUMBER:
			result = phone;
			break;
		}

		return result;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTY_COUNT;
	}

	@Override
	public void setProperty(int location, Object value) {
		switch (location) {
		case ERROR_MESSAGE_PROPERTY_NUMBER:
			// Null values stay null rather than failing on toString; other values are stored in
			// their string form.
			errorMessage = value != null ? value.toString() : null;
			break;
		case RESULT_CODE_PROPERTY_NUMBER:
			resultCode = value != null ? value.toString() : null;
			break;
		case PHONE_PROPERTY_NUMBER:
			phone = value != null ? value.toString() : null;
		}
	}

	@Override
	public void getPropertyInfo(int location, Hashtable table, PropertyInfo info) {
		switch (location) {
		case ERROR_MESSAGE_PROPERTY_NUMBER:
			info.name = "errorMessage";
			// Every property is declared as a string element, and no namespace is set here.
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case RESULT_CODE_PROPERTY_NUMBER:
			info.name = "resultCode";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case PHONE_PROPERTY_NUMBER:
			info.name = "phone";
			info.type = PropertyInfo.STRING_CLASS;
		}
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public String toString() {
		return "GetSupportGroupPhoneResult [phone=" + phone + "]";
	}

}
