package com.melsator.data.miner;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melsator.data.miner";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "25.1.1";
  public static final int VERSION_CODE = 38;
}
