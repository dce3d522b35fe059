/*
 * Holds the session token and operationId of an operation-status SOAP request, exposed to ksoap2
 * as two indexed properties. Index 0 is the token and index 1 is operationId. The three switch
 * methods share these constants, so adding a property means updating PROPERTY_COUNT and every
 * switch together.
 */
package com.dranotor.shot.ws.getoperationstatus;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetOperationStatusRequest implements KvmSerializable {
	
	private static final int PROPERTY_COUNT = 2;
	private static final int SESSION_TOKEN_PROPERTY_NUMBER = 0;
	private static final int OPERATION_ID_PROPERTY_NUMBER = 1;
	
	private String sessionToken;
	private String operationId;
	
	@Override
	public Object getProperty(int i) {
		String ret;
		switch (i) {
		case SESSION_TOKEN_PROPERTY_NUMBER:
			ret = this.sessionToken;
			break;
		case OPERATION_ID_PROPERTY_NUMBER:
			ret = this.operationId;
			break;
		default:
			// Any index other than 0 or 1 returns null.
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
		case OPERATION_ID_PROPERTY_NUMBER:
			info.name = "operationId";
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
			// A null val throws NullPointerException, because toString() is called on it.
			this.sessionToken = val.toString();
			break;
		case OPERATION_ID_PROPERTY_NUMBER:
			this.operationId = val.toString();
			break;
		// Unknown indices are ignored.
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

	public String getOperationId() {
		return operationId;
	}

	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}

	@Override
	public String toString() {
		// The token is masked as ****, while operationId is shown as is.
		return "GetOperationStatusRequest [sessionToken=****"
				+ ", operationId=" + operationId + "]";
	}
}
