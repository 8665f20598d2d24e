package com.solrano.mywarmupandroid;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.solrano.mywarmupandroid";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "warmup";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "1.9.7";
  public static final String API_APP_TOKEN = "YOUR_API_APP_TOKEN";
  public static final String API_V1_BASE_URL = "https://api.vendor.example/apps/app/v1";
  public static final String API_V2_BASE_URL = "https://apil.vendor.example/";
  public static final String API_V2_LONG_URL = "https://apil.vendor.example/smart-devices/v2/";
}
