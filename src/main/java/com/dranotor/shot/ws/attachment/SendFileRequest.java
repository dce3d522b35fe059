/*
 * Builds the upload request for one file: session token, numOt, file name, user, description and
 * content, all strings, exposed to ksoap2 as indices 0 to 5. The serializer reads PROPERTY_COUNT,
 * then for each index takes the element name and requests namespace from getPropertyInfo and the
 * value from getProperty, so the index constants, the count and all three switches must share one
 * numbering. Callers set the fields through the setters; setProperty fills them from parsed
 * values.
 */
package com.dranotor.shot.ws.attachment;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SendFileRequest implements KvmSerializable {

	/** Constantes de propiedad */
	private static final int SESSION_TOKEN_PROPERTY_NUMBER = 0;
	private static final int NUM_OT_PROPERTY_NUMBER = 1;
	private static final int FILE_NAME_PROPERTY_NUMBER = 2;
	private static final int USER_PROPERTY_NUMBER = 3;
	private static final int DESC_FILE_PROPERTY_NUMBER = 4;
	private static final int CONTENT_PROPERTY_NUMBER = 5;

	/** Constantes de cantidad de propiedades */
	private static final int PROPERTY_COUNT = 6;

	private String sessionToken;

	private String numOt;

	private String fileName;

	private String user;

	private String descFile;

	/**
	 * The payload is held as a single String, so the whole content stays in memory as text until
	 * the request is serialized.
	 */
	private String content;

	public SendFileRequest() {
	}

	/**
	 * Método que recupera la propiedad indicada del objeto en curso.
	 * 
	 * @param propertyNumber
	 *            La propiedad a recuperar
	 */
	@Override
	public Object getProperty(int propertyNumber) {
		// Indices outside 0 to 5 match no case and return null.
		String result = null;
		switch (propertyNumber) {
			case SESSION_TOKEN_PROPERTY_NUMBER:
				result = sessionToken;
				break;
			case NUM_OT_PROPERTY_NUMBER:
				result = numOt;
				break;
			case FILE_NAME_PROPERTY_NUMBER:
				result = fileName;
				break;
			case USER_PROPERTY_NUMBER:
				result = user;
				break;
			case DESC_FILE_PROPERTY_NUMBER:
				result = descFile;
				break;
			case CONTENT_PROPERTY_NUMBER:
				result = content;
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
	 * Each case sets only the element name and the shared requests namespace; the type field is
	 * left as passed in.
	 */
	public void getPropertyInfo(int propertyNumber, Hashtable properties, PropertyInfo pi) {
		switch (propertyNumber) {
		case SESSION_TOKEN_PROPERTY_NUMBER:
			pi.name = "sessionToken";
			pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		case NUM_OT_PROPERTY_NUMBER:
			pi.name = "numOt";
			pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		case FILE_NAME_PROPERTY_NUMBER:
			pi.name = "fileName";
			pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		case USER_PROPERTY_NUMBER:
			pi.name = "user";
			pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		case DESC_FILE_PROPERTY_NUMBER:
			pi.name = "descFile";
			pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		case CONTENT_PROPERTY_NUMBER:
			pi.name = "content";
			pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		}
	}

	/**
	 * Every value is stored through toString, so a number or other object arrives as its string
	 * form; a null value here throws NullPointerException.
	 */
	public void setProperty(int propertyNumber, Object value) {
		switch (propertyNumber) {
			case SESSION_TOKEN_PROPERTY_NUMBER:
				sessionToken = value.toString();
				break;
			case NUM_OT_PROPERTY_NUMBER:
				numOt = value.toString();
				break;
			case FILE_NAME_PROPERTY_NUMBER:
				fileName = value.toString();
				break;
			case USER_PROPERTY_NUMBER:
				user = value.toString();
				break;
			case DESC_FILE_PROPERTY_NUMBER:
				descFile = value.toString();
				break;
			case CONTENT_PROPERTY_NUMBER:
				content = value.toString();
				break;
		}
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getNumOt() {
		return numOt;
	}

	public void setNumOt(String numOt) {
		this.numOt = numOt;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getDescFile() {
		return descFile;
	}

	public void setDescFile(String descFile) {
		this.descFile = descFile;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		// Besides masking the token, it leaves out user, description and content, so a logged
		// request shows only numOt and the file name.
		return "SendFileRequest [sessionToken=****, numOt="
				+ numOt + ", fileName=" + fileName + " ]";
	}
}
