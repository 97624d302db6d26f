/*
 * Routes callbacks from several fingerprint, OQC and settings interfaces through one class, with
 * the int kind choosing the branch and target holding the object that branch casts and drives.
 * Each constructor fixes kind once: one stores a caller-given target, one leaves target null, and
 * the single-argument one allocates a map, list or five-slot float array by kind. A callback cast
 * to the wrong type for the current kind throws ClassCastException, so a caller has to pair each
 * kind with the matching target. Results are mostly handed on to the target activity, either
 * posted to its UI thread through DispatchTask or TaskRunner or applied directly.
 */
package app.fingerprint.test2;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;


import com.ralmetro.cap.fingerprint.sec.mt.CapTestResultCallback;
import com.ralmetro.display.fingerprint.insystem.OpticalGFTestManager;
import com.qualcomm.qti.biometrics.fingerprint.QFSManager;
import com.sec.android.app.hwmoduletest.activity.FingerPrintSensorInfoQcom;
import com.sec.android.app.hwmoduletest.activity.FingerPrintTestQcom;
import com.sec.android.app.hwmoduletest.activity.FingerprintCalTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintCalTestRalmetro;
import com.sec.android.app.hwmoduletest.activity.FingerprintSnrTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintSnrTestRalmetro;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestEgis;

import egistec.optical.csa.client.api.Fingerprint;

