package com.calmenex.hfjrzfyj;

public final class BuildConfig {

  public static final String APPLICATION_ID = "com.calmenex.hfjrzfyj";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "1.0.7";


  public static final boolean DEBUG = false;
}
