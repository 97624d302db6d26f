/*
 * Carries one deferred action as a Runnable: the kind picks a branch of run, and the target and
 * payload are cast to whatever that branch needs. Kinds 0 to 7 take a list of TestItem results
 * from a test callback and show them on a fingerprint test screen, in some cases also writing the
 * verdict, restoring display settings or copying an image file. Kind 8 writes one LogRecord to the
 * log database inside a transaction. TestResultCallback posts kinds 1 and 2 through
 * Handler.postDelayed, so those branches run on the thread whose Looper that Handler was bound to.
 */
package app.fingerprint;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.activity.FingerPrintSensorInfoQcom;
import com.sec.android.app.hwmoduletest.activity.FingerPrintTestQcom;
import com.sec.android.app.hwmoduletest.activity.FingerprintCalTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintSensorInfoEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintSnrTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestRalmetro;
import com.sec.android.app.hwmoduletest.logger.db.LogDatabase;
import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import app.fingerprint.test2.SettingsStore;
import app.logging.LogRecord;
import app.logging.LogSaver;
import app.util.LogHelper;
import factory.oqc.TestModeController;
import fingerprint.test.FingerprintHelper;
import fingerprint.test.NonTzTestManager;
import fingerprint.test.TestItem;
import fingerprintcontrol.FingerprintControl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class DispatchTask implements Runnable {
    /**
     * Picks the branch of run; a value outside 0 to 8 makes run return without doing anything.
     */
    public final int kind;
    /**
     * Object the branch acts on, with a type that depends on kind: ResultDispatcher for 0 and 6,
     * TestResultCallback for 1 and 2, TestCallbackAdapter for 3, 4, 5 and 7, and LogSaver for 8. A
     * wrong type throws ClassCastException when run executes.
     */
    public final Object target;
    /**
     * A List of TestItem for kinds 0 to 7 and a LogRecord for kind 8.
     */
    public final Object payload;

    public DispatchTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ResultDispatcher resultDispatcher = (ResultDispatcher) target;
                // Calling getClass() makes a null dispatcher fail here with a
                // NullPointerException, before any text is built.
                resultDispatcher.getClass();
                // Builds one name:result line per item. trim drops the last newline, and an empty
                // list gives empty text that is still made visible.
                StringBuilder sb = new StringBuilder();
                Iterator it = ((List) payload).iterator();
                while (it.hasNext()) {
                    TestItem next = (TestItem) it.next();
                    sb.append(next.name);
                    sb.append(":");
                    sb.append(next.result);
                    sb.append("\n");
                }
                FingerPrintSensorInfoQcom fingerPrintSensorInfoQcom = (FingerPrintSensorInfoQcom) resultDispatcher.target;
                fingerPrintSensorInfoQcom.valueView.setText(sb.toString().trim());
                fingerPrintSensorInfoQcom.valueView.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                TestResultCallback listener = (TestResultCallback) target;
                listener.getClass();
                List results = (List) payload;
                FingerPrintTestQcom fingerPrintTestQcom = listener.activity;
                // Fewer than two results counts as a failed run and shows NA instead of drawing.
                // With two or more, the run passes only when the filter counts zero failing items;
                // for example, three items with one failure give a count of 1, so allPass stays
                // false.
                if (results.size() > 1) {
                    fingerPrintTestQcom.drawScanResults(results);
                    final ResultFilter resultFilter = new ResultFilter(0);
                    long count = results.stream().filter(resultFilter).count();
                    boolean allPass = false;
                    if (count == 0) {
                        allPass = true;
                    }
                    ModuleLog.logWithLevel(0, "FingerPrintTestQcom", "onFinish", "allpass : " + allPass);
                    fingerPrintTestQcom.setTestResult(allPass);
                    if (allPass) {
                        // The NV write happens only on a full pass, and a failing run leaves it as
                        // it was.
                        TestModeController.getInstance().writeNv(8, (byte) 80);
                    }
                } else {
                    fingerPrintTestQcom.setTestResult(false);
                    fingerPrintTestQcom.statusText.setText("NA");
                    fingerPrintTestQcom.statusText.setTextColor(-7829368);
                }
                // Cleared on both paths so the screen knows the run has ended.
                fingerPrintTestQcom.testRunning = false;
                return;
            }
            case 2: {
                TestResultCallback listener2 = (TestResultCallback) target;
                FingerPrintTestQcom fingerPrintTestQcom2 = listener2.activity;
                List results = (List) payload;
                // Results are drawn before either image is loaded, so they still appear when both
                // decodes fail.
                fingerPrintTestQcom2.drawScanResults(results);
                String snrImagePath = SettingsStore.getString("ULTRASONIC_FP_SNR_IMAGE");
                ModuleLog.logWithLevel(0, "FingerPrintTestQcom", "getBitmapByPath", " path:".concat(snrImagePath));
                // decodeFile returns null for a missing or unreadable file; that case only logs
                // and leaves the image view unchanged.
                Bitmap snrBitmap = BitmapFactory.decodeFile(SettingsStore.deviceFile(snrImagePath).getPath());
                if (snrBitmap == null) {
                    ModuleLog.logWithLevel(0, "FingerPrintTestQcom", "showSnrImg", " FAIL - decodeFile");
                } else {
                    fingerPrintTestQcom2.cornerImage2.setImageBitmap(snrBitmap);
                    fingerPrintTestQcom2.cornerImage2.setVisibility(View.VISIBLE);
                }
                String deadMaskPath = SettingsStore.getString("ULTRASONIC_FP_DEAD_MASK_IMAGE");
                ModuleLog.logWithLevel(0, "FingerPrintTestQcom", "getBitmapByPath", " path:".concat(deadMaskPath));
                Bitmap deadMaskBitmap = BitmapFactory.decodeFile(SettingsStore.deviceFile(deadMaskPath).getPath());
                if (deadMaskBitmap == null) {
                    ModuleLog.logWithLevel(0, "FingerPrintTestQcom", "showDeadMaskImg", " FAIL - decodeFile");
                } else {
                    fingerPrintTestQcom2.cornerImage1.setImageBitmap(deadMaskBitmap);
                    fingerPrintTestQcom2.cornerImage1.setVisibility(View.VISIBLE);
                }
                // Mode 1 of ResultFilter also matches failing items, so the SNR image is copied
                // only when no result fails.
                final ResultFilter resultFilter2 = new ResultFilter(1);
                if (results.stream().filter(resultFilter2).count() <= 0) {
                    FingerprintControl fingerprintControl = (FingerprintControl) fingerPrintTestQcom2.fingerprintHelper;
                    fingerprintControl.getClass();
                    File file = SettingsStore.deviceFile(SettingsStore.getString("ULTRASONIC_FP_SNR_IMAGE"));
                    // Nothing is copied when the source image does not exist.
                    if (file.exists()) {
                        // Keep a copy of the SNR image named after the current time
                        Calendar currentTime = Calendar.getInstance();
                        NumberFormat numberFormat = new DecimalFormat("00", DecimalFormatSymbols.getInstance(Locale.US));
                        // Calendar months start at zero, hence the +1. The "00" pattern with US
                        // symbols pads each field to two ASCII digits, so month index 0 becomes
                        // "01".
                        String month = numberFormat.format(currentTime.get(2) + 1);
                        String day = numberFormat.format(currentTime.get(5));
                        String hour = numberFormat.format(currentTime.get(11));
                        String minute = numberFormat.format(currentTime.get(12));
                        // Year, month, day, hour and minute are joined into the stamp used in the
                        // copy's file name.
                        String timeStamp = LogHelper.appendAndGet(new StringBuilder().append(currentTime.get(1)).append(month).append(day), hour, minute);
                        ModuleLog.logWithLevel(0, "QCFingerprintTestManager", "getTimeByString", " rtnData:" + timeStamp);
                        String snrFailPath = com.ralmetro.display.fingerprint.insystem.ScanTextUtils.concatStrings("/data/log/SNR_Fail_Image_", timeStamp, ".png");
                        ModuleLog.logWithLevel(0, "QCFingerprintTestManager", "copySnrImg", snrFailPath);
                        File file2 = SettingsStore.deviceFile(snrFailPath);
                        try {
                            // Files.copy does not overwrite, so a second copy within the same
                            // minute throws FileAlreadyExistsException, which is logged like any
                            // other IOException.
                            Files.copy(file.toPath(), file2.toPath());
                        } catch (IOException e2) {
                            ModuleLog.logException(e2);
                        }
                    }
                }
                fingerPrintTestQcom2.testRunning = false;
                return;
            }
            case 3: {
                TestCallbackAdapter listener3 = (TestCallbackAdapter) target;
                FingerprintCalTestEgis fingerprintCalTestEgis = (FingerprintCalTestEgis) listener3.target;
                // The payload list is stored on the activity and read back from there for the rest
                // of this branch.
                fingerprintCalTestEgis.items = (List) payload;
                fingerprintCalTestEgis.errorText.setText("SNR Test");
                fingerprintCalTestEgis.updateStep(2);
                ModuleLog.logWithLevel(0, fingerprintCalTestEgis.CLASS_NAME, "showResult", "c");
                String savedBacklight = fingerprintCalTestEgis.savedBacklight;
                // The backlight is restored only when a saved value exists; if local HBM is
                // supported, it is then written on and then off.
                if (savedBacklight != null) {
                    SettingsStore.setSetting(fingerprintCalTestEgis.backlightKey, savedBacklight);
                    if (fingerprintCalTestEgis.localHbmSupported) {
                        SettingsStore.setSetting("LCD_LOCAL_HBM", fingerprintCalTestEgis.valueOn);
                        SettingsStore.setSetting("LCD_LOCAL_HBM", fingerprintCalTestEgis.valueOff);
                    }
                }
                ViewGroup.LayoutParams layoutParams = fingerprintCalTestEgis.maskImage.getLayoutParams();
                // The mask image is sized to one sixth of the screen height before the SNR bitmap
                // is put into it.
                layoutParams.height = fingerprintCalTestEgis.screenHeight / 6;
                fingerprintCalTestEgis.maskImage.setLayoutParams(layoutParams);
                Bitmap snrBitmap = BitmapFactory.decodeFile(SettingsStore.deviceFile("/data/vendor/fpSnrTest/fp_snr.bmp").getPath());
                fingerprintCalTestEgis.maskImage.setVisibility(View.VISIBLE);
                fingerprintCalTestEgis.maskImage.setImageBitmap(snrBitmap);
                if (fingerprintCalTestEgis.hwLightSupported) {
                    SettingsStore.writeFile("/sys/class/lcd/panel/fp_green_circle", "0", true);
                }
                fingerprintCalTestEgis.findViewById(R.id.progressbar).setVisibility(View.GONE);
                fingerprintCalTestEgis.findViewById(R.id.mask_image).setVisibility(View.GONE);
                fingerprintCalTestEgis.findViewById(R.id.layout_main_view).setBackgroundColor(-1);
                fingerprintCalTestEgis.titleText.setTextColor(-16777216);
                fingerprintCalTestEgis.errorText.setTextColor(-16777216);
                fingerprintCalTestEgis.resultView.setVisibility(View.VISIBLE);
                fingerprintCalTestEgis.resultView.resize(fingerprintCalTestEgis.screenWidth, fingerprintCalTestEgis.screenHeight / 4);
                // The grid has one header row plus one row per item and is ten columns wide. Item,
                // Spec, Value and Result go in columns 0, 3, 6 and 8, so with three items the grid
                // is 4 by 10 and item 0 lands in row 1.
                fingerprintCalTestEgis.resultView.setGridSize(fingerprintCalTestEgis.items.size() + 1, 10);
                fingerprintCalTestEgis.resultView.setResult("Item", 0, 0);
                fingerprintCalTestEgis.resultView.setResult("Spec", 0, 3);
                fingerprintCalTestEgis.resultView.setResult("Value", 0, 6);
                fingerprintCalTestEgis.resultView.setResult("Result", 0, 8);
                // Starts true and turns false at the first failing item, but every row is still
                // written.
                boolean allPass = true;
                for (int index = 0; index < fingerprintCalTestEgis.items.size(); index++) {
                    ModuleLog.logWithLevel(0, fingerprintCalTestEgis.CLASS_NAME, "showResult", "[UTOPIA_FINGERPRINT]" + fingerprintCalTestEgis.items.get(index).toString());
                    String itemName = ((TestItem) fingerprintCalTestEgis.items.get(index)).name;
                    String spec = (String) ((TestItem) fingerprintCalTestEgis.items.get(index)).spec.spec;
                    String value = ((TestItem) fingerprintCalTestEgis.items.get(index)).result;
                    boolean passed = ((TestItem) fingerprintCalTestEgis.items.get(index)).spec.pass;
                    if (!passed) {
                        allPass = false;
                    }
                    fingerprintCalTestEgis.resultView.setResult(itemName, index + 1, 0);
                    fingerprintCalTestEgis.resultView.setResult(spec, index + 1, 3);
                    fingerprintCalTestEgis.resultView.setResult(value, index + 1, 6);
                    fingerprintCalTestEgis.resultView.setResult(passed ? "PASS" : "FAIL", index + 1, 8);
                }
                // An empty list leaves allPass true, so the size check is what sends it to step 5
                // instead of step 4.
                if (allPass && fingerprintCalTestEgis.items.size() != 0) {
                    fingerprintCalTestEgis.updateStep(4);
                    return;
                } else {
                    fingerprintCalTestEgis.updateStep(5);
                    return;
                }
            }
            case 4: {
                TestCallbackAdapter adapter = (TestCallbackAdapter) target;
                adapter.getClass();
                int flag = FingerprintSensorInfoEgis.FLAG_NONE;
                FingerprintSensorInfoEgis fingerprintSensorInfoEgis = (FingerprintSensorInfoEgis) adapter.target;
                FingerprintHelper fingerprintHelper = fingerprintSensorInfoEgis.sensorInfo;
                // initTest runs only when the helper is a NonTzTestManager, and always before the
                // info text is shown.
                if (fingerprintHelper instanceof NonTzTestManager) {
                    ((NonTzTestManager) fingerprintHelper).initTest();
                }
                fingerprintSensorInfoEgis.showSensorInfo((List) payload);
                return;
            }
            case 5: {
                TestCallbackAdapter listener4 = (TestCallbackAdapter) target;
                FingerprintSnrTestEgis fingerprintSnrTestEgis = (FingerprintSnrTestEgis) listener4.target;
                // The service is initialised again before the SNR result is shown.
                fingerprintSnrTestEgis.fingerprintService.initTest();
                fingerprintSnrTestEgis.showSnrResult((List) payload);
                return;
            }
            case 6: {
                ((FingerprintTestEgis) ((ResultDispatcher) target).target).showResults((List) payload);
                return;
            }
            case 7:
                // The NV value is written only when showResults reports success.
                if (((FingerprintTestRalmetro) ((TestCallbackAdapter) target).target).showResults((List) payload)) {
                    TestModeController.getInstance().writeNv(8, (byte) 80);
                    return;
                }
                return;
            case 8: {
                LogRecord logRecord = (LogRecord) payload;
                // The target is unwrapped twice: the LogSaver passed in holds another LogSaver,
                // and that one's target is the LogDatabase.
                LogSaver logSaver = (LogSaver) ((LogSaver) target).target;
                LogDatabase logDatabase = (LogDatabase) logSaver.target;
                // Insert the record within a transaction on the writable database
                logDatabase.assertNotSuspendingTransaction();
                logDatabase.beginTransaction();
                try {
                    // nullif(?, 0) turns an id of 0 into NULL. Columns 4 and 6 get NULL when tag
                    // or message is null, and try-with-resources closes the statement before the
                    // transaction is marked successful.
                    try (SupportSQLiteStatement statement = logDatabase.compileStatement("INSERT OR REPLACE INTO `test_log_table` (`id`,`time_stamp`,`session_id`,`test_id`,`test_phase`,`msg`) VALUES (nullif(?, 0),?,?,?,?,?)")) {
                        statement.bindLong(1, logRecord.id);
                        statement.bindLong(2, logRecord.timestamp);
                        statement.bindLong(3, logRecord.sessionId);
                        if (logRecord.tag == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, logRecord.tag);
                        }
                        statement.bindLong(5, logRecord.statusCode);
                        if (logRecord.message == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindString(6, logRecord.message);
                        }
                        statement.executeInsert();
                    }
                    // Reached only when both the insert and the close succeed. Otherwise
                    // endTransaction in finally ends the transaction without it being marked
                    // successful, so the insert is not committed.
                    logDatabase.setTransactionSuccessful();
                } catch (IOException e) {
                    ModuleLog.logException(e);
                } finally {
                    logDatabase.endTransaction();
                }
                return;
            }
        }
    }
}
