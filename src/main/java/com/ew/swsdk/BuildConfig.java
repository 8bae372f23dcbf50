package com.ew.swsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ew.swsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Out";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String CONFIG_VALUE_01 = "2lgu0y";
  public static final String CONFIG_VALUE_02 = "ee0gq9";
  public static final String CONFIG_VALUE_03 = "2wd2ot";
  public static final String CONFIG_VALUE_04 = "fmipif";
  public static final String CONFIG_VALUE_05 = "hmayl2";
  public static final String CONFIG_VALUE_06 = "1nsu8i";
  public static final String CONFIG_VALUE_07 = "m5eppc";
  public static final String CONFIG_VALUE_08 = "kukls0";
  public static final String CONFIG_VALUE_09 = "anw62s";
  public static final String CONFIG_VALUE_10 = "l1o7eu";
  public static final String CONFIG_VALUE_11 = "1hnay7";
  public static final String CONFIG_VALUE_12 = "2uey3g";
  public static final String CONFIG_VALUE_13 = "9poc1c";
  public static final String CONFIG_VALUE_14 = "h92te3";
  public static final String CONFIG_VALUE_15 = "a4nalv";
  public static final String CONFIG_VALUE_16 = "n8o29y";
  public static final String CONFIG_VALUE_17 = "bzql63";
  public static final String CONFIG_VALUE_18 = "spugtg";
  public static final String CONFIG_VALUE_19 = "b6p12g";
  public static final String CONFIG_VALUE_20 = "jbalky";
  public static final String CONFIG_VALUE_21 = "gme9z9";
  public static final boolean LOG_DEBUG = false;
  public static final int SDK_VERSION_ID = 100;
  public static final String SDK_VERSION_NAME = "1.0.0";
  public static final boolean FEATURE_FLAG_1 = false;
  public static final boolean FEATURE_FLAG_2 = false;
  public static final boolean CODE_DEBUG = false;
  public static final boolean TOAST_DEBUG = false;
}
