package com.ralmetro.fingerprint.utils;

import android.util.Log;

import java.util.HashMap;

/**
 * Reads the optical ("Shenzhen") daemon's replies to test commands, enroll, authenticate, remove
 * and error messages. Layout as in TestResultParser: a 4-byte token, then a 4-byte int, or a
 * 4-byte length and that many bytes for floats, byte arrays and strings, all little-endian. The
 * token decides the type, and the types here are the ones OpticalGFTestManager and
 * DaemonMessageHandlerBase cast the values to.
 */
public class ShenzhenTestResultParser extends TestResultParser {
    private static final String TAG = "ShenzhenTestResultParser";

    /** Spec limits sent along with the results (1400 to 1484 are the base spec tokens). */
    public static final int TEST_TOKEN_MAX_DARK_TNOISE = 1485;
    public static final int TEST_TOKEN_MAX_DARK_SNOISE = 1486;
    public static final int TEST_TOKEN_MAX_SHELTER_RATIO = 1487;
    public static final int TEST_TOKEN_MAX_SHELTER_AREA = 1488;
    public static final int TEST_TOKEN_MAX_TILT_LEVEL = 1489;
    public static final int TEST_TOKEN_MAX_CENTER_OFFSET = 1490;
    public static final int TEST_TOKEN_MAX_LENS_TILT_LEVEL = 1491;
    public static final int TEST_TOKEN_MAX_LENS_TILT_ANGLE = 1492;
    public static final int TEST_TOKEN_MAX_PIXEL_OF_LARGEST_ORIENT_BAD_CLUSTER = 1493;
    public static final int TEST_TOKEN_MAX_BUBBLE_NUM = 1494;
    public static final int TEST_TOKEN_MAX_LARGEST_ORIENT = 1495;
    public static final int TEST_TOKEN_MAX_BAD_BUBBLE = 1496;
    public static final int TEST_TOKEN_MAX_CHART_DIRTY = 1497;
    public static final int TEST_TOKEN_MAX_SUBLINE_BAD_POINT_NUM = 1498;
    public static final int TEST_TOKEN_MAX_SUBLINE_CLUSTER_NUM = 1499;
    public static final int TEST_TOKEN_MAX_SUBLINE_PIXEL_OF_LARGEST_BAD_CLUSTER = 1500;
    public static final int TEST_TOKEN_MAX_SUBLINE_LIGHT_NOISET = 1501;
    public static final int TEST_TOKEN_MAX_SUBLINE_DARK_TNOISE = 1502;
    public static final int TEST_TOKEN_MAX_SUBLINE_DARK_SNOISE = 1503;
    public static final int TEST_TOKEN_MAX_SUBLINE_LIGHT_LEAK_RATIO = 1504;
    public static final int TEST_TOKEN_MIN_SUBLINE_FLESH_TOUCH_DIFF = 1505;
    public static final int TEST_TOKEN_MAX_SUNLINE_SCREEN_STRUCT_RATIO = 1506;
    public static final int TEST_TOKEN_MIN_SUBLINE_RELATIVE_ILLUMINANCE = 1507;
    public static final int TEST_TOKEN_MIN_SUBLINE_EXPO_TIME = 1508;
    public static final int TEST_TOKEN_MAX_SUBLINE_EXPO_TIME = 1509;
    public static final int TEST_TOKEN_MIN_SUBLINE_P2P = 1510;
    public static final int TEST_TOKEN_MIN_SUBLINE_SSNR = 1511;
    public static final int TEST_TOKEN_MIN_SUBLINE_SCALE_RATIO = 1512;
    public static final int TEST_TOKEN_MAX_SUBLINE_SCALE_RATIO = 1513;
    public static final int TEST_TOKEN_MAX_SUBLINE_SHELTER_RATIO = 1514;
    public static final int TEST_TOKEN_MAX_SUBLINE_SHELTER_AREA = 1515;
    public static final int TEST_TOKEN_MAX_SUBLINE_TILT_LEVEL = 1516;
    public static final int TEST_TOKEN_MAX_SUBLINE_BUBBLE_NUM = 1517;
    public static final int TEST_TOKEN_MAX_SUBLINE_LARGEST_ORIENT = 1518;
    public static final int TEST_TOKEN_MAX_SUBLINE_BAD_BUBBLE = 1519;
    public static final int TEST_TOKEN_MAX_SUBLINE_CHART_DIRTY = 1520;
    public static final int TEST_TOKEN_MIN_SNR_P2P = 1521;
    public static final int TEST_TOKEN_MIN_SNR_SCALE_RATIO = 1522;
    public static final int TEST_TOKEN_MAX_SNR_SCALE_RATIO = 1523;
    public static final int TEST_TOKEN_MIN_SNR_SSNR = 1524;

