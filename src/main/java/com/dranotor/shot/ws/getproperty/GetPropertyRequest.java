/*
 * Sends a session token and a property name as the two ksoap2 properties of a getproperty SOAP
 * call. The index constants fix their order, and getProperty, getPropertyInfo and setProperty
 * switch on the same indexes 0 and 1. That keeps each value paired with its element name in the
 * request namespace. toString masks the token.
 */
package com.dranotor.shot.ws.getproperty;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 
 * Service class for send getproperty
 * 
 */
public class GetPropertyRequest implements KvmSerializable {

	/**
	 * Both indexes must stay below PROPERTY_COUNT, because the serializer only asks for indexes 0
	 * and 1.
	 */
	private final static int SESSION_TOKEN_PROPERTY_NUMBER = 0;
	private final static int PROPERTY_NAME_PROPERTY_NUMBER = 1;
	private final static int PROPERTY_COUNT = 2;
	
	private String sessionToken;
	private String propertyName;

	public Object getProperty(int property) {
        switch (property)
        {
        case SESSION_TOKEN_PROPERTY_NUMBER:
            return sessionToken;
        case PROPERTY_NAME_PROPERTY_NUMBER:
            return propertyName;
        }
        // Any other index yields null.
        return null;
    }

    public int getPropertyCount()
    {
        return PROPERTY_COUNT;
    }

    @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // Only the name and request namespace are filled in; for an unknown index, info is left
        // unchanged.
        switch (index) {
            case SESSION_TOKEN_PROPERTY_NUMBER:
            	info.name = "sessionToken";
            	info.namespace="http://requests.ws.wiski.dranotor.com/xsd";
                break;
            case PROPERTY_NAME_PROPERTY_NUMBER:
            	info.name = "propertyName";
            	info.namespace="http://requests.ws.wiski.dranotor.com/xsd";
                break;
            default:
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index)
        {
        case SESSION_TOKEN_PROPERTY_NUMBER:
            // A null value throws NullPointerException from toString(); a non-String value is
            // stored as its text.
            this.sessionToken = value.toString();
            break;
        case PROPERTY_NAME_PROPERTY_NUMBER:
            this.propertyName = value.toString();
            break;
        }
    }

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	@Override
	public String toString() {
		// The token is printed as asterisks so it never appears in logs built from this string.
		return "GetPropertyRequest [sessionToken=****, propertyName=" + propertyName
				+ "]";
	}
	
}
