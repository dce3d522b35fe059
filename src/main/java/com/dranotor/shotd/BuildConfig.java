package com.dranotor.shotd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dranotor.shotd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "2.6";
  public static final String URL_SHOT_APK = "https://apps.example/webstart/apks/Shot.apk";
  public static final String URL_WISKI_WS = "https://apps.example/wiskiws/services/WiskiWS?wsdl";
}
