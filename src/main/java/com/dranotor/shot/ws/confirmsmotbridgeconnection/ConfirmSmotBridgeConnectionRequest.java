/*
 * Carries the session token, installer and bridge of a connection-confirmation SOAP request, and
 * exposes them to ksoap2 as three indexed properties. To serialize, ksoap2 walks indices 0 to
 * getPropertyCount()-1. For each index it calls getPropertyInfo for the element name and
 * namespace, and getProperty for the value. When parsing, it calls setProperty with the same
 * indices, so all three switches must keep using the same index constants.
 */
package com.dranotor.shot.ws.confirmsmotbridgeconnection;

import com.dranotor.shot.model.WiskiSmotBridge;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ConfirmSmotBridgeConnectionRequest implements KvmSerializable {
	
	/**
	 * Must match the number of index constants below, because ksoap2 reads only indices 0 up to
	 * this count minus one.
	 */
	private static final int PROPERTY_COUNT = 3;
	private static final int SESSION_TOKEN_PROPERTY_NUMBER = 0;
	private static final int INSTALLER_PROPERTY_NUMBER = 1;
	public static final int BRIDGE_PROPERTY_NUMBER = 2;
	
	private String sessionToken;
	private String installer;
	private WiskiSmotBridge bridge;
	
	@Override
	public Object getProperty(int i) {
		Object ret;
		switch (i) {
		case SESSION_TOKEN_PROPERTY_NUMBER:
			ret = this.sessionToken;
			break;
		case INSTALLER_PROPERTY_NUMBER:
			ret = this.installer;
			break;
		case BRIDGE_PROPERTY_NUMBER:
			ret = this.bridge;
			break;
		default:
			// Any index outside 0 to 2 returns null.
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
		case INSTALLER_PROPERTY_NUMBER:
			info.name = "installer";
			info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
			break;
		case BRIDGE_PROPERTY_NUMBER:
			info.name = "bridge";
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
			// val must not be null, since calling toString() on it would throw
			// NullPointerException.
			this.sessionToken = val.toString();
			break;
		case INSTALLER_PROPERTY_NUMBER:
			this.installer = val.toString();
			break;
		case BRIDGE_PROPERTY_NUMBER:
			// A new bridge replaces any earlier one, and val must be a SoapObject or the cast
			// throws ClassCastException. Children are copied by position: a SoapObject with 4
			// properties leads to bridge.setProperty calls for indices 0 to 3.
			this.bridge = new WiskiSmotBridge();
			for(int i = 0; i < ((SoapObject)val).getPropertyCount(); i++) {
				this.bridge.setProperty(i, ((SoapObject)val).getProperty(i));
			}
			break;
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
	public String getInstaller() {
		return installer;
	}
	public void setInstaller(String installer) {
		this.installer = installer;
	}
	
	public WiskiSmotBridge getBridge() {
		return bridge;
	}

	public void setBridge(WiskiSmotBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public String toString() {
		// The token is printed as **** so string output never shows it.
		return "ConfirmSmotBridgeConnectionRequest [sessionToken=****, installer="
				+ installer + ", bridge="
				+ bridge + "]";
	}
}
