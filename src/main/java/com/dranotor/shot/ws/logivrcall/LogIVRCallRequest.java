/*
 * Holds the seven string fields of a log IVR call request and exposes them to ksoap2 by position,
 * so the request can be written as a SOAP body. The same index constants drive getProperty,
 * getPropertyInfo and setProperty, which map index 0 to sessionToken through index 6 to option3.
 * ksoap2 asks getPropertyCount for the count and then reads each index in turn. The plain getters
 * and setters let application code fill the fields before sending. toString gives a log line with
 * the token and password hidden.
 */
package com.dranotor.shot.ws.logivrcall;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LogIVRCallRequest implements KvmSerializable
{

  /**
   * Must equal the number of index constants below; the indices 0 to 6 are contiguous, so a count
   * of 7 lets a caller walking from 0 to count-1 reach every field.
   */
  private static final int PROPERTY_COUNT = 7;

  private static final int SESSION_TOKEN_PROPERTY_NUMBER = 0;
  private static final int LOGIN_PROPERTY_NUMBER = 1;
  private static final int PASSWORD_PROPERTY_NUMBER = 2;
  private static final int NUM_OT_PROPERTY_NUMBER = 3;
  private static final int OPTION1_PROPERTY_NUMBER = 4;
  private static final int OPTION2_PROPERTY_NUMBER = 5;
  private static final int OPTION3_PROPERTY_NUMBER = 6;

  /**
   * Element names written for each index; they name the XML elements, so changing one changes what
   * the service receives.
   */
  private static final String SESSION_TOKEN_PROPERTY_NAME = "sessionToken";
  private static final String LOGIN_PROPERTY_NAME = "login";
  private static final String PASSWORD_PROPERTY_NAME = "password";
  private static final String NUM_OT_PROPERTY_NAME = "numOT";
  private static final String OPTION1_PROPERTY_NAME = "option1";
  private static final String OPTION2_PROPERTY_NAME = "option2";
  private static final String OPTION3_PROPERTY_NAME = "option3";

  private String sessionToken;
  private String login;
  private String password;
  private String numOT;
  private String option1;
  private String option2;
  private String option3;

  /*
   * (non-Javadoc)
   * 
   * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
   */
  @Override
  public Object getProperty(int indice)
  {
    // Stays null for an index outside 0 to 6, so an unknown index yields null rather than an
    // exception.
    Object ret = null;
    switch (indice)
    {
      case SESSION_TOKEN_PROPERTY_NUMBER:
        ret = sessionToken;
        break;
      case LOGIN_PROPERTY_NUMBER:
        ret = login;
        break;
      case PASSWORD_PROPERTY_NUMBER:
        ret = password;
        break;
      case NUM_OT_PROPERTY_NUMBER:
        ret = numOT;
        break;
      case OPTION1_PROPERTY_NUMBER:
        ret = option1;
        break;
      case OPTION2_PROPERTY_NUMBER:
        ret = option2;
        break;
      case OPTION3_PROPERTY_NUMBER:
        ret = option3;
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

  /**
   * The raw Hashtable parameter comes from the KvmSerializable signature; the annotation only
   * silences the compiler warning for it.
   */
  @SuppressWarnings("rawtypes")
  @Override
  public void getPropertyInfo(int indice, Hashtable properties, PropertyInfo info)
  {
    // Fills only name and namespace and leaves info.type as the caller supplied it; every field
    // shares one request namespace, so all seven elements are qualified the same way.
    switch (indice)
    {
      case SESSION_TOKEN_PROPERTY_NUMBER:
        info.name = SESSION_TOKEN_PROPERTY_NAME;
        info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
        break;
      case LOGIN_PROPERTY_NUMBER:
        info.name = LOGIN_PROPERTY_NAME;
        info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
        break;
      case PASSWORD_PROPERTY_NUMBER:
        info.name = PASSWORD_PROPERTY_NAME;
        info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
        break;
      case NUM_OT_PROPERTY_NUMBER:
        info.name = NUM_OT_PROPERTY_NAME;
        info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
        break;
      case OPTION1_PROPERTY_NUMBER:
        info.name = OPTION1_PROPERTY_NAME;
        info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
        break;
      case OPTION2_PROPERTY_NUMBER:
        info.name = OPTION2_PROPERTY_NAME;
        info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
        break;
      case OPTION3_PROPERTY_NUMBER:
        info.name = OPTION3_PROPERTY_NAME;
        info.namespace = "http://requests.ws.wiski.dranotor.com/xsd";
        break;
      // An index outside 0 to 6 leaves info untouched.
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
    // Each case stores valor.toString(), so a null valor for indices 0 to 6 throws
    // NullPointerException; any other index is ignored without touching valor.
    switch (indice)
    {
      case SESSION_TOKEN_PROPERTY_NUMBER:
        sessionToken = valor.toString();
        break;
      case LOGIN_PROPERTY_NUMBER:
        login = valor.toString();
        break;
      case PASSWORD_PROPERTY_NUMBER:
        password = valor.toString();
        break;
      case NUM_OT_PROPERTY_NUMBER:
        numOT = valor.toString();
        break;
      case OPTION1_PROPERTY_NUMBER:
        option1 = valor.toString();
        break;
      case OPTION2_PROPERTY_NUMBER:
        option2 = valor.toString();
        break;
      case OPTION3_PROPERTY_NUMBER:
        option3 = valor.toString();
        break;
      default:
        break;
    }
  }

  /**
   * @return the login
   */
  public String getLogin()
  {
    return login;
  }

  /**
   * @param login
   *          the login to set
   */
  public void setLogin(String login)
  {
    this.login = login;
  }

  /**
   * @return the password
   */
  public String getPassword()
  {
    return password;
  }

  /**
   * @param password
   *          the password to set
   */
  public void setPassword(String password)
  {
    this.password = password;
  }

  /**
   * @return the numOT
   */
  public String getNumOT()
  {
    return numOT;
  }

  /**
   * @param numOT
   *          the numOT to set
   */
  public void setNumOT(String numOT)
  {
    this.numOT = numOT;
  }

  /**
   * @return the option1
   */
  public String getOption1()
  {
    return option1;
  }

  /**
   * @param option1
   *          the option1 to set
   */
  public void setOption1(String option1)
  {
    this.option1 = option1;
  }

  /**
   * @return the option2
   */
  public String getOption2()
  {
    return option2;
  }

  /**
   * @param option2
   *          the option2 to set
   */
  public void setOption2(String option2)
  {
    this.option2 = option2;
  }

  /**
   * @return the option3
   */
  public String getOption3()
  {
    return option3;
  }

  /**
   * @param option3
   *          the option3 to set
   */
  public void setOption3(String option3)
  {
    this.option3 = option3;
  }

  /**
   * Session token getter and setter, matching the other accessors; the field is index 0 in the
   * property mapping.
   */
  public String getSessionToken()
  {
    return sessionToken;
  }

  public void setSessionToken(String sessionToken)
  {
    this.sessionToken = sessionToken;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // Replaces sessionToken and password with asterisks whatever their values, while login, numOT
    // and the three options are printed as they are, null included.
    return "LogIVRCallRequest [sessionToken=****, login=" + login + ", password=***, numOT=" + numOT + ", option1=" + option1 + ", option2=" + option2 + ", option3=" + option3 + "]";
  }

}
