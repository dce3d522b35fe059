package com.dranotor.shot.utils;

import com.dranotor.shot.model.WiskiOTType;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.List;

public class WiskiOtStatusController {

	private static WiskiOtStatusController instance;

	private WiskiOtStatusController() {
	}

	public static WiskiOtStatusController getInstance() {
		if (instance == null) {
			instance = new WiskiOtStatusController();
		}
		return instance;
	}

	public List<Integer> getPossibleNextStatus(String otType, Integer currentStatusId) {
		List<Integer> nextStatus = new ArrayList<Integer>();
		// A null currentStatusId throws NullPointerException when unboxed. Statuses 3, 6 and any
		// unlisted id get an empty list.
		switch (currentStatusId) {
		case 0:
			nextStatus.add(1);
			break;

		case 1:
			nextStatus.add(2);
			break;

		case 4:
			nextStatus.add(1);
			break;

		case 2:
			nextStatus.add(4);
			// From 2, the extra move to 3 or 6 depends on the OT type. 4 is always offered.
			if (WiskiOTType.isOTAveria(otType)) {
				nextStatus.add(3);
			}
			if (WiskiOTType.isOTAlta(otType) || WiskiOTType.isOTModificacion(otType)
					|| WiskiOTType.isOTTraslado(otType)) {
				nextStatus.add(6);
			}
			break;

		default:
			break;
		}
		return nextStatus;
	}

	/**
	 * Any id not listed, including 0 and 5, maps to NOT_ASSIGNED.
	 */
	public static int getRStringIdOfStatus(int wiskiOTId) {
		int stringId = R.string.NOT_ASSIGNED;
		switch (wiskiOTId) {
		case 1:
			stringId = R.string.ASSIGNED;
			break;
		case 2:
			stringId = R.string.STARTED;
			break;
		case 3:
			stringId = R.string.ESCALED;
			break;
		case 4:
			stringId = R.string.INTERRUPTED;
			break;
		case 6:
			stringId = R.string.INCIDENCE;
			break;
		}
		return stringId;
	}
	
	public static String getWiskiOTStatusFromStatusId(int wiskiOTId){
		String status="SINASIGNAR";
		switch (wiskiOTId) {
		case 1:
			status="ASIGNADA";
			break;
		case 2:
			status="ENCURSO";
			break;
		case 3:
			status="ESCALADA";
			break;
		case 4:
			status="INTERRUMPIDA";
			break;
		case 6:
			status="INCIDENCIA";
			break;
		}
		return status;
	}
	
	/**
	 * Only 3 and 6 are final, and getPossibleNextStatus offers no move out of them.
	 */
	public static Boolean isFinalStatus(int status){
		
		return
				(status==3 || status==6) ? true : (false);
	}
	
	public static int getRIconIdOfStatus(int status){
		
		if(isFinalStatus(status)){
			return R.drawable.ot_status_refresh;
		}
		return 0;

	}
	
}
