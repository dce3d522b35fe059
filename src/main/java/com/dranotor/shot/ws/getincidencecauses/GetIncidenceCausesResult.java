/*
 * Result of the incidence-causes call, which only overrides toString to show the inherited error
 * message and result code.
 */
package com.dranotor.shot.ws.getincidencecauses;

import com.dranotor.shot.ws.WSResult;

public class GetIncidenceCausesResult extends WSResult {
	
	@Override
	public String toString() {
		return "GetIncidenceCausesResult [errorMessage=" + errorMessage
				+ ", resultCode=" + resultCode + "]";
	}
}
