package com.dranotor.shot.ws;

/**
 * Constants only; OK and KO are the two result codes defined here.
 */
public final class WSErrorCode {
	/** Constantes asociadas a los resultados de la llamada al webservice */
	public static final String OK = "OK";
	public static final String KO = "KO";

	/** Constructor privado para evitar instanciación. Clase de constantes */
	private WSErrorCode() {
	}
}
