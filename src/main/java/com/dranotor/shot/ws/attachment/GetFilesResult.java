/*
 * Reuses the WSResult code and message fields, changing only the label toString prints.
 */
package com.dranotor.shot.ws.attachment;

import com.dranotor.shot.ws.WSResult;

public class GetFilesResult extends WSResult {

	@Override
	public String toString() {
		return "GetFilesResult [errorMessage=" + errorMessage
				+ ", resultCode=" + resultCode + "]";
	}
}
