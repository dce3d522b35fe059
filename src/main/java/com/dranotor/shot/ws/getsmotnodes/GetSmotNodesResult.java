/*
 * GetSmotNodes result that adds to WSResult only a toString showing errorMessage and resultCode.
 */
package com.dranotor.shot.ws.getsmotnodes;

import com.dranotor.shot.ws.WSResult;

public class GetSmotNodesResult extends WSResult {

	@Override
	public String toString() {
		return "GetSmotNodesResult [errorMessage=" + errorMessage
				+ ", resultCode=" + resultCode + "]";
	}

}
