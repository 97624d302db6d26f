/*
 * Sets up a screen with a title and a text view for fingerprint sensor information, then hands
 * further work to a delayed task. onCreate loads the layout, gets the fingerprint helper from
 * CompatHelper and finds both text views. It then moves the title below the display cutout and
 * posts a TaskRunner on the main-thread handler. onPause clears everything pending on that handler
 * and finishes the activity, so the task cannot run after the screen leaves the foreground.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.compat.CompatHelper;

import app.fingerprint.BaseActivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.R;

import fingerprint.test.FingerprintHelper;

import app.fingerprint.test.TaskRunner;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;

public class FingerPrintSensorInfoQcom extends BaseActivity {
    public final Handler handler = new Handler();
    public FingerprintHelper fingerprintHelper;
    public TextView infoView;
    public TextView valueView;

    public final ResultDispatcher resultDispatcher = new ResultDispatcher(3, this);

    public FingerPrintSensorInfoQcom() {
        super("FingerPrintTestQcom_SensorInfo");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint_activity_fp_sensor_info_qualcomm);
        fingerprintHelper = CompatHelper.getFingerprintHelper(this);
        infoView = findViewById(R.id.textTitle);
        valueView = findViewById(R.id.textSensorInfo);
        // Push the title below the display cutout.
        View titleView = infoView;
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        // Only these two parameter types carry a top offset. With margin params the cutout height
        // becomes topMargin, and with AbsoluteLayout params it becomes the y coordinate. Any other
        // type leaves the title in place and only logs.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.topMargin = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            titleView.setLayoutParams(marginParams);
        } else if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams absoluteParams = (AbsoluteLayout.LayoutParams) layoutParams;
            absoluteParams.y = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            titleView.setLayoutParams(absoluteParams);
        } else {
            ModuleLog.logWithLevel(2, "ViewAdjuster", "setTopMargin",
                    "params is not ViewGroup.MarginLayoutParams or AbsoluteLayout.LayoutParams.");
        }
        // Posting lets onCreate return first, and the task is dropped if onPause clears the
        // handler within the 100 ms.
        handler.postDelayed(
                new TaskRunner(2, this),
                100);
    }

    @Override
    public final void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        finish();
    }
}
