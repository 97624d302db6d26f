/*
 * Decodes a fingerprint test response buffer into a map from integer token to decoded value, using
 * the token id constants declared here and the decode helpers inherited from TestResultParser. The
 * single static method walks the buffer as a run of records, each of which starts with a 4-byte
 * token. Two numeric ranges are checked before the switch, and those ranges decide the value
 * format of any token inside them. For every other token, the switch picks one of the following
 * formats: a bare 4-byte int, a length-prefixed byte array, a length-prefixed string, float or
 * double, a 1-byte value or a 2-byte value. The class holds no state between calls, so each parse
 * call works only on its own argument and its own result map.
 */
package com.ralmetro.fingerprint.utils;

import app.util.LogHelper;

import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Only constants and one static method are declared here, so callers use the class without
 * creating an instance; decodeInt8, decodeInt16, decodeInt32, decodeFloat and decodeDouble are
 * called unqualified and come from TestResultParser.
 */
public class DelmarTestResultParser extends TestResultParser{
    private static final String TAG = "DelmarTestResultParser";

    /**
     * The product test tokens run from 6000 to 6058, plus 7000 and 7001; how each one is decoded
     * depends only on which case list of parse names it, not on the group it belongs to.
     */
    public static final int PRODUCT_TEST_TOKEN_ERROR_CODE = 6000;
    public static final int PRODUCT_TEST_TOKEN_CHIP_TYPE = 6001;
    public static final int PRODUCT_TEST_TOKEN_CHIP_SERIES = 6002;
    public static final int PRODUCT_TEST_TOKEN_MCU_CHIP_ID = 6003;
    public static final int PRODUCT_TEST_TOKEN_SENSOR_CHIP_ID = 6004;
    public static final int PRODUCT_TEST_TOKEN_FLASH_CHIP_ID = 6005;
    public static final int PRODUCT_TEST_TOKEN_RANDOM_NUM = 6006;
    public static final int PRODUCT_TEST_TOKEN_COLLECT_PHASE = 6007;

    /**
     * The location circle tokens 6008 to 6014 are all listed under the bare 4-byte int case of
     * parse, so the result map holds an Integer for each of them.
     */
    public static final int PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_IMAGE_SENSOR_X = 6008;
    public static final int PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_IMAGE_SENSOR_Y = 6009;
    public static final int PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_IMAGE_SENSOR_WIDTH = 6010;
    public static final int PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_IMAGE_SENSOR_HEIGHT = 6011;
    public static final int PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_IMAGE_SENSOR_OFFSET = 6012;

    public static final int PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_SCREEN_WIDTH = 6013;
    public static final int PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_SCREEN_HEIGHT = 6014;

