/*
 * Groups the predefined type code strings and classifies a type string as averia, alta,
 * preinstalacion, modificacion or traslado, using static checks that return false for null. Each
 * check first compares the type against its matching OT_E_ and OT_R_ codes, ignoring case. The
 * averia, modificacion and traslado checks then also accept any type whose lowercase form contains
 * the matching key word below.
 */
package com.dranotor.shot.model;

import android.annotation.SuppressLint;

public final class WiskiOTType {
	
	/*
	 * OT Predefined TYPES
	 */
	public final static String OT_E_INSTALACION = "OT_E_INSTALACION";
	public final static String OT_E_AVERIA = "OT_E_AVERIA";
	public final static String OT_E_MODIFICACION = "OT_E_MODIFICACION";
	public final static String OT_E_TRASLADO = "OT_E_TRASLADO";
	public final static String OT_E_BAJA = "OT_E_BAJA";
	public final static String OT_E_BAJA_SIN_EQUIPOS = "OT_E_BAJA_SIN_EQUIPOS";
	public final static String OT_E_AUDITORIA = "OT_E_AUDITORIA";
	public final static String OT_E_PORTABILIDAD= "OT_E_PORTABILIDAD";
	public final static String OT_E_OFICINA_FACIL = "OT_E_OFICINA_FACIL";
	public final static String OT_E_PRESUPUESTO = "OT_E_PRESUPUESTO";
	public final static String OT_E_RECLAMACION = "OT_E_RECLAMACION";
	public final static String OT_E_MANUAL = "OT_E_MANUAL";
	
	public final static String OT_R_REPLANTEO = "OT_R_REPLANTEO";
	public final static String OT_R_INSTALACION = "OT_R_INSTALACION";
	public final static String OT_R_PREINSTALACION = "OT_R_PREINSTALACION";
	public final static String OT_R_AVERIA = "OT_R_AVERIA";
	public final static String OT_R_BAJA = "OT_R_BAJA";
	public final static String OT_R_BAJA_CON_EQUIPOS = "OT_R_BAJA_CON_EQUIPOS";
	public final static String OT_R_MODIFICACION = "OT_R_MODIFICACION";
	public final static String OT_R_TRASLADO = "OT_R_TRASLADO";
	public final static String OT_R_BAJA_CITA = "OT_R_BAJACITA";
	public final static String OT_R_GESTION_PROVISION = "OT_R_GESTION_PROVISION";
	
	public final static String OT_N_PREVENTIVO = "OT_N_PREVENTIVO";
	public final static String OT_N_RED = "OT_N_RED";
	
	/*
	 * OT CUSTOM TYPES
	 */
	public final static String AVERIA_KEY = "averia";
	public final static String TRANSFER_KEY= "traslado";
	public final static String INSTALLATION_KEY = "instalacion";
	public final static String MODIFICATION_KEY = "modificacion";
	
	private WiskiOTType() {}
	
	@SuppressLint("DefaultLocale")
	public static Boolean isOTAveria(String type) {
		// A null type skips every comparison and returns false.
		Boolean result = false;
		
		if (type != null) {
			result = type.equalsIgnoreCase(OT_E_AVERIA) || type.equalsIgnoreCase(OT_R_AVERIA);
			
			if (!result) {
				// This is the fallback substring match: "OT_X_AVERIA_2" lowercases to text
				// containing "averia", so it counts as averia.
				String lcTypeName = type.toLowerCase();
				result = lcTypeName.contains(AVERIA_KEY);
			}
		}
		
		return result;
	}
	
	@SuppressLint("DefaultLocale")
	public static Boolean isOTAlta(String type) {
		Boolean result = false;
		
		if (type != null) {
			// Only the two exact codes count here, with no substring fallback, so
			// "OT_R_PREINSTALACION" gives false.
			result = type.equalsIgnoreCase(OT_E_INSTALACION) || type.equalsIgnoreCase(OT_R_INSTALACION);
		}
		
		return result;
	}
	
	@SuppressLint("DefaultLocale")
	public static Boolean isOTPreInstalacion(String type) {
		Boolean result = false;
		
		if (type != null) {
			// Only this single OT_R_ code counts, compared without regard to case.
			result = type.equalsIgnoreCase(OT_R_PREINSTALACION);
		}
		
		return result;
	}
	
	@SuppressLint("DefaultLocale")
	public static Boolean isOTModificacion(String type) {
		Boolean result = false;
		
		if (type != null) {
			result = type.equalsIgnoreCase(OT_E_MODIFICACION) || type.equalsIgnoreCase(OT_R_MODIFICACION);
			
			if (!result) {
				// Also true for any type containing "modificacion" in any case, such as
				// "Modificacion_parcial".
				String lcTypeName = type.toLowerCase();
				result = lcTypeName.contains(MODIFICATION_KEY);
			}
		}
		
		return result;
	}

	@SuppressLint("DefaultLocale")
	public static Boolean isOTTraslado(String type) {
		Boolean result = false;
		
		if (type != null) {
			result = type.equalsIgnoreCase(OT_E_TRASLADO) || type.equalsIgnoreCase(OT_R_TRASLADO);
			
			if (!result) {
				// Any type containing "traslado" counts, for example "ot_e_traslado_x".
				String lcTypeName = type.toLowerCase();
				result = lcTypeName.contains(TRANSFER_KEY);
			}
		}
		
		return result;
	}
}
