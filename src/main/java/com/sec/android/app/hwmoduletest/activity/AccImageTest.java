package com.sec.android.app.hwmoduletest.activity;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import app.compat.CompatHelper;
import app.fingerprint.BaseActivity;
import app.fingerprint.SensorTimerTask2;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.test2.ModuleLog;
import app.sensor.AccelerometerSensor;

import com.sec.android.app.hwmoduletest.R;

import java.util.Timer;

/**
 * Shows the main accelerometer's raw counts and tilt angles while the device is turned. A timer
 * reads the sensor every 100 ms while running; the handler shows each reading. The test passes
 * once the sensor gave a reading.
 */
public class AccImageTest extends BaseActivity {
    public AccelerometerSensor sensorConfig;
    public TextView rawDataText;
    public TextView angleText;
    public volatile boolean running = false;
    public final TestMessageHandler handler = new TestMessageHandler(this, Looper.getMainLooper(), 1);
    public Timer sensorTimer;

    public AccImageTest() {
        super("AccImageTest");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acc_image_test);
        this.rawDataText = (TextView) findViewById(R.id.acc_image_raw_text);
        this.angleText = (TextView) findViewById(R.id.acc_image_angle_text);
        this.sensorConfig = CompatHelper.createAccelRawSensor("Acc");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.running = true;
        this.sensorTimer = new Timer("AccImageTimer");
        this.sensorTimer.schedule(new SensorTimerTask2(1, this), 0, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.running = false;
        this.sensorTimer.cancel();
        this.sensorTimer = null;
        this.handler.removeMessages(1);
        // A sensor that never gave a reading leaves rawData unset.
        boolean passed = this.sensorConfig.values.containsKey("rawData");
        ModuleLog.logWithLevel(2, CLASS_NAME, "onPause", "result : " + passed);
        setTestResult(passed);
    }
}
