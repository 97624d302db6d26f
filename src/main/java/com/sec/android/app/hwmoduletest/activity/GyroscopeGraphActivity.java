/*
 * Gyroscope graph screen. onCreate binds the GyroscopeGraph view and builds a SensorTaskRunner for
 * the sensor named in the intent. onResume starts the runner and sends message 10 to the
 * main-looper handler. onPause stops the runner and removes every pending message and callback
 * from that handler.
 */
package com.sec.android.app.hwmoduletest.activity;

import android.os.Bundle;
import android.os.Looper;

import app.compat.CompatHelper;
import app.fingerprint.BaseActivity;
import app.fingerprint.TestMessageHandler;
import app.sensor.GyroscopeSensor;
import app.util.LogHelper;

import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.view.GyroscopeGraph;

import sensortask.SensorTaskRunner;

public class GyroscopeGraphActivity extends BaseActivity {

    public final TestMessageHandler handler = new TestMessageHandler(this, Looper.getMainLooper(), 4);

    public GyroscopeGraph graph;
    public SensorTaskRunner sensorReader;
    public GyroscopeSensor sensorConfig;

    public GyroscopeGraphActivity() {
        super("GyroscopeGraphActivity");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gyro_graph);
        this.graph = (GyroscopeGraph) findViewById(R.id.graph);
        String sensorName = getIntent().getStringExtra("name");
        LogHelper.logFormattedTwo(" name : ", sensorName, 0, this.CLASS_NAME, "initSensors");
        // A missing name extra is replaced by an empty string before createGyroSensor is called.
        if (sensorName == null) {
            sensorName = "";
        }
        this.sensorConfig = CompatHelper.createGyroSensor(sensorName);
        // The runner is built once here, and onResume and onPause only start and stop it. A
        // non-numeric sensorType throws NumberFormatException.
        this.sensorReader = new SensorTaskRunner(this, this.sensorConfig, Integer.parseInt(this.sensorConfig.getValue("sensorType", "0")), 2);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.sensorReader.stop();
        // Passing null removes all messages and callbacks, so nothing queued before the pause runs
        // afterwards.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.sensorReader.start();
        this.handler.sendEmptyMessage(10);
    }
}
