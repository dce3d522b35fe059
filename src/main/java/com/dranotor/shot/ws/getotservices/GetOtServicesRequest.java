package com.dranotor.shot.ws.getotservices;

import com.dranotor.shot.ws.getotcomments.GetOTCommentsRequest;

/**
 * Request for the services of one OT: the same properties as the comments request, the session
 * token at index 0 and the OT uuid at index 1.
 */
public class GetOtServicesRequest extends GetOTCommentsRequest {
}
