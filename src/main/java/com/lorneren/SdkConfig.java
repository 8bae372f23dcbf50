/*
 * Compile-time build constants: debug, release, test and logging flags, version names and codes
 * for the app and the SDK, package name, build type, channel label and flavor id, all static final
 * and inlined where used.
 */
package com.lorneren;

public final class SdkConfig {
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "1.0";
  public static final boolean IS_RELEASE = false;
  public static final boolean IS_TEST = false;
  public static final int VERSION_CODE = 201;
  public static final String SDK_VERSION_NAME = "2.0.1";
  public static final int SDK_VERSION_CODE = 222;
  public static final String SDK_VERSION_NAME_FULL = "2.2.2";
  public static final boolean IS_LOG_ENABLED = false;
  public static final String PACKAGE_NAME = "com.lorneren";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL_OUT = "Out";
  public static final int FLAVOR_ID = 1;
}
