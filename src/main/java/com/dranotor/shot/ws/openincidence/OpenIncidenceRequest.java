package com.dranotor.shot.ws.openincidence;

import com.dranotor.shot.model.WiskiLocation;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Clase que representa la petición del método openIncidence.
 */

public class OpenIncidenceRequest implements KvmSerializable {

    /**Número de propiedades existentes por defecto*/
    private static final int PROPERTY_COUNT = 5;

    /**Número de la propiedad que contiene el token de sesión.*/
    private static final int SESSION_TOKEN_PROPERTY_NUMBER = 0;

    /**Número de la propiedad que contiene la causa de apertura.*/
    private static final int CAUSE_PROPERTY_NUMBER = 1;

    /**Número de la propiedad que contiene los comentarios.*/
    private static final int COMMENTS_PROPERTY_NUMBER = 2;

    /**Número de la propiedad que contiene los datos de localización.*/
    private static final int LOCATION_PROPERTY_NUMBER = 3;

    /**Número de la propiedad que contiene otId.*/
    private static final int OTID_PROPERTY_NUMBER = 4;

    /**
     * Valor del token de sesión para hacer la petición.
     */
    private String sessionToken;

    /**
     * Causa de la apertura.
     */
    private String cause;

    /**
     * Comentarios.
     */
    private String comments;

    /**
     * Datos de la localización.
     */
    private WiskiLocation location;

    /**
     * identificador de la orden de trabajo asignada a la incidencia.
     */
    private String otId;

    /**
     * Maps indexes 0 to 4 to fields. ksoap2 reads properties by index from 0 up to
     * getPropertyCount, so this order sets the element order of the outgoing request.
     */
    @Override
    public Object getProperty(int ind) {
        Object ret =  null;
        switch (ind){
            case SESSION_TOKEN_PROPERTY_NUMBER:
                ret = sessionToken;
                break;
            case CAUSE_PROPERTY_NUMBER:
                ret = cause;
                break;
            case COMMENTS_PROPERTY_NUMBER:
                ret = comments;
                break;
            case LOCATION_PROPERTY_NUMBER:
                ret = location;
                break;
            case OTID_PROPERTY_NUMBER:
                ret = otId;
                break;
            // Any index outside 0 to 4 yields null.
            default:
                break;
        }
        return ret;
    }

    @Override
    public int getPropertyCount() {
        // Must match the indexes handled in all three switches. A new field needs a higher count
        // and a case in getProperty, getPropertyInfo and setProperty.
        return PROPERTY_COUNT;
    }

    @Override
    public void getPropertyInfo(int ind, Hashtable ht, PropertyInfo info) {
        // Only the name and namespace are filled in. All five elements share the same requests
        // namespace.
        switch (ind){
            case SESSION_TOKEN_PROPERTY_NUMBER:
                info.name = "sessionToken";
                info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
                break;
            case CAUSE_PROPERTY_NUMBER:
                info.name = "cause";
                info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
                break;
            case COMMENTS_PROPERTY_NUMBER:
                info.name = "comments";
                info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
                break;
            case LOCATION_PROPERTY_NUMBER:
                info.name = "location";
                info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
                break;
            case OTID_PROPERTY_NUMBER:
                info.name = "otId";
                info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
                break;
            default:
                break;
        }
    }

    @Override
    public void setProperty(int ind, Object val) {
        // Uses the same index mapping as getProperty, so both must change together.
        switch (ind){
            case SESSION_TOKEN_PROPERTY_NUMBER:
                // Text fields are stored through toString, whatever type the parsed value has.
                sessionToken = val.toString();
                break;
            case CAUSE_PROPERTY_NUMBER:
                cause = val.toString();
                break;
            case COMMENTS_PROPERTY_NUMBER:
                comments = val.toString();
                break;
            case LOCATION_PROPERTY_NUMBER:
                // The location arrives as a SoapObject. A new WiskiLocation is filled by copying
                // each child at the same index, so the child order must match WiskiLocation's own
                // indexes. A value of any other type throws ClassCastException here.
                location = new WiskiLocation();
                for(int i=0; i<((SoapObject) val).getPropertyCount(); i++){
                    location.setProperty(i, ((SoapObject) val).getProperty(i));
                }
                break;
            case OTID_PROPERTY_NUMBER:
                otId = val.toString();
                break;
            // Unknown indexes are ignored and leave every field unchanged.
            default:
                break;
        }
    }

    /**
     * Devuelve el token de sesión.
     * @return
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Establece el token de sesión.
     * @param sessionToken
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * Devuelve la causa de la incidencia.
     * @return
     */
    public String getCause() {
        return cause;
    }

    /**
     * Establece la causa de la incidencia.
     * @param cause
     */
    public void setCause(String cause) {
        this.cause = cause;
    }

    /**
     * Devuelve los comentarios de la incidencia.
     * @return
     */
    public String getComments() {
        return comments;
    }

    /**
     * Actualiza los comentarios de la incidencia.
     * @param comments
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Devuelve la localización.
     * @return
     */
    public WiskiLocation getLocation() {
        return location;
    }

    /**
     * Establece la localización.
     * @param location
     */
    public void setLocation(WiskiLocation location) {
        this.location = location;
    }

    /**
     * Devuelve otId.
     * @return
     */
    public String getOtId() {
        return otId;
    }

    /**
     * Establece otId.
     * @param otId
     */
    public void setOtId(String otId) {
        this.otId = otId;
    }

    @Override
    public String toString() {
        return "OpenIncidenceRequest [sessionToken=****"
                + ", cause=" + cause + ", comments=" + comments
                + ", location=" + location + ", otId=" + otId + "]";
    }

}
