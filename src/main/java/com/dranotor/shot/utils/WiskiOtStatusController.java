/*
 * Encodes the work-order status workflow as fixed switch tables over WiskiOTStatus ids: which
 * statuses may follow the current one, which string resource and which backend text name each
 * status has, and which statuses are final. Only getPossibleNextStatus needs the work-order type,
 * and the shared instance holds no state. Ids that no table matches fall back to the not-assigned
 * string resource and text.
 */
package com.dranotor.shot.utils;

import com.dranotor.shot.model.WiskiOTStatus;
import com.dranotor.shot.model.WiskiOTType;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.List;

public class WiskiOtStatusController {

	private static WiskiOtStatusController instance;

	private WiskiOtStatusController() {
	}

	/**
	 * Created lazily on the first call and reused after that; the instance carries no fields.
	 */
	public static WiskiOtStatusController getInstance() {
		if (instance == null) {
			instance = new WiskiOtStatusController();
		}
		return instance;
	}

	/**
	 * Returns a new list, which is empty for escalated, incidence or unknown ids. currentStatusId
	 * must not be null, since the switch unboxes it. Example: started, with a type that isOTAveria
	 * accepts, gives [INTERRUPTED_ID, ESCALED_ID]; interrupted only leads back to assigned.
	 */
	public List<Integer> getPossibleNextStatus(String otType, Integer currentStatusId) {
		List<Integer> nextStatus = new ArrayList<Integer>();
		switch (currentStatusId) {
		case WiskiOTStatus.NOT_ASSIGNED_ID:
			nextStatus.add(WiskiOTStatus.ASSIGNED_ID);
			break;

		case WiskiOTStatus.ASSIGNED_ID:
			nextStatus.add(WiskiOTStatus.STARTED_ID);
			break;

		case WiskiOTStatus.INTERRUPTED_ID:
			nextStatus.add(WiskiOTStatus.ASSIGNED_ID);
			break;

		case WiskiOTStatus.STARTED_ID:
			nextStatus.add(WiskiOTStatus.INTERRUPTED_ID);
			if (WiskiOTType.isOTAveria(otType)) {
				nextStatus.add(WiskiOTStatus.ESCALED_ID);
			}
			if (WiskiOTType.isOTAlta(otType) || WiskiOTType.isOTModificacion(otType)
					|| WiskiOTType.isOTTraslado(otType)) {
				nextStatus.add(WiskiOTStatus.INCIDENCE_ID);
			}
			break;

		default:
			break;
		}
		return nextStatus;
	}

	public static int getRStringIdOfStatus(int statusId) {
		int stringId = R.string.NOT_ASSIGNED;
		switch (statusId) {
		case WiskiOTStatus.ASSIGNED_ID:
			stringId = R.string.ASSIGNED;
			break;
		case WiskiOTStatus.STARTED_ID:
			stringId = R.string.STARTED;
			break;
		case WiskiOTStatus.ESCALED_ID:
			stringId = R.string.ESCALED;
			break;
		case WiskiOTStatus.INTERRUPTED_ID:
			stringId = R.string.INTERRUPTED;
			break;
		case WiskiOTStatus.INCIDENCE_ID:
			stringId = R.string.INCIDENCE;
			break;
		}
		return stringId;
	}
	
	public static String getWiskiOTStatusFromStatusId(int statusId){
		String status="SINASIGNAR";
		switch (statusId) {
		case WiskiOTStatus.ASSIGNED_ID:
			status="ASIGNADA";
			break;
		case WiskiOTStatus.STARTED_ID:
			status="ENCURSO";
			break;
		case WiskiOTStatus.ESCALED_ID:
			status="ESCALADA";
			break;
		case WiskiOTStatus.INTERRUPTED_ID:
			status="INTERRUMPIDA";
			break;
		case WiskiOTStatus.INCIDENCE_ID:
			status="INCIDENCIA";
			break;
		}
		return status;
	}
	
	/**
	 * True only for the two statuses that getPossibleNextStatus gives no successors for.
	 */
	public static Boolean isFinalStatus(int status){
		
		return
				status==WiskiOTStatus.ESCALED_ID || status==WiskiOTStatus.INCIDENCE_ID;
	}
	
	/**
	 * Returns 0 for every non-final status, and Android never uses 0 as a resource id.
	 */
	public static int getRIconIdOfStatus(int status){
		
		if(isFinalStatus(status)){
			return R.drawable.ot_status_refresh;
		}
		return 0;

	}
	
}
