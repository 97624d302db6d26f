package com.ralmetro.cap.fingerprint.sec.mt;

/**
 * The obj payload is untyped; CapGFTestManager casts it for the capture and authenticate
 * callbacks, so a wrong type fails there.
 */
public interface TestStatusListener {
    /**
     * 捕获信息回调
     * @param cmdId 命令ID
     * @param obj  捕获的数据
     */
    void onCaptureStatus(int cmdId, Object obj);
    /**
     * 手指离开回调
     * @param cmdId 命令ID
     * @param obj  附带数据
     */
    void onCaptureFingerLeaved(int cmdId, Object obj);
    /**
     * 识别回调
     * @param cmdId 命令ID
     * @param obj 输入参数
     */
    void onAuthenticateStatus(int cmdId, Object obj);

    /**
     * 触摸测试返回数据信息
     * @param cmdId 命令ID
     * @param obj 返回的数据
     */
    void onTouchTestStatus(int cmdId, Object obj);

    /**
     * 非触摸测试返回数据信息
     * @param cmdId 命令ID
     * @param obj 返回的数据
     */
    void onUnTouchTestStatus(int cmdId, Object obj);
    /**
     * OTP 检测信息
     * @param cmdId 命令ID
     * @param obj OTP 检测信息
     */
    void onOTPCheckTestStatus(int cmdId, Object obj);
    /**
     * 获取Sensor 信息
     * @param cmdId 命令ID
     * @param obj 获取Sensor 信息
     */
    void onGetSensorInfoStatus(int cmdId, Object obj);
}
