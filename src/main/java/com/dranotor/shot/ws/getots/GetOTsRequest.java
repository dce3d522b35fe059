/*
 * Carries the four parameters of a getots SOAP call as ksoap2 properties: session token, company
 * code, installer and a showAll flag. The index constants tie each field to one position.
 * getProperty, getPropertyInfo and setProperty all switch on those same positions, so the
 * serializer reads the value and element name for indexes 0 to 3 in turn. Callers fill the fields
 * through the plain setters before the request is sent.
 */
package com.dranotor.shot.ws.getots;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 
 * Service class for send getots params
 * 
 *
 */
public class GetOTsRequest implements KvmSerializable {

	/**
	 * Each constant must stay unique and below PROPERTY_COUNT, because getPropertyCount reports 4
	 * and the serializer asks only for indexes 0 to 3.
	 */
	private final static int SESSION_TOKEN_PROPERTY_NUMBER = 0;
	private final static int COMPANY_CODE_PROPERTY_NUMBER = 1;
	private final static int INSTALLER_PROPERTY_NUMBER = 2;
	private final static int SHOW_ALL_PROPERTY_NUMBER = 3;
	private final static int PROPERTY_COUNT = 4;
	
	private String sessionToken;
	private String companyCode;
	private String installer;
	private Boolean showAll;
	
	public Object getProperty(int property) {
        switch (property)
        {
        case SESSION_TOKEN_PROPERTY_NUMBER:
            return sessionToken;
        case COMPANY_CODE_PROPERTY_NUMBER:
            return companyCode;
        case INSTALLER_PROPERTY_NUMBER:
        	return installer;
        case SHOW_ALL_PROPERTY_NUMBER:
        	return showAll;
        }
        // Indexes outside 0 to 3 fall through and yield null.
        return null;
    }

    public int getPropertyCount()
    {
        return PROPERTY_COUNT;
    }

    @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // Only the element name and the request namespace are set, and the type is left as passed
        // in; an unknown index leaves info untouched.
        switch (index) {
            case SESSION_TOKEN_PROPERTY_NUMBER:
            	info.name = "sessionToken";
            	info.namespace="http://requests.ws.wiski.dranotor.com/xsd";
                break;
            case COMPANY_CODE_PROPERTY_NUMBER:
            	info.name = "companyCode";
            	info.namespace="http://requests.ws.wiski.dranotor.com/xsd";
                break;
            case INSTALLER_PROPERTY_NUMBER:
            	info.name = "installer";
            	info.namespace="http://requests.ws.wiski.dranotor.com/xsd";
            	break;
            case SHOW_ALL_PROPERTY_NUMBER:
            	info.name = "showAll";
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
            // value.toString() throws NullPointerException on a null value, which the plain
            // setters would accept.
            this.sessionToken = value.toString();
            break;
        case COMPANY_CODE_PROPERTY_NUMBER:
            this.companyCode = value.toString();
            break;
        case INSTALLER_PROPERTY_NUMBER:
            this.installer = value.toString();
            break;
        case SHOW_ALL_PROPERTY_NUMBER:
            // A value that is not a Boolean throws ClassCastException here, while null is stored
            // as is.
            this.showAll = (Boolean)value;
            break;
        }
    }

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getInstaller() {
		return installer;
	}

	public void setInstaller(String installer) {
		this.installer = installer;
	}

	public Boolean getShowAll() {
		return showAll;
	}

	public void setShowAll(Boolean showAll) {
		this.showAll = showAll;
	}

	@Override
	public String toString() {
		// The session token is masked so that logging the request does not print it.
		return "GetOTsRequest [sessionToken=****, companyCode=" + companyCode + ", installer="
				+ installer + ", showAll=" + showAll + "]";
	}

}
