/*
 * Ralmetro fingerprint test screen. onCreate gets the fingerprint helper and writes an NV value
 * through the TestModeController singleton. It then starts TaskRunner(12, this) on a new thread.
 */
package com.sec.android.app.hwmoduletest.activity;

import android.os.Bundle;

import app.compat.CompatHelper;
import app.fingerprint.ResultTableActivity;
import app.fingerprint.test.TaskRunner;
import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;
import factory.oqc.TestModeController;
import fingerprint.test.FingerprintHelper;

public class FingerprintTestRalmetro extends ResultTableActivity {
    public FingerprintHelper fingerprintManager;
    public final TestCallbackAdapter ralmetroCallback = new TestCallbackAdapter(8, this);

    public FingerprintTestRalmetro() {
        super("FingerprintTestRalmetro");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fingerprintManager = CompatHelper.getFingerprintHelper(this);
        // This write runs on the UI thread before the worker thread is created, so it has finished
        // by the time the task starts.
        TestModeController.getInstance().writeNv(8, (byte) 69);
        new Thread(new TaskRunner(12, this)).start();
    }
}
