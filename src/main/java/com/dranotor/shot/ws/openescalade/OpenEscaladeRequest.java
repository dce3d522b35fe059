/*
 * Carries an OpenEscalade request of four properties, namely a session token, comments, a location
 * and an otId, and exposes them to ksoap2 through indices 0 to 3 shared by getProperty,
 * getPropertyInfo and setProperty. Unlike the string fields, the location is an object of its own.
 * When the request is filled from parsed SOAP data, setProperty rebuilds it property by property
 * from a SoapObject. toString masks the token for logging.
 */
package com.dranotor.shot.ws.openescalade;

import com.dranotor.shot.model.WiskiLocation;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class OpenEscaladeRequest implements KvmSerializable
{

  /**
   * Indices 0 to 3 are contiguous, so a count of 4 covers every field.
   */
  private static final int PROPERTY_COUNT = 4;
  private static final int SESSION_TOKEN_PROPERTY_NUMBER = 0;
  private static final int COMMENTS_PROPERTY_NUMBER = 1;
  private static final int LOCATION_PROPERTY_NUMBER = 2;
  private static final int OTID_PROPERTY_NUMBER = 3;
  private String sessionToken;
  /** The comments. */
  private String comments;
  /** The location. */
  private WiskiLocation location;
  private String otId;

  /*
   * (non-Javadoc)
   * 
   * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
   */
  @Override
  public Object getProperty(int indice)
  {
    // Unknown indices return null.
    Object ret = null;
    switch (indice)
    {
      case SESSION_TOKEN_PROPERTY_NUMBER:
        ret = sessionToken;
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
   * @see org.ksoap2.serialization.KvmSerializable#getPropertyInfo(int, java.util.Hashtable, org.ksoap2.serialization.PropertyInfo)
   */
  @SuppressWarnings("rawtypes")
  @Override
  public void getPropertyInfo(int indice, Hashtable properties, PropertyInfo info)
  {
    // Names are literals here rather than constants, so a rename must be made in this switch; only
    // name and namespace are set, and info.type is left unchanged, the location included.
    switch (indice)
    {
      case SESSION_TOKEN_PROPERTY_NUMBER:
        info.name = "sessionToken";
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

  /*
   * (non-Javadoc)
   * 
   * @see org.ksoap2.serialization.KvmSerializable#setProperty(int, java.lang.Object)
   */
  @Override
  public void setProperty(int indice, Object valor)
  {
    // For indices 0, 1 and 3 a null valor throws NullPointerException from toString().
    switch (indice)
    {
      case SESSION_TOKEN_PROPERTY_NUMBER:
        sessionToken = valor.toString();
        break;
      case COMMENTS_PROPERTY_NUMBER:
        comments = valor.toString();
        break;
      case LOCATION_PROPERTY_NUMBER:
        // A fresh WiskiLocation replaces any earlier one. valor must be a SoapObject or the cast
        // throws ClassCastException. Each of its properties is copied to the same index of the new
        // location, so the SoapObject's property order must match WiskiLocation's index layout;
        // e.g. property 0 of the SoapObject becomes location property 0.
        location = new WiskiLocation();
        for (int i = 0; i < ((SoapObject) valor).getPropertyCount(); i++)
        {
          location.setProperty(i, ((SoapObject) valor).getProperty(i));
        }
        break;
      case OTID_PROPERTY_NUMBER:
        otId = valor.toString();
        break;
      default:
        break;
    }
  }

  public String getSessionToken()
  {
    return sessionToken;
  }

  public void setSessionToken(String sessionToken)
  {
    this.sessionToken = sessionToken;
  }

  public String getComments()
  {
    return comments;
  }

  public void setComments(String comments)
  {
    this.comments = comments;
  }

  public WiskiLocation getLocation()
  {
    return location;
  }

  public void setLocation(WiskiLocation location)
  {
    this.location = location;
  }

  public String getOtId()
  {
    return otId;
  }

  public void setOtId(String otId)
  {
    this.otId = otId;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // Prints stars for the token and relies on the location's own toString; a null location prints
    // as null.
    return "OpenEscaladeRequest [sessionToken=****, comments=" + comments + ", location=" + location + ", otId=" + otId + "]";
  }

}
