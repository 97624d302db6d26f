/*
 * Integer IDs attached to test status callbacks: seven enroll, identify and capture result codes,
 * five low command codes, and a block of measurement codes and start/end markers. All 48 values
 * are distinct. Each value also appears in TestCmdId under the same name, except the saturation
 * pair.
 */
package com.ralmetro.cap.fingerprint.sec.mt;

public interface CmdIdBase {
    /**
     * Enroll uses 0x1389–0x138A, identify 0x1771–0x1772 and capture 0x0FA4–0x0FA6, each in its own
     * consecutive run.
     */
    int ENROLL_STATUS = 0x1389; //固定为0x1389
    int ENROLL_SUCCESS = 0x138A; //固定为0x138A
    int IDENTIFY_SUCCESS = 0x1771;  //固定为0x1771
    int IDENTIFY_FAILED = 0x1772;   //固定为0x1772
    int CAPTURE_SUCCESS = 0x0FA4;   //固定为0x0FA4
    int CAPTURE_FAILED = 0x0FA5;    //固定为0x0FA5
    int CMD_CAPTURE_FINGER_LEAVED = 0x0FA6; //固定为0x0FA6

    int CMD_UN_TOUCH_SPI_TEST = 0x08;
    int CMD_UN_TOUCH_PIXEL_SHORT = 0x48;
    int CMD_OTP_CHECK_TEST = 0x20;
    int CMD_TOUCH_INT_TEST = 0x18;
    int CMD_TOUCH_RST_TEST = 0x17;
    /**
     * The 0x3xx codes in this interface fill 0x382 through 0x3A5 exactly once each, so 0x3A6 is
     * the next value unused here.
     */
    int CMD_UN_TOUCH_TOTAL_PIXEL = 0x384;
    int CMD_UNTOUCH_TEST_END_SUB = 0x382;
    int CMD_UN_TOUCH_LOCAL_PIXEL = 0x385;
    int CMD_TOUCH_WAITING = 0x386;
    int CMD_TOUCH_WAITING_FAILED = 0x387;
    int CMD_TOUCH_NOISE = 0x388;
    int CMD_TOUCH_SNR = 0x389;
    int CMD_TOUCH_TOTAL_PIXEL = 0x38A;
    int CMD_TOUCH_LOCAL_PIXEL = 0x38B;
    int CMD_TOUCH_DATA_DIFFERENCE = 0x38C;
    int CMD_TOUCH_PIXEL_DOWN = 0x38D;
    int CMD_TOUCH_PIXEL_UP = 0x38E;
    int CMD_TOUCH_FALSE_IRQ = 0x38F;
    int CMD_TOUCH_RUBBER_PLACEMENT = 0x390;
    int CMD_TOUCH_PERFORMANCE = 0x391;
    int CMD_GET_INFO_IS_MODULE_PASS = 0x392;
    int CMD_GET_INFO_TCODE = 0x393;
    int CMD_GET_INFO_DAC = 0x394;
    int CMD_GET_INFO_PRODUCT_ID = 0x39F;
    int CMD_FDT_ZONE_8x1_PIXEL_NUM = 0x39D;
    int CMD_FDT_ZONE_8x7_PIXEL_NUM = 0x39E;
    int CMD_GET_INFO_UID = 0x3A0;
    int CMD_GET_INFO_CALIBRATION = 0x3A1;
    /**
     * Called CMD_TOUCH_SATURATION_MAX and CMD_TOUCH_SATURATION_MIN in TestCmdId, with the same
     * values.
     */
    int CMD_SATURATION_MAX = 0x3A2;
    int CMD_SATURATION_MIN = 0x3A3;
    int CMD_FALSE_TRIGGER_STATUS = 0x3A4;
    int CMD_SENSOR_AVAILABLE_STATUS = 0x3A5;
    int CMD_TOUCH_TEST_END_SUB = 0x383;
    /**
     * Untouch start/end is 0x395/0x396 and touch start/end is 0x397/0x398, so untouch codes sort
     * below touch codes.
     */
    int CMD_UNTOUCH_TEST_END = 0x396;
    int CMD_UNTOUCH_TEST_START = 0x395;
    int CMD_TOUCH_TEST_START = 0x397;
    int CMD_TOUCH_TEST_END = 0x398;
    int CMD_OTP_CHECK_START = 0x399;
    int CMD_OTP_CHECK_END = 0x39A;
    int CMD_GET_SENSOR_INFO_START = 0x39B;
    int CMD_GET_SENSOR_INFO_END = 0x39C;
}
