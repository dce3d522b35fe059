/*
 * Login outcome read from the service, holding the WSResult errorMessage and resultCode at indices
 * 0 and 1, then the session token and shot version at 2 and 3, all as strings. The switches use
 * literal indices that match the public constants, and getProperty, setProperty and
 * getPropertyInfo must agree on them.
 */
package com.dranotor.shot.ws.login;

import com.dranotor.shot.ws.WSResult;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class LoginResult extends WSResult {

	// Constants
	public static final int SESSION_TOKEN_PROPERTY_NUMBER = 2;
	public static final int SHOT_VERSION_PROPERTY_NUMBER = 3;
	public static final int USER_PARAMETERS_BEGIN_NUMBER = 4;

	private static final int PROPERTY_COUNT = 5;

	private String sessionToken;
	private String shotVersion;

	public LoginResult() {
		super();
	}

	@Override
	public Object getProperty(int location) {
		Object result=null;

		// Literal cases 2 and 3 match SESSION_TOKEN_PROPERTY_NUMBER and
		// SHOT_VERSION_PROPERTY_NUMBER; changing a constant does not move these cases.
		switch (location) {
		case 0:
			result=errorMessage;
			break;
		case 1:
			result=resultCode;
			break;
		case 2:
			result=sessionToken;
			break;
		case 3:
			result=shotVersion;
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
		case 0:
			// Null values stay null instead of failing on toString.
			errorMessage = value!=null?value.toString():null;
			break;
		case 1:
			resultCode = value!=null?value.toString():null;
			break;
		case 2:
			sessionToken = value!=null?value.toString():null;
			break;
		case 3:
			shotVersion = value!=null?value.toString():null;
		}
	}

	@Override
	public void getPropertyInfo(int location, Hashtable table, PropertyInfo info) {
		// Each property is declared as a string element with no namespace set.
		switch (location) {
		case 0:
			info.name = "errorMessage";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 1:
			info.name = "resultCode";
			info.type = PropertyInfo.STRING_CLASS;		
			break;
		case 2:
			info.name = "sessionToken";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 3:
			info.name = "shotVersion";
			info.type = PropertyInfo.STRING_CLASS;
		}	
	}

	public String getShotVersion() {
		return shotVersion;
	}

	public void setShotVersion(String shotVersion) {
		this.shotVersion = shotVersion;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	@Override
	public String toString() {
		// The session token is masked; the other fields are printed as they are.
		return "LoginResult [sessionToken=****, errorMessage=" + errorMessage
				+ ", resultCode=" + resultCode + ", shotVersion="
				+ shotVersion + "]";
	}

}
