/*
 * Result of the IVR-options call, which adds only a toString showing the inherited error message
 * and result code.
 */
package com.dranotor.shot.ws.getivroptions;

import com.dranotor.shot.ws.WSResult;

public class GetIVROptionsResult extends WSResult {
	
	@Override
	public String toString() {
		return "GetIVROptionsResult [errorMessage=" + errorMessage
				+ ", resultCode=" + resultCode + "]";
	}
}
