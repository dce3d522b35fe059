package com.dranotor.shot.ws;

/**
 * Constants only; each value is spelled exactly as its field name, so keep both in step.
 */
public final class WSErrorMessage {

	/** Constantes asociadas a los resultados de la llamada al webservice */
	public static final String SESSION_ERROR = "SESSION_ERROR";
	public static final String WS_ERROR = "WS_ERROR";
	public static final String WRONG_USERNAME_OR_PASSWORD = "WRONG_USERNAME_OR_PASSWORD";

	/** Constructor privado para evitar instanciación. Clase de constantes */
	private WSErrorMessage() {
	}
}
