/*
 * Shows fingerprint sensor information. onCreate obtains the fingerprint helper, each resume
 * starts a new thread running a TaskRunner, and onDestroy calls initTest only when the helper is a
 * NonTzTestManager.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.SensorInfoActivity;

import android.os.Bundle;

import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;

import app.compat.CompatHelper;

import fingerprint.test.FingerprintHelper;
import fingerprint.test.NonTzTestManager;

import app.fingerprint.test.TaskRunner;

public class FingerprintSensorInfoEgis extends SensorInfoActivity {
    public static final int FLAG_NONE = 0;
    public FingerprintHelper sensorInfo;

    public final TestCallbackAdapter sensorTask = new TestCallbackAdapter(5, this);

    public FingerprintSensorInfoEgis() {
        super("FingerprintSensorInfoEgis");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorInfo = CompatHelper.getFingerprintHelper(this);
    }

    @Override
    public final void onDestroy() {
        // Other helper types get no cleanup call here. initTest runs before super.onDestroy.
        if(sensorInfo instanceof NonTzTestManager){
            ((NonTzTestManager) sensorInfo).initTest();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // A fresh thread starts on every resume, so the task runs off the main thread and can
        // overlap one left from an earlier resume.
        super.onResume();
        (new Thread(new TaskRunner(8, this))).start();
    }
}
