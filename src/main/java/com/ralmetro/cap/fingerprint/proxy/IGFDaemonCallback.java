package com.ralmetro.cap.fingerprint.proxy;

/**虚拟接口**/
public interface IGFDaemonCallback extends IDaemonDiedCallback {

    /**
     * 录入的结果回调
     * @param deviceId  设备ID
     * @param fingerId  指纹ID
     * @param groupId    组ID  目前为0
     * @param remaining   剩余采样次数
     */
    void onEnrollResult(long deviceId, int fingerId, int groupId, int remaining);

    /**
     * 录入二次采样的回调
     * @param deviceId  设备ID
     * @param fingerId  指纹ID
     * @param groupId  组ID
     * @param remaining  剩余采样次数
     * @param width   宽的像素值
     * @param height  高的像素值
     * @param image  BW1 数据
     */
    void onEnrollSecResult(long deviceId, int fingerId, int groupId, int remaining, int width, int height, byte[] image);
    /**
     * 指纹识别结果回调
     * @param token     验证token 信息
     */
    void onAuthenticated(long deviceId, int fingerId, int groupId, byte[] token);

    /**
     * 指纹删除结果回调
     */
    void onRemoved(long deviceId, int fingerId, int groupId);

    /**
     * daemon
     */
    void onAcquired(long deviceId, int acquiredInfo);

    /**
     * 指纹事件信息的回调
     */
    void onEventInfo(int event, byte[] msg);

    /**
     * onEventInfo is the only callback here without a device ID, so every other callback, this one
     * included, can be told apart by device.
     */
    void onError(long deviceId,int error);

    /**
     * TEST 命令的回调
     */
    void onTestCmd(long deviceId, int cmd, byte[] result);

    /**
     * 信号捕获和优化后的指纹图像
     * @param quality  指纹图片质量
     * @param score  信噪比
     * @param capImage 捕获的图片
     * @param oriImage  指纹优化后的图片
     */
    void onCaptureInfo(long deviceId, int quality, int score, int width, int height, byte[] capImage, byte[] oriImage);

    /**
     * No relation between hbdCount, hbdNum and the length of result is fixed here, so receivers
     * should check the array length.
     */
    void onHbdData(long deviceId, int hbdCount, int hbdNum, byte[] result);
}
