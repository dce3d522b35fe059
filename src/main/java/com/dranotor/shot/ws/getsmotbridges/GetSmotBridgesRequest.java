/*
 * Sends a session token and a node code as the two ksoap2 properties of a getsmotbridges SOAP
 * call. Indexes 0 and 1 order them, and getProperty, getPropertyInfo and setProperty all switch on
 * those indexes. That keeps each value matched to its element name in the request namespace.
 * toString hides the token.
 */
package com.dranotor.shot.ws.getsmotbridges;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 
 * Service class for send getsmotbridges params
 * 
 *
 */
public class GetSmotBridgesRequest implements KvmSerializable {

	/**
	 * These indexes must stay unique and below PROPERTY_COUNT, which getPropertyCount reports as
	 * 2.
	 */
	private final static int SESSION_TOKEN_PROPERTY_NUMBER = 0;
	private final static int NODE_CODE_PROPERTY_NUMBER = 1;
	private final static int PROPERTY_COUNT = 2;

	private String sessionToken;
	private String nodeCode;
	
	public Object getProperty(int property) {
        switch (property)
        {
        case SESSION_TOKEN_PROPERTY_NUMBER:
            return sessionToken;
        case NODE_CODE_PROPERTY_NUMBER:
            return nodeCode;
        }
        // Indexes other than 0 and 1 yield null.
        return null;
    }

    public int getPropertyCount()
    {
        return PROPERTY_COUNT;
    }

    @SuppressWarnings("rawtypes")
  	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
      {
          // Only the element name and request namespace are set; for other indexes, info is not
          // changed.
          switch (index) {
              case SESSION_TOKEN_PROPERTY_NUMBER:
              	info.name = "sessionToken";
              	info.namespace="http://requests.ws.wiski.dranotor.com/xsd";
                  break;
              case NODE_CODE_PROPERTY_NUMBER:
              	info.name = "nodeCode";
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
            // A null value throws NullPointerException here, because toString() is called on it.
            this.sessionToken = value.toString();
            break;
        case NODE_CODE_PROPERTY_NUMBER:
            this.nodeCode = value.toString();
            break;
        }
	}

	@Override
	public String toString() {
		// The session token is masked so it is not written out when the request is logged.
		return "GetSmotBridgesRequest [sessionToken=****, nodeCode=" + nodeCode + "]";
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}
	

	
}
