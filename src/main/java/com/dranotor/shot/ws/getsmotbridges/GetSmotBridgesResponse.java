/*
 * Wraps one GetSmotBridgesResult as the single ksoap2 property of a SOAP response, described as
 * "return" with the results namespace and result type. The serializer sets ret through
 * setProperty, and callers read it with getRet; ret stays null until one of these runs.
 */
package com.dranotor.shot.ws.getsmotbridges;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Getsmotbridges service response class
 *
 */
public class GetSmotBridgesResponse implements KvmSerializable {


  private GetSmotBridgesResult ret;
  
  public GetSmotBridgesResult getRet() {
		return ret;
	}

	public void setRet(GetSmotBridgesResult ret) {
		this.ret = ret;
	}

/**
 * The index is not checked, so every index returns ret.
 */
public Object getProperty(int ind) {
    return ret;
 }
 
 public int getPropertyCount() {
    return 1;
 }
 
 @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int ind, Hashtable properties, PropertyInfo propertyInfo) {
    propertyInfo.name = "return";
    propertyInfo.type = GetSmotBridgesResult.class;
    propertyInfo.namespace="http://results.ws.wiski.dranotor.com/xsd";
 }

 /**
  * val must be a GetSmotBridgesResult instance, otherwise the cast throws ClassCastException.
  */
 public void setProperty(int ind, Object val) {
    ret = (GetSmotBridgesResult) val;
 }

}
