/*
 * Result of the connection-confirmation call, whose only addition is a toString showing the
 * inherited error message and result code.
 */
package com.dranotor.shot.ws.confirmsmotbridgeconnection;

import com.dranotor.shot.ws.WSResult;

public class ConfirmSmotBridgeConnectionResult extends WSResult {

	@Override
	public String toString() {
		return "ConfirmSmotBridgeConnectionResult [errorMessage=" + errorMessage
				+ ", resultCode=" + resultCode + "]";
	}
}