    /** Measured values (5312 to 5350 and 5504 to 5511 are the base result tokens). */
    public static final int TEST_TOKEN_SHELTER_RATIO = 5351;
    public static final int TEST_TOKEN_SHELTER_AREA = 5352;
    public static final int TEST_TOKEN_TILT_LEVEL = 5353;
    public static final int TEST_TOKEN_STRIPE_T = 5354;
    public static final int TEST_TOKEN_STRIPE_STD = 5355;
    public static final int TEST_TOKEN_BUBBLE_NUM = 5356;

    /**
     * 1 when the sensor is a G3U, whose reports carry the DP light ratio, column noise and chart
     * dirty cluster rows. Set by checkTokens from the daemon's config.
     */
    public static int IS_G3U_SENSOR = 0;

    private static final int[] FLOAT_TOKENS = {
            1403, 1404, 1405, 1407, 1408, 1409, 1410, 1412, 1413, 1414, 1415, 1423,
            1477, 1478, 1479, 1480, 1481, 1482,
            TEST_TOKEN_MAX_DARK_TNOISE, TEST_TOKEN_MAX_DARK_SNOISE, TEST_TOKEN_MAX_SHELTER_RATIO,
            TEST_TOKEN_MAX_SHELTER_AREA, TEST_TOKEN_MAX_CENTER_OFFSET, TEST_TOKEN_MAX_SUBLINE_LIGHT_NOISET,
            TEST_TOKEN_MAX_SUBLINE_DARK_TNOISE, TEST_TOKEN_MAX_SUBLINE_DARK_SNOISE,
            TEST_TOKEN_MAX_SUBLINE_LIGHT_LEAK_RATIO, TEST_TOKEN_MIN_SUBLINE_FLESH_TOUCH_DIFF,
            TEST_TOKEN_MAX_SUNLINE_SCREEN_STRUCT_RATIO, TEST_TOKEN_MIN_SUBLINE_RELATIVE_ILLUMINANCE,
            TEST_TOKEN_MIN_SUBLINE_P2P, TEST_TOKEN_MIN_SUBLINE_SSNR, TEST_TOKEN_MIN_SUBLINE_SCALE_RATIO,
            TEST_TOKEN_MAX_SUBLINE_SCALE_RATIO, TEST_TOKEN_MAX_SUBLINE_SHELTER_RATIO,
            TEST_TOKEN_MAX_SUBLINE_SHELTER_AREA, TEST_TOKEN_MIN_SNR_P2P, TEST_TOKEN_MIN_SNR_SCALE_RATIO,
            TEST_TOKEN_MAX_SNR_SCALE_RATIO, TEST_TOKEN_MIN_SNR_SSNR,
            // auto-exposure time, DP light on/off ratio, column noise
            6003, 5347, 5348, 5349,
            TEST_TOKEN_SHELTER_RATIO, TEST_TOKEN_SHELTER_AREA, TEST_TOKEN_STRIPE_T, TEST_TOKEN_STRIPE_STD};

    /** UID, relative illuminance (4 ints), sensor-info UIDs, image data and weak image data. */
    private static final int[] ARRAY_TOKENS = {206, 5329, 8053, 8054, 8055, 701, 8000};

    /** Product id. */
    private static final int[] STRING_TOKENS = {8050};

    /**
     * A null payload, as error and hardware-unavailable messages carry, gives an empty map. Other
     * tokens are ints.
     */
    public static HashMap<Integer, Object> parse(byte[] data) {
        return decode(data, ShenzhenTestResultParser::typeOf, TAG);
    }

    private static int typeOf(int token) {
        if (contains(FLOAT_TOKENS, token)) {
            return TYPE_FLOAT;
        }
        if (contains(ARRAY_TOKENS, token)) {
            return TYPE_ARRAY;
        }
        if (contains(STRING_TOKENS, token)) {
            return TYPE_STRING;
        }
        return TYPE_INT;
    }

    private static boolean contains(int[] tokens, int token) {
        for (int t : tokens) {
            if (t == token) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the sensor model from the SDK version string of the Shenzhen config, e.g.
     * "1.3.06,20,1.3.06,17"; a G3U sensor names itself there.
     */
    public static void checkTokens(String sdkVersion) {
        IS_G3U_SENSOR = (sdkVersion != null && sdkVersion.toUpperCase().contains("G3U")) ? 1 : 0;
        Log.d(TAG, "checkTokens " + sdkVersion + " IS_G3U_SENSOR " + IS_G3U_SENSOR);
    }
}
