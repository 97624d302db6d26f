/*
 * Runs a full-screen pen accuracy test on a CircleTouchView built over a GridParams of 250 and
 * keeps the screen on. Volume up ends the test and marks the result cancelled when the grid check
 * fails. onStop finishes the activity, so it does not stay in the back stack.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.TestMessageHandler;
import factory.oqc.TestModeController;
import app.hardware.GridParams;
import app.view.CircleTouchView;
import app.fingerprint.test2.ModuleLog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

public class SpenAccuracyTest extends BaseActivity {
    public final TestMessageHandler handler = new TestMessageHandler(this, Looper.getMainLooper(), 17);
    public boolean finishOnPause = false;
    public CircleTouchView spenView;

    public SpenAccuracyTest() {
        super("SpenAccuracyTest");
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Reports finishOnPause, which starts false and is not set anywhere in this class.
        setTestResult(this.finishOnPause);
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();

        TestModeController controller = TestModeController.getInstance();
        // The NV write runs on every resume, not only on the first one.
        controller.writeNv(2, (byte) 'E');
    }

    @Override
    public final void onStop() {
        super.onStop();

        finish();
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        ModuleLog.setRemoveSystemUI(getWindow());
        spenView = new CircleTouchView(this, new GridParams(this, 250), handler);
        setContentView(spenView);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (!spenView.grid.checkGrid()) {
                setResult(Activity.RESULT_CANCELED);
                ModuleLog.logWithLevel(2, CLASS_NAME, "onKeyDown", "Result : canceled");
            }
            finish();
        }

        // Every key is passed to the base class and then consumed by returning true.
        super.onKeyDown(keyCode, event);
        return true;
    }
}
