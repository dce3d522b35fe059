/*
 * Adds only a toString to WSResult, which prints the inherited errorMessage and resultCode fields.
 */
package com.dranotor.shot.ws.getsmotbridges;

import com.dranotor.shot.ws.WSResult;

/**
 * Smot bridges result service class
 * 
 */
public class GetSmotBridgesResult extends WSResult {

	@Override
	public String toString() {
		return "GetSmotBridgesResult [errorMessage=" + errorMessage + ", resultCode=" + resultCode + "]";
	}

}
