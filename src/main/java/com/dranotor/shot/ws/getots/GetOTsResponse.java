/*
 * Holds one GetOTsResult as the only ksoap2 property of a SOAP response, described as "return" in
 * the results namespace. The serializer fills ret through setProperty, and getRet hands it to
 * callers.
 */
package com.dranotor.shot.ws.getots;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Getots service response class
 *
 */
public class GetOTsResponse implements KvmSerializable {


	private GetOTsResult ret;
	
	public GetOTsResult getRet() {
		return ret;
	}

	public void setRet(GetOTsResult ret) {
		this.ret = ret;
	}

   /**
    * Any index returns ret, since getPropertyCount reports a single property.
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
      propertyInfo.type = GetOTsResult.class;
      propertyInfo.namespace="http://results.ws.wiski.dranotor.com/xsd";
   }

   public void setProperty(int ind, Object val) {
      ret = (GetOTsResult) val;
   }

}
