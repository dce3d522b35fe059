/*
 * Wraps the single result element of an OpenEscalade reply, read and written through property
 * methods that ignore the index.
 */
package com.dranotor.shot.ws.openescalade;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class OpenEscaladeResponse implements KvmSerializable
{

  private OpenEscaladeResult ret;

  public OpenEscaladeResult getRet()
  {
    return ret;
  }

  public void setRet(OpenEscaladeResult ret)
  {
    this.ret = ret;
  }

  /**
   * Returns the wrapped result for any index, matching the count of one.
   */
  @Override
  public Object getProperty(int i)
  {
    return ret;
  }

  @Override
  public int getPropertyCount()
  {
    return 1;
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
  @Override
  public void getPropertyInfo(int i, Hashtable ht, PropertyInfo propertyInfo)
  {
    propertyInfo.name = "return";
    // Declares the expected class of the return element, so setProperty can cast value to it.
    propertyInfo.type = OpenEscaladeResult.class;
    propertyInfo.namespace = "http://results.ws.wiski.dranotor.com/xsd";
  }

  @Override
  public void setProperty(int i, Object value)
  {
    // A value that is not an OpenEscaladeResult throws ClassCastException; null is stored as is.
    ret = (OpenEscaladeResult) value;
  }

}
