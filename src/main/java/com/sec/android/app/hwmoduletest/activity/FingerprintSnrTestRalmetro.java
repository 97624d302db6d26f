/*
 * Fingerprint SNR test screen that gets a fingerprint helper in onCreate, prepares the SNR run on
 * each resume and calls initTest on each pause. startSnrScan hands snrListener to startSnr.
 * showResultHeader and showResults fill resultView: the header goes in row 0 and each TestItem
 * gets a row of its own.
 */
package com.sec.android.app.hwmoduletest.activity;

import android.os.Bundle;

import app.compat.CompatHelper;
import app.fingerprint.SnrTestActivity;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;
import fingerprint.test.TestItem;
import fingerprinttest.FingerprintTestFactory;

import java.util.List;

public class FingerprintSnrTestRalmetro extends SnrTestActivity {
    public FingerprintTestFactory snrTester;

    /**
     * Created with the activity, so every scan started by startSnrScan shares this one
     * TestCallbackAdapter instance.
     */
    public final TestCallbackAdapter snrListener = new TestCallbackAdapter(7, this);

    public FingerprintSnrTestRalmetro() {
        super("FingerprintSnrTestRalmetro");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is cast to FingerprintTestFactory. A helper of another type throws
        // ClassCastException here. onPause, onResume and startSnrScan all use snrTester, so they
        // rely on this assignment.
        snrTester = (FingerprintTestFactory) CompatHelper.getFingerprintHelper(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        snrTester.initTest();
    }

    @Override
    public final void onResume() {
        super.onResume();
        snrTester.prepareSnr(new ResultDispatcher(8, this));
    }

    // Row 0 holds the header; result rows start at 1. Columns: item, spec, value, verdict.
    @Override
    public final void showResults(List resultList) {
        // Each element is cast to TestItem, so the list must hold only TestItem objects.
        for (int index = 0; index < resultList.size(); index++) {
            ModuleLog.logWithLevel(0, this.CLASS_NAME, "showResult", "[UTOPIA_FINGERPRINT]" + ((TestItem) resultList.get(index)).toString());
            // The item at list index i goes to row i + 1. With three results, index 0 lands in row
            // 1 and index 2 in row 3, below the header.
            resultView.setResult(((TestItem) resultList.get(index)).name, index + 1, 0);
            resultView.setResult((String) ((TestItem) resultList.get(index)).spec.spec, index + 1, 4);
            resultView.setResult(((TestItem) resultList.get(index)).result, index + 1, 6);
            resultView.setResult(((TestItem) resultList.get(index)).spec.pass ? "PASS" : "FAIL", index + 1, 8);
        }
    }

    @Override
    public final void showResultHeader() {
        resultView.setResult("Item", 0, 0);
        resultView.setResult("Spec", 0, 4);
        resultView.setResult("Value", 0, 6);
        resultView.setResult("Result", 0, 8);
    }

    @Override
    public final void startSnrScan() {
        snrTester.startSnr(snrListener);
    }
}
