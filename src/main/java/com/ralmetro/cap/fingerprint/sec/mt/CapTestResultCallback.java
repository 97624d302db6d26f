package com.ralmetro.cap.fingerprint.sec.mt;

/**
 * Receives the status that CapGFTestManager forwards from TestTask; the cmdId is passed through
 * unchanged.
 */
public interface CapTestResultCallback {
    /**
     * 捕获的信息回调
     * @param cmdId 命令ID
     * @param obj  带参数的bean
     */
    void onCaptureCallback(int cmdId, Object obj);

    /**
     * 手指离开
     * @param cmdId 命令ID
     * @param obj  带参数的bean
     */
    void onCaptureFingerLeaved(int cmdId, Object obj);
    /**
     * 识别的信息回调
     * @param cmdId 命令ID
     * @param obj  带参数的bean
     */
    void onIdentifyStatus(int cmdId, Object obj);

    /**
     * 触摸测试回调
     * @param cmdId 命令ID
     * @param obj  带参数的bean
     */
    void onTouchResultCallback(int cmdId, Object obj);

    /**
     * 不触摸测试回调
     * @param cmdId 命令ID
     * @param obj  带参数的bean
     */
    void onUnTouchResultCallback(int cmdId, Object obj);

    /**
     * 获取Sensor 信息
     * @param cmdId 命令ID
     * @param obj  带参数的bean
     */
    void onGetSensorInfoCallback(int cmdId, Object obj);
}
