/*
 * Holds one GetPropertyResult as the only ksoap2 property of a SOAP response, named "return" in
 * the results namespace. The serializer stores it through setProperty, and getRet returns it to
 * callers.
 */
package com.dranotor.shot.ws.getproperty;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Getproperty service response class
 *
 */
public class GetPropertyResponse implements KvmSerializable {

	private GetPropertyResult ret;
	
	public GetPropertyResult getRet() {
		return ret;
	}

	public void setRet(GetPropertyResult ret) {
		this.ret = ret;
	}

   public Object getProperty(int ind) {
      return ret;
   }
   
   public int getPropertyCount() {
      return 1;
   }
   
   public void getPropertyInfo(int ind, Hashtable properties, PropertyInfo propertyInfo) {
      propertyInfo.name = "return";
      propertyInfo.type = GetPropertyResult.class;
      propertyInfo.namespace="http://results.ws.wiski.dranotor.com/xsd";
   }

   /**
    * The index is ignored, and any value that is not a GetPropertyResult throws
    * ClassCastException.
    */
   public void setProperty(int ind, Object val) {
      ret = (GetPropertyResult) val;
   }

}
