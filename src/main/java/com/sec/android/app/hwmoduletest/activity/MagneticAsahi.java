/*
 * Runs a geomagnetic sensor test screen that keeps a FlipSensor runner going for the whole life of
 * the activity. onCreate loads the shared sensor_test table layout, logs the configured sensor
 * name and starts the runner before binding the rows and nine value cells. Whenever window insets
 * reach the header, its top offset is set from the cutout height. onResume posts message 1 to the
 * main-looper handler after 500 ms and runs the update task's self test. onDestroy stops the
 * runner that onCreate started.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.TestMessageHandler;

import app.dialog.LoggerManager;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.sensor.FlipSensor;

import com.sec.android.app.hwmoduletest.R;

import sensortask.SensorTaskRunner;

import app.fingerprint.test2.ModuleLog;

import app.fingerprint.test2.SettingsStore;

public class MagneticAsahi extends BaseActivity{
    public LoggerManager updateTask;
    public SensorTaskRunner sensorHelper;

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
    public TextView valueText9;
    public TextView footerText;

    public static final int MODE_NONE = 0;

    /**
     * Bound to the main looper, so its messages are handled on the UI thread; in this class it is
     * only sent to from onResume, after onCreate has bound every view.
     */
    public final TestMessageHandler messageHandler = new TestMessageHandler(this, Looper.getMainLooper(), 8);

    public MagneticAsahi() {
        super("MagneticAsahi");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_test);
        String sName = SettingsStore.getString("GEOMAGNETIC_SENSOR_NAME", true);
        ModuleLog.logWithLevel(2, CLASS_NAME, "onCreate", "sensorName : " + sName);
        updateTask = new LoggerManager(5);

        // Started here and stopped only in onDestroy, so the runner keeps working while the
        // activity is paused or in the background.
        sensorHelper = new SensorTaskRunner(this, new FlipSensor(), 2, 2);
        sensorHelper.start();

        topRow = findViewById(R.id.top_row);
        firstRow = findViewById(R.id.first_row);
        secondRow = findViewById(R.id.second_row);
        thirdRow = findViewById(R.id.third_row);
        fourthRow = findViewById(R.id.fourth_row);
        fifthRow = findViewById(R.id.fifth_row);
        titleText = findViewById(R.id.title_text);
        headerText = findViewById(R.id.header_text);
        // valueText1-3 take textview01-03, valueText4-6 take textview11-13 and valueText7-9 take
        // textview21-23, so the fields follow the table's row order.
        valueText1 = findViewById(R.id.textview01);
        valueText2 = findViewById(R.id.textview02);
        valueText3 = findViewById(R.id.textview03);
        valueText4 = findViewById(R.id.textview11);
        valueText5 = findViewById(R.id.textview12);
        valueText6 = findViewById(R.id.textview13);
        valueText7 = findViewById(R.id.textview21);
        valueText8 = findViewById(R.id.textview22);
        valueText9 = findViewById(R.id.textview23);
        footerText = findViewById(R.id.bottom_text);

        // Push the header below the top inset
        View view = headerText;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Margin-based parents take a top margin, while AbsoluteLayout places children by y, so
        // each params type needs its own field set.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            // The inset comes from the insets dispatched to this view.
            view.setOnApplyWindowInsetsListener((v, insets) -> {
                // The params object is captured once, and every later insets dispatch overwrites
                // the offset, so a rotation or a cutout change moves the header again.
                params.topMargin = ModuleLog.getCutoutHeight(insets, this);
                v.setLayoutParams(params);
                // Handing the insets back to the view's own handler keeps the default inset
                // processing after the offset is set.
                return v.onApplyWindowInsets(insets);
            });
        } else if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) layoutParams;
            view.setOnApplyWindowInsetsListener((v, insets) -> {
                params.y = ModuleLog.getCutoutHeight(insets, this);
                v.setLayoutParams(params);
                return v.onApplyWindowInsets(insets);
            });
        } else {
            // With any other params type the header keeps its layout position and only this log
            // line records it.
            ModuleLog.logWithLevel(2, "ViewAdjuster", "setTopMargin",
                    "params is not ViewGroup.MarginLayoutParams or AbsoluteLayout.LayoutParams.");
        }
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        sensorHelper.stop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This is posted again on every resume, so each return to the screen schedules a fresh
        // first update 500 ms later.
        messageHandler.sendEmptyMessageDelayed(1, 500);
        updateTask.runSelfTest();
    }
}
