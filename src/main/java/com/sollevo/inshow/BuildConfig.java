package com.sollevo.inshow;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sollevo.inshow";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googlePlay";
  public static final int VERSION_CODE = 38;
  public static final String VERSION_NAME = "1.2.10";
  public static final boolean SHOW_AD = true;
  public static final String SERVER_TYPE = "prod";
  public static final String MONKEY_TEST = "0";
}
