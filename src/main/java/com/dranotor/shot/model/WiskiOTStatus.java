/*
 * Maps status code strings to numeric ids and back, falling back to the not-assigned status in
 * both directions when the input is not recognized.
 */
package com.dranotor.shot.model;

public class WiskiOTStatus {
	public static final String NOT_ASSIGNED = "SINASIGNAR";
	public static final String ASSIGNED = "ASIGNADA";
	public static final String STARTED = "ENCURSO";
	public static final String ESCALED = "ESCALADA";
	public static final String INTERRUPTED = "INTERRUMPIDA";
	public static final String INCIDENCE = "INCIDENCIA";
	
	/**
	 * Ids run from 0 to 4 and then 6; no constant uses 5.
	 */
	public static final int NOT_ASSIGNED_ID = 0;
	public static final int ASSIGNED_ID = 1;
	public static final int STARTED_ID = 2;
	public static final int ESCALED_ID = 3;
	public static final int INTERRUPTED_ID = 4;
	public static final int INCIDENCE_ID = 6;
	
	protected String id;
	protected String description;
	
    public static String getStatusFromStatusId(Integer statusId) {
        String value = null;
        
        // Any id without a case, such as 5, maps to NOT_ASSIGNED, so a non-null id always yields a
        // status string.
        switch (statusId) {
            case STARTED_ID:
                value = STARTED;
                break;
            case ESCALED_ID:
            	value = ESCALED;
            	break;
            case INCIDENCE_ID:
                value = INCIDENCE;
                break;
            case INTERRUPTED_ID:
                value = INTERRUPTED;
                break;
            case NOT_ASSIGNED_ID:
                value = NOT_ASSIGNED;
                break;
            case ASSIGNED_ID:
                value = ASSIGNED;
                break;
            default:
                value = NOT_ASSIGNED;
                break;
        }
        return value;
    }

    public static Integer getStatusIdFromStatus(String status) {
        Integer value = null;
        
        // The constant is placed first in each comparison, so a null status matches nothing and
        // ends in the else branch, returning 0. Matching ignores case, so "asignada" yields 1,
        // while "EN CURSO" with its space yields 0 because STARTED has no space.
        if (NOT_ASSIGNED.equalsIgnoreCase(status)) {
            value = NOT_ASSIGNED_ID;
        }
        else if (ASSIGNED.equalsIgnoreCase(status)) {
            value = ASSIGNED_ID;
        }
        else if (STARTED.equalsIgnoreCase(status)) {
            value = STARTED_ID;
        } 
        else if (ESCALED.equalsIgnoreCase(status)) {
        	value = ESCALED_ID;
        }
        else if (INTERRUPTED.equalsIgnoreCase(status)) {
            value = INTERRUPTED_ID;
        }
        else if (INCIDENCE.equalsIgnoreCase(status)) {
            value = INCIDENCE_ID;
        }
        else {
            value = NOT_ASSIGNED_ID;
        }
        
        return value;
    }
}
