package com.lorvivan.listen_news;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lorvivan.listen_news";
  public static final String BUILD_TYPE = "release";
 public static final boolean IS_LOGGING_ENABLED = false;
 public static final String CHANNEL_ID = "31023";
 public static final String APP_KEY = "rmdnhls31023";
 public static final String PRODUCT_ID = "jx2000016";
 public static final String CLIENT_TYPE = "10020";
}
