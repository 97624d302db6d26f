/*
 * Static helpers for fingerprint sensor factory testing: constants for test types and step codes,
 * geometry that classifies how the sensors in a GFDelmarConfig are laid out, and a builder for the
 * screen rectangle that covers them. They also snap angles to quarter turns, convert millimetres
 * to pixels and reach android.os.SystemProperties through reflection. getBindingSensorArea
 * combines getAlignedAngle and detectSensorBindingMode and sizes its rectangle from the
 * CYAN_SENSOR constants. Property access fails quietly: errors are printed, and the default is
 * returned or the write is skipped.
 */
package com.ralmetro.fingerprint.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;

import com.ralmetro.fingerprint.GFDelmarConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UtilTools {
    private static final String TAG = "Util_Tools";
    public static final String USE_RUBBER_COUNT_PROPERTY = "persist.test.use_rubber_count";
    public static int DEFAULT_RUBBER_COUNT = 3;
    public static final int CIRCLE_SENSOR_X = 311;  // 为圆形识别区sensor的 x 坐标
    public static final int CIRCLE_SENSOR_Y = 934;  // 为圆形识别区sensor的 y 坐标
    public static final int CIRCLE_SENSOR_WIDTH = 84;  // 为圆形识别区sensor的 width
    public static final int CIRCLE_SENSOR_HEIGHT = 86;  // 为圆形识别区sensor的 height
    public static final int CYAN_SENSOR_X = 311;  // 为cyan sensor的 x 坐标
    public static final int CYAN_SENSOR_Y = 934;  // 为cyan sensor的 y 坐标
    public static final int CYAN_SENSOR_WIDTH = 130;  // 为cyan sensor的 width
    public static final int CYAN_SENSOR_HEIGHT = 170;  // 为cyan sensor的 height
    public static final int CMD_FACTORY_TESTING_PERFORMANCE_TESTING_TWO = 0x7f1f;

    /**
     * 测试类型：产线测试
     */
    public static final int PRODUCT_TESTING_TYPE = 2;

    /**
     * 测试类型：KB值校验
     */
    public static final int KB_CALIBRATION_TYPE = 1;

    /**
     * 测试类型：增益校准
     */
    public static final int CALCULATE_GAIN_TYPE = 3;

    /**
     * 测试类型：性能测试
     */
    public static final int PERFORMANCE_TESTING_TYPE = 4;

    /**
     * 测试类型：增益及校准
     */
    public static final int GAIN_AND_CALIBRATION_TYPE = 5;

    /**
     * 状态信息：采集暗场基础数据
     */
    public static final int OPERATION_STEP_BASEDATA_DARK_COLLECT = 101;
    /**
     * 状态信息：采集低亮度暗场基础数据
     */
    public static final int OPERATION_STEP_BASEDATA_MIN_DARK_COLLECT = 102;
    /**
     * 状态信息：采集中亮度暗场基础数据
     */
    public static final int OPERATION_STEP_BASEDATA_MED_DARK_COLLECT = 103;
    /**
     * 状态信息：采集高亮度暗场基础数据
     */
    public static final int OPERATION_STEP_BASEDATA_MAX_DARK_COLLECT = 104;
    /**
     * 状态信息：采集低亮度全亮场基础数据
     */
    public static final int OPERATION_STEP_BASEDATA_MIN_COLLECT = 105;
    /**
     * 状态信息：采集中亮度全亮场基础数据
     */
    public static final int OPERATION_STEP_BASEDATA_MED_COLLECT = 106;
    /**
     * 状态信息：采集高亮度全亮场基础数据
     */
    public static final int OPERATION_STEP_BASEDATA_MAX_COLLECT = 107;
    /**
     * 状态信息：采集识别区数据
     */
    public static final int OPERATION_STEP_CIRCLEDATA_COLLECT = 108;
    /**
     * 状态信息：采集CHART数据
     */
    public static final int OPERATION_STEP_CHARTDATA_COLLECT = 109;
    /**
     * 状态信息：计算DataSet中的所需数据
     */
    public static final int OPERATION_STEP_CALCULATE_RESULT = 110;
    /**
     * 状态信息：查找硬件定位识别区位置
     */
    public static final int OPERATION_STEP_GET_LOCATION_CIRCLE = 111;
    /**
     * 状态信息：计算简化的性能指标
     */
    public static final int OPERATION_STEP_CALCULATE_SIMPLIFIED_PERFORMANCE_INDICATORS = 112;
    /**
     * 状态信息：获取RawData中的kb校验信息
     */
    public static final int OPERATION_STEP_GET_KB_CALIBRATION = 113;
    /**
     * 状态信息：采集用于校准的图像数据
     */
    public static final int OPERATION_STEP_CALCULATE_GAIN_COLLECT = 114;
    /**
     * 状态信息：开始计算增益
     */
    public static final int OPERATION_STEP_CALCULATE_GAIN = 115;
    /**
     * 状态信息：采集中亮度用于校准的图像数据
     */
    public static final int OPERATION_STEP_CALCULATE_MID_BRIGHTNESS_GAIN_COLLECT = 116;
    /**
     * 状态信息：采集低亮度用于校准的图像数据
     */
    public static final int OPERATION_STEP_CALCULATE_LOW_BRIGHTNESS_GAIN_COLLECT = 117;

    /**
     * 状态信息：计算低亮度增益
     */
    public static final int OPERATION_STEP_CALCULATE_LOW_BRIGHTNESS_GAIN = 118;
    /**
     * 状态信息：采集用于新鲜度校验的中亮度图像数据
     */
    public static final int OPERATION_STEP_MID_BRIGHTNESS_FRESH_COLLECT = 119;
    /**
     * 状态信息：采集用于新鲜度校验的低亮度图像数据
     */
    public static final int OPERATION_STEP_LOW_BRIGHTNESS_FRESH_COLLECT = 120;
    /**
     * 状态信息：计算低亮度数字增益
     */
    public static final int OPERATION_STEP_CALCULATE_LOW_BRIGHTNESS_DIGIT_GAIN = 121;

    /**
     * 状态信息：测试完成
     */
    public static final int OPERATION_STEP_FINISHED = 150;

    /**
     * 检测sensor binding mode
     * 0: not binding
     * 1: horizontal line
     * 2: 2x2 array
     * 3: Vertical line
     *
     * @return bindingMode
     */
    public static int detectSensorBindingMode(GFDelmarConfig config) {
        // Stays 0 for any sensor count other than 4 or 8.
        int bindingMode = 0;
        int _x = 0; // center of X
        int _y = 0; // center of Y

        // Sums the centres of the first mSensorNum sensors. An mSensorNum of zero makes the
        // division below throw ArithmeticException.
        for (int i = 0; i < config.mSensorNum; i++) {
            Log.d(TAG, "sensor[%d]=" + i + " x=" + config.mSensorCenterX[i]);
            Log.d(TAG, "sensor[%d]=" + i + " y=" + config.mSensorCenterY[i]);
            _x += config.mSensorCenterX[i];
            _y += config.mSensorCenterY[i];
        }
        // Integer division truncates, so x centres of 100 and 203 average to 151.
        _x = _x / config.mSensorNum;
        _y = _y / config.mSensorNum;

        // With four sensors, if sensors 0 and 3 both lie within 50 px of the mean x, they form a
        // vertical column (3). Otherwise, if both lie within 50 px of the mean y, they form a
        // horizontal row (1); any other layout is a 2x2 block (2). For example, x centres 300,
        // 302, 298 and 301 give a mean of 300, so the mode is 3.
        if (config.mSensorNum == 4) {
            if (Math.abs(_x - config.mSensorCenterX[0]) < 50 &&
                    Math.abs(_x - config.mSensorCenterX[3]) < 50) {
                bindingMode = 3;
            } else if (Math.abs(_y - config.mSensorCenterY[0]) < 50 &&
                    Math.abs(_y - config.mSensorCenterY[3]) < 50) {
                bindingMode = 1;
            } else {
                bindingMode = 2;
            }
        } else {
            // With eight sensors, the mode is 4 when sensors 0 and 3 lie within 50 px of the mean
            // x, and 5 otherwise.
            if (config.mSensorNum == 8) {
                if (Math.abs(_x - config.mSensorCenterX[0]) < 50 &&
                        Math.abs(_x - config.mSensorCenterX[3]) < 50) {
                    bindingMode = 4;
                } else {
                    bindingMode = 5;
                }
            }
        }
        return bindingMode;
    }

    public static int getSensorRotateAngle() {
        return 0;
    }

    /**
     * Snaps an angle in degrees to a quarter turn: (45,135] gives 90, (135,225] gives 180 and
     * (225,315] gives 270. Everything else gives 0, including negatives and values over 315. For
     * example, 100 gives 90, 45 gives 0 and 400 gives 0.
     */
    public static int getAlignedAngle(int angle) {
        if (angle > 45 && angle <= 135) {
            return 90;
        }
        if (angle > 135 && angle <= 225) {
            return 180;
        }
        if (angle > 225 && angle <= 315) {
            return 270;
        }
        return 0;
    }

    /**
     * Builds a rectangle centred on the mean sensor centre, sized as a multiple of one cyan sensor
     * according to the binding mode, and widened by blackThreshold on every side.
     */
    public static Rect getBindingSensorArea(GFDelmarConfig config, int blackThreshold) {
        Rect rect = new Rect();
        int bindingMode = 0;
        int _x = 0; // center of X
        int _y = 0; // center of Y

        // Same mean as in detectSensorBindingMode, so a zero sensor count throws here too.
        for (int i = 0; i < config.mSensorNum; i++) {
            _x += config.mSensorCenterX[i];
            _y += config.mSensorCenterY[i];
        }
        _x = _x / config.mSensorNum;
        _y = _y / config.mSensorNum;

        int rotateAngle = 0;
        // Only sensor 0's rotation is read. Taking it mod 180 turns 90 and 270 into 90, so any
        // quarter turn swaps the cyan width and height below.
        int alignedAngle = getAlignedAngle(config.mSensorRotateAngle[0]) % 180;
        if (alignedAngle != 0) {
            rotateAngle = 1;
        }
        int cyanSensorHeight = CYAN_SENSOR_HEIGHT;
        int cyanSensorWidth = CYAN_SENSOR_WIDTH;
        if (rotateAngle == 1) {
            cyanSensorHeight = CYAN_SENSOR_WIDTH;
            cyanSensorWidth = CYAN_SENSOR_HEIGHT;
        }
        bindingMode = UtilTools.detectSensorBindingMode(config);
        Log.d(TAG, "bindingMode=" + bindingMode);
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int blackDelta = blackThreshold;
        // Example for mode 1 without rotation: the width is 130*4 = 520 and the height 170. With a
        // centre of (500,1000) and a threshold of 10, left = 500-260-10 = 230, right = 770, top =
        // 1000-85-10 = 905 and bottom = 1095.
        if (bindingMode == 1) { //横
            cyanSensorWidth *= 4;
            left = _x - (cyanSensorWidth / 2) - blackDelta;
            right = _x + (cyanSensorWidth / 2) + blackDelta;
            top = _y - (cyanSensorHeight / 2) - blackDelta;
            bottom = _y + (cyanSensorHeight / 2) + blackDelta;
        } else if (bindingMode == 3) {   //竖
            cyanSensorHeight *= 4;
            top = _y - (cyanSensorHeight / 2) - blackDelta;
            bottom = _y + (cyanSensorHeight / 2) + blackDelta;
            left = _x - (cyanSensorWidth / 2) - blackDelta;
            right = _x + (cyanSensorWidth / 2) + blackDelta;
        } else if (bindingMode == 2) {   //回字形
            cyanSensorWidth *= 2;
            cyanSensorHeight *= 2;
            top = _y - (cyanSensorHeight / 2) - blackDelta;
            bottom = _y + (cyanSensorHeight / 2) + blackDelta;
            left = _x - (cyanSensorWidth / 2) - blackDelta;
            right = _x + (cyanSensorWidth / 2) + blackDelta;
        } else if (bindingMode == 4) {
            cyanSensorWidth *= 4;
            cyanSensorHeight *= 2;
            top = _y - (cyanSensorHeight / 2) - blackDelta;
            bottom = _y + (cyanSensorHeight / 2) + blackDelta;
            left = _x - (cyanSensorWidth / 2) - blackDelta;
            right = _x + (cyanSensorWidth / 2) + blackDelta;
        } else if (bindingMode == 5) {
            cyanSensorWidth *= 2;
            cyanSensorHeight *= 4;
            top = _y - (cyanSensorHeight / 2) - blackDelta;
            bottom = _y + (cyanSensorHeight / 2) + blackDelta;
            left = _x - (cyanSensorWidth / 2) - blackDelta;
            right = _x + (cyanSensorWidth / 2) + blackDelta;
        } else {
            top = _y - (cyanSensorHeight / 2) - blackDelta;
            bottom = _y + (cyanSensorHeight / 2) + blackDelta;
            left = _x - (cyanSensorWidth / 2) - blackDelta;
            right = _x + (cyanSensorWidth / 2) + blackDelta;
        }
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
        return rect;
    }

    public static boolean isSumsungPlatform() {
        return true;
    }

    /**
     * COMPLEX_UNIT_MM is scaled by the display's horizontal dpi divided by 25.4, so 25.4 mm
     * becomes xdpi pixels.
     */
    public static float millimeterToPixels(Context context, float value) {
        //convert mm to px
        float pxValue = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_MM, value, context.getResources().getDisplayMetrics());
        return pxValue;
    }

    public static boolean isFullScreenPhone() {
        return false;
    }

    /**
     * SystemProperties is hidden from the public SDK, so getInt(key, defaultValue) is looked up
     * and called by reflection. Any reflective failure leaves value at defaultValue.
     */
    public static int getProperty(String key, int defaultValue) {
        Object value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            value = (int) get.invoke(null, key, defaultValue);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Logs the value that will be returned, whether it was read from the property or fell back
        // to defaultValue.
        Log.d(TAG, "key = " + key + ", value = "  + value);
        return (int) value;
    }

    /**
     * Writes defaultValue as the property value through SystemProperties.set. Failures, including
     * errors thrown inside set and wrapped in InvocationTargetException, are only printed, so the
     * caller gets no sign that the write did not happen.
     */
    public static void setProperty(String key, String defaultValue) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method set = c.getMethod("set", String.class, String.class);
            set.invoke(null, key, defaultValue);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
