package com.pribevan.main;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "pengze.jxtvcn.jxntv";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.3.3";
  public static final int VERSION_CODE = 50303;
}
