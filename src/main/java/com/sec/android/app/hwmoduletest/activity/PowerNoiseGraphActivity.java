package com.sec.android.app.hwmoduletest.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;

import app.fingerprint.BaseActivity;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.test2.ModuleLog;

import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.view.PowerNoiseGraph;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The magnetometer's power-noise test on the main display. The magnetic field readings are
 * collected in batches of 130; the noise of each axis is the standard deviation of its batch, and
 * the test passes when all three are at most 7 (uT). Every reading is plotted; every batch moves
 * the graph on by one position.
 */
public class PowerNoiseGraphActivity extends BaseActivity implements SensorEventListener {
    public static final int BATCH_SIZE = 130;
    public static final double NOISE_SPEC = 7.0;

    public PowerNoiseGraph graph;
    public SensorManager sensorManager;
    /** The latest x, y, z reading. */
    public final float[] axisValues = new float[3];
    /** The noise of each axis of the last batch, as shown. */
    public final String[] labels = new String[3];
    /** 1 when the last batch passed, 0 when it failed, 2 before the first batch. */
    public int selectedAxis = 2;
    public float[][] sampleBuffer = new float[BATCH_SIZE][3];
    public int sampleIndex = 0;
    public final TestMessageHandler uiHandler = new TestMessageHandler(this, Looper.getMainLooper(), 12);

    public PowerNoiseGraphActivity() {
        super("PowerNoiseGraphActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m8_access_raw_data_layout);
        this.graph = (PowerNoiseGraph) findViewById(R.id.test_chart);
        this.graph.setFrameHeight(150);
        this.graph.setValueMargin(175);
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.sampleIndex = 0;
        Sensor magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (magnetometer == null) {
            ModuleLog.logWithLevel(1, CLASS_NAME, "onResume", "no magnetic field sensor");
            return;
        }
        this.sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.sensorManager.unregisterListener(this);
        this.uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        this.axisValues[0] = event.values[0];
        this.axisValues[1] = event.values[1];
        this.axisValues[2] = event.values[2];
        System.arraycopy(this.axisValues, 0, this.sampleBuffer[this.sampleIndex], 0, 3);
        this.sampleIndex++;
        if (this.sampleIndex == BATCH_SIZE) {
            evaluateBatch();
            this.sampleIndex = 0;
        }
        this.uiHandler.sendEmptyMessage(0);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Computes the noise of the full batch, the verdict, and moves the graph on. */
    public void evaluateBatch() {
        float[][] axes = new float[3][BATCH_SIZE];
        for (int i = 0; i < BATCH_SIZE; i++) {
            axes[0][i] = this.sampleBuffer[i][0];
            axes[1][i] = this.sampleBuffer[i][1];
            axes[2][i] = this.sampleBuffer[i][2];
        }
        DecimalFormat format = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        boolean passed = true;
        for (int axis = 0; axis < 3; axis++) {
            double deviation = PowerNoiseGraphSubActivity.standardDeviation(axes[axis]);
            this.labels[axis] = format.format(deviation);
            passed &= deviation <= NOISE_SPEC;
        }
        this.selectedAxis = passed ? 1 : 0;
        ModuleLog.logWithLevel(0, CLASS_NAME, "getResult", "power noise x=" + this.labels[0] + ", y=" + this.labels[1] + ", z=" + this.labels[2]);
        this.graph.plotIndex = this.graph.plotIndex >= PowerNoiseGraph.POSITIONS ? 1 : this.graph.plotIndex + 1;
    }
}
