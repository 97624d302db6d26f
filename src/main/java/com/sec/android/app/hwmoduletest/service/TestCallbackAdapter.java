/*
 * Routes callbacks from several fingerprint test libraries to the object stored in target. The int
 * kind chooses what each callback does. Depending on the constructor, target is set to an
 * application context (kind 9), a copy-on-write list (kind 20), a LinkedHashMap (any other kind),
 * or an object supplied by the caller. Each method casts target to the type it expects, so the
 * kind and target must match the interface being driven, or a ClassCastException follows.
 */
package com.sec.android.app.hwmoduletest.service;

import android.content.Context;

import com.ralmetro.cap.fingerprint.sec.mt.CapGFTestManager;
import com.ralmetro.cap.fingerprint.sec.mt.CapTestResultCallback;
import com.qualcomm.qti.biometrics.fingerprint.QFSScanListener;
import com.sec.android.app.hwmoduletest.activity.FingerPrintSensorInfoRalmetro;
import com.sec.android.app.hwmoduletest.activity.FingerprintCalTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintSensorInfoEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintSnrTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintSnrTestRalmetro;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestRalmetro;

import egistec.csa.client.api.Fingerprint;

import app.fingerprint.DispatchTask;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import fingerprinttest.UntouchScanTask;

import fingerprint.test.FingerprintHelper;
import fingerprint.test.NonTzTestManager;
import fingerprint.test.PassListener;
import fingerprint.test.TestItem;
import fingerprint.test.VersionProvider;

