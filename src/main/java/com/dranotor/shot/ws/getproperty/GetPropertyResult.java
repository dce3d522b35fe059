/*
 * Adds only a toString to WSResult that shows the inherited errorMessage and resultCode.
 */
package com.dranotor.shot.ws.getproperty;

import com.dranotor.shot.ws.WSResult;

/**
 * Property result service class
 * 
 */
public class GetPropertyResult extends WSResult {

	@Override
	public String toString() {
		return "GetPropertyResult [errorMessage=" + errorMessage + ", resultCode=" + resultCode + "]";
	}

}
