/*
 * Adds only a toString to WSResult, which prints the inherited errorMessage and resultCode fields.
 */
package com.dranotor.shot.ws.getotservices;

import com.dranotor.shot.ws.WSResult;

/**
 * OT services result service class
 * 
 */
public class GetOtServicesResult extends WSResult {

	@Override
	public String toString() {
		return "GetOtServicesResult [errorMessage=" + errorMessage + ", resultCode=" + resultCode + "]";
	}

}
