/*
 * Shows a full-screen HoverView for a pen hover drawing test and reports pauseRequested as the
 * result on every pause. Volume up checks the view's grid: an unfinished grid cancels and finishes
 * the activity, while a finished grid leaves it open.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.TestMessageHandler;
import app.view.HoverView;
import app.fingerprint.test2.ModuleLog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

public class SpenHoveringDrawTest extends BaseActivity {

    public final TestMessageHandler handler =
            new TestMessageHandler(this, Looper.getMainLooper(), 18);

    public HoverView hoveringView;
    public boolean pauseRequested;

    public SpenHoveringDrawTest() {
        super("SpenHoveringDrawTest");
    }

    @Override
    public final void onPause() {
        super.onPause();

        // pauseRequested starts false and is not set anywhere in this class.
        setTestResult(pauseRequested);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.hoveringView = new HoverView(this, this.handler);
        setContentView(this.hoveringView);
        ModuleLog.setRemoveSystemUI(getWindow());
    }

    @Override
    public final boolean onKeyDown(int key, KeyEvent event) {
        if (key == KeyEvent.KEYCODE_VOLUME_UP) {
            boolean isSuccess = this.hoveringView.grid.checkGrid();
            if (!isSuccess) {
                ModuleLog.logWithLevel(2, CLASS_NAME, "onKeyDown", "Test Cancelled!");
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
        // Every key is passed to the base class and then consumed, whether or not it was volume
        // up.
        super.onKeyDown(key, event);
        return true;
    }
}
