package com.pribevan.mvp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pribevan.mvp";
  public static final String BUILD_TYPE = "release";
  public static final String HERACLES_SCHEME = "rmdnhls31023";
  public static final String HERACLES_OPEN_ID = "YOUR_HERACLES_OPEN_ID";
  public static final boolean DEFAULT_SIZE = false;
  public static final String SITE_ID = "10020";
  public static final String SHWANALYTICS_APPKEY = "YOUR_SHWANALYTICS_APPKEY";
}
