package com.excel.cab9.driversapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.android.driverApp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brandx";
  public static final int VERSION_CODE = 80;
  public static final String VERSION_NAME = "6.13.0";
  public static final String BUILD_VARIANT = "brandx";
  public static final String ONBOARDING_URL = "";
  public static final String CAB9_GO_WEB_URL = "https://go.vendor.example";
  public static final String DASHBOARD_URL = "https://driver-portal.vendor.example/app/index.html";
  public static final String PAYMENT_WEB_URL = "https://payments.vendor.example/register/";
  public static final String SUMUP_BASE_URL = "https://api.fenvevo.com/";
}
