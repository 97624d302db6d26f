/*
 * Drives an SNR test through the fingerprint manager obtained in onCreate. Each resume calls
 * prepareSnr with captureTask, the startSnrScan override calls startSnr with snrTask, and each
 * pause calls initTest.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.SnrTestActivity;

import android.os.Bundle;

import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;

import app.fingerprint.test2.ResultDispatcher;

import app.compat.CompatHelper;

import fingerprint.test2.FingerprintTestManagerBase;

public class FingerprintSnrTestEgis extends SnrTestActivity {

    public FingerprintTestManagerBase fingerprintService;

    public final ResultDispatcher captureTask = new ResultDispatcher(7, this);
    public final TestCallbackAdapter snrTask = new TestCallbackAdapter(6, this);

    public FingerprintSnrTestEgis() {
        super("FingerprintSnrTestEgis");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast gives access to prepareSnr, startSnr and initTest, which the other methods call
        // on this field.
        fingerprintService = (FingerprintTestManagerBase) CompatHelper.getFingerprintHelper(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Runs on every pause, after the base class has paused.
        fingerprintService.initTest();
    }

    @Override
    public final void onResume() {
        super.onResume();
        fingerprintService.prepareSnr(captureTask);
    }

    @Override
    public final void startSnrScan() {
        fingerprintService.startSnr(snrTask);
    }
}
