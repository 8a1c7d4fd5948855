package com.dn.tgxm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wb.dbjs.mi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "out_xiaomi_pay_4W_adCjhsz";
  public static final String FLAVOR_channel = "out_xiaomi_pay_4W_ad";
  public static final String FLAVOR_game = "cjhsz";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
}
