package com.sec.android.app.hwmoduletest.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.CompoundButton;

import app.compat.CompatHelper;
import app.fingerprint.BaseActivity;
import app.fingerprint.SensorTimerTask2;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.ToggleCheckListener;
import app.fingerprint.VibrationFeedbackHandler;
import app.fingerprint.test2.ModuleLog;
import app.sensor.AccelerometerSensor;

import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.view.AccGraph;

import java.util.Timer;

/**
 * Graph of one accelerometer's raw x, y and z counts (intent extra "name", e.g. "Acc"). A timer
 * reads the sensor every 10 ms and the handler draws each reading. One switch runs the motor in
 * pulses, so its effect on the readings shows; the other switches the sensor's low-pass filter.
 */
public class AccGraphActivity extends BaseActivity {
    public AccelerometerSensor sensorConfig;
    public AccGraph graph;
    public CompoundButton vibrateToggle;
    public CompoundButton filterToggle;
    public VibrationFeedbackHandler motorHandler;
    public final TestMessageHandler graphHandler = new TestMessageHandler(this, Looper.getMainLooper(), 0);
    /** Readings since the last logged one; the timer task logs every tenth. */
    public int updateCount = 0;
    public Timer sensorTimer;

    public AccGraphActivity() {
        super("AccGraphActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acc_graph_activity);
        String sensorName = getIntent().getStringExtra("name");
        ModuleLog.logWithLevel(0, CLASS_NAME, "onCreate", "name : " + sensorName);
        this.sensorConfig = CompatHelper.createAccelRawSensor(sensorName == null ? "Acc" : sensorName);
        this.graph = (AccGraph) findViewById(R.id.acc_graph_view);
        this.vibrateToggle = (CompoundButton) findViewById(R.id.acc_graph_motor_toggle);
        this.filterToggle = (CompoundButton) findViewById(R.id.acc_graph_filter_toggle);
        this.motorHandler = new VibrationFeedbackHandler(this, (Vibrator) getSystemService(VIBRATOR_SERVICE));
        this.vibrateToggle.setOnCheckedChangeListener(new ToggleCheckListener(this, 0));
        // A sensor without a low-pass filter switch has nothing to toggle.
        if (this.sensorConfig.controlPath.isEmpty()) {
            this.filterToggle.setEnabled(false);
        } else {
            this.filterToggle.setOnCheckedChangeListener(new ToggleCheckListener(this, 1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.sensorTimer = new Timer("AccGraphTimer");
        this.sensorTimer.schedule(new SensorTimerTask2(0, this), 0, 10);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.sensorTimer.cancel();
        this.sensorTimer = null;
        this.graphHandler.removeMessages(10);
        // The motor stops with the screen.
        this.vibrateToggle.setChecked(false);
    }
}
