/*
 * String codes for an operation's pending, error and complete states.
 */
package com.dranotor.shot.model;

public class WiskiOTOperationStatus {
	public final static String PENDING = "EN CURSO";
	public final static String ERROR = "ERROR";
	public final static String COMPLETE = "FINALIZADA";
}
