package com.ralmetro.display.fingerprint.insystem;

import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

public abstract class ScanTextUtils {


    /**
     * 连接3个字符串为1个字符串。
     *
     * @param prefix 前缀文本
     * @param middle 中间文本
     * @param suffix 后缀文本
     */
    public static String concatStrings(String prefix, String middle, String suffix) {
        // A null middle or suffix is appended as "null". A null prefix throws from the StringBuilder
        // constructor.
        return new StringBuilder(prefix).append(middle).append(suffix).toString();
    }

    /**
     * 将浮点数添加到字符串中。
     *
     * @param sb    str
     * @param value 浮点数
     * @param text  后缀文本
     * @return 返回格式化后的文本。
     */
    public static String buildText(StringBuilder sb, float value, String text) {
        // Writes into the caller's builder, so the result includes whatever sb already held, and
        // sb keeps the addition. For example, "SNR: " with 12.5f and " dB" gives "SNR: 12.5 dB".
        sb.append(value);
        sb.append(text);
        return sb.toString();
    }

    public static String buildStr(StringBuilder sb, int value, String text) {
        sb.append(value);
        sb.append(text);
        return sb.toString();
    }

    /**
     * 根据3个字符串来组合成新的字符串。
     *
     * @param part1 前缀文本
     * @param num   数字
     * @param part2 后缀文本
     */
    public static StringBuilder buildNumString(int num, String part1, String part2) {
        // A null part1 throws. A null part2 is appended as "null".
        return new StringBuilder(part1).append(num).append(part2);
    }

    /**
     * 设置文本按照 origin * coefficient 的长度来改变大小
     *
     * @param textView    控件
     * @param coefficient 系数
     * @param measurement TypedValue.COMPLEX_UNIT_DIP	TypedValue.COMPLEX_UNIT_PX	TypedValue.COMPLEX_UNIT_PT	TypedValue.COMPLEX_UNIT_IN
     */
    public static void coefficientTextSize(TextView textView, float coefficient, int measurement) {
        // getTextSize returns pixels, so the scaled size is converted into the given unit.
        final float pxPerUnit = TypedValue.applyDimension(measurement, 1f,
                textView.getResources().getDisplayMetrics());
        textView.setTextSize(measurement, textView.getTextSize() * coefficient / pxPerUnit);
    }

    /**
     *
     * @param e 捕获的异常。
     * @param sb 将异常的信息添加到StringBuilder中去。
     * @param tag 打印时使用的标签。
     */
    public static void logExceptionMessage(Exception e, StringBuilder sb, String tag) {
        // getMessage may be null, and it is then logged as "null".
        final String errorMessage = e.getMessage();

        sb.append(errorMessage);
        Log.e(tag, sb.toString());
    }

    /**
     * Only codes 1 to 6 have names; any other code throws NullPointerException.
     */
    public static String getState(int state) {
        switch (state) {
            case 1:
                return "WAIT";
            case 2:
                return "READY";
            case 3:
                return "RUNNING";
            case 4:
                return "PASS";
            case 5:
                return "FAIL";
            case 6:
                return "NOTEST";
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Only codes 1 to 18 have names; any other code throws NullPointerException. Codes differ from
     * getState: PASS is 2 here but 4 there.
     */
    public static String getResult(int result) {
        switch (result) {
            case 1:
                return "NOTEST";
            case 2:
                return "PASS";
            case 3:
                return "FAIL";
            case 4:
                return "FAIL_CAL";
            case 5:
                return "FAIL_TOUCH";
            case 6:
                return "FAIL_SPECOUT";
            case 7:
                return "FAIL_SCAN";
            case 8:
                return "FAIL_TIMEOUT";
            case 9:
                return "FAIL_CALLBACK_TIMEOUT";
            case 10:
                return "FAIL_SENSORID";
            case 11:
                return "FAIL_INIT";
            case 12:
                return "FAIL_INT1";
            case 13:
                return "FAIL_INT2";
            case 14:
                return "FAIL_CONTAMINATION";
            case 15:
                return "READY";
            case 16:
                return "RUNNING";
            case 17:
                return "STOP";
            case 18:
                return "ERROR";
            default:
                throw new NullPointerException();
        }
    }

}