    public static final int PRODUCT_TEST_TOKEN_PERFORMANCE_TEST_CMD_ID = 6015;
    public static final int PRODUCT_TEST_TOKEN_SENSOR_INDEX = 6016;
    /**
     * The result tokens 6017 to 6045 are listed under the raw data case, so callers receive the
     * length-prefixed bytes as a byte[] and must decode the numbers themselves.
     */
    public static final int PRODUCT_TEST_TOKEN_RESULT_PGA_GAIN = 6017;
    public static final int PRODUCT_TEST_TOKEN_RESULT_EXPOSURE_TIME = 6018;
    public static final int PRODUCT_TEST_TOKEN_RESULT_FRAME_NUMBER = 6019;
    public static final int PRODUCT_TEST_TOKEN_RESULT_ITO_PATTERN_CODE = 6020;
    public static final int PRODUCT_TEST_TOKEN_RESULT_RUBBER_NUM = 6021;
    public static final int PRODUCT_TEST_TOKEN_RESULT_HOT_PIXEL_NUM = 6022;
    public static final int PRODUCT_TEST_TOKEN_RESULT_VALID_AREA = 6023;
    public static final int PRODUCT_TEST_TOKEN_RESULT_LOW_CORR_PITCH_LPF = 6024;
    public static final int PRODUCT_TEST_TOKEN_RESULT_EDGE_PIXEL_LEVEL1 = 6025;
    public static final int PRODUCT_TEST_TOKEN_RESULT_EDGE_PIXEL_LEVEL2 = 6026;
    public static final int PRODUCT_TEST_TOKEN_RESULT_MAX_LOCAL_BAD_PIXEL = 6027;
    public static final int PRODUCT_TEST_TOKEN_RESULT_MAX_TOTAL_BAD_PIXEL = 6028;
    public static final int PRODUCT_TEST_TOKEN_RESULT_FLAT_SNOISE = 6029;
    public static final int PRODUCT_TEST_TOKEN_RESULT_FLAT_SNOISE_LPF = 6030;
    public static final int PRODUCT_TEST_TOKEN_RESULT_FLAT_SNOISE_LPF_MT = 6031;
    public static final int PRODUCT_TEST_TOKEN_RESULT_CHART_DIRECTION = 6032;
    public static final int PRODUCT_TEST_TOKEN_RESULT_SIGNAL = 6033;
    public static final int PRODUCT_TEST_TOKEN_RESULT_SSNR = 6034;
    public static final int PRODUCT_TEST_TOKEN_RESULT_NOISE = 6035;
    public static final int PRODUCT_TEST_TOKEN_RESULT_SHAPENESS = 6036;
    public static final int PRODUCT_TEST_TOKEN_RESULT_SIGNAL_LPF = 6037;
    public static final int PRODUCT_TEST_TOKEN_RESULT_SSNR_LPF = 6038;
    public static final int PRODUCT_TEST_TOKEN_RESULT_NOISE_LPF = 6039;
    public static final int PRODUCT_TEST_TOKEN_RESULT_SHAPENESS_LPF = 6040;
    public static final int PRODUCT_TEST_TOKEN_RESULT_DARK_TNOISE = 6041;
    public static final int PRODUCT_TEST_TOKEN_RESULT_DARK_SNOISE = 6042;
    public static final int PRODUCT_TEST_TOKEN_RESULT_LIGHT_TNOISE = 6043;
    public static final int PRODUCT_TEST_TOKEN_RESULT_LIGHT_SNOISE = 6044;
    public static final int PRODUCT_TEST_TOKEN_RESULT_LIGHT_HIGH_MEAN = 6045;
    /**
     * The center and angle tokens 6046 to 6051 are also returned as raw byte[] rather than as
     * floats, even though they describe coordinates and angles.
     */
    public static final int PRODUCT_TEST_TOKEN_CENTER_X_TO_CHIP = 6046;
    public static final int PRODUCT_TEST_TOKEN_CENTER_Y_TO_CHIP = 6047;
    public static final int PRODUCT_TEST_TOKEN_ANGLE_TO_CHIP = 6048;
    public static final int PRODUCT_TEST_TOKEN_CENTER_X_TO_SCREEN = 6049;
    public static final int PRODUCT_TEST_TOKEN_CENTER_Y_TO_SCREEN = 6050;
    public static final int PRODUCT_TEST_TOKEN_ANGLE_TO_SCREEN = 6051;
    public static final int PRODUCT_TEST_TOKEN_STATUS_BAR_HEIGHT = 6052;
    public static final int PRODUCT_TEST_TOKEN_IS_FULL_SCREEN = 6053;
    public static final int PRODUCT_TEST_TOKEN_IS_WHOLE_CIRCLE_PIC = 6054;
    public static final int PRODUCT_TEST_TOKEN_FEATURE_TYPE = 6055;
    public static final int PRODUCT_TEST_TOKEN_GAIN_TARGET = 6056;
    public static final int PRODUCT_TEST_TOKEN_BRIGHTNESS_LEVEL = 6057;
    public static final int PRODUCT_TEST_TOKEN_DISABLE_SAVE_FLAG = 6058;

    /**
     * The token 7000 is decoded as length-prefixed raw bytes, like the other result tokens.
     */
    public static final int PRODUCT_TEST_TOKEN_RESULT_TSNR = 7000;
    public static final int PRODUCT_TEST_TOKEN_SAVE_KB_DATA= 7001;

