/*
 * ksoap2 marshal for Double. register maps xsd:double to this class, reading parses the trimmed
 * text, and writing uses toString.
 */
package com.dranotor.shot.ws.util;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Lets Double values, such as the coordinates of a location, be written as and read from
 * xsd:double elements.
 */
public class MarshallDouble implements Marshal {

	@Override
	public Object readInstance(String text) {
		// Text that is not a number throws NumberFormatException.
		return Double.valueOf(text.trim());
	}

	@Override
	public String writeInstance(Object instance) {
		// Double.toString may use exponent form, for example 0.00001 is written as 1.0E-5.
		return instance.toString();
	}

	@Override
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(SoapEnvelope.XSD, "double", Double.class, this);
	}
}