import app.util.LogHelper;
import app.fingerprint.DispatchTask;
import app.fingerprint.SnrTestActivity;
import app.fingerprint.SensorTimerTask2;
import fingerprintcontrol.FingerprintControl;
import app.fingerprint.test.TaskRunner;
import fingerprint.test.PassListener;
import fingerprint.test.PrepareListener;
import fingerprint.test.TestItem;
import fingerprint.test.VersionProvider;
import fingerprint.spec.DataListener;
import factory.oqc.OqcReader;
import factory.oqc.ReadDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public final class ResultDispatcher
        implements
        PassListener, PrepareListener, ReadDataListener, VersionProvider, DataListener, CapTestResultCallback {
    public static ResultDispatcher instance;
    public final int kind;
    public Object target;

    public ResultDispatcher(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The flag is ignored and target stays null, so any method here that casts target would fail
     * until target is set.
     */
    public ResultDispatcher(final int kind, final boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 14 gets a HashMap and kind 23 an ArrayList; every other kind gets a five-slot float
     * array filled with -1, which setPressureValue writes into.
     */
    public ResultDispatcher(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                target = new HashMap<>();
                break;
            case 23:
                target = new ArrayList<>();
                break;
            default:
                target = new float[]{-1.0F, -1.0F, -1.0F, -1.0F, -1.0F};
                break;
        }
    }

    /**
     * Target must be a ContentResolver; n is stored under the system settings key name.
     */
    public void putSystemInt(final int n, final String name) {
        Settings.System.putInt((ContentResolver) this.target, name, n);
    }

    public static synchronized ResultDispatcher getInstance() {
        return instance;
    }

    private void reset() {
    }

    private void release() {
    }

    /**
     * Valid indexes 0 to 4 match the five slots made by the single-argument constructor. For
     * example, index 2 with 1013.5 stores and logs at level 0, while index 5 logs at level 1 and
     * leaves the array untouched.
     */
    public void setPressureValue(final int n, final float n2) {
        if (n <= 4 && n >= 0) {
            ((float[]) this.target)[n] = n2;
            ModuleLog.logWithLevel(0, "BarometerWaterProofPressureCalculator", "CalculatePressure:setValue",
                    "index=" + n + ", value=" + n2);
            return;
        }
        ModuleLog.logWithLevel(1, "BarometerWaterProofPressureCalculator", "CalculatePressure:setValue",
                "Out of Range index=" + n + ", value=" + n2);
    }

    private void close() {
    }

    /**
     * Target must implement DataListener.
     */
    @Override
    public List parse(final String s) {
        return ((DataListener) this.target).parse(s);
    }

    /**
     * Kind 15 reads from the Egis client and kind 19 from the Ralmetro manager. Only the QFSManager
     * path logs and turns a null version into "".
     */
    @Override
    public String getVersion() {
        switch (this.kind) {
            case 15:
                return ((Fingerprint) this.target).getVersion();
            case 19:
                return ((OpticalGFTestManager) this.target).getVersion();
            default: {
                final QFSManager qfsManager = (QFSManager) this.target;
                final String fpVersion = qfsManager.getFpVersion();
                LogHelper.logFormattedTwo(" version : ", fpVersion, 0, "QCVersionReader", "getVersion");
                return (fpVersion == null) ? "" : fpVersion;
            }
        }
    }

    @Override
    public void onPass(final List list) {
        // Kinds 3 and the default post a DispatchTask (codes 0 and 6) to the target activity's UI
        // thread; kind 6 updates views directly on the calling thread.
        switch (this.kind) {
            case 3: {
                final DispatchTask task = new DispatchTask(this, 0, list);
                ((FingerPrintSensorInfoQcom) this.target).runOnUiThread(task);
                return;
            }
            case 6: {
                onPassRalmetroPrepareSNR((FingerprintCalTestRalmetro) this.target, list);
                return;
            }
            default: {
                final DispatchTask task = new DispatchTask(this, 6, list);
                ((FingerprintTestEgis) this.target).runOnUiThread(task);
                return;
            }
        }
    }

    /**
     * Shows the SNR result table for the calibration activity and moves it to step 4 when every
     * item passed or step 5 otherwise.
     */
    private void onPassRalmetroPrepareSNR(FingerprintCalTestRalmetro context, List TestItemList) {
        context.fingerprintService.initTest();
        context.items = TestItemList;
        ModuleLog.logWithLevel(0, context.CLASS_NAME, "showResult", "");

        String savedBacklight = context.savedBacklight;
        // The backlight is restored only when a value was saved; local HBM is then switched on and
        // straight back off.
        if (savedBacklight != null) {
            SettingsStore.setSetting(context.backlightKey, savedBacklight);
            if (context.localHbmSupported) {
                SettingsStore.setSetting("LCD_LOCAL_HBM", context.valueOn);
                SettingsStore.setSetting("LCD_LOCAL_HBM", context.valueOff);
            }
        }
        ViewGroup.LayoutParams layoutParams = context.maskImage.getLayoutParams();
        // The mask takes a sixth of the screen height, e.g. 2400 pixels gives 400.
        layoutParams.height = context.screenHeight / 6;
        context.maskImage.setLayoutParams(layoutParams);

        // decodeFile returns null when the image is missing or unreadable, which leaves the mask
        // visible with no bitmap.
        Bitmap decodeFile = BitmapFactory.decodeFile(SettingsStore.deviceFile("/data/vendor/fpSnrTest/fp_snr.bmp").getPath());
        context.maskImage.setVisibility(View.VISIBLE);
        context.maskImage.setImageBitmap(decodeFile);

        if (context.hwLightSupported) {
            SettingsStore.writeFile("/sys/class/lcd/panel/fp_green_circle", "0", true);
        }

        context.findViewById(2131231125).setVisibility(View.GONE);
        context.findViewById(2131230904).setVisibility(View.GONE);
        context.findViewById(2131230800).setBackgroundColor(-1);
        context.titleText.setTextColor(-16777216);
        context.errorText.setTextColor(-16777216);

        context.resultView.setVisibility(View.VISIBLE);
        context.resultView.resize(context.screenWidth, context.screenHeight / 8);
        // One header row plus one row per item across six columns, so three items give a 4 by 6
        // grid; headers use columns 0, 2, 4 and 5, with column 1 and 3 left empty.
        context.resultView.setGridSize(context.items.size() + 1, 6);
        context.resultView.setResult("Item", 0, 0);
        context.resultView.setResult("Spec", 0, 2);
        context.resultView.setResult("Value", 0, 4);
        context.resultView.setResult("Result", 0, 5);

        boolean allPassed = true;
        for (int index = 0; index < context.items.size(); index++) {

            ModuleLog.logWithLevel(0, context.CLASS_NAME, "showResult", "[UTOPIA_FINGERPRINT]" + context.items.get(index).toString());

            // Each item's pass flag drives both its row label and the overall result; an empty
            // list leaves allPassed true and goes to step 4.
            boolean passed = ((TestItem) context.items.get(index)).spec.pass;
            if (!passed) {
                allPassed = false;
            }
            context.resultView.setResult(((TestItem) context.items.get(index)).name, index + 1, 0);
            context.resultView.setResult((String) ((TestItem) context.items.get(index)).spec.spec, index + 1, 2);
            context.resultView.setResult(((TestItem) context.items.get(index)).result, index + 1, 4);
            context.resultView.setResult(passed ? "PASS" : "FAIL", index + 1, 5);
        }
        if (allPassed) {
            context.updateStep(4);
        } else {
            context.updateStep(5);
        }
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onReady() {
        // Kind 4 starts sensor capture with the activity's SNR listener; kinds 5 and 7 post
        // TaskRunner codes 6 and 10 to the UI thread; the default shows the OK button and prompts
        // for the stimulus.
        switch (this.kind) {
            case 4: {
                ModuleLog.logWithLevel(0, "FingerPrintTestQcom", "onPrepareDone", "");
                final FingerPrintTestQcom fingerPrintTestQcom = (FingerPrintTestQcom) this.target;
                ((FingerprintControl) fingerPrintTestQcom.fingerprintHelper).start(fingerPrintTestQcom.snrListener);
                return;
            }
            case 5: {
                final TaskRunner runner = new TaskRunner(6, this);
                ((FingerprintCalTestEgis) this.target).runOnUiThread(runner);
                return;
            }
            case 7: {
                final TaskRunner runner = new TaskRunner(10, this);
                ((FingerprintSnrTestEgis) this.target).runOnUiThread(runner);
                return;
            }
            default: {
                final SnrTestActivity activity = (FingerprintSnrTestRalmetro) this.target;
                activity.okButton.setVisibility(View.VISIBLE);
                activity.statusText.setText("No term data scan finished!\n\nPut stimulus on the sensor\nand press OK");
                return;
            }
        }
    }

    @Override
    public void onTouchResultCallback(final int cmdId, final Object data) {
        // Branches on the command id, not on kind. Every branch calls data.toString except 919 and
        // 902, so a null data fails there. Only 902 goes beyond logging: it forwards to the target,
        // which must be a PrepareListener.
        switch (cmdId) {
            default: {
                ModuleLog.logWithLevel(0, "RalmetroCapPrepareSNRTestResultCallback", "onTouchResultCallback",
                        com.ralmetro.display.fingerprint.insystem.ScanTextUtils.buildNumString(cmdId, "Unknown, TestCmdId : ",
                                ", paramObject : ").append(data.toString()).toString());
                return;
            }
            case 933: {
                // Only the exact string "1" counts as pass; any other value logs fail.
                final String value = "1".equals(data.toString()) ? "pass" : "fail";
                ModuleLog.logWithLevel(0, "RalmetroCapPrepareSNRTestResultCallback", "onTouchResultCallback", " CMD_SENSOR_AVAILABLE_STATUS - ".concat(value));
                return;
            }
            case 919: {
                ModuleLog.logWithLevel(0, "RalmetroCapPrepareSNRTestResultCallback", "onTouchResultCallback", "CMD_TOUCH_TEST_START");
                return;
            }
            case 902: {
                ModuleLog.logWithLevel(0, "RalmetroCapPrepareSNRTestResultCallback", "onTouchResultCallback", "CMD_TOUCH_WAITING");
                ((PrepareListener) this.target).onReady();
                return;
            }
        }
    }

    @Override
    public void onUnTouchResultCallback(final int cmdId, final Object data) {
    }

    @Override
    public void onCaptureCallback(final int cmdId, final Object data) {
    }

    @Override
    public void onGetSensorInfoCallback(final int cmdId, final Object data) {
    }

    @Override
    public void onCaptureFingerLeaved(final int cmdId, final Object data) {
    }

    @Override
    public void onIdentifyStatus(final int cmdId, final Object data) {
    }

    @Override
    public void onReadData(final int n, final int delay) {
        // Target must be an OqcReader; code 405 clears its status monitor before the next read is
        // scheduled.
        final OqcReader value = (OqcReader) this.target;
        if (n == 405) {
            value.statusMonitor.reset();
        }
        // The timer is created once and reused, so repeated reads queue on the same background
        // thread.
        if (value.readTimer == null) {
            value.readTimer = new Timer("OqcDataReadTimer");
        }
        final SensorTimerTask2 task = new SensorTimerTask2(5, this);
        // The delay is in milliseconds; Timer.schedule throws IllegalArgumentException for a
        // negative delay.
        value.readTimer.schedule(task, delay);
    }
}
