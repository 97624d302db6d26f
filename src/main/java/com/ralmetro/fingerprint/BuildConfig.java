package com.ralmetro.fingerprint;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.ralmetro.fingerprint";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.ralmetro.fingerprint";
  public static final int CONFIG_SENSOR_NUM = 1;
  public static final int CONFIG_SENSOR_ROTATE_ANGLE = 0;
  public static final boolean CONFIG_JNI = false;
  public static final boolean CONFIG_FULL_SCREEN_PHONE = false;
  public static final boolean CONFIG_SHIFT_PRESS_ENROLL = false;
  public static final boolean CONFIG_ELLIPSE_SENSOR_AREA = false;
  public static final boolean CONFIG_PREVIEW = true;
  public static final boolean CONFIG_CONTROL_HBM_IN_HAL = false;
  public static final String CONFIG_ELLIPSE_ENABLE = "";
  public static final String CONFIG_ELLIPSE_DISABLE = "";
  public static final String CONFIG_ELLIPSE_FILE_PATH = "";
  public static final String CONFIG_HBM_FILE_PATH = "/d/dsi_s6e3fa7_sdc_1080p_cmd_display/panel_reg/payload";
  public static final String CONFIG_HBM_OPEN = "53 E0";
  public static final String CONFIG_HBM_CLOSE = "53 20";
  public static final boolean RUN_SEC_PLATFORM = true;
}
