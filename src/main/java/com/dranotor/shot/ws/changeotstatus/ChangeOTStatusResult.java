/*
 * Result of the status change, reusing the WSResult code and message fields and changing only the
 * toString label.
 */
package com.dranotor.shot.ws.changeotstatus;

import com.dranotor.shot.ws.WSResult;

public class ChangeOTStatusResult extends WSResult {

	@Override
	public String toString() {
		return "ChangeOTStatusResult [errorMessage=" + errorMessage
				+ ", resultCode=" + resultCode + "]";
	}
}
