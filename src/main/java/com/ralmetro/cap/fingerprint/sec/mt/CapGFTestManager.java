/*
 * Runs fingerprint factory tests through a TestTask and relays its results to one app callback.
 * The constructor builds the task and registers this manager as its TestStatusListener. Each start
 * method forwards to the current task. The task's status callbacks come back through the
 * TestStatusListener methods and are passed to the CapTestResultCallback set by
 * registerResultCallback, after a null check. cancelTest unhooks this listener, and resumeTest
 * replaces the task with a fresh one hooked to this manager.
 */
package com.ralmetro.cap.fingerprint.sec.mt;

import android.content.Context;

import com.ralmetro.cap.fingerprint.sec.RalmetroFpCaptureInfo;
import com.ralmetro.cap.fingerprint.sec.RalmetroFpIdentifyResult;

public class CapGFTestManager implements TestStatusListener {
    private static final String TAG = "CapGFTestManager";
    /**
     * Kept so resumeTest can build a replacement TestTask.
     */
    private Context mContext;
    /**
     * enroll uses this index with TEST_USER_ID, and identify passes the same user ID, so both work
     * on one fixed test identity.
     */
    public  static  final int   TEST_FINGER_INDEX = 1;
    public  static final String TEST_USER_ID = "Test";
    private static final String CAPGFTESTMANAGER_VER = "V2.04";
    /**
     * Single slot: null until registerResultCallback is called, and any status arriving while null
     * is dropped.
     */
    private CapTestResultCallback          mResultCallback;
    /**
     * Replaced by resumeTest; every start method and cancel call goes to whichever instance is
     * current.
     */
    private TestTask mTestTask;
    public CapGFTestManager(Context context) {
        Common.LOG_D(TAG, "CapGFTestManager " + CAPGFTESTMANAGER_VER +" init ," + "thread Id = " + Thread.currentThread().getId());
        mContext = context;
        mTestTask = new TestTask(context);
        mTestTask.setTestStatusListener(this);
    }

    /**
     * 结束测试，会反注册
     */
    public void cancelTest() {
        Common.LOG_D(TAG, "cancelTest");
        // Only unhooks this manager from the task and does not call cancel on it; cancelCMD does
        // the opposite.
        mTestTask.removeTestStatusListener();
    }

    /**
     * cancel test
     */
    public void cancelCMD() {
        Common.LOG_D(TAG, "cancelTest");
        // Cancels the running command but leaves this manager registered as listener, unlike
        // cancelTest.
        mTestTask.cancel();
    }

    public void resumeTest() {
        Common.LOG_D(TAG, "resumeTest");
        // The previous task is simply dropped; this method neither cancels nor unhooks it.
        mTestTask = new TestTask(mContext);
        mTestTask.setTestStatusListener(this);
    }
    public void enroll() {
        Common.LOG_D(TAG, "enroll");
        mTestTask.startEnrollTest(TEST_USER_ID, TEST_FINGER_INDEX);
    }
    public void identify() {
        Common.LOG_D(TAG, "identify");
        mTestTask.startAuthenticateTest(TEST_USER_ID);
    }

    public void startTouchIntRstTest() {
        Common.LOG_D(TAG, "startTouchIntRstTest");
        mTestTask.startTouchIntRstTest();
    }
    /**
     * OTP check
     */
    public void startOTPCheckTest() {
        Common.LOG_D(TAG, "startOTPCheckTest");
        mTestTask.startOtpCheckTest();
    }

    /**
     * 触摸检测
     */
    public void startTouchTest() {
        Common.LOG_D(TAG, "startTouchTest");
        mTestTask.startTouchTest();
    }

    /**
     * 不触摸检测
     */
    public void startUnTouchTest() {
        Common.LOG_D(TAG, "startUnTouchTest");
        mTestTask.startUnTouchTest();
    }

    /**
     * Subline 触摸检测
     */
    public void startSublineTouchTest() {
        Common.LOG_D(TAG, "startSublineTouchTest");
        mTestTask.startSublineTouchTest();
    }

    /**
     * Subline 不触摸检测
     */
    public void startSublineUnTouchTest() {
        Common.LOG_D(TAG, "startSublineUnTouchTest");
        mTestTask.startSublineUnTouchTest();
    }

    /**
     * 获取Sensor 信息
     */
    public void startGetSensorInfo() {
        Common.LOG_D(TAG, "startGetSensorInfo");
        mTestTask.startGetSensorInfoTest();
    }
    /**
     * 获取软件版本
     */
    public String getVersion() {
        Common.LOG_D(TAG, "getVersion");
        // The version comes from the task, not from CAPGFTESTMANAGER_VER, which appears only in
        // the constructor log.
        String info = mTestTask.getSoftwareVersion();
        Common.LOG_D(TAG, "getVersion : " + info);
        return info;
    }
    public void registerResultCallback(CapTestResultCallback callback) {
        Common.LOG_D(TAG, "registerResultCallback");
        // Replaces any earlier callback; passing null stops all relaying.
        mResultCallback = callback;
    }
    @Override
    public void onCaptureStatus(int cmd, Object obj) {
        Common.LOG_D(TAG, "onCaptureStatus mResultCallback = " + mResultCallback + " cmdId = "+cmd);
        if (mResultCallback != null) {
            // Throws ClassCastException if obj is not a RalmetroFpCaptureInfo; a null obj passes the
            // cast.
            mResultCallback.onCaptureCallback(cmd, (RalmetroFpCaptureInfo)obj);
        }
    }

    @Override
    public void onCaptureFingerLeaved(int cmd, Object obj) {
        // No log line here, unlike the other relays.
        if (mResultCallback != null) {
            mResultCallback.onCaptureFingerLeaved(cmd, obj);
        }
    }

    @Override
    public void onAuthenticateStatus(int cmd, Object obj) {
        Common.LOG_D(TAG, "onAuthenticateStatus mResultCallback = " + mResultCallback + " cmdId = "+cmd);
        if (mResultCallback != null) {
            // Throws ClassCastException if obj is not a RalmetroFpIdentifyResult; a null obj passes
            // the cast.
            mResultCallback.onIdentifyStatus(cmd, (RalmetroFpIdentifyResult)obj);
        }
    }

    @Override
    public void onTouchTestStatus(int cmd, Object obj) {
        Common.LOG_D(TAG, "onTouchTestStatus mResultCallback = " + mResultCallback + " cmdId = "+cmd);
        if (mResultCallback != null) {
            // Passes obj through uncast, as do the untouch and sensor-info relays.
            mResultCallback.onTouchResultCallback(cmd, obj);
        }
    }

    @Override
    public void onUnTouchTestStatus(int cmd, Object obj) {
        Common.LOG_D(TAG, "onUnTouchTestStatus mResultCallback = " + mResultCallback +  " cmdId = "+cmd);
        if (mResultCallback != null) {
            mResultCallback.onUnTouchResultCallback(cmd, obj);
        }
    }

    @Override
    public void onOTPCheckTestStatus(int cmd, Object obj) {
        // OTP status is only logged and never reaches mResultCallback, since CapTestResultCallback
        // has no OTP method.
        Common.LOG_D(TAG, "onOTPCheckTestStatus mResultCallback = " + mResultCallback +  " cmdId = "+cmd);
    }

    @Override
    public void onGetSensorInfoStatus(int cmd, Object obj) {
        Common.LOG_D(TAG, "onGetSensorInfoStatus mResultCallback = " + mResultCallback +  " cmdId = "+cmd);
        if (mResultCallback != null) {
            mResultCallback.onGetSensorInfoCallback(cmd, obj);
        }
    }
}
