/*
 * Builds the status-change request: session token, comments, installer, location, otId, otType and
 * state, exposed to ksoap2 as indices 0 to 6. All fields are strings except location, which is a
 * WiskiLocation object. The serializer reads the count and walks each index through
 * getPropertyInfo for name and namespace and getProperty for the value. setProperty rebuilds
 * fields from parsed input, including a fresh WiskiLocation copied index by index from a
 * SoapObject. The count, the index constants and every switch must use the same numbering.
 */
package com.dranotor.shot.ws.changeotstatus;

import com.dranotor.shot.model.WiskiLocation;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ChangOTStatusRequest implements KvmSerializable {

	/** Constantes de propiedad */
	private static final int SESSION_TOKEN_PROPERTY_NUMBER = 0;
	private static final int COMMENTS_PROPERTY_NUMBER = 1;
	private static final int INSTALLER_PROPERTY_NUMBER = 2;
	private static final int LOCATION_PROPERTY_NUMBER = 3;
	private static final int OT_ID_PROPERTY_NUMBER = 4;
	private static final int OT_TYPE_PROPERTY_NUMBER = 5;
	private static final int STATE_PROPERTY_NUMBER = 6;

	/** Constantes de cantidad de propiedades */
	private static final int PROPERTY_COUNT = 7;

	private String sessionToken;
	private String comments;
	private String installer;
	/**
	 * The only non-string field; getProperty hands back the object itself rather than text.
	 */
	private WiskiLocation location;
	private String otId;
	private String otType;
	private String state;

	public ChangOTStatusRequest() {
	}

	/**
	 * Método que recupera la propiedad indicada del objeto en curso.
	 * 
	 * @param propertyNumber
	 *            La propiedad a recuperar
	 */
	@Override
	public Object getProperty(int propertyNumber) {
		// Typed as Object rather than String because the location case returns a WiskiLocation.
		Object result = null;
		switch (propertyNumber) {
			case SESSION_TOKEN_PROPERTY_NUMBER:
				result = sessionToken;
				break;
			case COMMENTS_PROPERTY_NUMBER:
				result = comments;
				break;
			case INSTALLER_PROPERTY_NUMBER:
				result = installer;
				break;
			case LOCATION_PROPERTY_NUMBER:
				result = location;
				break;
			case OT_ID_PROPERTY_NUMBER:
				result = otId;
				break;
			case OT_TYPE_PROPERTY_NUMBER:
				result = otType;
				break;
			case STATE_PROPERTY_NUMBER:
				result = state;
				break;
		}
		// Indices outside 0 to 6 return null.
		return result;
	}

	/** Informa de la cantidad de propiedades que tiene este objeto */
	@Override
	public int getPropertyCount() {
		return PROPERTY_COUNT;
	}

	/**
	 * Location gets the same name and namespace as the string fields and no type, so the type
	 * field keeps its incoming value.
	 */
	public void getPropertyInfo(int propertyNumber, Hashtable properties, PropertyInfo pi) {
		switch (propertyNumber) {
			case SESSION_TOKEN_PROPERTY_NUMBER:
				pi.name = "sessionToken";
				pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
				break;
			case COMMENTS_PROPERTY_NUMBER:
				pi.name = "comments";
				pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
				break;
			case INSTALLER_PROPERTY_NUMBER:
				pi.name = "installer";
				pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
				break;
			case LOCATION_PROPERTY_NUMBER:
				pi.name = "location";
				pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
				break;
			case OT_ID_PROPERTY_NUMBER:
				pi.name = "otId";
				pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
				break;
			case OT_TYPE_PROPERTY_NUMBER:
				pi.name = "otType";
				pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
				break;
			case STATE_PROPERTY_NUMBER:
				pi.name = "state";
				pi.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
				break;
		}
	}

	public void setProperty(int propertyNumber, Object value) {
		switch (propertyNumber) {
			case SESSION_TOKEN_PROPERTY_NUMBER:
				sessionToken = value.toString();
				break;
			case COMMENTS_PROPERTY_NUMBER:
				comments = value.toString();
				break;
			case INSTALLER_PROPERTY_NUMBER:
				installer = value.toString();
				break;
			case LOCATION_PROPERTY_NUMBER:
				// The value must be a SoapObject; a new WiskiLocation replaces any earlier one and
				// receives each child property under the same index. For example, a SoapObject
				// with three children leads to setProperty calls for 0, 1 and 2, so the child
				// order must match the numbering WiskiLocation uses.
				location = new WiskiLocation();
				for (int i = 0; i < ((SoapObject) value).getPropertyCount(); i++) {
					location.setProperty(i, ((SoapObject) value).getProperty(i));
				}
				break;
			case OT_ID_PROPERTY_NUMBER:
				// The remaining string fields are stored through toString, like the first three.
				otId = value.toString();
				break;
			case OT_TYPE_PROPERTY_NUMBER:
				otType = value.toString();
				break;
			case STATE_PROPERTY_NUMBER:
				state = value.toString();
				break;
		}
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getInstaller() {
		return installer;
	}

	public void setInstaller(String installer) {
		this.installer = installer;
	}

	public WiskiLocation getLocation() {
		return location;
	}

	public void setLocation(WiskiLocation location) {
		this.location = location;
	}

	public String getOtId() {
		return otId;
	}

	public void setOtId(String otId) {
		this.otId = otId;
	}

	public String getOtType() {
		return otType;
	}

	public void setOtType(String otType) {
		this.otType = otType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public String toString() {
		// The token is masked and location is printed through its own toString.
		return "ChangOTStatusRequest [sessionToken=****"
				+ ", comments=" + comments + ", installer=" + installer
				+ ", location=" + location + ", otId=" + otId + ", otType="
				+ otType + ", state=" + state + "]";
	}
}