    /**
     * The FRR/FAR tool tokens start at 300000, and 300001 is not assigned; most of them are counts
     * read as bare 4-byte ints.
     */
    public static final int FRRFAR_TOOLS_TOKEN_ERROR_CODE = 300000;
    public static final int FRRFAR_TOOLS_TOKEN_CHIP_TYPE = 300002;
    public static final int FRRFAR_TOOLS_TOKEN_CHIP_SERIES = 300003;
    public static final int FRRFAR_TOOLS_TOKEN_SAMPLE_FRAME_NUM = 300004;
    public static final int FRRFAR_TOOLS_TOKEN_SAMPLE_DIR_NAME_LENGTH = 300005;
    /**
     * The directory name content is returned as raw bytes, while its paired length token 300005 is
     * read as an ordinary int record of its own.
     */
    public static final int FRRFAR_TOOLS_TOKEN_SAMPLE_DIR_NAME_CONTENT = 300006;
    public static final int FRRFAR_TOOLS_TOKEN_SAMPLE_RETRY_TIMES = 300007;
    public static final int FRRFAR_TOOLS_TOKEN_SAMPLE_DATA_TYPE = 300008;
    public static final int FRRFAR_TOOLS_TOKEN_PREPROCESS_OPTION_LEN = 300009;
    public static final int FRRFAR_TOOLS_TOKEN_PREPROCESS_OPTION = 300010;
    public static final int FRRFAR_TOOLS_TOKEN_PREPROCESS_RAW_DATA_DIR_LEN = 300011;
    public static final int FRRFAR_TOOLS_TOKEN_PREPROCESS_RAW_DATA_DIR_CONTENT = 300012;
    public static final int FRRFAR_TOOLS_TOKEN_PREPROCESS_SAVE_DIR_LEN = 300013;
    public static final int FRRFAR_TOOLS_TOKEN_PREPROCESS_SAVE_DIR_CONTENT = 300014;
    public static final int FRRFAR_TOOLS_TOKEN_FRRFAR_OPTION_LEN = 300015;
    public static final int FRRFAR_TOOLS_TOKEN_FRRFAR_OPTION = 300016;
    public static final int FRRFAR_TOOLS_TOKEN_FRR_TOTAL_NUM = 300017;
    public static final int FRRFAR_TOOLS_TOKEN_FRR_NO_MATCH = 300018;
    public static final int FRRFAR_TOOLS_TOKEN_FRR_NO_MATCH_FAKE = 300019;
    public static final int FRRFAR_TOOLS_TOKEN_FRR_MATCH = 300020;
    public static final int FRRFAR_TOOLS_TOKEN_FRR_MATCH_FAKE = 300021;
    public static final int FRRFAR_TOOLS_TOKEN_FAR_TOTAL_NUM = 300022;
    public static final int FRRFAR_TOOLS_TOKEN_FAR_NO_MATCH = 300023;
    public static final int FRRFAR_TOOLS_TOKEN_FAR_NO_MATCH_FAKE = 300024;
    public static final int FRRFAR_TOOLS_TOKEN_FAR_MATCH = 300025;
    public static final int FRRFAR_TOOLS_TOKEN_FAR_MATCH_FAKE = 300026;
    public static final int FRRFAR_TOOLS_TOKEN_FRRFAR_TOTAL_NUM = 300027;
    public static final int FRRFAR_TOOLS_TOKEN_FRRFAR_USED_NUM = 300028;
    public static final int FRRFAR_TOOLS_TOKEN_FRRFAR_FINISH = 300029;

    /**
     * Among the preview control tokens, BMP_DATA is returned as a raw byte[], and its width and
     * height arrive as separate int records.
     */
    public static final int PREVIEW_CONTROL_TOKEN_BMP_DATA = 310051;
    public static final int PREVIEW_CONTROL_TOKEN_BMP_DATA_WIDTH = 310052;
    public static final int PREVIEW_CONTROL_TOKEN_BMP_DATA_HEIGHT = 310053;
    /**
     * This token is the inclusive lower bound of the second int range in parse (310054 up to but
     * not including 310070), so it is read as a bare 4-byte int.
     */
    public static final int PREVIEW_CONTROL_TOKEN_RM_DATA = 310054;
    public static final int PREVIEW_CONTROL_TOKEN_BCDS_IMAGE_INFO = 310055;
    public static final int PREVIEW_CONTROL_TOKEN_BCDS_GROUP_ID = 310056;
    /**
     * Adding 8 to this value gives the exclusive upper bound of the preview int range: 310062 + 8
     * = 310070, so tokens 310054 through 310069 are all read as ints.
     */
    public static final int PREVIEW_CONTROL_TOKEN_SG_DATA = 310062;
    public static final int SENSOR_CONTROL_TOKEN_BASE = 310000;
    public static final int SENSOR_CONTROL_TOKEN_SENSOR_IDS              = 310001;
    /**
     * SENSOR_X is the inclusive start of the first int range in parse, which ends just before
     * TOUCH_PRESS_X, so tokens 310002 through 310034 are all read as bare 4-byte ints.
     */
    public static final int SENSOR_CONTROL_TOKEN_SENSOR_X                = 310002;
    public static final int SENSOR_CONTROL_TOKEN_SENSOR_Y                = 310003;

    /**
     * TOUCH_PRESS_X serves as the exclusive upper bound of the first range, and it is also listed
     * explicitly in the int case of the switch.
     */
    public static final int SENSOR_CONTROL_TOKEN_TOUCH_PRESS_X           = 310035;
    public static final int SENSOR_CONTROL_TOKEN_TOUCH_PRESS_Y           = 310036;
    public static final int SENSOR_CONTROL_TOKEN_LIGHT_RADIUS            = 310037;
    /**
     * LIGHT_RADIUS_MM is read as a length-prefixed float, while LIGHT_RADIUS, the token just
     * before it, is read as a bare int.
     */
    public static final int SENSOR_CONTROL_TOKEN_LIGHT_RADIUS_MM         = 310038;
    public static final int SENSOR_CONTROL_TOKEN_DISPLAY_CONTROL_STATE   = 310039;
    public static final int SENSOR_CONTROL_TOKEN_TOUCH_MAJOR    = 310040;
    public static final int SENSOR_CONTROL_TOKEN_TOUCH_MINOR    = 310041;
    public static final int SENSOR_CONTROL_TOKEN_TOUCH_ORIENTATION    = 310042;
    /**
     * SENSOR_ROTATION is the inclusive start of the float range in parse, which ends just before
     * PREVIEW_CONTROL_TOKEN_BMP_DATA, so tokens 310043 through 310050 are decoded as
     * length-prefixed floats.
     */
    public static final int SENSOR_CONTROL_TOKEN_SENSOR_ROTATION         = 310043;

