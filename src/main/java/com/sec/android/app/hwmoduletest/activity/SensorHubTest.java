/*
 * Shows five value fields for a sensor hub test and starts a background DispatchTask once the
 * layout is ready. Factory mode is decided once in onCreate, from the binary type or a system
 * setting. The root layout is pushed below the display cutout, the back key is passed through, and
 * any touch closes the screen.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.test2.BinaryTypeChecker;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import app.fingerprint.test.WakeUpScheduler;
import app.invalidation.DispatchTask;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.R;

public class SensorHubTest extends BaseActivity {
    public static final int NO_FLAG = 0;
    public boolean isFactoryMode = false;
    public TextView firstValueView;
    public TextView secondValueView;
    public TextView thirdValueView;
    public TextView fourthValueView;
    public TextView fifthValueView;
    public LinearLayout rootLayout;
    public WakeUpScheduler testUtils;
    public final TestMessageHandler refreshTask = new TestMessageHandler(this, 15);

    public SensorHubTest() {
        super("SensorHubTest");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.shms_test_layout);
        this.rootLayout = (LinearLayout) findViewById(R.id.main_layout);
        this.firstValueView = (TextView) findViewById(R.id.shms_first_textView);
        this.fourthValueView = (TextView) findViewById(R.id.shms_fourth_textView);
        this.thirdValueView = (TextView) findViewById(R.id.shms_third_textView);
        this.secondValueView = (TextView) findViewById(R.id.shms_second_textView);
        this.fifthValueView = (TextView) findViewById(R.id.shms_fifth_textView);
        boolean factoryBinary = BinaryTypeChecker.isFactoryBinary();
        // Factory mode holds on a factory binary, or when the SHOULD_SHUT_DOWN system setting is
        // 1. A missing setting reads as 0, which leaves factory mode off.
        boolean factoryMode = true;
        if (factoryBinary) {
            Log.d("FactoryTest", "Binary type is Factory by Case #0");
        } else if (Settings.System.getInt((ContentResolver) ResultDispatcher.getInstance().target, "SHOULD_SHUT_DOWN", 0) == 1) {
            Log.d("FactoryTest", "Factory mode is enabled by Case #1");
        } else {
            factoryMode = false;
        }
        this.isFactoryMode = factoryMode;
        this.testUtils = new WakeUpScheduler(this);
        ModuleLog.logWithLevel(2, CLASS_NAME, "initTestUtils", "isFactoryMode: " + this.isFactoryMode);
        // Move the root layout down by the cutout height
        View rootView = this.rootLayout;
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Margin-based parents get the cutout height as topMargin, and AbsoluteLayout parents
            // get it as y. Any other layout params type is only logged and keeps its position.
            marginParams.topMargin = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            rootView.setLayoutParams(marginParams);
        } else if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams absoluteParams = (AbsoluteLayout.LayoutParams) layoutParams;
            absoluteParams.y = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            rootView.setLayoutParams(absoluteParams);
        } else {
            ModuleLog.logWithLevel(2, "ViewAdjuster", "setTopMargin",
                    "params is not ViewGroup.MarginLayoutParams or AbsoluteLayout.LayoutParams.");
        }
        // The task runs on its own new thread, created after the views and the factory flag are
        // set.
        new Thread(new DispatchTask(3, this)).start();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and goes to the default handling. The return value is true
        // either way, so every other key is consumed.
        if (i == 4) {
            super.onKeyDown(i, keyEvent);
        }
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // A touch that no view consumes finishes the activity.
        finish();
        return true;
    }
}
