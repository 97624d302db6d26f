/*
 * Defines integer command codes and default settings for a fingerprint sensor, with three static
 * checks that route a command code by its numeric range. Product test codes go up to 99999, debug
 * tool codes run from 200001 to 299999, and FRR FAR tool codes run from 300001 to 399999. The
 * three ranges do not overlap, so a code matches at most one check. The remaining fields hold
 * default sensor, display and binding settings and the preference key for the binding mode.
 */
package com.ralmetro.fingerprint;

public class DelmarConstants {
    /**
     * extend control code
     */
    public static final int GF_FINGERPRINT_SENSOR_DISPLAY_CONTROL = 1005;
    /**
     * Both display control codes are well under 99999, so isProductCmd returns true for them, for
     * example 1006 <= 99999.
     */
    public static final int GF_FINGERPRINT_PREVIEW_DISPLAY_CONTROL = 1006;

    /**
     * These HBM values, 5 and 4, differ from the product test HBM commands, 15 and 14, further
     * down.
     */
    public static final int CLOSE_HBM_MODE = 5;
    public static final int OPEN_HBM_MODE = 4;

    /**
     * Debug Tools command
     */
    public static final int DEBUG_TOOLS_CMD_FINGER_DOWN = 200001;
    /**
     * The debug codes climb by one from 200001, so a new command takes the next value, 200023.
     */
    public static final int DEBUG_TOOLS_CMD_LIGHT_AREA_STABLE = 200002;
    public static final int DEBUG_TOOLS_CMD_FINGER_UP = 200003;
    public static final int DEBUG_TOOLS_CMD_UNTRUSTED_ENROLL = 200004;
    public static final int DEBUG_TOOLS_CMD_UNTRUSTED_AUTHENTICATE = 200005;
    public static final int DEBUG_TOOLS_CMD_DELETE_UNTRUSTED_ENROLLED_FINGER = 200006;
    public static final int DEBUG_TOOLS_CMD_ENUMERATE = 200007;
    public static final int DEBUG_TOOLS_CMD_CANCEL = 200008;
    public static final int DEBUG_TOOLS_CMD_GET_VERSION = 200009;
    public static final int DEBUG_TOOLS_CMD_FIND_SENSOR = 200010;
    public static final int DEBUG_TOOLS_CMD_SAMPLE = 200011;
    public static final int DEBUG_TOOLS_CMD_SET_SENSOR_CONFIG = 200012;
    public static final int DEBUG_TOOLS_CMD_GET_SENSOR_CONFIG = 200013;
    public static final int DEBUG_TOOLS_CMD_COLLECT_RGB_DATA = 200014;
    public static final int DEBUG_TOOLS_CMD_SET_SAMPLING_CFG = 200015;
    public static final int DEBUG_TOOLS_CMD_GET_SAMPLING_CFG = 200016;
    public static final int DEBUG_TOOLS_CMD_DATA_SAMPLING = 200017;
    public static final int DEBUG_TOOLS_CMD_READ_FLASH = 200018;
    public static final int DEBUG_TOOLS_CMD_WRITE_FLASH = 200019;
    public static final int DEBUG_TOOLS_CMD_SET_ACTIVE_GROUP = 200020;
    public static final int DEBUG_TOOLS_CMD_SET_FAKE_CFG = 200021;
    public static final int DEBUG_TOOLS_CMD_GET_FAKE_CFG = 200022;

    /**
     * isExtCmd uses this inclusive bound, so it accepts any code up to 299999, not only the listed
     * ones.
     */
    public static final int DEBUG_TOOLS_DELMAR_CMD_UPPER_LIMIT = 299999;

    /**
     * The value is one past the last listed debug code, 200022. None of the checks below use it.
     */
    public static final int DEBUG_TOOLS_DELMAR_CMD_MAX = 200023;

    /**
     * FRR FAR Tools command
     */
    public static final int FRRFAR_TOOLS_CMD_FINGER_DOWN = 300001;
    /**
     * The FRR FAR codes mirror the debug layout, but start at 300001.
     */
    public static final int FRRFAR_TOOLS_CMD_LIGHT_AREA_STABLE = 300002;
    public static final int FRRFAR_TOOLS_CMD_FINGER_UP = 300003;
    public static final int FRRFAR_TOOLS_CMD_CANCEL = 300004;
    public static final int FRRFAR_TOOLS_CMD_SAMPLE = 300005;
    public static final int FRRFAR_TOOLS_CMD_PRE_PREPROCESS = 300006;
    public static final int FRRFAR_TOOLS_CMD_PREPROCESS = 300007;
    public static final int FRRFAR_TOOLS_CMD_POST_PREPROCESS = 300008;
    public static final int FRRFAR_TOOLS_CMD_PRE_FRRFAR = 300009;
    public static final int FRRFAR_TOOLS_CMD_FRRFAR = 300010;
    public static final int FRRFAR_TOOLS_CMD_GET_PROGRESS = 300011;
    public static final int FRRFAR_TOOLS_CMD_GET_RESULT = 300012;
    public static final int FRRFAR_TOOLS_CMD_POST_FRRFAR = 300013;
    public static final int FRRFAR_TOOLS_CMD_CANCEL_FRRFAR = 300014;

    /**
     * isFrrFarCmd accepts every code up to this inclusive bound.
     */
    public static final int FRRFAR_TOOLS_DELMAR_CMD_UPPER_LIMIT = 399999;