    /**
     * The debug tool tokens start at 200000, and 200001 is not assigned; their formats are mixed
     * across ints, strings, raw bytes, floats and one single byte.
     */
    public static final int DEBUG_TOOLS_TOKEN_ERROR_CODE                     = 200000;
    public static final int DEBUG_TOOLS_TOKEN_FINGERPRINT_MESSAGE_TYPE       = 200002;
    public static final int DEBUG_TOOLS_TOKEN_FINGERPRINT_ACQUIRED_INFO      = 200003;
    public static final int DEBUG_TOOLS_TOKEN_FINGERPRINT_FID                = 200004;
    public static final int DEBUG_TOOLS_TOKEN_FINGERPRINT_GID                = 200005;
    public static final int DEBUG_TOOLS_TOKEN_FINGERPRINT_PROGRESS           = 200006;
    public static final int DEBUG_TOOLS_TOKEN_SENSOR_NUM                     = 200007;
    public static final int DEBUG_TOOLS_TOKEN_SENSOR_INDEX                   = 200008;
    public static final int DEBUG_TOOLS_TOKEN_CHIP_TYPE                      = 200009;
    public static final int DEBUG_TOOLS_TOKEN_CHIP_SERIES                    = 200010;
    /**
     * The version tokens 200011 to 200017 are decoded as length-prefixed strings.
     */
    public static final int DEBUG_TOOLS_TOKEN_ALGO_VERSION                   = 200011;
    public static final int DEBUG_TOOLS_TOKEN_PREPROCESS_VERSION             = 200012;
    public static final int DEBUG_TOOLS_TOKEN_PRODUCTION_ALGO_VERSION        = 200013;
    public static final int DEBUG_TOOLS_TOKEN_FAKE_VERSION                   = 200014;
    public static final int DEBUG_TOOLS_TOKEN_FW_VERSION                     = 200015;
    public static final int DEBUG_TOOLS_TOKEN_TEE_VERSION                    = 200016;
    public static final int DEBUG_TOOLS_TOKEN_TA_VERSION                     = 200017;
    public static final int DEBUG_TOOLS_TOKEN_CHIP_ID                        = 200018;
    public static final int DEBUG_TOOLS_TOKEN_VENDOR_ID                      = 200019;
    public static final int DEBUG_TOOLS_TOKEN_SENSOR_ID                      = 200020;
    public static final int DEBUG_TOOLS_TOKEN_PRODUCTION_DATE                = 200021;
    /**
     * PGA_GAIN and EXPOSURE_TIME are decoded as strings, whereas the NORMAL/LONG exposure gains
     * listed further down are bare ints and the NORMAL/LONG exposure times are floats.
     */
    public static final int DEBUG_TOOLS_TOKEN_PGA_GAIN                       = 200022;
    public static final int DEBUG_TOOLS_TOKEN_EXPOSURE_TIME                  = 200023;
    public static final int DEBUG_TOOLS_TOKEN_SAMPLE_FRAME_NUM               = 200024;
    public static final int DEBUG_TOOLS_TOKEN_USER_FINGER_NAME_CONTENT       = 200025;
    public static final int DEBUG_TOOLS_TOKEN_SAMPLE_RETRY_TIMES             = 200026;
    public static final int DEBUG_TOOLS_TOKEN_FINGER_DATA_CATEGORY_CONTENT   = 200027;
    public static final int DEBUG_TOOLS_TOKEN_ENROLL_AUTH_DIR_NAME           = 200028;
    public static final int DEBUG_TOOLS_TOKEN_COLLECT_RGB_STEP               = 200029;
    public static final int DEBUG_TOOLS_TOKEN_RGB_DATA_FRAMES                = 200030;
    public static final int DEBUG_TOOLS_TOKEN_SAVE_DIR                       = 200031;
    public static final int DEBUG_TOOLS_TOKEN_CALI_BMP_DATA                  = 200032;
    public static final int DEBUG_TOOLS_TOKEN_MORPHOTYPE                     = 200033;
    public static final int DEBUG_TOOLS_TOKEN_CF_MARK                        = 200034;
    public static final int DEBUG_TOOLS_TOKEN_CF_MASK_TYPE                   = 200035;
    public static final int DEBUG_TOOLS_TOKEN_NORMAL_EXPO_TIME               = 200036;
    public static final int DEBUG_TOOLS_TOKEN_LONG_EXPO_TIME                 = 200037;
    public static final int DEBUG_TOOLS_TOKEN_NORMAL_EXPO_GAIN               = 200038;
    public static final int DEBUG_TOOLS_TOKEN_LONG_EXPO_GAIN                 = 200039;
    public static final int DEBUG_TOOLS_TOKEN_OSC_VALUE                      = 200040;
    public static final int DEBUG_TOOLS_TOKEN_BRIGHTNESS_LEVEL               = 200041;
    public static final int DEBUG_TOOLS_TOKEN_SAMPLING_OBJECT                = 200042;
    public static final int DEBUG_TOOLS_TOKEN_SAMPLING_STEP                  = 200043;
    /**
     * FAKE is the one debug token whose value is a single byte with no length prefix, so its
     * record takes 5 bytes in total.
     */
    public static final int DEBUG_TOOLS_TOKEN_FAKE                           = 200044;


