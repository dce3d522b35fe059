/*
 * Extends the shared result with a status string, so ksoap2 has three properties to read and
 * write: the inherited error message and result code, plus status. getProperty, setProperty and
 * getPropertyInfo switch on the same three index constants. A value parsed at
 * STATUS_PROPERTY_NUMBER therefore lands in status and is read back from that same index.
 */
package com.dranotor.shot.ws.getoperationstatus;

import com.dranotor.shot.ws.WSResult;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Class in charge of containing the result of an operation status request
 */
public class GetOperationStatusResult extends WSResult {
	
	/**
	 * Covers the two inherited properties plus status.
	 */
	private static final int PROPERTY_COUNT = 3;
	/**
	 * Must differ from the two inherited index constants, because all three are cases in the same
	 * switches.
	 */
	public static final int STATUS_PROPERTY_NUMBER = 2;
	
	private String status;
	
	@Override
	public Object getProperty(int i) {
		Object ret = null;
		switch (i) {
		case ERROR_MESSAGE_PROPERTY_NUMBER: ret = this.errorMessage; break;
		case RESULT_CODE_PROPERTY_NUMBER: ret = this.resultCode; break;
		case STATUS_PROPERTY_NUMBER: ret = this.status; break;
		default: break;
		}
		
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTY_COUNT;
	}

	@Override
	public void setProperty(int i, Object value) {
		switch (i) {
		// A null value stays null, and any other value is stored as its toString() text, so
		// whatever ksoap2 parses is kept as a String.
		case ERROR_MESSAGE_PROPERTY_NUMBER: this.errorMessage=((value != null) ? value.toString() : null); break;
		case RESULT_CODE_PROPERTY_NUMBER: this.resultCode=((value != null) ? value.toString() : null); break;
		case STATUS_PROPERTY_NUMBER: this.status=((value != null) ? value.toString() : null); break;
		default: break;
		}
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
		switch (index) {
		// Every property is declared as a string, which matches the String conversion in
		// setProperty.
		case ERROR_MESSAGE_PROPERTY_NUMBER: info.name="errorMessage"; info.type=PropertyInfo.STRING_CLASS; break;
		case RESULT_CODE_PROPERTY_NUMBER: info.name="resultCode"; info.type=PropertyInfo.STRING_CLASS; break;
		case STATUS_PROPERTY_NUMBER: info.name="status"; info.type=PropertyInfo.STRING_CLASS; break;
		default: break;
		}
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// Only status is printed, without the inherited error message and result code.
		return "GetOperationStatusResult [status=" + status + "]";
	}
}
