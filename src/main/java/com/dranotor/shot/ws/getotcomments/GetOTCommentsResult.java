/*
 * Adds only a toString to WSResult, which prints the inherited errorMessage and resultCode fields.
 */
package com.dranotor.shot.ws.getotcomments;

import com.dranotor.shot.ws.WSResult;

/**
 * OT comments result service class
 * 
 */
public class GetOTCommentsResult extends WSResult {

	@Override
	public String toString() {
		return "GetOTCommentsResult [errorMessage=" + errorMessage + ", resultCode=" + resultCode + "]";
	}

}