import fingerprint.spec.DataListener;
import fingerprint.spec.RangeTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TestCallbackAdapter implements PassListener, VersionProvider, DataListener, CapTestResultCallback, QFSScanListener {

    /**
     * Chooses the branch taken in onPass and getVersion.
     */
    public final int kind;
    /**
     * Not final and cast afresh in each method; parse expects a RangeTable, onPass an activity,
     * and the scan callbacks an UntouchScanTask.
     */
    public Object target;

    public TestCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only the kind is stored; target stays null until assigned.
     */
    public TestCallbackAdapter(int kind, boolean flag) {
        this.kind = kind;
    }

    public TestCallbackAdapter(Context context) {
        // Keeps the application context rather than the context passed in, so the adapter does not
        // hold on to an activity.
        kind = 9;
        target = context.getApplicationContext();
    }

    public TestCallbackAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                target = new CopyOnWriteArrayList();
                new HashMap();
                return;
            default:
                // Any kind other than 20 starts with an empty LinkedHashMap.
                target = new LinkedHashMap();
                return;
        }
    }

    /**
     * Splits the raw comma-separated values and chooses the range map by table mode: 1 uses
     * modeOneRanges, 4 uses modeFourRanges, any other uses defaultRanges. Each entry maps a test
     * name to a column index, giving a TestItem with MIN and MAX keys and the trimmed value.
     * Example: raw "12, 34" with entry X→1 gives value "34".
     */
    @Override
    public List parse(String rawValue) {
        List<TestItem> testItems = new ArrayList<>();
        String[] rawValues = rawValue.split(",");
        RangeTable table = ((RangeTable) this.target);
        int mode = table.mode;
        LinkedHashMap ranges = null;
        if (mode != 1) {
            if (mode != 4) {
                ranges = table.defaultRanges;
            } else {
                ranges = table.modeFourRanges;
            }
        } else {
            ranges = table.modeOneRanges;
        }

        // A missing map yields an empty list rather than an error.
        if (ranges == null) return testItems;

        try {
            for (Map.Entry range : (Set<Map.Entry>) ranges.entrySet()) {
                String startRange = RangeTable.suffixedKey((String) range.getKey(), "MIN");
                String endRange = RangeTable.suffixedKey((String) range.getKey(), "MAX");
                int idx = (Integer) range.getValue();
                testItems.add(new TestItem((String) range.getKey(), startRange, endRange, rawValues[idx].trim()));
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            ModuleLog.logException(ex);
        }
        return testItems;
    }

    @Override
    public void onPass(List list) {
        // Kinds 4, 5, 6 and the default post a DispatchTask to the activity's UI thread; kinds 3
        // and 7 call the activity directly on the calling thread.
        switch (kind) {
            case 3:
                FingerPrintSensorInfoRalmetro activity = (FingerPrintSensorInfoRalmetro) target;
                FingerprintHelper fingerprintHelper = activity.fingerprintHelper;
                // initTest runs only when the helper is a NonTzTestManager; other helpers go
                // straight to display.
                if(fingerprintHelper instanceof NonTzTestManager) {
                    ((NonTzTestManager) fingerprintHelper).initTest();
                }
                activity.showSensorInfo(list);
                return;
            case 4:
                FingerprintCalTestEgis calTestEgis = (FingerprintCalTestEgis) target;
                calTestEgis.runOnUiThread(new DispatchTask(this, 3, list));
                return;
            case 5:
                FingerprintSensorInfoEgis sensorInfoEgis = (FingerprintSensorInfoEgis) target;
                sensorInfoEgis.runOnUiThread(new DispatchTask(this, 4, list));
                return;
            case 6:
                FingerprintSnrTestEgis snrTestEgis = (FingerprintSnrTestEgis) target;
                snrTestEgis.runOnUiThread(new DispatchTask(this, 5, list));
                return;
            case 7:
                FingerprintSnrTestRalmetro snrTestRalmetro = (FingerprintSnrTestRalmetro) target;
                // The SNR tester is reinitialised before the result list is shown.
                snrTestRalmetro.snrTester.initTest();
                snrTestRalmetro.showSnrResult(list);
                return;
            default:
                // Any kind not listed above is treated as a FingerprintTestRalmetro target.
                FingerprintTestRalmetro testRalmetro = (FingerprintTestRalmetro) target;
                FingerprintHelper fingerprintManager = testRalmetro.fingerprintManager;
                if(fingerprintManager instanceof NonTzTestManager) {
                    ((NonTzTestManager) fingerprintManager).initTest();
                }
                testRalmetro.runOnUiThread(new DispatchTask(this, 7, list));
        }
    }

    @Override
    public void onFail() {
        // Every branch does nothing, so a failure report has no effect through this adapter.
        switch (kind) {
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            default:
                break;
        }
    }

    @Override
    public String getVersion() {
        switch (kind) {
            case 11:
                // Kind 11 asks the Fingerprint client for its version; every other kind assumes a
                // CapGFTestManager target.
                return ((Fingerprint) this.target).getVersion();
        }
        return ((CapGFTestManager) this.target).getVersion();
    }

    /**
     * This and the next four capture callbacks are ignored.
     */
    @Override
    public void onTouchResultCallback(int i, Object object) {
    }

    @Override
    public void onGetSensorInfoCallback(int i, Object object) {
    }

    @Override
    public void onIdentifyStatus(int i, Object object) {
    }

    @Override
    public void onCaptureCallback(int i, Object object) {
    }

    @Override
    public void onCaptureFingerLeaved(int i, Object object) {
    }

    @Override
    public void onUnTouchResultCallback(int i, Object object) {
        // Only codes 917, 918 and 933 are handled; others are ignored. Code 918 passes the
        // payload's text to the scan task for export.
        switch (i) {
            case 917:
                ModuleLog.logWithLevel(0x0, "RalmetroCapFingerprintTestResultCallback", "onUnTouchResultCallback", "CMD_UNTOUCH_TEST_START");
                break;
            case 918:
                ModuleLog.logWithLevel(0x0, "RalmetroCapFingerprintTestResultCallback", "onUnTouchResultCallback", "CMD_UNTOUCH_TEST_END");
                ModuleLog.logWithLevel(0x0, "RalmetroCapFingerprintTestResultCallback", "onUnTouchResultCallback", "paramObject : " + object.toString());
                ((UntouchScanTask) this.target).exportFingerData(object.toString());
                break;
            case 933:
                ModuleLog.logWithLevel(0x0, "RalmetroCapFingerprintTestResultCallback", "onUnTouchResultCallback",
                        "CMD_SENSOR_AVAILABLE_STATUS");
                // A status of "1" is logged as fail and any other value as pass; the status is
                // only logged and not forwarded.
                if(object.toString().equals("1")) {
                    ModuleLog.logWithLevel(0x0, "RalmetroCapFingerprintTestResultCallback", "onUnTouchResultCallback",
                            "CMD_SENSOR_AVAILABLE_STATUS - fail");
                } else {
                    ModuleLog.logWithLevel(0x0, "RalmetroCapFingerprintTestResultCallback", "onUnTouchResultCallback",
                            "CMD_SENSOR_AVAILABLE_STATUS - pass");
                }

        }
    }

    @Override
    public void onFingerprintEvent(int i, Object object) {
        // Check parameters
        if (i != 8888 || !(object instanceof java.lang.Integer))
            return;

        // The payload is already checked to be an Integer, so parsing its text gives back the same
        // value.
        int status = Integer.parseInt(object.toString());
        UntouchScanTask scan = (UntouchScanTask) this.target;
        if (status == 0) {
            // Status 0 exports the result stored under ULTRASONIC_FP_NRSC_RESULT rather than the
            // event payload; status 1 reports failure via the scan's tag, and other statuses are
            // ignored.
            String result = SettingsStore.getString("ULTRASONIC_FP_NRSC_RESULT");
            scan.exportFingerData(result);
        } else if (status == 1) {
            ((PassListener) scan.tag).onFail();
        }
    }
}
