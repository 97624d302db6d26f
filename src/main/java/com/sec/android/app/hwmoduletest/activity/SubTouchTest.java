/*
 * Runs a touch test on a second display: on resume it may switch on the sub touch device, then
 * starts subDisplayManager and launches TspPatternStyleX there, failing at once when no such
 * display exists. On pause it stops the launcher, switches the sub touch device off again and
 * reports subActive as the result. Touches on this main screen are swallowed, and Volume up posts
 * a delayed message to the shared handler.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.TestMessageHandler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import devices.TspInputDevice;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ActivityLauncher;
import app.fingerprint.test2.SettingsStore;

public class SubTouchTest extends BaseActivity {
    /**
     * Passed to setTestResult on every pause; starts false.
     */
    public boolean subActive = false;
    public ActivityLauncher subDisplayManager;
    /**
     * Static and replaced by each new instance, so it refers to the latest one; it runs on the
     * main looper.
     */
    public static Handler messageHandler;
    public TspInputDevice tspDevice;

    public SubTouchTest() {
        super("SubTouchTest");
        messageHandler = new TestMessageHandler(this, Looper.getMainLooper(), 19);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427422);
        ModuleLog.setRemoveSystemUI(getWindow());
        this.subDisplayManager = ActivityLauncher.getInstance(this);
    }

    @Override
    public final void onPause() {
        ModuleLog.logWithLevel(2, this.CLASS_NAME, "finishSubDisplayTest", "finishing SubDisplay Touch");
        ActivityLauncher activityLauncher = this.subDisplayManager;
        // Stop and release run only when a sub display was found, matching the start in onResume.
        if (activityLauncher.display != null) {
            activityLauncher.stop();
            this.subDisplayManager.release();
        }
        if (SettingsStore.getBoolean("SUPPORT_SUB_TSP")) {
            // tspDevice is set in onResume under the same setting, which runs before this pause.
            this.tspDevice.applyTspState(TspInputDevice.getInstance(this).extraTspDevId, false);
        }
        setTestResult(this.subActive);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (SettingsStore.getBoolean("SUPPORT_SUB_TSP")) {
            // -1 marks an unknown state, so if the reflective call fails the device is left as it
            // is.
            int n = -1;
            Object[] param = new Object[1];
            TspInputDevice instance = TspInputDevice.getInstance(this);
            this.tspDevice = instance;
            int devId = instance.extraTspDevId;
            String tag = instance.tag;
            ModuleLog.logWithLevel(0, tag, "getDeviceEnabled", "devid : " + devId);
            try {
                Class<?> cls = instance.inputDeviceService.getClass();
                // getDeviceEnabled(int) is looked up by reflection on the service's runtime class
                // and called with the sub device id.
                Method getDeviceEnabledMethod = cls.getDeclaredMethod("getDeviceEnabled", new Class[]{Integer.TYPE});
                param[0] = Integer.valueOf(devId);
                int ret = ((Integer) getDeviceEnabledMethod.invoke(instance.inputDeviceService, param)).intValue();
                ModuleLog.logWithLevel(0, tag, "getDeviceEnabled", "ret : " + ret);
                n = ret;
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
                ModuleLog.logException(e);
            }
            // Only a result of 0 turns the device on; 1 or -1 leaves it untouched.
            if (n == 0) {
                this.tspDevice.applyTspState(this.tspDevice.extraTspDevId, true);
            }
        }
        // When the sub pattern screen is already up, the launcher is not started again and no
        // result is set here.
        if (TspPatternStyleX.isShown) {
            ModuleLog.logWithLevel(2, this.CLASS_NAME, "onResume", "subActivity is already shown");
            return;
        }
        ModuleLog.logWithLevel(2, this.CLASS_NAME, "startSubDisplayTest", "starting SubDisplay Touch");
        ActivityLauncher activityLauncher = this.subDisplayManager;
        // With no sub display the test fails and nothing is started, so onPause also skips stop
        // and release.
        if (activityLauncher.display == null) {
            ModuleLog.logWithLevel(2, this.CLASS_NAME, "startSubDisplayTest", "Not Found SubDisplay");
            setTestResult(false);
            return;
        }
        activityLauncher.start();
        this.subDisplayManager.launch(TspPatternStyleX.class);
        // Skips the transition animation for this activity.
        overridePendingTransition(0, 0);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // All touches on this screen are consumed with no action.
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up posts message 4 after 200 ms. Every key is still passed to super and
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Message msg = messageHandler.obtainMessage();
            msg.what = 4;
            messageHandler.sendMessageDelayed(msg, 200);
        }
        super.onKeyDown(keyCode, event);
        return true;
    }
}