    /**
     * Returns a new map on every call; a null or empty response yields an empty map. Example: a
     * buffer holding the token 200007, the value 2, the token 200011, the length 3 and three text
     * bytes moves offset 0 → 4 → 8 → 12 → 16 → 19, and the result is {200007=2, 200011=that
     * string}.
     */
    public static HashMap<Integer, Object> parse(byte[] response) {
        final HashMap<Integer, Object> result = new HashMap<Integer, Object>();
        int offset = 0;
        int valueLen;
        int token;
        // A null response is treated as zero length, so the loop body never runs and decodeInt32
        // is never called on null.
        int len = response != null ? response.length : 0;

        // Every pass consumes at least the 4 token bytes, so offset strictly increases and the
        // loop ends once offset reaches or passes len.
        while (offset < len) {
            Log.d(TAG, "offset = " + offset);
            // The token is always read as 4 bytes, even when the value that follows it is a single
            // byte or a short.
            token = decodeInt32(response, offset);
            offset += 4;
            LogHelper.debugLogWithInt(token,"token = ",TAG);
            // The two range checks run before the switch, so a token inside them never reaches a
            // case label. This first check reads a bare 4-byte int with no length prefix, and it
            // covers 310002–310034 and 310054–310069, 50 token ids in all.
            if ((token >= SENSOR_CONTROL_TOKEN_SENSOR_X && token < SENSOR_CONTROL_TOKEN_TOUCH_PRESS_X)
                    || (token >= PREVIEW_CONTROL_TOKEN_RM_DATA && token < PREVIEW_CONTROL_TOKEN_SG_DATA + 8)) {
                int intValue = decodeInt32(response, offset);
                offset += 4;
                // HashMap.put replaces any earlier entry, so when a token appears twice in one
                // buffer, the later record's value wins.
                result.put(token, intValue);
                Log.d(TAG,"token=" + token + ", value=" + intValue);
                continue;
            }
            // Tokens 310043 to 310050 carry a 4-byte length followed by that many value bytes; the
            // length is passed on to decodeFloat.
            if (token >= SENSOR_CONTROL_TOKEN_SENSOR_ROTATION && token < PREVIEW_CONTROL_TOKEN_BMP_DATA) {
                valueLen = decodeInt32(response,offset);
                offset += 4;
                float floatValue = decodeFloat(response,offset,valueLen);
                result.put(token,floatValue);
                // Offset advances by the declared length, not by a fixed float size, so the next
                // token is found wherever the sender's length says the value ends.
                offset += valueLen;
                LogHelper.debugLogWithFloat("value = ",floatValue,TAG);
                continue;
            }

            // Numeric case labels and named constants are mixed in one switch; Java rejects
            // duplicate labels at compile time, so each token id can appear in only one case list.
            switch (token) {
                case 100:
                case 101:
                case 102:
                case 302:
                case 303:
                case 304:
                case 305:
                case 306:
                case 311:
                case 315:
                case 316:
                case 317:
                case 318:
                case 400:
                case 401:
                case 402:
                case 403:
                case 404:
                case 405:
                case 406:
                case 407:
                case 409:
                case 411:
                case 500:
                case 501:
                case 502:
                case 503:
                case 504:
                case 505:
                case 506:
                case 507:
                case 508:
                case 509:
                case 510:
                case 511:
                case 512:
                case 513:
                case 514:
                case 515:
                case 516:
                case 517:
                case 600:
                case 690:
                case 691:
                case 702:
                case 703:
                case 704:
                case 709:
                case 710:
                case 711:
                case 800:
                case 801:
                case 802:
                case 803:
                case 804:
                case 805:
                case 806:
                case 807:
                case 808:
                case 809:
                case 810:
                case 811:
                case 812:
                case 813:
                case 814:
                case 815:
                case 816:
                case 817:
                case 818:
                case 819:
                case 820:
                case 821:
                case 822:
                case 823:
                case 824:
                case 825:
                case 826:
                case 827:
                case 828:
                case 829:
                case 830:
                case 831:
                case 832:
                case 833:
                case 834:
                case 835:
                case 900:
                case 903:
                case 1100:
                case 1101:
                case 1102:
                case 1200:
                case 1201:
                case 1202:
                case 1203:
                case 1204:
                case 1205:
                case 1206:
                case 1207:
                case 1208:
                case 1209:
                case 1300:
                case 1301:
                case 1302:
                case 1303:
                case 1304:
                case 1305:
                case 1306:
                case 1307:
                case 5200:
                case PRODUCT_TEST_TOKEN_ERROR_CODE:
                case PRODUCT_TEST_TOKEN_CHIP_TYPE:
                case PRODUCT_TEST_TOKEN_CHIP_SERIES:
                case PRODUCT_TEST_TOKEN_MCU_CHIP_ID:
                case PRODUCT_TEST_TOKEN_FLASH_CHIP_ID:
                case PRODUCT_TEST_TOKEN_COLLECT_PHASE:
                case PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_IMAGE_SENSOR_X:
                case PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_IMAGE_SENSOR_Y:
                case PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_IMAGE_SENSOR_WIDTH:
                case PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_IMAGE_SENSOR_HEIGHT:
                case PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_IMAGE_SENSOR_OFFSET:
                case PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_SCREEN_WIDTH:
                case PRODUCT_TEST_TOKEN_LOCATION_CIRCLE_SCREEN_HEIGHT:
                case PRODUCT_TEST_TOKEN_PERFORMANCE_TEST_CMD_ID:
                case PRODUCT_TEST_TOKEN_SENSOR_INDEX:
                case PRODUCT_TEST_TOKEN_STATUS_BAR_HEIGHT:
                case PRODUCT_TEST_TOKEN_IS_FULL_SCREEN:
                case PRODUCT_TEST_TOKEN_IS_WHOLE_CIRCLE_PIC:
                case PRODUCT_TEST_TOKEN_FEATURE_TYPE:
                case PRODUCT_TEST_TOKEN_GAIN_TARGET:
                case PRODUCT_TEST_TOKEN_BRIGHTNESS_LEVEL:
                case PRODUCT_TEST_TOKEN_DISABLE_SAVE_FLAG:
                case DEBUG_TOOLS_TOKEN_ERROR_CODE:
                case DEBUG_TOOLS_TOKEN_FINGERPRINT_MESSAGE_TYPE:
                case DEBUG_TOOLS_TOKEN_FINGERPRINT_ACQUIRED_INFO:
                case DEBUG_TOOLS_TOKEN_FINGERPRINT_FID:
                case DEBUG_TOOLS_TOKEN_FINGERPRINT_GID:
                case DEBUG_TOOLS_TOKEN_FINGERPRINT_PROGRESS:
                case DEBUG_TOOLS_TOKEN_SENSOR_NUM:
                case DEBUG_TOOLS_TOKEN_SENSOR_INDEX:
                case DEBUG_TOOLS_TOKEN_CHIP_TYPE:
                case DEBUG_TOOLS_TOKEN_CHIP_SERIES:
                case DEBUG_TOOLS_TOKEN_SAMPLE_FRAME_NUM:
                case DEBUG_TOOLS_TOKEN_SAMPLE_RETRY_TIMES:
                case DEBUG_TOOLS_TOKEN_COLLECT_RGB_STEP:
                case DEBUG_TOOLS_TOKEN_MORPHOTYPE:
                case DEBUG_TOOLS_TOKEN_CF_MARK:
                case DEBUG_TOOLS_TOKEN_CF_MASK_TYPE:
                case DEBUG_TOOLS_TOKEN_NORMAL_EXPO_GAIN:
                case DEBUG_TOOLS_TOKEN_LONG_EXPO_GAIN:
                case DEBUG_TOOLS_TOKEN_OSC_VALUE:
                case DEBUG_TOOLS_TOKEN_BRIGHTNESS_LEVEL:
                case DEBUG_TOOLS_TOKEN_SAMPLING_OBJECT:
                case FRRFAR_TOOLS_TOKEN_ERROR_CODE:
                case FRRFAR_TOOLS_TOKEN_CHIP_TYPE:
                case FRRFAR_TOOLS_TOKEN_CHIP_SERIES:
                case FRRFAR_TOOLS_TOKEN_SAMPLE_FRAME_NUM:
                case FRRFAR_TOOLS_TOKEN_SAMPLE_DIR_NAME_LENGTH:
                case FRRFAR_TOOLS_TOKEN_SAMPLE_RETRY_TIMES:
                case FRRFAR_TOOLS_TOKEN_FRR_TOTAL_NUM:
                case FRRFAR_TOOLS_TOKEN_FRR_NO_MATCH:
                case FRRFAR_TOOLS_TOKEN_FRR_NO_MATCH_FAKE:
                case FRRFAR_TOOLS_TOKEN_FRR_MATCH:
                case FRRFAR_TOOLS_TOKEN_FRR_MATCH_FAKE:
                case FRRFAR_TOOLS_TOKEN_FAR_TOTAL_NUM:
                case FRRFAR_TOOLS_TOKEN_FAR_NO_MATCH:
                case FRRFAR_TOOLS_TOKEN_FAR_NO_MATCH_FAKE:
                case FRRFAR_TOOLS_TOKEN_FAR_MATCH:
                case FRRFAR_TOOLS_TOKEN_FAR_MATCH_FAKE:
                case FRRFAR_TOOLS_TOKEN_FRRFAR_TOTAL_NUM:
                case FRRFAR_TOOLS_TOKEN_FRRFAR_USED_NUM:
                case FRRFAR_TOOLS_TOKEN_FRRFAR_FINISH:
                case SENSOR_CONTROL_TOKEN_SENSOR_IDS:
                case SENSOR_CONTROL_TOKEN_TOUCH_PRESS_X:
                case SENSOR_CONTROL_TOKEN_TOUCH_PRESS_Y:
                case SENSOR_CONTROL_TOKEN_LIGHT_RADIUS:
                case SENSOR_CONTROL_TOKEN_DISPLAY_CONTROL_STATE:
                case PREVIEW_CONTROL_TOKEN_BMP_DATA_WIDTH:
                case PREVIEW_CONTROL_TOKEN_BMP_DATA_HEIGHT:
                case PREVIEW_CONTROL_TOKEN_BCDS_IMAGE_INFO:
                case PREVIEW_CONTROL_TOKEN_BCDS_GROUP_ID:
                    /* int value */
                    valueLen = decodeInt32(response, offset);
                    offset += 4;
                    result.put(token, valueLen);
                    Log.d(TAG, "value = " + valueLen);
                    break;
                case 206:
                case 207:
                case 208:
                case 209:
                case 307:
                case 408:
                case 410:
                case 700:
                case 701:
                case 705:
                case 708:
                case 712:
                case 713:
                case 714:
                case 715:
                case 1103:
                case PRODUCT_TEST_TOKEN_SENSOR_CHIP_ID:
                case PRODUCT_TEST_TOKEN_RANDOM_NUM:
                case PRODUCT_TEST_TOKEN_RESULT_PGA_GAIN:
                case PRODUCT_TEST_TOKEN_RESULT_EXPOSURE_TIME:
                case PRODUCT_TEST_TOKEN_RESULT_FRAME_NUMBER:
                case PRODUCT_TEST_TOKEN_RESULT_ITO_PATTERN_CODE:
                case PRODUCT_TEST_TOKEN_RESULT_RUBBER_NUM:
                case PRODUCT_TEST_TOKEN_RESULT_HOT_PIXEL_NUM:
                case PRODUCT_TEST_TOKEN_RESULT_VALID_AREA:
                case PRODUCT_TEST_TOKEN_RESULT_LOW_CORR_PITCH_LPF:
                case PRODUCT_TEST_TOKEN_RESULT_EDGE_PIXEL_LEVEL1:
                case PRODUCT_TEST_TOKEN_RESULT_EDGE_PIXEL_LEVEL2:
                case PRODUCT_TEST_TOKEN_RESULT_MAX_LOCAL_BAD_PIXEL:
                case PRODUCT_TEST_TOKEN_RESULT_MAX_TOTAL_BAD_PIXEL:
                case PRODUCT_TEST_TOKEN_RESULT_FLAT_SNOISE:
                case PRODUCT_TEST_TOKEN_RESULT_FLAT_SNOISE_LPF:
                case PRODUCT_TEST_TOKEN_RESULT_FLAT_SNOISE_LPF_MT:
                case PRODUCT_TEST_TOKEN_RESULT_CHART_DIRECTION:
                case PRODUCT_TEST_TOKEN_RESULT_SIGNAL:
                case PRODUCT_TEST_TOKEN_RESULT_SSNR:
                case PRODUCT_TEST_TOKEN_RESULT_NOISE:
                case PRODUCT_TEST_TOKEN_RESULT_SHAPENESS:
                case PRODUCT_TEST_TOKEN_RESULT_SIGNAL_LPF:
                case PRODUCT_TEST_TOKEN_RESULT_SSNR_LPF:
                case PRODUCT_TEST_TOKEN_RESULT_NOISE_LPF:
                case PRODUCT_TEST_TOKEN_RESULT_SHAPENESS_LPF:
                case PRODUCT_TEST_TOKEN_RESULT_DARK_TNOISE:
                case PRODUCT_TEST_TOKEN_RESULT_DARK_SNOISE:
                case PRODUCT_TEST_TOKEN_RESULT_LIGHT_TNOISE:
                case PRODUCT_TEST_TOKEN_RESULT_LIGHT_SNOISE:
                case PRODUCT_TEST_TOKEN_RESULT_LIGHT_HIGH_MEAN:
                case PRODUCT_TEST_TOKEN_CENTER_X_TO_CHIP:
                case PRODUCT_TEST_TOKEN_CENTER_Y_TO_CHIP:
                case PRODUCT_TEST_TOKEN_ANGLE_TO_CHIP:
                case PRODUCT_TEST_TOKEN_CENTER_X_TO_SCREEN:
                case PRODUCT_TEST_TOKEN_CENTER_Y_TO_SCREEN:
                case PRODUCT_TEST_TOKEN_ANGLE_TO_SCREEN:
                case PRODUCT_TEST_TOKEN_RESULT_TSNR:
                case DEBUG_TOOLS_TOKEN_CHIP_ID:
                case DEBUG_TOOLS_TOKEN_VENDOR_ID:
                case DEBUG_TOOLS_TOKEN_SENSOR_ID:
                case DEBUG_TOOLS_TOKEN_PRODUCTION_DATE:
                case DEBUG_TOOLS_TOKEN_USER_FINGER_NAME_CONTENT:
                case DEBUG_TOOLS_TOKEN_FINGER_DATA_CATEGORY_CONTENT:
                case DEBUG_TOOLS_TOKEN_CALI_BMP_DATA:
                case FRRFAR_TOOLS_TOKEN_SAMPLE_DIR_NAME_CONTENT:
                case PREVIEW_CONTROL_TOKEN_BMP_DATA:
                    /* raw data */
                    valueLen = decodeInt32(response, offset);
                    offset += 4;
                    LogHelper.debugLogWithInt(valueLen,"parse array size = ",TAG);
                    // A length of zero or less stores nothing for the token and advances only past
                    // the length field, so absent and empty arrays look the same to a caller.
                    if (valueLen > 0) {
                        // Arrays.copyOfRange pads the copy with zero bytes if offset + valueLen
                        // runs past the end of response; offset then moves beyond len, which ends
                        // the loop.
                        result.put(token, Arrays.copyOfRange(response, offset, offset + valueLen));
                        offset = offset + valueLen;
                    }
                    break;
                case 200:
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 211:
                case 1210:
                case DEBUG_TOOLS_TOKEN_ALGO_VERSION:
                case DEBUG_TOOLS_TOKEN_PREPROCESS_VERSION:
                case DEBUG_TOOLS_TOKEN_PRODUCTION_ALGO_VERSION:
                case DEBUG_TOOLS_TOKEN_FAKE_VERSION:
                case DEBUG_TOOLS_TOKEN_FW_VERSION:
                case DEBUG_TOOLS_TOKEN_TEE_VERSION:
                case DEBUG_TOOLS_TOKEN_TA_VERSION:
                case DEBUG_TOOLS_TOKEN_PGA_GAIN:
                case DEBUG_TOOLS_TOKEN_EXPOSURE_TIME:
                    /* string */
                    valueLen = decodeInt32(response, offset);
                    offset += 4;
                    // The bytes are decoded with the platform default charset. A length of zero
                    // stores an empty string, while a negative length or one that runs past the
                    // buffer throws IndexOutOfBoundsException, and parse returns nothing in that
                    // case.
                    String stringValue = new String(response, offset, valueLen);
                    Log.d(TAG, "parse string = " + stringValue);
                    result.put(token, stringValue);
                    offset = offset + valueLen;
                    break;
                case 210: {
                    //byte
                    byte byteValue = decodeInt8(response,offset);
                    offset += 1;
                    result.put(token,byteValue);
                    Log.d(TAG,"value = " + byteValue);
                    break;
                }
                case DEBUG_TOOLS_TOKEN_FAKE: {
                    //byte
                    byte byteValue = decodeInt8(response,offset);
                    offset += 1;
                    result.put(token,byteValue);
                    Log.d(TAG,"DEBUG_TOOLS_TOKEN_FAKE value = " + byteValue);
                    break;
                }
                case 300:
                case 310:
                case 312:
                case 313:
                case 314:
                case 706:
                case 707:
                    //short
                    short shortValue = decodeInt16(response, offset);
                    offset += 2;
                    result.put(token,shortValue);
                    Log.d(TAG,"value = " + shortValue);
                    break;
                case 301:
                    //double
                    valueLen = decodeInt32(response, offset);
                    offset += 4;
                    double doubleValue = decodeDouble(response, offset, valueLen);
                    result.put(token, doubleValue);
                    offset += valueLen;
                    Log.d(TAG, "value = " + doubleValue);
                    break;
                case 308:
                case 309:
                case DEBUG_TOOLS_TOKEN_NORMAL_EXPO_TIME:
                case DEBUG_TOOLS_TOKEN_LONG_EXPO_TIME:
                case SENSOR_CONTROL_TOKEN_LIGHT_RADIUS_MM:
                    //float
                    valueLen = decodeInt32(response, offset);
                    offset += 4;
                    float floatValue = decodeFloat(response, offset,valueLen);
                    result.put(token, floatValue);
                    offset += valueLen;
                    LogHelper.debugLogWithFloat("value = ", floatValue, TAG);
                    break;
                // Because no value bytes are consumed here, any value that follows an unlisted
                // token is read as the next token, so the sender and these case lists must agree
                // on every token id.
                default:
                    // unknown token: only the token itself is skipped
                    break;
            }
        }
        // The map mixes Integer, Float, Double, Short, Byte, String and byte[] values, so callers
        // must cast each entry according to the case list its token appears in.
        return result;
    }


}
