/*
 * Shows the same nine-cell sensor table as MagneticAsahi, but starts no sensor runner of its own.
 * onCreate computes the header's cutout offset once from the current window metrics, then lets the
 * window draw into the cutout in fullscreen layout. Volume up replaces this screen with
 * MagneticSubActivity, and every other key press is consumed. The fold-state listener is
 * registered in onResume and removed in onPause. As a result, fold callbacks arrive only while the
 * screen is in the foreground.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.MagneticAsahiSubFoldListener;
import app.fingerprint.TestMessageHandler;

import app.dialog.LoggerManager;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.samsung.android.view.SemWindowManager;

import com.sec.android.app.hwmoduletest.R;

import app.fingerprint.BaseActivity;

import app.fingerprint.test2.SettingsStore;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ActivityLauncher;

public class MagneticAsahiSub extends BaseActivity{
    public LoggerManager updateTask;
    public TableRow topRow;
    public TableRow firstRow;
    public TableRow secondRow;
    public TableRow thirdRow;
    public TableRow fourthRow;
    public TableRow fifthRow;
    public TextView titleText;
    public TextView headerText;
    public TextView valueText1;
    public TextView valueText2;
    public TextView valueText3;
    public TextView valueText4;
    public TextView valueText5;
    public TextView valueText6;
    public TextView valueText7;
    public TextView valueText8;
    public TextView valueText0;
    public TextView footerText;

    public static final int MODE_NONE = 0;
    /**
     * Built at field initialisation on the main looper, so handled messages run on the UI thread.
     */
    public final TestMessageHandler messageHandler = new TestMessageHandler(this,
            Looper.getMainLooper(), 9);

    /**
     * Kept in a field so the very same instance is registered in onResume and unregistered in
     * onPause; a new instance would not match the registered one.
     */
    public final MagneticAsahiSubFoldListener foldStateListener = new MagneticAsahiSubFoldListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_test);
        ModuleLog.logWithLevel(2, "MagneticAsahiSub", "onCreate",
                "sensorName : " + SettingsStore.getString("GEOMAGNETIC_SENSOR_NAME", true));
        updateTask = new LoggerManager(5);

        topRow = findViewById(R.id.top_row);
        firstRow = findViewById(R.id.first_row);
        secondRow = findViewById(R.id.second_row);
        thirdRow = findViewById(R.id.third_row);
        fourthRow = findViewById(R.id.fourth_row);
        fifthRow = findViewById(R.id.fifth_row);
        titleText = findViewById(R.id.title_text);
        headerText = findViewById(R.id.header_text);
        // The nine cells in table order: valueText0 is textview01, valueText8 is textview23.
        valueText0 = findViewById(R.id.textview01);
        valueText1 = findViewById(R.id.textview02);
        valueText2 = findViewById(R.id.textview03);
        valueText3 = findViewById(R.id.textview11);
        valueText4 = findViewById(R.id.textview12);
        valueText5 = findViewById(R.id.textview13);
        valueText6 = findViewById(R.id.textview21);
        valueText7 = findViewById(R.id.textview22);
        valueText8 = findViewById(R.id.textview23);
        footerText = findViewById(R.id.bottom_text);

        // Push the header below the top inset
        View view = headerText;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            // The insets are read once from the current window metrics rather than through a
            // listener, so later inset changes do not move the header.
            params.topMargin = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            view.setLayoutParams(params);
        } else if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) layoutParams;
            params.y = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            view.setLayoutParams(params);
        } else {
            ModuleLog.logWithLevel(2, "ViewAdjuster", "setTopMargin",
                    "params is not ViewGroup.MarginLayoutParams or AbsoluteLayout.LayoutParams.");
        }
        // Runs after the header offset is set, so the offset is already in place when content
        // starts drawing under the cutout.
        adjustCutoutTop();
    }

    private void adjustCutoutTop() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // ALWAYS lets the content extend into the cutout area, which is why the header needs the
        // cutout-height offset set above.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        lp.systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.setAttributes(lp);
        // The same visibility bits are applied to the decor view as well as the window attributes,
        // so the fullscreen layout request reaches the view hierarchy.
        window.getDecorView().setSystemUiVisibility(lp.systemUiVisibility);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Finishing right after the launch keeps this screen from staying beneath
        // MagneticSubActivity on the back stack.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            ActivityLauncher.getInstance(this).launch(MagneticSubActivity.class);
            finish();
        }
        // Every key down, whether volume up or anything else, is reported as handled, so the
        // framework's default key-down handling never runs here.
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        SemWindowManager.getInstance().unregisterFoldStateListener(foldStateListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        messageHandler.sendEmptyMessageDelayed(1, 500);
        updateTask.runSelfTest();

        // Paired with the unregister in onPause, so a pause and resume cycle never leaves two
        // registrations of this listener.
        SemWindowManager.getInstance().registerFoldStateListener(foldStateListener, null);
    }
}
