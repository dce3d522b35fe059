/*
 * Holder for one pending operation: the OT id, operation id and type are filled one at a time
 * through setters, and the operation id and type are read back through getters.
 */
package com.dranotor.shot.model;

/**
 * A pending operation of an OT as stored by ShotDBHelper. Every field is null until its setter is
 * called.
 */
public class WiskiOTOperation {

	private String otId;

	private String operationId;

	private String operationType;

	public void setOtId(String otId) {
		this.otId = otId;
	}

	public String getOperationId() {
		return operationId;
	}

	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}
}
