package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.SamsungTestReceiver;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.hardware.GridParams;
import app.view.TouchTestView;
import factory.oqc.TestModeController;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

/**
 * Touch pattern test: the border cells and both diagonals of a TouchTestView grid must all be
 * touched. The extra "testID" picks the grid (GridParams 200 main touch, 201 touch on the sub
 * panel). SubTouchTest starts this screen on the sub display without the extra; it then uses grid
 * 202 and reports to SubTouchTest's handler, which takes the result.
 */
public class TspPatternStyleX extends BaseActivity {
    /** True while a pattern screen is in the foreground, so SubTouchTest does not start another. */
    public static boolean isShown = false;

    public final TestMessageHandler handler = new TestMessageHandler(this, Looper.getMainLooper(), 20);
    public final SamsungTestReceiver readDataReceiver = new SamsungTestReceiver(2, this);
    public boolean receiverRegistered = false;
    public int testId;
    public TouchTestView touchView;

    public TspPatternStyleX() {
        super("TspPatternStyleX");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.testId = getIntent().getIntExtra("testID", 202);
        ModuleLog.logWithLevel(2, CLASS_NAME, "onCreate", "testID : " + this.testId);
        // The view sends 1 when every cell is touched, then 2, or 3 after 200 ms when the grid
        // has a sub-touch area (202). Message 3 is SubTouchTest's pass.
        Handler target = this.testId == 202 ? SubTouchTest.messageHandler : this.handler;
        this.touchView = new TouchTestView(this, new GridParams(this, this.testId), target);
        setContentView(this.touchView);
        ModuleLog.setRemoveSystemUI(getWindow());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        isShown = true;
        TestModeController controller = TestModeController.getInstance();
        // (byte) 69 is 'E': the touch test was entered. The pass writes 'P' to the same item.
        controller.writeNv(1, (byte) 69);
        if (controller.enabled && !this.receiverRegistered) {
            // Exported: the OQC station asks for the touched point.
            registerReceiver(this.readDataReceiver, new IntentFilter("com.sec.factory.OQCSBFTT.READ_DATA"), Context.RECEIVER_EXPORTED);
            this.receiverRegistered = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isShown = false;
        if (this.receiverRegistered) {
            unregisterReceiver(this.readDataReceiver);
            this.receiverRegistered = false;
        }
    }

    @Override
    public void onDestroy() {
        // Leaving before the pattern was completed answers the test item with a fail.
        if (this.resultHolder != null && !this.resultHolder.notified) {
            setTestResult(false);
        }
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume-up gives up while the pattern is incomplete. Every key is consumed.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && !this.touchView.grid.checkGrid()) {
            ModuleLog.logWithLevel(2, CLASS_NAME, "onKeyDown", "Result : canceled");
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        return true;
    }

    /**
     * OQC item 401: writes the point touched now ("x,y", or "-1" with no finger down) to the OQC
     * result directory.
     */
    public final void handleReadData() {
        String point = this.touchView.getLastTouched();
        ModuleLog.logWithLevel(0, CLASS_NAME, "handleReadData", "data : " + point);
        String dir = SettingsStore.getString("SECEFS_OQCSBFTT_DIRECTORY");
        SettingsStore.writeFile(dir + "/401", point, true);
    }
}
