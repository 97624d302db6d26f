/*
 * Gyroscope readout screen that lists entries in a ListView and titles itself with the sensor name
 * from the intent, moved below the display cutout. Each resume builds the sensor config and
 * SensorTaskRunner from that name, starts the runner and schedules two GyroscopeTimerTasks: one
 * every 2000 ms and one every 20 ms. Each pause writes 0 to the gyro selftest_dps sysfs node,
 * stops the runner and cancels both timers. The entries list is shared with the adapter and is
 * cleared when a resume finds no refresh timer.
 */
package com.sec.android.app.hwmoduletest.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.compat.CompatHelper;
import app.fingerprint.BaseActivity;
import app.fingerprint.GyroscopeTimerTask;
import app.fingerprint.test.MultiLayoutAdapter;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.sensor.GyroscopeSensor;
import com.sec.android.app.hwmoduletest.R;

import java.util.ArrayList;
import java.util.Timer;

import sensortask.SensorTaskRunner;

public class GyroscopeDisplay extends BaseActivity {
    /**
     * The backing list given to the adapter. It is kept across pauses and cleared only in
     * onResume.
     */
    public final ArrayList entries = new ArrayList<>();
    public final Handler handler = new Handler();
    public int counter = 0;
    public MultiLayoutAdapter adapter;
    public Timer drawTimer;
    public Timer refreshTimer;
    public GyroscopeSensor sensorConfig;
    public SensorTaskRunner sensorReader;
    public String sensorName;

    public GyroscopeDisplay() {
        super("GyroscopeDisplay");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gyro_main);
        // If the extra is missing this is null, and the title then reads "null Display" through
        // string concatenation.
        this.sensorName = getIntent().getStringExtra("name");
        this.adapter = new MultiLayoutAdapter(this, R.layout.gyro_disp_entry, this.entries, 0);
        ((ListView) findViewById(R.id.gyro_disp_list)).setAdapter(this.adapter);
        TextView view = (TextView) findViewById(R.id.title);
        view.setText(this.sensorName + " Display");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cutout height becomes the top margin for margin-based params, or the y position for
        // AbsoluteLayout params. Any other params type only produces a log line.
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
    }

    @Override
    public final void onPause() {
        SettingsStore.writeFile("/sys/class/sensors/gyro_sensor/selftest_dps", "0", true);
        this.sensorReader.stop();
        // The timers are set to null after cancel so that the next onResume finds refreshTimer
        // null and clears entries.
        this.refreshTimer.cancel();
        this.refreshTimer = null;
        this.drawTimer.cancel();
        this.drawTimer = null;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.sensorConfig = CompatHelper.createGyroSensor(this.sensorName);
        // sensorType is read as a string and parsed. A non-numeric value throws
        // NumberFormatException here.
        this.sensorReader = new SensorTaskRunner(this, this.sensorConfig, Integer.parseInt(this.sensorConfig.getValue("sensorType", "0")), 2);
        this.sensorReader.start();
        // onPause sets the timer to null, so this holds on the first resume and on every resume
        // after a pause. The list therefore starts empty each time.
        if (this.refreshTimer == null) {
            this.entries.clear();
        }
        this.refreshTimer = new Timer();
        // Both timers start at once, with delay 0. Task 0 repeats every 2000 ms and task 1 every
        // 20 ms, so task 1 runs about 100 times per refresh period.
        this.refreshTimer.schedule(new GyroscopeTimerTask(this, 0), 0, 2000);
        this.drawTimer = new Timer();
        this.drawTimer.schedule(new GyroscopeTimerTask(this, 1), 0, 20);
    }
}
