package com.dranotor.shot.ws.logivrcall;

import com.dranotor.shot.ws.WSResult;

/**
 * Result of the log IVR call
 * 
 */
public class LogIVRCallResult extends WSResult
{

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // errorMessage and resultCode are inherited from WSResult; only the text form is defined here.
    return "LogIVRCallResult [errorMessage=" + errorMessage + ", resultCode=" + resultCode + "]";
  }
}
