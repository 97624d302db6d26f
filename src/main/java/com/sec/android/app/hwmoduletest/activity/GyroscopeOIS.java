package com.sec.android.app.hwmoduletest.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.invalidation.DispatchTask;

import com.sec.android.app.hwmoduletest.R;

/**
 * Camera OIS gyroscope test. With the OIS gyro powered, its self test (GYRO_OIS_SELFTEST,
 * "result,x,y", result "0" passes) gives the initial x and y offsets; a second later the raw data
 * (GYRO_OIS_RAWDATA, "x,y") is measured. The test passes when the self test passed and both
 * measured values lie within the spec (DispatchTask kind 2 shows it; a failure asks to re-test).
 */
public class GyroscopeOIS extends BaseActivity {
    public static final long MEASURE_DELAY_MS = 1000L;

    public String[] initialResult;
    public String[] measuredValues;
    public boolean initialPassed = false;
    public TextView initialValue1Text;
    public TextView initialValue2Text;
    public TextView initialResultText;
    public TextView measuredValue1Text;
    public TextView measuredValue2Text;
    public TextView finalResultText;
    public TextView difference1Text;
    public TextView difference2Text;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public GyroscopeOIS() {
        super("GyroscopeOIS");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gyroscope_ois);
        this.initialValue1Text = (TextView) findViewById(R.id.ois_initial_x_text);
        this.initialValue2Text = (TextView) findViewById(R.id.ois_initial_y_text);
        this.initialResultText = (TextView) findViewById(R.id.ois_initial_result_text);
        this.measuredValue1Text = (TextView) findViewById(R.id.ois_measured_x_text);
        this.measuredValue2Text = (TextView) findViewById(R.id.ois_measured_y_text);
        this.finalResultText = (TextView) findViewById(R.id.ois_final_result_text);
        this.difference1Text = (TextView) findViewById(R.id.ois_difference_x_text);
        this.difference2Text = (TextView) findViewById(R.id.ois_difference_y_text);
    }

    @Override
    public void onResume() {
        super.onResume();
        SettingsStore.setSetting("GYRO_OIS_POWER", "1");
        this.initialPassed = false;
        // An unreadable self test counts as failed, with zero offsets.
        this.initialResult = readFields("GYRO_OIS_SELFTEST", new String[]{"-1", "0", "0"});
        this.handler.postDelayed(this::measure, MEASURE_DELAY_MS);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.handler.removeCallbacksAndMessages(null);
        SettingsStore.setSetting("GYRO_OIS_POWER", "0");
    }

    /** Reads the raw data and shows the verdict. */
    public void measure() {
        this.measuredValues = readFields("GYRO_OIS_RAWDATA", new String[]{"0", "0"});
        new DispatchTask(2, this).run();
    }

    private String[] readFields(String key, String[] fallback) {
        String value = SettingsStore.getString(key, true);
        if (value == null || value.split(",").length < fallback.length) {
            ModuleLog.logWithLevel(1, CLASS_NAME, "readFields", key + " : " + value);
            return fallback;
        }
        String[] fields = value.split(",");
        for (int i = 0; i < fields.length; i++) {
            fields[i] = fields[i].trim();
        }
        return fields;
    }
}
