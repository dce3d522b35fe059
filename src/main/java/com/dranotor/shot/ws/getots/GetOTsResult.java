/*
 * Adds only a toString to WSResult that shows the inherited errorMessage and resultCode.
 */
package com.dranotor.shot.ws.getots;

import com.dranotor.shot.ws.WSResult;

/**
 * OT search result service class
 * 
 */
public class GetOTsResult extends WSResult {

	@Override
	public String toString() {
		return "GetOTsResult [errorMessage=" + errorMessage + ", resultCode=" + resultCode + "]";
	}

}
