/*
 * Extends the shared result base with an operationId and exposes three string properties to
 * ksoap2: the inherited error message and result code, plus operationId at index 2. setProperty
 * converts each incoming value to its string form, and getPropertyInfo declares every property a
 * string. getProperty reads the values back by the same indices.
 */
package com.dranotor.shot.ws.openescalade;

import com.dranotor.shot.ws.WSResult;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class OpenEscaladeResult extends WSResult
{

  /**
   * Counting to 3 covers indices 0 to 2. The inherited index constants share switch statements
   * with index 2, so they are compile-time constants different from 2, and they must be 0 and 1
   * for a caller walking the count to visit them.
   */
  private static final int PROPERTY_COUNT = 3;
  public static final int OPERATIONID_PROPERTY_NUMBER = 2;
  /** The operation id. */
  private String operationId;

  /*
   * (non-Javadoc)
   * 
   * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
   */
  @Override
  public Object getProperty(int indice)
  {
    Object ret = null;

    switch (indice)
    {
      case ERROR_MESSAGE_PROPERTY_NUMBER:
        ret = errorMessage;
        break;
      case RESULT_CODE_PROPERTY_NUMBER:
        ret = resultCode;
        break;
      case OPERATIONID_PROPERTY_NUMBER:
        ret = operationId;
        break;
      default:
        break;
    }

    return ret;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
   */
  @Override
  public int getPropertyCount()
  {
    return PROPERTY_COUNT;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.ksoap2.serialization.KvmSerializable#setProperty(int, java.lang.Object)
   */
  @Override
  public void setProperty(int indice, Object valor)
  {

    // Unlike the request classes, a null valor is accepted and stores null instead of throwing.
    switch (indice)
    {
      case ERROR_MESSAGE_PROPERTY_NUMBER:
        errorMessage = (valor != null) ? valor.toString() : null;
        break;
      case RESULT_CODE_PROPERTY_NUMBER:
        resultCode = (valor != null) ? valor.toString() : null;
        break;
      case OPERATIONID_PROPERTY_NUMBER:
        operationId = (valor != null) ? valor.toString() : null;
        break;
      default:
        break;
    }

  }

  /*
   * (non-Javadoc)
   * 
   * @see org.ksoap2.serialization.KvmSerializable#getPropertyInfo(int, java.util.Hashtable, org.ksoap2.serialization.PropertyInfo)
   */
  @SuppressWarnings("rawtypes")
  @Override
  public void getPropertyInfo(int indice, Hashtable hashtable, PropertyInfo info)
  {
    // Sets name and type only; no namespace is assigned here.
    switch (indice)
    {
      case ERROR_MESSAGE_PROPERTY_NUMBER:
        info.name = "errorMessage";
        info.type = PropertyInfo.STRING_CLASS;
        break;
      case RESULT_CODE_PROPERTY_NUMBER:
        info.name = "resultCode";
        info.type = PropertyInfo.STRING_CLASS;
        break;
      case OPERATIONID_PROPERTY_NUMBER:
        info.name = "operationId";
        info.type = PropertyInfo.STRING_CLASS;
        break;
      default:
        break;
    }
  }

  public String getOperationId()
  {
    return operationId;
  }

  public void setOperationId(String operationId)
  {
    this.operationId = operationId;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // Prints only operationId; errorMessage and resultCode are left out.
    return "OpenEscaladeResult [operationId=" + operationId + "]";
  }

}
