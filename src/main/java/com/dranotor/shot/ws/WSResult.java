/*
 * Holds the result code and error message of a web-service call and exposes them to the ksoap2
 * serializer through KvmSerializable, which reads and writes fields by index: 0 for errorMessage,
 * 1 for resultCode. getPropertyInfo gives each index its element name and string type, so the
 * indices, names and count must stay aligned. Subclasses reuse the protected fields and this
 * mapping for specific operations.
 */
package com.dranotor.shot.ws;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WSResult implements KvmSerializable {
	/** Constantes de propiedad */
	public static final int ERROR_MESSAGE_PROPERTY_NUMBER = 0;
	public static final int RESULT_CODE_PROPERTY_NUMBER = 1;

	protected String errorMessage;

	protected String resultCode;

	@Override
	public Object getProperty(int propertyNumber) {
		Object result = null;
		switch (propertyNumber) {
			case ERROR_MESSAGE_PROPERTY_NUMBER:
				result = errorMessage;
				break;
			case RESULT_CODE_PROPERTY_NUMBER:
				result = resultCode;
				break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indices the switches handle, because ksoap2 walks indices from
		// 0 up to this count minus one.
		return 2;
	}

	@Override
	public void getPropertyInfo(int propertyNumber, Hashtable properties,
			PropertyInfo propertyInfo) {
		switch (propertyNumber) {
			case ERROR_MESSAGE_PROPERTY_NUMBER:
				propertyInfo.name = "errorMessage";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				break;
			case RESULT_CODE_PROPERTY_NUMBER:
				propertyInfo.name = "resultCode";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				break;
		}
	}

	@Override
	public void setProperty(int propertyNumber, Object property) {
		switch (propertyNumber) {
			case ERROR_MESSAGE_PROPERTY_NUMBER:
				// A null error message stays null instead of being converted to text.
				errorMessage = ((property != null) ? property.toString() : null);
				break;
			case RESULT_CODE_PROPERTY_NUMBER:
				resultCode = property.toString();
				break;
		}
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getResultCode() {
		return resultCode;
	}

	@Override
	public String toString() {
		return "WSResult [errorMessage=" + errorMessage + ", resultCode="
				+ resultCode + "]";
	}
}