    /**
     * The value is one past the last listed FRR FAR code, 300014.
     */
    public static final int FRRFAR_TOOLS_DELMAR_CMD_MAX = 300015;

    /**
     * product test command
     */
    public static final int PRODUCT_TEST_CMD_RESET_INTERRUPT_PIN = 9;
    public static final int PRODUCT_TEST_CMD_SET_BRIGHTNESS_LEVEL = 18;
    public static final int PRODUCT_TEST_CMD_GET_GAIN_TARGET = 17;
    public static final int PRODUCT_TEST_CMD_SET_GAIN_TARGET = 16;

    /**
     * isProductCmd uses this bound with no lower limit, so zero and negative codes also count as
     * product test codes.
     */
    public static final int PRODUCT_TEST_CMD_UPPER_LIMIT = 99999;
    public static final int PRODUCT_TEST_CMD_CLOSE_HBM_MODE = 15;
    public static final int PRODUCT_TEST_CMD_OPEM_HBM_MODE = 14;

    public static final int PRODUCT_TEST_CMD_GET_OTP_INFO = 13;
    public static final int PRODUCT_TEST_CMD_CANCEL = 12;
    public static final int PRODUCT_TEST_CMD_PERFORMANCE_TESTING = 11;
    public static final int PRODUCT_TEST_CMD_OTP_FLASH = 10;
    public static final int PRODUCT_TEST_CMD_SPI = 8;

    public static final int TEST_SPI_CHIP_ID = 0x12;
    public static final int MAX_SENSOR_NUM = 1;
    public static final float DEFAULT_FINGER_DOWN_THRESHOLD = 0.05f;

    public static final int DEFAULT_FAKE_FLAG = 0;
    public static final float DEFAULT_VALID_PRESS_MARGIN = 0.0f;
    public static final float DEFAULT_LIGHT_AREA_RADIUS = 7.5f;
    public static final float DEFAULT_SHIFT_ENROLL_X = 2.0f;
    public static final float DEFAULT_SHIFT_ENROLL_Y = 3.0f;
    public static final int DEFAULT_MORPHOTYPE = 0;
    public static final int DEFAULT_CF_MASK_TYPE = 0;
    public static final int DEFAULT_CF_MARK = 0;
    public static final int DEFAULT_LIGHT_STABLE_DELAY = 250;
    public static final boolean DEFAULT_COUNT_DIRTY_PARTIAL = false;
    public static final int DEFAULT_SENSOR_AREA_BACKGROUND_COLOR = 0;
    public static final int DEFAULT_AUTH_MAIN_BACKGROUND_COLOR = 0xfffffff0;
    public static final int DEFAULT_MAIN_BACKGROUND_COLOR = 0xff000000;
    public static final float DEFAULT_SENSOR_INDICATOR_WIDTH = 40;
    public static final float DEFAULT_SENSOR_INDICATOR_HEIGHT = 15;
    public static final int DEFAULT_BINDING_SENSOR_WIDTH = 40;
    public static final int DEFAULT_BINDING_SENSOR_HEIGHT = 20;
    public static final int SENSOR_BINDING_MODE_1X1 = 0;
    public static final int SENSOR_BINDING_MODE_1X4 = 1;
    public static final int SENSOR_BINDING_MODE_2X2 = 2;
    public static final int SENSOR_BINDING_MODE_4X1 = 3;
    public static final int SENSOR_BINDING_MODE_2X4 = 4;
    public static final int SENSOR_BINDING_MODE_4X2 = 5;
    /**
     * The default resolves to 1, the 1X4 grid mode.
     */
    public static final int DEFAULT_SENSOR_BINDING_MODE = SENSOR_BINDING_MODE_1X4;
    public static final String PREFERENCE_KEY_SENSOR_BINDING_MODE = "sensor_binding_mode";
    /**
     * The single modes start at 101, so they stay apart from the grid modes, which take 0 to 5.
     */
    public static final int SENSOR_BINDING_MODE_SINGLE_0 = 101;
    public static final int SENSOR_BINDING_MODE_SINGLE_1 = 102;
    public static final int SENSOR_BINDING_MODE_SINGLE_2 = 103;
    public static final int SENSOR_BINDING_MODE_SINGLE_3 = 104;

    /**
     * Only the upper end is checked. For example, 18 gives true, -1 gives true and 200001 gives
     * false.
     */
    public static boolean isProductCmd(int cmd) {
        return cmd <= PRODUCT_TEST_CMD_UPPER_LIMIT;
    }

    /**
     * Both ends are inclusive. 200001 and 299999 give true, while 200000 and 300000 give false.
     */
    public static boolean isExtCmd(int cmd) {
        return cmd >= DEBUG_TOOLS_CMD_FINGER_DOWN && cmd <= DEBUG_TOOLS_DELMAR_CMD_UPPER_LIMIT;
    }

    /**
     * Both ends are inclusive. Codes from 100000 to 200000 and codes above 399999 match none of
     * the three checks.
     */
    public static boolean isFrrFarCmd(int cmd) {
        return cmd >= FRRFAR_TOOLS_CMD_FINGER_DOWN && cmd <= FRRFAR_TOOLS_DELMAR_CMD_UPPER_LIMIT;
    }

}
