/*
 * Reads the fingerprint sensor's info each time the screen resumes. The read runs on a new thread,
 * and the answer arrives through the callback adapter. On destroy, a NonTzTestManager helper gets
 * initTest.
 */
package com.sec.android.app.hwmoduletest.activity;

import android.os.Bundle;

import app.compat.CompatHelper;
import app.fingerprint.SensorInfoActivity;
import app.fingerprint.test2.ModuleLog;

import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;

import fingerprint.test.FingerprintHelper;
import fingerprint.test.NonTzTestManager;

/**
 * Sensor info of the Ralmetro sensor: read on a background thread on every resume, shown as
 * "name : value" lines when the sensor has answered.
 */
public class FingerPrintSensorInfoRalmetro extends SensorInfoActivity {
    public FingerprintHelper fingerprintHelper;

    /**
     * This callback receives the sensor's answer.
     */
    public final TestCallbackAdapter sensorTask = new TestCallbackAdapter(3, this);

    public FingerPrintSensorInfoRalmetro() {
        super("FingerPrintSensorInfoRalmetro");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fingerprintHelper = CompatHelper.getFingerprintHelper(this);
    }

    @Override
    public final void onDestroy() {
        // Only a NonTzTestManager helper is reset here; any other helper is left as it is.
        if (fingerprintHelper instanceof NonTzTestManager) {
            ((NonTzTestManager) fingerprintHelper).initTest();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume starts its own thread, so the sensor read keeps off the main thread.
        new Thread(() -> {
            ModuleLog.logWithLevel(2, "FingerprintTestManager", "getSensorInfo", "");
            fingerprintHelper.sensorInfoTest.onListenerRegistered(sensorTask);
        }).start();
    }
}
