package com.pelmedex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean isBeta = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pelmedex";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.0.2";
  // Fields from build type: release
  public static final String EAPINTALK_SERVER = "http://api.app-server.example/";
  public static final String EAPINTALK_RONG_APP_KEY = "YOUR_RONG_APP_KEY";
}
