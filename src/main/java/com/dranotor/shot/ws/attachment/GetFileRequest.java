/*
 * Carries a session token and a file identifier as a ksoap2 request object. The serializer asks
 * for the property count, then for each index 0 and 1 takes the element name and requests
 * namespace from getPropertyInfo and the value from getProperty. Callers fill the fields through
 * the setters before sending, while setProperty fills the same indices from parsed values.
 * toString keeps the token out of its text.
 */
package com.dranotor.shot.ws.attachment;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetFileRequest implements KvmSerializable {

	/** Constantes de propiedad */
	private static final int SESSION_TOKEN_PROPERTY_NUMBER = 0;
	private static final int FILE_ID_PROPERTY_NUMBER = 1;

	/** Constantes de cantidad de propiedades */
	private static final int PROPERTY_COUNT = 2;

	private String sessionToken;

	private String fileId;

	public GetFileRequest() {
	}

	/**
	 * Método que recupera la propiedad indicada del objeto en curso.
	 * 
	 * @param propertyNumber
	 *            La propiedad a recuperar
	 */
	@Override
	public Object getProperty(int propertyNumber) {
		// An index other than 0 or 1 matches no case and yields null.
		String result = null;
		switch (propertyNumber) {
			case SESSION_TOKEN_PROPERTY_NUMBER:
				result = sessionToken;
				break;
			case FILE_ID_PROPERTY_NUMBER:
				result = fileId;
				break;
		}
		return result;
	}

	/** Informa de la cantidad de propiedades que tiene este objeto */
	@Override
	public int getPropertyCount() {
		return PROPERTY_COUNT;
	}

	/**
	 * Only name and namespace are set here; the type field keeps whatever the caller passed in.
	 */
	public void getPropertyInfo(int propertyNumber, Hashtable properties, PropertyInfo pi) {
		switch (propertyNumber) {
			case SESSION_TOKEN_PROPERTY_NUMBER:
				pi.name = "sessionToken";
				pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
				break;
			case FILE_ID_PROPERTY_NUMBER:
				pi.name = "fileId";
				pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
				break;
		}
	}

	public void setProperty(int propertyNumber, Object value) {
		switch (propertyNumber) {
			case SESSION_TOKEN_PROPERTY_NUMBER:
				// Values are stored through toString, so any object the parser supplies ends up as
				// its string form.
				sessionToken = value.toString();
				break;
			case FILE_ID_PROPERTY_NUMBER:
				fileId = value.toString();
				break;
		}
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	@Override
	public String toString() {
		// The token is printed as asterisks so the request can be logged without exposing the
		// session.
		return "GetFileRequest [sessionToken=****, fileId="
				+ fileId + " ]";
	}
}
