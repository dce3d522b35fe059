/*
 * Wraps the single result element of a log IVR call reply, whose class getPropertyInfo declares to
 * ksoap2 for the return element.
 */
package com.dranotor.shot.ws.logivrcall;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LogIVRCallResponse implements KvmSerializable
{

  private LogIVRCallResult ret;

  public LogIVRCallResult getRet()
  {
    return ret;
  }

  public void setRet(LogIVRCallResult ret)
  {
    this.ret = ret;
  }

  /**
   * Ignores the index and returns the wrapped result, since getPropertyCount reports exactly one
   * property.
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
    // Name and namespace must match the reply for the result to be read.
    propertyInfo.name = "return";
    propertyInfo.type = LogIVRCallResult.class;
    propertyInfo.namespace = "http://results.ws.wiski.dranotor.com/xsd";
  }

  @Override
  public void setProperty(int i, Object value)
  {
    // value must be a LogIVRCallResult; any other type throws ClassCastException.
    ret = (LogIVRCallResult) value;
  }

}
