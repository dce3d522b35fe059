/*
 * Wraps one GetOTCommentsResult as the only ksoap2 property of a SOAP response, named "return" in
 * the results namespace. When the response is read, the serializer stores the value through
 * setProperty, and callers then take it with getRet.
 */
package com.dranotor.shot.ws.getotcomments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Getcomments service response class
 *
 */
public class GetOTCommentsResponse implements KvmSerializable {


	private GetOTCommentsResult ret;
	
	public GetOTCommentsResult getRet() {
		return ret;
	}

	public void setRet(GetOTCommentsResult ret) {
		this.ret = ret;
	}

   /**
    * The index is ignored: with a count of one, every index maps to ret.
    */
   public Object getProperty(int ind) {
      return ret;
   }
   
   public int getPropertyCount() {
      return 1;
   }
   
   public void getPropertyInfo(int ind, Hashtable properties, PropertyInfo propertyInfo) {
      propertyInfo.name = "return";
      propertyInfo.type = GetOTCommentsResult.class;
      propertyInfo.namespace="http://results.ws.wiski.dranotor.com/xsd";
   }

   public void setProperty(int ind, Object val) {
      ret = (GetOTCommentsResult) val;
   }

}
