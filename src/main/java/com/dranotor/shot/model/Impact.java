package com.dranotor.shot.model;

/**
 * <p><b>Description</b>: Class representating the possible investigation failures as constants.</p>
 */
public class Impact {
    // Does not generate any impact
    public static final String NULO = "NULO";

    // Failure with impact on constructor
    public static final String CORTE = "CORTE";

    // Degradation of the service, failure with impact on client
    public static final String DEGRADADO = "DEGRADADO";

}
