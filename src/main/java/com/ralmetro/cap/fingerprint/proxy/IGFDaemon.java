/*
 * Declares the command set of the gf_daemon binder service. A caller hands an IGFDaemonCallback to
 * initCallback or testInit, then issues commands: enumerate, navigation, enroll pause and resume,
 * safety level, raw test commands and the sensor tests. Most commands return a CmdResult and
 * declare RemoteException, and the callback interface carries enroll, authenticate, test and
 * daemon-death notifications.
 */
package com.ralmetro.cap.fingerprint.proxy;

import android.os.RemoteException;

import com.ralmetro.fingerprint.CmdResult;

/**
 * gf_daemon service binder接口
 */
public interface IGFDaemon {
    /**
     * 初始化接口
     */
    CmdResult initCallback(IGFDaemonCallback callback);

    /**
     * 指纹列表
     */
    CmdResult enumerate() throws RemoteException;

    /**
     * Unlike most members here, returns a plain int array rather than a CmdResult and declares no
     * RemoteException.
     */
    int[] getIdList(int type);

    /**
     * 获取当前daemon 版本号info 字段
     * @return 当前daemon 版本号
     */
    String getVersion() throws RemoteException;

    /**
     * 导航
     */
    CmdResult navigate(int track) throws RemoteException;

    /**
     * pause 录入
     */
    CmdResult pauseEnroll() throws RemoteException;

    /**
     * 恢复录入
     */
    CmdResult resumeEnroll() throws RemoteException;

    /**
     * 关闭导航
     */
    CmdResult stopNavigation() throws RemoteException;

    /**
     * 设置底层 安全级别
     */
    CmdResult setSafeClass(int safeClass) throws RemoteException;

    /**
     * test 命令
     */
    CmdResult testCmd(int cmd, byte[] data) throws RemoteException;

    /**
     * 开始 OTP测试
     */
    CmdResult startOtpTest() throws RemoteException;

    /**
     * 开始 触摸测试
     */
    CmdResult startTouchTest() throws RemoteException;

    CmdResult startTouchPrepareTest() throws RemoteException;

    CmdResult startSublineTouchTest() throws RemoteException;

    CmdResult startSublineUntouchTest() throws RemoteException;

    CmdResult startSensorInfoTest() throws RemoteException;

    CmdResult startUntouchTest() throws RemoteException;

    /**
     * Like initCallback, takes the callback directly and declares no RemoteException.
     */
    CmdResult testInit(IGFDaemonCallback callback);

    CmdResult openHal() throws RemoteException;

    CmdResult closeHal() throws RemoteException;
}
