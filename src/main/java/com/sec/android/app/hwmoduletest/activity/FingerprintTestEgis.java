/*
 * Egis fingerprint test screen. onCreate gets the fingerprint helper and then starts a new thread
 * that runs TaskRunner(11, this), so that work runs off the UI thread. egisCallback is a
 * ResultDispatcher built with the activity and kept as a field.
 */
package com.sec.android.app.hwmoduletest.activity;

import android.os.Bundle;

import app.compat.CompatHelper;
import app.fingerprint.ResultTableActivity;
import app.fingerprint.test.TaskRunner;
import app.fingerprint.test2.ResultDispatcher;
import fingerprint.test.FingerprintHelper;

public class FingerprintTestEgis extends ResultTableActivity {
    public final ResultDispatcher egisCallback = new ResultDispatcher(9, this);
    public FingerprintHelper fingerprintManager;

    public FingerprintTestEgis() {
        super("FingerprintTestEgis");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fingerprintManager = CompatHelper.getFingerprintHelper(this);
        new Thread(new TaskRunner(11, this)).start();
    }
}
