/*
 * Gyroscope self-test result screen. onCreate reads the sensor name from the intent and binds the
 * table's text views for per-axis values, spec minimums, data counts and minimums. It then titles
 * the screen with the name, creates the self-test object and moves the title below the display
 * cutout. As its last step it starts updateTask, a WorkerThread built with this activity, so every
 * field is assigned before that thread begins.
 */
package com.sec.android.app.hwmoduletest.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import app.compat.CompatHelper;
import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.R;
import fingerprint.csa.client.WorkerThread;
import selftest.GyroSelfTest;

public class GyroscopeIcSTMicro extends BaseActivity {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    public final Handler handler = new Handler();
    /**
     * Created along with the activity but started only at the end of onCreate.
     */
    public final WorkerThread updateTask = new WorkerThread(1, this);
    public GyroSelfTest sensorTest;
    public String sensorName;
    public TableLayout resultTable;
    public TextView titleView;
    public TextView noteText;
    public TextView resultText;
    public TextView xValueText;
    public TextView yValueText;
    public TextView zValueText;
    public TextView xSpecText;
    public TextView ySpecText;
    public TextView zSpecText;
    public TextView xRowText;
    public TextView yRowText;
    public TextView zRowText;
    public TextView totalRowText;
    public TextView xMinText;
    public TextView yMinText;
    public TextView zMinText;
    public TextView minResultText;

    public GyroscopeIcSTMicro() {
        super("GyroscopeIcSTMicro");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gyro_result_table);
        ModuleLog.logWithLevel(0, "GyroscopeSensorTest", "initUi", "name : " + this.sensorName);
        // A missing extra leaves this null. The title then reads "null Selftest" and
        // createSelfTestSensor receives null.
        this.sensorName = getIntent().getStringExtra("name");
        this.resultTable = (TableLayout) findViewById(R.id.result_table);
        this.titleView = (TextView) findViewById(R.id.gyro_selftest_title);
        this.xValueText = (TextView) findViewById(R.id.value_x);
        this.yValueText = (TextView) findViewById(R.id.value_y);
        this.zValueText = (TextView) findViewById(R.id.value_z);
        this.xSpecText = (TextView) findViewById(R.id.spec_min_x);
        this.ySpecText = (TextView) findViewById(R.id.spec_min_y);
        this.zSpecText = (TextView) findViewById(R.id.spec_min_z);
        this.resultText = (TextView) findViewById(R.id.result);
        // The per-axis data-count views plus one for all axes, followed by the per-axis minimum
        // views and min_all.
        this.xRowText = (TextView) findViewById(R.id.number_of_data_x);
        this.yRowText = (TextView) findViewById(R.id.number_of_data_y);
        this.zRowText = (TextView) findViewById(R.id.number_of_data_z);
        this.totalRowText = (TextView) findViewById(R.id.number_of_data_all);
        this.xMinText = (TextView) findViewById(R.id.min_x);
        this.yMinText = (TextView) findViewById(R.id.min_y);
        this.zMinText = (TextView) findViewById(R.id.min_z);
        this.minResultText = (TextView) findViewById(R.id.min_all);
        this.noteText = (TextView) findViewById(R.id.note);
        this.titleView.setText(this.sensorName + " Selftest");
        // The result is cast to GyroSelfTest, so an object of another type throws
        // ClassCastException here.
        this.sensorTest = (GyroSelfTest) CompatHelper.createSelfTestSensor(this.sensorName);
        View view = this.titleView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Top margin for margin-based params, y position for AbsoluteLayout params, and only a log
        // line for any other type.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.topMargin = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            view.setLayoutParams(marginParams);
        } else if (params instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams absParams = (AbsoluteLayout.LayoutParams) params;
            absParams.y = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            view.setLayoutParams(absParams);
        } else {
            ModuleLog.logWithLevel(2, "ViewAdjuster", "setTopMargin", "params is not ViewGroup.MarginLayoutParams or AbsoluteLayout.LayoutParams.");
        }
        // Runs after every view field and sensorTest are assigned, so all of them are set when the
        // thread starts.
        this.updateTask.start();
    }
}
