/*
 * Shows a power-noise graph while the MAGNT_SENSOR_RAW setting is switched on. onResume turns the
 * setting on, registers a fold-state listener and starts a repeating timer task over a fresh
 * sample buffer; onPause undoes all three. The volume-up key leaves this screen for the magnetic
 * sub test.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.PowerNoiseGraphSubFoldListener;
import app.fingerprint.SensorTimerTask2;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.test2.ActivityLauncher;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.samsung.android.view.SemWindowManager;
import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.view.PowerNoiseGraph;

import app.fingerprint.BaseActivity;

import java.util.Timer;

public class PowerNoiseGraphSubActivity extends BaseActivity {
    public Timer sampleTimer;
    public PowerNoiseGraph graph;
    public int sampleIndex;
    public final String[] labels = new String[3];
    public float[][] sampleBuffer = null;
    public final float[] axisValues = new float[3];
    public final PowerNoiseGraphSubFoldListener foldStateListener = new PowerNoiseGraphSubFoldListener(this);
    /**
     * Starts at 2, which is the third of the three slots in labels and axisValues.
     */
    public int selectedAxis = 2;
    public final TestMessageHandler uiHandler = new TestMessageHandler(this, Looper.getMainLooper(), 13);

    /**
     * Population standard deviation: the squared distances from the mean are divided by n, not n -
     * 1. Fewer than two values return NaN, so an empty or single-sample array never reports 0.
     * Example: {1, 3} has mean 2 and squared distances 1 + 1 = 2; 2 / 2 = 1, so the result is 1.0.
     */
    public static double standardDeviation(float[] values) {
        if (values.length < 2) {
            return Double.NaN;
        }
        double squaredDiffSum = 0.0d;
        double sum = 0.0d;
        for (float value : values) {
            sum += (double) value;
        }
        double mean = sum / ((double) values.length);
        for (float value : values) {
            double diff = ((double) value) - mean;
            squaredDiffSum += diff * diff;
        }
        return Math.sqrt(squaredDiffSum / ((double) values.length));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.m8_access_raw_data_layout);
        PowerNoiseGraph powerNoiseGraph = (PowerNoiseGraph) findViewById(R.id.test_chart);
        this.graph = powerNoiseGraph;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) powerNoiseGraph.getLayoutParams();
        // The graph is pulled flush to the top of its parent, then given a frame height of 150 and
        // a value margin of 175.
        marginLayoutParams.topMargin = 0;
        this.graph.setLayoutParams(marginLayoutParams);
        this.graph.setFrameHeight(150);
        this.graph.setValueMargin(175);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 24 is KEYCODE_VOLUME_UP, which replaces this screen with MagneticSubActivity.
        // Every key, back included, returns true, so no key press reaches the default handling.
        if (i == 24) {
            ActivityLauncher.getInstance(this).launch(MagneticSubActivity.class);
            finish();
        }
        return true;
    }

    @Override
    public final void onPause() {
        SemWindowManager.getInstance().unregisterFoldStateListener(this.foldStateListener);
        // A NullPointerException from writing the setting is caught and logged, so the timer below
        // is still cancelled and super.onPause still runs.
        try {
            SettingsStore.setSetting("MAGNT_SENSOR_RAW", "0");
        } catch (NullPointerException e) {
            ModuleLog.logRestoreSettings(e.getMessage());
        }
        Timer timer = this.sampleTimer;
        if (timer != null) {
            // A cancelled Timer accepts no new tasks, which is why onResume creates a new one each
            // time.
            timer.cancel();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SettingsStore.setSetting("MAGNT_SENSOR_RAW", "1");
        SemWindowManager.getInstance().registerFoldStateListener(this.foldStateListener, null);
        // Sampling restarts at index 0 on every resume over a newly allocated buffer, so no
        // samples carry over from an earlier session.
        this.sampleIndex = 0;
        // 130 rows of three values each
        this.sampleBuffer = new float[130][3];
        this.sampleTimer = new Timer();
        // The task runs at once (delay 0) and then every 76 ms on the Timer's own background
        // thread, not on the main thread.
        this.sampleTimer.schedule(new SensorTimerTask2(3, this), 0L, 76L);
    }
}
