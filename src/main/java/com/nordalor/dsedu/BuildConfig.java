package com.nordalor.dsedu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.nordalor.dsedu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 125;
  public static final String VERSION_NAME = "3.2.3";
  public static final String BASE_URL = "https://portal.example/portal/";
  public static final boolean LOG_DEBUG = false;
}
