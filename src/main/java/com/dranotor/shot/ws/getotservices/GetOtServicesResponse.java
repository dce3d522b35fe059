/*
 * Wraps one GetOtServicesResult as the single ksoap2 property of a SOAP response, named "return"
 * in the results namespace. The serializer stores it through setProperty, and callers read it with
 * getRet.
 */
package com.dranotor.shot.ws.getotservices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Getotservices service response class
 *
 */
public class GetOtServicesResponse implements KvmSerializable {


	private GetOtServicesResult ret;
	
	public GetOtServicesResult getRet() {
		return ret;
	}

	public void setRet(GetOtServicesResult ret) {
		this.ret = ret;
	}

   public Object getProperty(int ind) {
      return ret;
   }
   
   public int getPropertyCount() {
      return 1;
   }
   
   /**
    * Every index gets the same name, type and namespace, because there is only one property.
    */
   public void getPropertyInfo(int ind, Hashtable properties, PropertyInfo propertyInfo) {
      propertyInfo.name = "return";
      propertyInfo.type = GetOtServicesResult.class;
      propertyInfo.namespace="http://results.ws.wiski.dranotor.com/xsd";
   }

   public void setProperty(int ind, Object val) {
      ret = (GetOtServicesResult) val;
   }

}
