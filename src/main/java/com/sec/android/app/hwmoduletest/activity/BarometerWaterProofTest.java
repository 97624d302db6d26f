package com.sec.android.app.hwmoduletest.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import app.fingerprint.BaseActivity;
import app.fingerprint.MeasureStage;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.test.MultiLayoutAdapter;
import app.fingerprint.test.PressureSensorListener;
import app.fingerprint.test.ResultRecord;
import app.fingerprint.test.TestResultListener;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import app.logging.LogSaver;

import com.sec.android.app.hwmoduletest.R;

import java.util.ArrayList;

/**
 * Water-proof test through the barometer. Stage 1 (init): three readings a second apart give the
 * reference pressure. Stage 2 (release): the tester presses the device, so the pressure inside
 * rises and then falls more than 3 hPa below the reference; the first rise after that starts
 * stage 3 (measuring): twenty readings a second apart, from which the handler computes the L and
 * S leak ratios. Every reading is listed.
 */
public class BarometerWaterProofTest extends BaseActivity {
    public static final int READ_COUNT = 20;
    public static final long READ_INTERVAL_MS = 1000L;

    public MeasureStage currentStage = MeasureStage.INIT_STAGE;
    public final ArrayList<ResultRecord> records = new ArrayList<>();
    /** The latest barometer event's values; [0] is the pressure in hPa. */
    public float[] currentValues = new float[1];
    public float[] refValues = {-1.0f, -1.0f, -1.0f};
    /** The number of the next measuring read, from 1. */
    public int readCount = 1;
    public LogSaver logSaver;
    public TestResultListener resultListener;
    public ResultDispatcher pressureCalculator;
    public MultiLayoutAdapter adapter;
    public TextView stageText;
    public TextView valueText;
    public TextView lLeakText;
    public TextView sLeakText;
    public SensorManager sensorManager;
    public final PressureSensorListener pressureListener = new PressureSensorListener(1, this);
    public final TestMessageHandler handler = new TestMessageHandler(this, Looper.getMainLooper(), 2);

    public BarometerWaterProofTest() {
        super("BarometerWaterProofTest");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barometer_water_proof_test);
        this.stageText = (TextView) findViewById(R.id.waterproof_stage_text);
        this.valueText = (TextView) findViewById(R.id.waterproof_value_text);
        this.lLeakText = (TextView) findViewById(R.id.waterproof_l_leak_text);
        this.sLeakText = (TextView) findViewById(R.id.waterproof_s_leak_text);
        this.adapter = new MultiLayoutAdapter(this, R.layout.result_item_ble_test, this.records, 1);
        ((ListView) findViewById(R.id.waterproof_record_list)).setAdapter(this.adapter);
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Sensor barometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (barometer == null) {
            ModuleLog.logWithLevel(1, CLASS_NAME, "onResume", "no barometer");
            return;
        }
        this.sensorManager.registerListener(this.pressureListener, barometer, SensorManager.SENSOR_DELAY_NORMAL);
        startInitStage();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.sensorManager.unregisterListener(this.pressureListener);
        this.handler.removeCallbacksAndMessages(null);
        if (this.logSaver != null) {
            this.logSaver.closeLog();
            this.logSaver = null;
        }
    }

    /** Starts over: the reference is read three times, a second apart. */
    public void startInitStage() {
        this.currentStage = MeasureStage.INIT_STAGE;
        MeasureStage.RELEASE_STAGE.finished = false;
        this.records.clear();
        this.adapter.notifyDataSetChanged();
        this.readCount = 1;
        this.lLeakText.setText("");
        this.sLeakText.setText("");
        this.stageText.setText(this.currentStage.layoutRes);
        for (int i = 0; i < 3; i++) {
            Message message = this.handler.obtainMessage(3, i, 0);
            this.handler.sendMessageDelayed(message, (i + 1) * READ_INTERVAL_MS);
        }
    }

    /** From the release stage on to measuring: the twenty reads are queued a second apart. */
    public void moveToNextStage() {
        if (this.currentStage != MeasureStage.RELEASE_STAGE) {
            return;
        }
        this.currentStage = MeasureStage.MEASURING_STAGE;
        ModuleLog.logWithLevel(0, CLASS_NAME, "moveToNextStage", "CurrentStage = " + this.currentStage.label);
        this.stageText.setText(this.currentStage.layoutRes);
        this.readCount = 1;
        for (int i = 1; i <= READ_COUNT; i++) {
            this.handler.sendEmptyMessageDelayed(0, i * READ_INTERVAL_MS);
        }
    }

    /** Ends the measurement after delayMs: no further reads, and the stage shows it finished. */
    public void finishMeasurement(int delayMs) {
        this.handler.postDelayed(() -> {
            this.handler.removeMessages(0);
            this.handler.sendEmptyMessage(2);
            if (this.logSaver != null) {
                this.logSaver.closeLog();
                this.logSaver = null;
            }
        }, delayMs);
    }
}
