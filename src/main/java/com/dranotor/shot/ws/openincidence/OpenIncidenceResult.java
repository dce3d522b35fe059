package com.dranotor.shot.ws.openincidence;

import com.dranotor.shot.ws.WSResult;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Clase que encapsula el resultado del método openIncidence.
 */

public class OpenIncidenceResult extends WSResult {

    /**Número de propiedades existentes*/
    private static final int PROPERTY_COUNT = 3;

    /**Número de la propiedad que contiene el id de operación obtenido.*/
    public static final int OPERATIONID_PROPERTY_NUMBER = 2;


    /**
     * Id de operación.
     */
    private String operationId;

    /**
     * Indexes 0 and 1 map to errorMessage and resultCode, inherited from WSResult. operationId
     * follows at index 2.
     */
    @Override
    public Object getProperty(int index) {
        Object result = null;
        switch (index) {
            case ERROR_MESSAGE_PROPERTY_NUMBER:
                result = errorMessage;
                break;
            case RESULT_CODE_PROPERTY_NUMBER:
                result = resultCode;
                break;
            case OPERATIONID_PROPERTY_NUMBER:
                result = operationId;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public int getPropertyCount() {
        // Three properties cover indexes 0 to 2. An index outside that range reads as null and is
        // ignored on set.
        return PROPERTY_COUNT;
    }

    @Override
    public void setProperty(int index, Object value) {
        // A missing value leaves the field null instead of storing the text "null".
        switch (index) {
            case ERROR_MESSAGE_PROPERTY_NUMBER:
                errorMessage = value != null ? value.toString() : null;
                break;
            case RESULT_CODE_PROPERTY_NUMBER:
                resultCode = value != null ? value.toString() : null;
                break;
            case OPERATIONID_PROPERTY_NUMBER:
                operationId = value != null ? value.toString() : null;
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // All three elements are declared as strings, and no namespace is set on them.
        switch (index) {
            case ERROR_MESSAGE_PROPERTY_NUMBER:
                info.name="errorMessage";
                info.type= PropertyInfo.STRING_CLASS;
                break;
            case RESULT_CODE_PROPERTY_NUMBER:
                info.name="resultCode";
                info.type= PropertyInfo.STRING_CLASS;
                break;
            case OPERATIONID_PROPERTY_NUMBER:
                info.name="operationId";
                info.type= PropertyInfo.STRING_CLASS;
                break;
            default:
                break;
        }
    }

    /**
     * Devuelve el id de operación obtenido en la ejecución del método open incidence.
     * @return
     */
    public String getOperationId() {
        return operationId;
    }

    /**
     * Establece el id de operación obtenido en la ejecución del método open incidence.
     * @param operationId
     */
    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    @Override
    public String toString() {
        // Shows only operationId. errorMessage and resultCode are left out.
        return "OpenIncidenceResult [operationId=" + operationId + "]";
    }



}
