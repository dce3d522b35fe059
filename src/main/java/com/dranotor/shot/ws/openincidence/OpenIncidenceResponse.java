/*
 * Wraps the single result element of the openIncidence SOAP response so ksoap2 can fill it:
 * getPropertyInfo describes one property named "return" of type OpenIncidenceResult in the results
 * namespace, and getProperty and setProperty read and write that one field whatever index is
 * passed.
 */
package com.dranotor.shot.ws.openincidence;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Clase que encapsula la respuesta del servicio.
 */

public class OpenIncidenceResponse implements KvmSerializable {


    private OpenIncidenceResult ret;


    public OpenIncidenceResult getRet() {
        return ret;
    }

    public void setRet(OpenIncidenceResult ret) {
        this.ret = ret;
    }

    @Override
    public Object getProperty(int index) {
       return ret;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
        propertyInfo.name = "return";
        propertyInfo.type = OpenIncidenceResult.class;
        propertyInfo.namespace = "http://results.ws.wiski.dranotor.com/xsd";
    }

    @Override
    public void setProperty(int index, Object value) {
        // The index is ignored, and the cast throws ClassCastException if the value is not an
        // OpenIncidenceResult.
        ret = (OpenIncidenceResult) value;
    }




}
