/*
 * Runs one Android Handler on behalf of many hardware test screens: the kind value fixed at
 * construction picks a switch branch, and target is cast to that screen's activity before msg.what
 * picks the action. Each branch reads values the activity or its helpers already hold, then
 * updates views, graphs, result objects and log files, or finishes the activity. Several branches
 * repost a message to themselves or to another handler after a delay, so a single message can
 * start a polling loop that runs until those messages are removed or the activity finishes. All
 * work happens on the looper the handler was built with, so views are touched only from that
 * thread. The no-argument constructor sends every message to the default branch, which expects
 * target to be a WeakReference to a dialog and forwards button clicks or dismiss requests.
 */
package app.fingerprint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;
import com.sec.android.app.hwmoduletest.activity.AccGraphActivity;
import com.sec.android.app.hwmoduletest.activity.AccImageTest;
import com.sec.android.app.hwmoduletest.activity.BarometerWaterProofTest;
import com.sec.android.app.hwmoduletest.activity.GripSensorWorkingTest;
import com.sec.android.app.hwmoduletest.activity.GyroscopeGraphActivity;
import com.sec.android.app.hwmoduletest.activity.HallICTest;
import com.sec.android.app.hwmoduletest.activity.LightSensorReadTest;
import com.sec.android.app.hwmoduletest.activity.MSTTest;
import com.sec.android.app.hwmoduletest.activity.MagneticAsahi;
import com.sec.android.app.hwmoduletest.activity.MagneticAsahiSub;
import com.sec.android.app.hwmoduletest.activity.MagneticMainActivity;
import com.sec.android.app.hwmoduletest.activity.MagneticSubActivity;
import com.sec.android.app.hwmoduletest.activity.PowerNoiseGraphActivity;
import com.sec.android.app.hwmoduletest.activity.PowerNoiseGraphSubActivity;
import com.sec.android.app.hwmoduletest.activity.ProxyLightActivity;
import com.sec.android.app.hwmoduletest.activity.SensorHubTest;
import com.sec.android.app.hwmoduletest.activity.SensorTest;
import com.sec.android.app.hwmoduletest.activity.SpenAccuracyTest;
import com.sec.android.app.hwmoduletest.activity.SpenHoveringDrawTest;
import com.sec.android.app.hwmoduletest.activity.SubTouchTest;
import com.sec.android.app.hwmoduletest.activity.TspPatternStyleX;
import com.sec.android.app.hwmoduletest.activity.VibrationTest;
import com.sec.android.app.hwmoduletest.view.AccGraph;
import com.sec.android.app.hwmoduletest.view.GyroscopeGraph;

import app.fingerprint.test2.ActivityLauncher;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import app.fingerprint.test2.SettingsStore;
import app.logging.LogSaver;
import app.hardware.ModulePower;
import app.util.LogHelper;
import magnetic.MagneticResultParser;
import app.fingerprint.test.MultiStateHolder;
import app.fingerprint.test.ResultRecord;
import app.fingerprint.test.TaskRunner;
import app.fingerprint.test.TestResultListener;
import factory.oqc.TestModeController;
import app.invalidation.TestResultHolder;
import app.sensor.SensorBase;
import hwtest.sensors.DataSensorView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * Handler whose behaviour is chosen by kind once, at construction; the same instance keeps serving
 * one screen for its whole life, because kind is final.
 */
public final class TestMessageHandler extends Handler {
    // Selects which test screen this handler serves
    public final int kind;
    /**
     * For kinds 0 to 21 this must be an instance of the activity class that the matching case
     * casts to, or handleMessage throws ClassCastException; in the default branch it must be a
     * WeakReference whose referent is passed to the click listener as the dialog.
     */
    public Object target;

    /**
     * Kind 22 matches no case, so every message reaches the default branch; target stays null here
     * until a caller assigns it directly.
     */
    public TestMessageHandler() {
        this.kind = 22;
    }

    /**
     * Binds to the looper of the thread that calls this constructor, as Handler's looper-less
     * constructor does, so that thread must already have a Looper.
     */
    public TestMessageHandler(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    /**
     * Same binding of kind and activity, but messages run on the given looper instead of the
     * creating thread's.
     */
    public TestMessageHandler(BaseActivity activity, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.target = activity;
    }

    /**
     * Chooses a branch by kind first and by msg.what second; unknown what values are ignored,
     * except in kind 20, which hands them on to Handler.handleMessage, and kinds 12 and 13, which
     * ignore what entirely.
     */
    @Override
    public void handleMessage(Message msg) {
        // These locals are declared once at the top and used by the barometer branch for its
        // pressure, leak, timestamp, record and log-file numbering work.
        float value;
        float pLeak;
        float sLeak;
        String timestamp;
        ResultRecord record;
        int count;
        // Each case ends with return, so no branch falls through into the next kind.
        switch (this.kind) {
            case 0:
                // What 10 adds the latest accelerometer sample and rebuilds all three axis paths;
                // unlike kind 4, this branch does not repost itself, so each redraw needs a new
                // message.
                if (msg.what == 10) {
                    AccGraphActivity activity = (AccGraphActivity) this.target;
                    // rawData is a comma-separated x,y,z string; the default "0,0,0" still gives
                    // three parts when the key is absent, and parseInt throws
                    // NumberFormatException on a part that is not a whole number.
                    String values = activity.sensorConfig.getValue("rawData", "0,0,0");
                    String[] parts = values.split(",");
                    AccGraph graph = activity.graph;
                    // addValues appends to xValues, yValues and zValues, so the last entry of each
                    // list is the sample just added.
                    graph.addValues(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                    // If reading the last entries fails, these stay at negative infinity, and that
                    // value is what reaches the min and max update below.
                    float currentX = Float.NEGATIVE_INFINITY;
                    float currentY = Float.NEGATIVE_INFINITY;
                    float currentZ = Float.NEGATIVE_INFINITY;
                    try {
                        // The lists hold Float objects, so each entry is unboxed here; an empty
                        // list makes size() - 1 equal -1 and sends control to the catch block.
                        currentX = (Float) graph.xValues.get(graph.xValues.size() - 1);
                        currentY = (Float) graph.yValues.get(graph.yValues.size() - 1);
                        currentZ = (Float) graph.zValues.get(graph.zValues.size() - 1);
                    } catch (Exception e) {
                        // The failure is logged together with the three list sizes and listSize,
                        // so a mismatch between the axis lists shows up in the log.
                        ModuleLog.logWithLevel(2, "AccSensorGraph", "calRawData", "get value fail");
                        ModuleLog.logWithLevel(2, "AccSensorGraph", "calRawData", "Size of X, Y, Z : " + graph.xValues.size() + ", " + graph.yValues.size() + ", " + graph.zValues.size());
                        LogHelper.appendAndLogInt(new StringBuilder("LIST_SIZE value : "), graph.listSize, 2, "AccSensorGraph", "calRawData");
                    }
                    // Running extremes per axis, with index 0 for x, 1 for y and 2 for z, kept
                    // across messages on the graph object.
                    graph.minValues[0] = Math.min(currentX, graph.minValues[0]);
                    graph.minValues[1] = Math.min(currentY, graph.minValues[1]);
                    graph.minValues[2] = Math.min(currentZ, graph.minValues[2]);
                    graph.maxValues[0] = Math.max(currentX, graph.maxValues[0]);
                    graph.maxValues[1] = Math.max(currentY, graph.maxValues[1]);
                    graph.maxValues[2] = Math.max(currentZ, graph.maxValues[2]);
                    // Paths are cleared and rebuilt from the whole sample history on every
                    // message, so the drawing always matches the current lists.
                    graph.xPath.reset();
                    graph.yPath.reset();
                    graph.zPath.reset();
                    // Screen y grows downward, so value v is drawn at originY - v * valueScale;
                    // for example, originY 200 and scale 2 put a reading of 10 at y 180 and a
                    // reading of -10 at y 220.
                    graph.xPath.moveTo(graph.originX, graph.originY - (((Float) graph.xValues.get(0)).floatValue() * graph.valueScale));
                    graph.yPath.moveTo(graph.originX, graph.originY - (((Float) graph.yValues.get(0)).floatValue() * graph.valueScale));
                    graph.zPath.moveTo(graph.originX, graph.originY - (((Float) graph.zValues.get(0)).floatValue() * graph.valueScale));
                    // Sample i sits i pixels right of originX, so the width of the plot in pixels
                    // equals the number of stored samples minus one.
                    int i = 1;
                    while (i < graph.xValues.size()) {
                        float x = graph.originX + ((float) i);
                        float y = graph.originY - (((Float) graph.xValues.get(i)).floatValue() * graph.valueScale);
                        graph.xPath.lineTo(x, y);
                        float y2 = graph.originY - (((Float) graph.yValues.get(i)).floatValue() * graph.valueScale);
                        graph.yPath.lineTo(x, y2);
                        float y3 = graph.originY - (((Float) graph.zValues.get(i)).floatValue() * graph.valueScale);
                        graph.zPath.lineTo(x, y3);
                        i++;
                    }
                    // invalidate only schedules a redraw; the paths built above are drawn on the
                    // next frame.
                    graph.invalidate();
                    return;
                }
                return;
            case 1:
                // What 1 shows the raw and angle strings as text without parsing them, so
                // non-numeric parts are displayed as they are.
                if (msg.what == 1) {
                    AccImageTest activity2 = (AccImageTest) this.target;
                    // Both strings must split into at least three parts, or the indexing below
                    // throws; the "0,0,0" defaults give three when a key is absent.
                    String[] rawData = activity2.sensorConfig.getValue("rawData", "0,0,0").split(",");
                    String[] angleData = activity2.sensorConfig.getValue("angle", "0,0,0").split(",");
                    // The two labels are built from the split parts, so any spaces inside the
                    // stored values appear unchanged in the text.
                    String rawDataStr = "ACC Raw Data - x: " + rawData[0] + ", y: " + rawData[1] + ", z: " + rawData[2];
                    String angleDataStr = "Angle - x: " + angleData[0] + ", y: " + angleData[1] + ", z: " + angleData[2];
                    activity2.rawDataText.setText(rawDataStr);
                    activity2.angleText.setText(angleDataStr);
                    return;
                }
                return;
            case 2: {
                int what = msg.what;
                BarometerWaterProofTest activity3 = (BarometerWaterProofTest) this.target;
                // What 0 records one timed pressure reading; the reading number readCount decides
                // which calculator slot, if any, it fills.
                if (what == 0) {
                    value = activity3.currentValues[0];
                    // Row number is readCount + 1 and label is Read plus readCount, for example
                    // readCount 3 gives row 4 labelled Read3; the timestamp is epoch milliseconds
                    // as text.
                    record = new ResultRecord(activity3.readCount + 1, "Read" + activity3.readCount, value, String.valueOf(System.currentTimeMillis()));
                    activity3.records.add(record);
                    LogSaver logSaver = activity3.logSaver;
                    // logSaver is null until the reference stage (what 3 with arg1 2) creates one,
                    // so readings before that only go to the list.
                    if (logSaver != null) {
                        logSaver.writeLog(record.toCsvRow());
                    }
                    TestResultListener testResultListener = activity3.resultListener;
                    if (testResultListener != null) {
                        // Slot 0 of the listener holds the reference average, and reading
                        // readCount goes to slot readCount + 2; reading 20 lands in slot 22, the
                        // last index of the 23-slot array.
                        testResultListener.saveValue(activity3.readCount + 2, value);
                    }
                    activity3.adapter.notifyDataSetChanged();
                    // Only readings 1, 10, 11 and 20 feed the pressure calculator, into slots 1,
                    // 2, 3 and 4; every other reading is stored and shown but left out of the leak
                    // maths.
                    int readCount = activity3.readCount;
                    if (readCount != 1) {
                        if (readCount != 20) {
                            if (readCount != 10) {
                                if (readCount == 11) {
                                    activity3.pressureCalculator.setPressureValue(3, value);
                                }
                            } else {
                                activity3.pressureCalculator.setPressureValue(2, value);
                            }
                        } else {
                            // Reading 20 completes the set: it fills slot 4, ends the measurement
                            // and computes both leak ratios from the five calculator slots.
                            activity3.pressureCalculator.setPressureValue(4, value);
                            activity3.finishMeasurement(0);
                            // Leak ratios in percent; -1 when a needed reading is missing
                            float[] pressures = (float[]) activity3.pressureCalculator.target;
                            // A slot not above 1.0 counts as missing. Example: reference 1013,
                            // reading 1 at 1003 and reading 10 at 1005 give v1 = 2, v2 = 10, v3 =
                            // 0.2 and an L leak of 20 percent.
                            if (pressures[0] > 1.0f && pressures[1] > 1.0f && pressures[2] > 1.0f) {
                                float v1 = pressures[2] - pressures[1];
                                float v2 = pressures[0] - pressures[1];
                                float v3 = v1 / v2;
                                pLeak = v3 * 100.0f;
                                ModuleLog.logWithLevel(0, "BarometerWaterProofPressureCalculator", "CalculatePressure:getLLeak", "v1=" + v1 + ", v2=" + v2 + ", v3=" + v3);
                            } else {
                                pLeak = -1.0f;
                            }
                            ModuleLog.logWithLevel(0, "BarometerWaterProofPressureCalculator", "CalculatePressure:getLLeak", "value=" + pLeak);
                            // The ratio is shown as Float.toString output followed by a percent
                            // sign, with no rounding pattern applied, unlike the listener's 0.00
                            // format.
                            activity3.lLeakText.setText("" + pLeak + "%");
                            activity3.lLeakText.setTextColor(activity3.getResources().getColor(2131034231));
                            // Starts at -1 so the percent text reads -1.0% when any of the four
                            // needed slots is missing.
                            sLeak = -1.0f;
                            // Uses readings 11 and 20 over the same reference drop; with reference
                            // 1013, reading 1 at 1003, reading 11 at 1004 and reading 20 at 1005,
                            // v1 = 1, v2 = 10 and the S leak is 10 percent.
                            if (pressures[0] > 1.0f && pressures[1] > 1.0f && pressures[3] > 1.0f && pressures[4] > 1.0f) {
                                float v1 = pressures[4] - pressures[3];
                                float v2 = pressures[0] - pressures[1];
                                float v3 = v1 / v2;
                                sLeak = v3 * 100.0f;
                                ModuleLog.logWithLevel(0, "BarometerWaterProofPressureCalculator", "CalculatePressure:getSLeak", "v1=" + v1 + ", v2=" + v2 + ", v3=" + v3);
                            }
                            ModuleLog.logWithLevel(0, "BarometerWaterProofPressureCalculator", "CalculatePressure:getSLeak", "value=" + sLeak);
                            activity3.sLeakText.setText("" + sLeak + "%");
                            activity3.sLeakText.setTextColor(activity3.getResources().getColor(2131034231));
                        }
                    } else {
                        // Reading 1 fills slot 1 and is checked at once against the reference, so
                        // a failed first drop ends the test early instead of waiting for reading
                        // 20.
                        activity3.pressureCalculator.setPressureValue(1, value);
                        float[] pressures = (float[]) activity3.pressureCalculator.target;
                        // The first reading must exceed 1.0 and sit more than 3 below the
                        // reference; reference 1013 with reading 1011 is a drop of 2, so the L
                        // leak text gets a dash, turns to the fail colour and the measurement
                        // ends.
                        if (!(pressures[0] > 1.0f && pressures[1] > 1.0f && pressures[0] - pressures[1] > 3.0f)) {
                            activity3.lLeakText.append("-");
                            activity3.lLeakText.setTextColor(-65536);
                            if (ModuleLog.isNoFingerprint()) {
                                // When isNoFingerprint returns true, the finish waits the seconds
                                // left up to reading 20: at readCount 1 that is (20 - 1) * 1000 =
                                // 19000 ms; otherwise it ends immediately.
                                activity3.finishMeasurement((20 - activity3.readCount) * 1000);
                            } else {
                                activity3.finishMeasurement(0);
                            }
                        }
                    }
                    // The increment comes after every check, so the comparisons above see the
                    // number of the reading being stored, not the next one.
                    activity3.readCount++;
                    return;
                } else if (what == 1) {
                    // What 1 refreshes the live value text from currentValues[0] without recording
                    // anything.
                    activity3.valueText.setText(String.valueOf(activity3.currentValues[0]));
                    return;
                } else if (what == 2) {
                    // What 2 only swaps the stage text to a fixed string resource.
                    activity3.stageText.setText(2131558499);
                    return;
                } else if (what == 3) {
                    // What 3 captures a reference reading into refValues[arg1]; arg1 0 starts a
                    // fresh set, 1 adds to it and 2 adds the last one and tries to complete the
                    // stage.
                    int arg = msg.arg1;
                    if (arg != 0) {
                        if (arg != 1) {
                            if (arg == 2) {
                                // The third reference is stored before the check, so the test
                                // below includes it.
                                activity3.refValues[msg.arg1] = activity3.currentValues[0];
                                float[] refs = activity3.refValues;
                                // All three references must be positive; a slot still at -1 from
                                // the reset done for arg1 0 blocks completion and only logs
                                // Initial Stage Errors.
                                if (refs[0] > 0.0f && refs[1] > 0.0f && refs[2] > 0.0f) {
                                    // One timestamp is shared by the reference record and the new
                                    // log file name, so both can be matched later.
                                    timestamp = String.valueOf(System.currentTimeMillis());
                                    // Reference is the plain mean of the three captures, for
                                    // example 1012, 1013 and 1014 give 1013; the same mean is
                                    // recomputed for the listener and the calculator below.
                                    ResultRecord record2 = new ResultRecord(0, "Ref", (activity3.refValues[0] + activity3.refValues[1] + activity3.refValues[2]) / 3.0f, timestamp);
                                    activity3.records.add(record2);
                                    LogSaver logSaver2 = activity3.logSaver;
                                    if (logSaver2 != null) {
                                        // Any previous log is closed and dropped before a new one
                                        // starts, so each reference stage begins its own file.
                                        logSaver2.closeLog();
                                        activity3.logSaver = null;
                                    }
                                    // The new LogSaver keeps its file path in target and its open
                                    // stream in data.
                                    LogSaver logSaver3 = new LogSaver();
                                    // When isNoFingerprint returns true no file path is chosen at
                                    // all, and only a log line records that choice.
                                    if (ModuleLog.isNoFingerprint()) {
                                        ModuleLog.logWithLevel(0, "BarometerWaterProofDataSaver", "SaveData", "In user BIN, Do not write logging in the file");
                                    } else {
                                        String fileFullPath;
                                        // mkdir creates only the last directory level, so a
                                        // missing /data parent makes it fail and leaves the path
                                        // null.
                                        File fileDir = SettingsStore.deviceFile("/data/log/");
                                        // Both the directory check and the creation must fail for
                                        // the path to be null; an existing directory goes straight
                                        // to naming the file.
                                        if (!fileDir.isDirectory() && !fileDir.mkdir()) {
                                            fileFullPath = null;
                                        } else {
                                            // First choice of name is BarometerWaterProof followed
                                            // by the millisecond timestamp and .txt inside
                                            // /data/log/.
                                            File file = SettingsStore.deviceFile(ScanTextUtils.concatStrings("/data/log/BarometerWaterProof", timestamp, ".txt"));
                                            String basePath = "/data/log/BarometerWaterProof" + timestamp;
                                            ModuleLog.logWithLevel(0, "BarometerWaterProofDataSaver", "getAbsoluteFilePath", basePath + ".txt");
                                            // After the isDirectory or mkdir test above this
                                            // normally holds; if the directory is gone by now, the
                                            // path is left null and a FAILED line is logged.
                                            if (!fileDir.exists()) {
                                                ModuleLog.logWithLevel(0, "BarometerWaterProofDataSaver", "getAbsoluteFilePath", "FAILED");
                                                fileFullPath = null;
                                            } else if (!file.exists()) {
                                                ModuleLog.logWithLevel(0, "BarometerWaterProofDataSaver", "getAbsoluteFilePath", ScanTextUtils.concatStrings("fileFullPath : ", basePath, ".txt"));
                                                fileFullPath = basePath + ".txt";
                                            } else {
                                                // A log for this timestamp exists already: number the new one
                                                String[] arr = fileDir.list();
                                                ModuleLog.logWithLevel(0, "BarometerWaterProofDataSaver", "getAbsoluteFilePath", "arr : " + (arr != null ? Arrays.toString(arr) : "null"));
                                                // A null listing counts as zero earlier files, which
                                                // gives a name ending in _0.txt.
                                                if (arr == null) {
                                                    count = 0;
                                                } else {
                                                    int found = 0;
                                                    // Every name starting with the base counts, the
                                                    // plain .txt file included; with only
                                                    // BarometerWaterProof123.txt present the count is 1
                                                    // and the new file becomes
                                                    // BarometerWaterProof123_1.txt.
                                                    for (String fileName : arr) {
                                                        if (fileName.startsWith("BarometerWaterProof" + timestamp)) {
                                                            found++;
                                                        }
                                                    }
                                                    LogHelper.logFormattedWithInt("count : ", found, 0, "BarometerWaterProofDataSaver", "getCountOfPreviousLogFile");
                                                    count = found;
                                                }
                                                // The suffix is the count of matching names, so the
                                                // number grows as more same-timestamp logs collect
                                                // in the directory.
                                                ModuleLog.logWithLevel(0, "BarometerWaterProofDataSaver", "getAbsoluteFilePath", "fileFullPath : " + basePath + "_" + count + ".txt");
                                                fileFullPath = basePath + "_" + count + ".txt";
                                            }
                                        }
                                        // target now holds the chosen path, or null when no usable
                                        // path was found.
                                        logSaver3.target = fileFullPath;
                                        LogHelper.logFormattedTwo("fileName = ", fileFullPath, 0, "BarometerWaterProofDataSaver", "SaveData");
                                    }
                                    activity3.logSaver = logSaver3;
                                    // On this branch no path or stream is set on the new LogSaver
                                    // before writeLog runs.
                                    if (ModuleLog.isNoFingerprint()) {
                                        ModuleLog.logWithLevel(0, "BarometerWaterProofDataSaver", "SaveData", "In user BIN, Do not write logging in the file");
                                        activity3.logSaver.writeLog(record2.toCsvRow());
                                    } else if (((String) logSaver3.target) != null) {
                                        try {
                                            // The stream opens in append mode, so a file that
                                            // appears under the same name gains lines instead of
                                            // being overwritten.
                                            logSaver3.data = new FileOutputStream(SettingsStore.deviceFile((String) logSaver3.target), true);
                                        } catch (FileNotFoundException e) {
                                            ModuleLog.logException(e);
                                        }
                                        // Only write when the log file could be opened
                                        if (((FileOutputStream) logSaver3.data) != null) {
                                            activity3.logSaver.writeLog(record2.toCsvRow());
                                        }
                                    }
                                    // The old listener is dropped so the new run's 23 slots do not
                                    // mix with values from an earlier reference stage.
                                    if (activity3.resultListener != null) {
                                        activity3.resultListener = null;
                                    }
                                    // Every slot starts at -1, marking it as not yet measured
                                    // until saveValue fills it.
                                    TestResultListener testResultListener2 = new TestResultListener();
                                    float[] contents = new float[23];
                                    for (int i = 0; i < 23; i++) {
                                        contents[i] = -1.0f;
                                    }
                                    testResultListener2.attributes = contents;
                                    // The English locale fixes the decimal separator to a dot
                                    // whatever the device locale, and pattern 0.00 gives two
                                    // decimals, so 1013.5 is formatted as 1013.50.
                                    DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
                                    testResultListener2.cache = format;
                                    testResultListener2.source = activity3;
                                    format.applyPattern("0.00");
                                    activity3.resultListener = testResultListener2;
                                    // Slot 0 of the listener holds the reference mean; readings
                                    // fill later slots through saveValue in what 0.
                                    activity3.resultListener.saveValue(0, (activity3.refValues[0] + activity3.refValues[1] + activity3.refValues[2]) / 3.0f);
                                    if (activity3.pressureCalculator != null) {
                                        activity3.pressureCalculator = null;
                                    }
                                    // A new calculator is created for each reference stage, and
                                    // its slot 0 is the baseline every leak ratio in what 0
                                    // subtracts from.
                                    activity3.pressureCalculator = new ResultDispatcher(2);
                                    activity3.pressureCalculator.setPressureValue(0, (activity3.refValues[0] + activity3.refValues[1] + activity3.refValues[2]) / 3.0f);
                                    // Moving to RELEASE_STAGE and refreshing the list, log and
                                    // stage text ends the reference stage; readings from what 0
                                    // follow.
                                    activity3.currentStage = MeasureStage.RELEASE_STAGE;
                                    activity3.adapter.notifyDataSetChanged();
                                    ModuleLog.logWithLevel(0, "BarometerWaterProofTest", "GET_INIT_REF", "CurrentStage = " + activity3.currentStage.label);
                                    activity3.stageText.setText(activity3.currentStage.layoutRes);
                                    return;
                                }
                                ModuleLog.logWithLevel(1, "BarometerWaterProofTest", "Initial Stage Errors", "");
                                return;
                            }
                            return;
                        }
                        // Second reference capture: stored only, with no completion check until
                        // arg1 2.
                        activity3.refValues[msg.arg1] = activity3.currentValues[0];
                        return;
                    }
                    // A fresh set starts here with all three slots at -1, so references from an
                    // earlier attempt cannot complete the new one.
                    activity3.refValues = new float[]{-1.0f, -1.0f, -1.0f};
                    activity3.refValues[msg.arg1] = activity3.currentValues[0];
                    return;
                } else {
                    return;
                }
            }
            case 3: {
                int what = msg.what;
                // The grip screen keeps, per grip, an enabled flag, a reported state and a view;
                // typeCount is the number of grips scanned.
                GripSensorWorkingTest mContext = (GripSensorWorkingTest) this.target;
                if (what == 0) {
                    // arg1 carries the index of the grip whose state changed; the message itself
                    // carries no state, which is read from gripManager.
                    int gripNumber = msg.arg1;
                    // gripNumber must be a valid index into enabled, states and gripViews. State
                    // 1 on a working grip releases it and state 2 on an idle grip marks it working.
                    // Repeats of the current state fall through and do nothing.
                    if (mContext.gripManager.enabled[gripNumber] && mContext.gripManager.states[gripNumber] == 1) {
                        // The view and the flag change together, so the drawn grip always shows
                        // the flag's value.
                        mContext.gripViews[gripNumber].setWorking(false);
                        mContext.gripManager.enabled[gripNumber] = false;
                        // Stop vibrating once no grip is working any more
                        int i = 0;
                        // Scans for any grip still working; the first one found breaks out early
                        // and skips the cancel, so vibration stops only when the scan passes every
                        // grip.
                        while (true) {
                            if (i >= mContext.gripManager.typeCount) {
                                ModuleLog.logWithLevel(2, "GripSensorWorkingTest", "stopVibration", "Vibration stop");
                                Vibrator vibrator = mContext.vibrator;
                                if (vibrator != null && vibrator.hasVibrator()) {
                                    mContext.vibrator.cancel();
                                }
                                break;
                            }
                            if (mContext.gripManager.enabled[i]) {
                                break;
                            }
                            i++;
                        }
                        ModuleLog.logWithLevel(2, "GripSensorWorkingTest", "setGripReleased", "Grip #" + (gripNumber + 1) + " Release");
                        return;
                    } else if (!mContext.gripManager.enabled[gripNumber] && mContext.gripManager.states[gripNumber] == 2) {
                        mContext.gripViews[gripNumber].setWorking(true);
                        mContext.gripManager.enabled[gripNumber] = true;
                        // If any grip is still idle startVibration gets 0, and only when every
                        // grip works does it get 1; with two grips where grip 0 works and grip 1
                        // is idle, the call is startVibration(0).
                        int i = 0;
                        while (true) {
                            if (i >= mContext.gripManager.typeCount) {
                                mContext.startVibration(1);
                                break;
                            }
                            if (!mContext.gripManager.enabled[i]) {
                                mContext.startVibration(0);
                                break;
                            }
                            i++;
                        }
                        ModuleLog.logWithLevel(2, "GripSensorWorkingTest", "setGripWorking", "Grip #" + (gripNumber + 1) + " Working");
                        // Repeats the scan to decide whether the whole test is done; allChecked
                        // stays true only when every grip from 0 to typeCount - 1 is working.
                        boolean allChecked = true;
                        int index = 0;
                        while (true) {
                            if (index >= mContext.gripManager.typeCount) {
                                break;
                            } else if (!mContext.gripManager.enabled[index]) {
                                allChecked = false;
                                break;
                            } else {
                                index++;
                            }
                        }
                        if (allChecked) {
                            // The data thread is interrupted only if it exists and is still
                            // running, so no further grip updates arrive after every grip has
                            // passed.
                            if (mContext.dataThread != null && mContext.dataThread.isAlive()) {
                                mContext.dataThread.interrupt();
                            }
                            // What 1 is this branch's exit message; it is posted to uiHandler one
                            // second later so the last working state stays visible before the
                            // screen closes.
                            Message timerMsg = new Message();
                            timerMsg.what = 1;
                            mContext.uiHandler.sendMessageDelayed(timerMsg, 1000);
                            return;
                        }
                        return;
                    } else if (mContext.gripManager.states[gripNumber] == 0) {
                        ModuleLog.logWithLevel(1, "GripSensorWorkingTest", "handleMessage", "Grip #" + (gripNumber + 1) + " State Unknown");
                        return;
                    } else {
                        return;
                    }
                } else if (what != 1) {
                    return;
                } else {
                    // What 1 closes the grip screen; any other what value besides 0 and 1 is
                    // ignored.
                    ModuleLog.logWithLevel(0, "GripSensorWorkingTest", "handleMessage", "Test Exit Message!");
                    mContext.finish();
                    return;
                }
            }
            case 4:
                if (msg.what == 10) {
                    GyroscopeGraphActivity gyroscopeGraphActivity = (GyroscopeGraphActivity) this.target;
                    // The sensor values are refreshed before rawData is read, unlike kind 0, which
                    // reads whatever is already stored.
                    gyroscopeGraphActivity.sensorConfig.update();
                    String[] dataArray = gyroscopeGraphActivity.sensorConfig.getValue("rawData", "0,0,0").split(",");
                    GyroscopeGraph gyroscopeGraph = gyroscopeGraphActivity.graph;
                    // parseFloat accepts decimal parts such as 0.25, while the accelerometer
                    // branch needs whole numbers.
                    float[] gyro = {Float.parseFloat(dataArray[0]), Float.parseFloat(dataArray[1]), Float.parseFloat(dataArray[2])};
                    gyroscopeGraph.addSample(gyro[0], gyro[1], gyro[2]);
                    gyroscopeGraph.xPath.reset();
                    gyroscopeGraph.yPath.reset();
                    gyroscopeGraph.zPath.reset();
                    // Same layout as the accelerometer graph: value v is drawn at originY - v *
                    // valueScale and sample i sits i pixels right of originX.
                    gyroscopeGraph.xPath.moveTo(gyroscopeGraph.originX, gyroscopeGraph.originY - (((Float) gyroscopeGraph.xValues.get(0)).floatValue() * gyroscopeGraph.valueScale));
                    gyroscopeGraph.yPath.moveTo(gyroscopeGraph.originX, gyroscopeGraph.originY - (((Float) gyroscopeGraph.yValues.get(0)).floatValue() * gyroscopeGraph.valueScale));
                    gyroscopeGraph.zPath.moveTo(gyroscopeGraph.originX, gyroscopeGraph.originY - (((Float) gyroscopeGraph.zValues.get(0)).floatValue() * gyroscopeGraph.valueScale));
                    int i = 1;
                    while (i < gyroscopeGraph.xValues.size()) {
                        float posX = gyroscopeGraph.originX + ((float) i);
                        float posY = gyroscopeGraph.originY - (((Float) gyroscopeGraph.xValues.get(i)).floatValue() * gyroscopeGraph.valueScale);
                        gyroscopeGraph.xPath.lineTo(posX, posY);
                        float posY2 = gyroscopeGraph.originY - (((Float) gyroscopeGraph.yValues.get(i)).floatValue() * gyroscopeGraph.valueScale);
                        gyroscopeGraph.yPath.lineTo(posX, posY2);
                        float posY3 = gyroscopeGraph.originY - (((Float) gyroscopeGraph.zValues.get(i)).floatValue() * gyroscopeGraph.valueScale);
                        gyroscopeGraph.zPath.lineTo(posX, posY3);
                        i++;
                    }
                    gyroscopeGraph.invalidate();
                    // Reposting what 10 every 20 ms turns one message into a redraw loop of at
                    // most about 50 frames a second, which runs until messages with what 10 are
                    // removed from this handler.
                    sendEmptyMessageDelayed(10, 20);
                    return;
                }
                return;
            case 5: {
                int what = msg.what;
                HallICTest hallICTest = (HallICTest) this.target;
                if (what == 1) {
                    // The isFinishing check ends the loop: once the activity is finishing, no poll
                    // runs and nothing is reposted.
                    if (!hallICTest.isFinishing()) {
                        hallICTest.pollHallState();
                        // The next poll goes through checkHandler rather than this handler, every
                        // 500 ms for the hall state.
                        hallICTest.checkHandler.sendEmptyMessageDelayed(1, 500);
                        return;
                    }
                    return;
                } else if (what != 2) {
                    return;
                } else {
                    if (!hallICTest.isFinishing()) {
                        hallICTest.pollSensorState(1);
                        // The sensor poll repeats every 200 ms, independently of the 500 ms hall
                        // loop, and stops the same way.
                        hallICTest.checkHandler.sendEmptyMessageDelayed(2, 200);
                        return;
                    }
                    return;
                }
            }
            case 6:
                if (msg.what == 1) {
                    LightSensorReadTest lightSensorReadTest = (LightSensorReadTest) this.target;
                    // This DecimalFormat uses the device's default locale, so the separator may be
                    // a comma, unlike the English-locale format in the barometer branch; 12.3 is
                    // shown as 12.30.
                    lightSensorReadTest.luxText.setText(new DecimalFormat("0.00").format(lightSensorReadTest.lightSensor.lux) + " lux(from manager)");
                    // The old level text must be compared before setText below overwrites it. The
                    // first reading only fills the empty view; only the first level change after it
                    // notifies the result holder, because notified stays true afterwards.
                    if (lightSensorReadTest.levelText.length() > 0 && !lightSensorReadTest.levelText.getText().equals("LEVEL " + lightSensorReadTest.lightSensor.level)) {
                        // The log records the old text and the new level text, so each level
                        // change is traceable.
                        ModuleLog.logWithLevel(0, lightSensorReadTest.CLASS_NAME, "handleMessage", String.valueOf(lightSensorReadTest.levelText.getText()) + " to " + ("LEVEL " + lightSensorReadTest.lightSensor.level));
                        TestResultHolder resultHolder = lightSensorReadTest.resultHolder;
                        if (resultHolder != null && !resultHolder.notified) {
                            resultHolder.notified = true;
                            resultHolder.sendResult(true);
                        }
                    }
                    // The new level text is written only after the comparison above, so the next
                    // message compares against this reading.
                    lightSensorReadTest.levelText.setText("LEVEL " + lightSensorReadTest.lightSensor.level);
                    lightSensorReadTest.levelText.setTextColor(lightSensorReadTest.lightSensor.levelColor);
                    // Channel values are shown on separate lines inside one text view, one per
                    // line with its label.
                    lightSensorReadTest.rgbText.setText("R: " + lightSensorReadTest.lightSensor.redValue + "\nG: " + lightSensorReadTest.lightSensor.greenValue + "\nB: " + lightSensorReadTest.lightSensor.blueValue + "\nW: " + lightSensorReadTest.lightSensor.whiteValue + "\nCCT: " + lightSensorReadTest.lightSensor.cctValue);
                    lightSensorReadTest.lightText.setText("LIGHT: " + lightSensorReadTest.lightSensor.debugValue);
                    return;
                }
                return;
            case 7: {
                // Every MST message is logged with its what value before any button state changes.
                LogHelper.appendAndLogInt(new StringBuilder("msg.what : "), msg.what, 0, "MSTTest", "handleMessage");
                int what = msg.what;
                MSTTest mSTTest = (MSTTest) this.target;
                // Button map: what 0 disables the first five and enables the sixth; 1 and 2
                // disable only the sixth; 3 disables the third; 4 the fourth; 5 the fifth; 8 shows
                // a warning dialog; any other what value leaves the buttons unchanged.
                if (what != 0) {
                    if (what != 1) {
                        if (what != 2) {
                            if (what != 3) {
                                if (what != 4) {
                                    if (what != 5) {
                                        if (what == 8) {
                                            // The dialog cannot be cancelled with back or by
                                            // touching outside it, so the OK button is the only
                                            // way to close it.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(mSTTest);
                                            builder.setCancelable(false);
                                            builder.setTitle("Warning");
                                            builder.setMessage("Please stop wireless charging first.");
                                            // What the OK button does is decided by
                                            // OkClickListener; this branch only builds and shows
                                            // the dialog.
                                            builder.setPositiveButton("OK", new OkClickListener());
                                            Dialog dialog = builder.create();
                                            dialog.setCanceledOnTouchOutside(false);
                                            dialog.show();
                                            return;
                                        }
                                        return;
                                    }
                                    mSTTest.firstButton.setEnabled(true);
                                    mSTTest.secondButton.setEnabled(true);
                                    mSTTest.thirdButton.setEnabled(true);
                                    mSTTest.fourthButton.setEnabled(true);
                                    mSTTest.fifthButton.setEnabled(false);
                                    mSTTest.sixthButton.setEnabled(true);
                                    return;
                                }
                                mSTTest.firstButton.setEnabled(true);
                                mSTTest.secondButton.setEnabled(true);
                                mSTTest.thirdButton.setEnabled(true);
                                mSTTest.fourthButton.setEnabled(false);
                                mSTTest.fifthButton.setEnabled(true);
                                mSTTest.sixthButton.setEnabled(true);
                                return;
                            }
                            mSTTest.firstButton.setEnabled(true);
                            mSTTest.secondButton.setEnabled(true);
                            mSTTest.thirdButton.setEnabled(false);
                            mSTTest.fourthButton.setEnabled(true);
                            mSTTest.fifthButton.setEnabled(true);
                            mSTTest.sixthButton.setEnabled(true);
                            return;
                        }
                        mSTTest.firstButton.setEnabled(true);
                        mSTTest.secondButton.setEnabled(true);
                        mSTTest.thirdButton.setEnabled(true);
                        mSTTest.fourthButton.setEnabled(true);
                        mSTTest.fifthButton.setEnabled(true);
                        mSTTest.sixthButton.setEnabled(false);
                        return;
                    }
                    mSTTest.firstButton.setEnabled(true);
                    mSTTest.secondButton.setEnabled(true);
                    mSTTest.thirdButton.setEnabled(true);
                    mSTTest.fourthButton.setEnabled(true);
                    mSTTest.fifthButton.setEnabled(true);
                    mSTTest.sixthButton.setEnabled(false);
                    return;
                }
                // What 0 is the only case that disables five buttons at once while leaving only
                // the sixth usable.
                mSTTest.firstButton.setEnabled(false);
                mSTTest.secondButton.setEnabled(false);
                mSTTest.thirdButton.setEnabled(false);
                mSTTest.fourthButton.setEnabled(false);
                mSTTest.fifthButton.setEnabled(false);
                mSTTest.sixthButton.setEnabled(true);
                return;
            }
            case 8:
                if (msg.what == 1) {
                    MagneticAsahi magneticAsahi = (MagneticAsahi) this.target;
                    ModuleLog.logWithLevel(2, magneticAsahi.CLASS_NAME, "update", null);
                    // source of the update task must be a MagneticResultParser, whose init,
                    // self-test, ADC and DAC results and pass flag fill the screen.
                    String title = ((MagneticResultParser) magneticAsahi.updateTask.source).initResult;
                    // Each of the three value arrays must hold at least three entries.
                    magneticAsahi.topRow.setVisibility(View.VISIBLE);
                    magneticAsahi.titleText.setText(title);
                    String[] txt = ((MagneticResultParser) magneticAsahi.updateTask.source).selfTestResult;
                    magneticAsahi.firstRow.setVisibility(View.VISIBLE);
                    magneticAsahi.secondRow.setVisibility(View.VISIBLE);
                    magneticAsahi.thirdRow.setVisibility(View.VISIBLE);
                    magneticAsahi.valueText1.setText(txt[0]);
                    magneticAsahi.valueText2.setText(txt[1]);
                    magneticAsahi.valueText3.setText(txt[2]);
                    String[] txt2 = ((MagneticResultParser) magneticAsahi.updateTask.source).adcResult;
                    magneticAsahi.fourthRow.setVisibility(View.VISIBLE);
                    magneticAsahi.valueText4.setText(txt2[0]);
                    magneticAsahi.valueText5.setText(txt2[1]);
                    magneticAsahi.valueText6.setText(txt2[2]);
                    String[] txt3 = ((MagneticResultParser) magneticAsahi.updateTask.source).dacResult;
                    magneticAsahi.fifthRow.setVisibility(View.VISIBLE);
                    magneticAsahi.valueText7.setText(txt3[0]);
                    magneticAsahi.valueText8.setText(txt3[1]);
                    magneticAsahi.valueText9.setText(txt3[2]);
                    // The pass flag chooses both the footer text and its colour, with PASS and
                    // FAIL each getting its own fixed colour.
                    magneticAsahi.footerText.setText(((MagneticResultParser) magneticAsahi.updateTask.source).passed ? "PASS" : "FAIL");
                    magneticAsahi.footerText.setTextColor(((MagneticResultParser) magneticAsahi.updateTask.source).passed ? -16776961 : -65536);
                    ModuleLog.logWithLevel(2, magneticAsahi.CLASS_NAME, "update", "Result:" + (((MagneticResultParser) magneticAsahi.updateTask.source).passed ? "PASS" : "FAIL"));
                    // This branch also reports the pass flag through setTestResult after showing
                    // it.
                    magneticAsahi.setTestResult(((MagneticResultParser) magneticAsahi.updateTask.source).passed);
                    return;
                }
                return;
            case 9: {
                int what = msg.what;
                MagneticAsahiSub magneticAsahiSub = (MagneticAsahiSub) this.target;
                if (what == 1) {
                    ModuleLog.logWithLevel(2, "MagneticAsahiSub", "update", null);
                    // Same layout as kind 8 but with the sub screen's views numbered from
                    // valueText0; each of the three arrays must hold at least three entries.
                    String title2 = ((MagneticResultParser) magneticAsahiSub.updateTask.source).initResult;
                    magneticAsahiSub.topRow.setVisibility(View.VISIBLE);
                    magneticAsahiSub.titleText.setText(title2);
                    String[] txt4 = ((MagneticResultParser) magneticAsahiSub.updateTask.source).selfTestResult;
                    magneticAsahiSub.firstRow.setVisibility(View.VISIBLE);
                    magneticAsahiSub.secondRow.setVisibility(View.VISIBLE);
                    magneticAsahiSub.thirdRow.setVisibility(View.VISIBLE);
                    magneticAsahiSub.valueText0.setText(txt4[0]);
                    magneticAsahiSub.valueText1.setText(txt4[1]);
                    magneticAsahiSub.valueText2.setText(txt4[2]);
                    String[] txt5 = ((MagneticResultParser) magneticAsahiSub.updateTask.source).adcResult;
                    magneticAsahiSub.fourthRow.setVisibility(View.VISIBLE);
                    magneticAsahiSub.valueText3.setText(txt5[0]);
                    magneticAsahiSub.valueText4.setText(txt5[1]);
                    magneticAsahiSub.valueText5.setText(txt5[2]);
                    String[] txt6 = ((MagneticResultParser) magneticAsahiSub.updateTask.source).dacResult;
                    magneticAsahiSub.fifthRow.setVisibility(View.VISIBLE);
                    magneticAsahiSub.valueText6.setText(txt6[0]);
                    magneticAsahiSub.valueText7.setText(txt6[1]);
                    magneticAsahiSub.valueText8.setText(txt6[2]);
                    magneticAsahiSub.footerText.setText(((MagneticResultParser) magneticAsahiSub.updateTask.source).passed ? "PASS" : "FAIL");
                    magneticAsahiSub.footerText.setTextColor(((MagneticResultParser) magneticAsahiSub.updateTask.source).passed ? -16776961 : -65536);
                    ModuleLog.logWithLevel(2, "MagneticAsahiSub", "update", "Result:" + (((MagneticResultParser) magneticAsahiSub.updateTask.source).passed ? "PASS" : "FAIL"));
                    // The result is shown and logged only; no setTestResult call is made in this
                    // branch.
                    return;
                }
                return;
            }
            case 10:
                if (msg.what == 10) {
                    // ActivityLauncher is obtained for the main magnetic screen and opens the sub
                    // screen when what 10 arrives.
                    ActivityLauncher.getInstance((MagneticMainActivity) this.target).launch(MagneticSubActivity.class);
                    return;
                }
                return;
            case 11:
                if (msg.what == 10) {
                    MagneticSubActivity activity2 = (MagneticSubActivity) this.target;
                    // State 1 marks fresh sensor data; resetting it to 0 after the update makes
                    // repeated what 10 messages do nothing until new data sets it again.
                    if (activity2.state == 1) {
                        for (DataSensorView view : activity2.views) {
                            view.updateData();
                        }
                        activity2.state = 0;
                        return;
                    }
                    return;
                }
                return;
            case 12:
                PowerNoiseGraphActivity powerNoiseActivity = (PowerNoiseGraphActivity) this.target;
                // Any message redraws the graph, whatever its what value, from the first three
                // axis values, the labels, the whole axis array and the selected axis.
                powerNoiseActivity.graph.updateGraph(powerNoiseActivity.axisValues[0], powerNoiseActivity.axisValues[1], powerNoiseActivity.axisValues[2], powerNoiseActivity.labels, powerNoiseActivity.axisValues, powerNoiseActivity.selectedAxis);
                return;
            case 13:
                PowerNoiseGraphSubActivity activity4 = (PowerNoiseGraphSubActivity) this.target;
                // The sub screen uses the same call with its own axis values, labels and selected
                // axis.
                activity4.graph.updateGraph(activity4.axisValues[0], activity4.axisValues[1], activity4.axisValues[2], activity4.labels, activity4.axisValues, activity4.selectedAxis);
                return;
            case 14: {
                int what = msg.what;
                ProxyLightActivity activity5 = (ProxyLightActivity) this.target;
                // What 1 and what 2 post each other 10 ms apart, so views and sensors update
                // alternately in a loop until those messages are removed, and other messages of the
                // main thread still get their turn.
                if (what == 1) {
                    // What 1 redraws every data view, then queues what 2 to refresh the sensors.
                    for (DataSensorView view : activity5.views) {
                        view.updateData();
                    }
                    // Reposting with a 10 ms delay rather than calling the update directly lets
                    // other messages on this looper run between steps.
                    sendEmptyMessageDelayed(2, 10);
                    return;
                } else if (what == 2) {
                    for (SensorBase sensor : activity5.sensors) {
                        sensor.update();
                    }
                    sendEmptyMessageDelayed(1, 10);
                    return;
                } else if (what == 3) {
                    // What 3 runs ProxyLightRunnable mode 0 on the UI thread; only when the
                    // launching intent carries KEY_UI_REPLY_MSG does it also mark the screen
                    // paused and run mode 1 after 200 ms.
                    activity5.runOnUiThread(new ProxyLightRunnable(this, 0));
                    if (activity5.getIntent().getParcelableExtra("KEY_UI_REPLY_MSG") != null) {
                        activity5.paused = true;
                        ProxyLightRunnable proxyLightRunnable = new ProxyLightRunnable(this, 1);
                        activity5.uiHandler.postDelayed(proxyLightRunnable, 200);
                        return;
                    }
                    return;
                } else if (what == 4) {
                    // What 4 only runs ProxyLightRunnable mode 2 on the UI thread.
                    activity5.runOnUiThread(new ProxyLightRunnable(this, 2));
                    return;
                } else {
                    return;
                }
            }
            case 15: {
                int what = msg.what;
                SensorHubTest sensorHubTest = (SensorHubTest) this.target;
                if (what == 1) {
                    ModuleLog.logWithLevel(0, sensorHubTest.CLASS_NAME, "handleMessage", "Start SensorHub SelfTest");
                    ModuleLog.logWithLevel(0, sensorHubTest.CLASS_NAME, "displaySensorHubInfo", "Display SensorHub Info()");
                    MultiStateHolder state = sensorHubTest.testUtils.state;
                    // SENSORHUB_FIRMWARE_VERSION is read as a comma-separated pair of MCU and
                    // binary versions.
                    String firmware = SettingsStore.getString("SENSORHUB_FIRMWARE_VERSION", true);
                    // With fewer than two parts, or null, the previous view and layout values stay
                    // and are shown unchanged.
                    if (firmware != null && firmware.split(",").length >= 2) {
                        state.view = firmware.split(",")[0];
                        state.layout = firmware.split(",")[1];
                    }
                    sensorHubTest.fourthValueView.setText("MCU Firm Version : " + sensorHubTest.testUtils.state.view);
                    sensorHubTest.thirdValueView.setText("Bin Firm Version : " + sensorHubTest.testUtils.state.layout);
                    // In factory mode the STOP_FACTORY_TEST action is sent before the self test,
                    // and what 2 later sends START_FACTORY_TEST to restore it.
                    if (sensorHubTest.isFactoryMode) {
                        ModuleLog.logWithLevel(0, sensorHubTest.CLASS_NAME, "sendRtcOnIntent", "");
                        sensorHubTest.testUtils.sendAction("android.intent.action.STOP_FACTORY_TEST");
                    }
                    ModuleLog.logWithLevel(0, sensorHubTest.CLASS_NAME, "triggerSensorHubTest", "");
                    // The self test is triggered by scheduling a wake-up; the result is expected
                    // to arrive as what 2.
                    sensorHubTest.testUtils.scheduleWakeUp();
                } else if (what == 2) {
                    ModuleLog.logWithLevel(0, sensorHubTest.CLASS_NAME, "handleMessage", "WakeUp device");
                    if (sensorHubTest.isFactoryMode) {
                        ModuleLog.logWithLevel(0, sensorHubTest.CLASS_NAME, "sendRtcOffIntent", "");
                        sensorHubTest.testUtils.sendAction("android.intent.action.START_FACTORY_TEST");
                    }
                    MultiStateHolder state = sensorHubTest.testUtils.state;
                    // SENSORHUB_MCU is read as name, self-test result and INT pin result,
                    // separated by commas.
                    String mcuInfo = SettingsStore.getString("SENSORHUB_MCU", true);
                    // Fewer than three parts, or null, set all three fields to NG, which later
                    // makes the final result FAIL.
                    if (mcuInfo != null && mcuInfo.split(",").length >= 3) {
                        state.owner = mcuInfo.split(",")[0];
                        state.titleView = mcuInfo.split(",")[1];
                        state.statusView = mcuInfo.split(",")[2];
                    } else {
                        // NG is written to all three fields so the displayed MCU name and INT
                        // check never show values from an earlier run.
                        state.statusView = "NG";
                        state.titleView = "NG";
                        state.owner = "NG";
                    }
                    ModuleLog.logWithLevel(2, sensorHubTest.CLASS_NAME, "displayResult", "MCU name: " + sensorHubTest.testUtils.state.owner + "  /  SelfTest: " + sensorHubTest.testUtils.state.titleView + "  /  INT pin: " + sensorHubTest.testUtils.state.statusView);
                    sensorHubTest.firstValueView.setText("INT Check : " + sensorHubTest.testUtils.state.statusView);
                    sensorHubTest.secondValueView.setText("MCU name : " + sensorHubTest.testUtils.state.owner);
                    ModuleLog.logWithLevel(0, sensorHubTest.CLASS_NAME, "waitUntilInteractive", "");
                    // Busy-waits until the screen is on again
                    while (!sensorHubTest.testUtils.powerManager.isInteractive()) {
                    }
                    // After the screen is interactive again, a 200 ms pause comes before
                    // brightness is raised; an interrupt only prints the stack trace and carries
                    // on.
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ModuleLog.logWithLevel(0, sensorHubTest.CLASS_NAME, "setBrightnessMax", "");
                    // Brightness is set to full through ModulePower for the context held by
                    // testUtils.
                    ModulePower.getInstance(sensorHubTest.testUtils.context).setFullBrightness();
                    ModuleLog.logWithLevel(0, sensorHubTest.CLASS_NAME, "displayFinalResult", "");
                    MultiStateHolder finalState = sensorHubTest.testUtils.state;
                    // PASS needs both the INT pin and the self-test fields to equal OK; the
                    // constant-first equals calls stay false for null fields.
                    if ("OK".equals(finalState.statusView) && "OK".equals(finalState.titleView)) {
                        sensorHubTest.fifthValueView.setText("PASS");
                        sensorHubTest.fifthValueView.setTextColor(-16776961);
                        return;
                    }
                    sensorHubTest.fifthValueView.setText("FAIL");
                    sensorHubTest.fifthValueView.setTextColor(-65536);
                    return;
                } else if (what == 3) {
                    sensorHubTest.finish();
                    return;
                } else {
                    return;
                }
                return;
            }
            case 16:
                if (msg.what == 10) {
                    SensorTest sensorTest = (SensorTest) this.target;
                    // With no sensor task the update is logged and skipped, and state is left
                    // unchanged.
                    if (sensorTest.sensorTask == null) {
                        ModuleLog.logWithLevel(0, sensorTest.CLASS_NAME, "handleMessage", "msg : MSG_UPDATE_SENSOR_VALUE - mSensorTask null");
                        return;
                    } else if (sensorTest.state == 1) {
                        for (DataSensorView view : sensorTest.sensorViews) {
                            view.updateData();
                        }
                        sensorTest.state = 0;
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 17:
                if (msg.what == 1) {
                    SpenAccuracyTest spenAccuracyTest = (SpenAccuracyTest) this.target;
                    ModuleLog.logWithLevel(2, spenAccuracyTest.CLASS_NAME, "handleMessage", "Result : passed");
                    // finishOnPause is set before the NV write and the delayed task, so the screen
                    // will close if it pauses in the meantime.
                    spenAccuracyTest.finishOnPause = true;
                    // (byte) 80 is 'P'
                    TestModeController.getInstance().writeNv(2, (byte) 80);
                    // TaskRunner with code 18 runs on this handler 200 ms after the NV write.
                    postDelayed(new TaskRunner(18, this), 200);
                    return;
                }
                return;
            case 18:
                if (msg.what == 1) {
                    SpenHoveringDrawTest spenHoveringDrawTest = (SpenHoveringDrawTest) this.target;
                    ModuleLog.logWithLevel(2, spenHoveringDrawTest.CLASS_NAME, "handleMessage", "Test Passed!");
                    // -1 is Activity.RESULT_OK, set before finish so the caller receives a passing
                    // result.
                    spenHoveringDrawTest.setResult(-1);
                    spenHoveringDrawTest.pauseRequested = true;
                    spenHoveringDrawTest.finish();
                    return;
                }
                return;
            case 19: {
                int what = msg.what;
                SubTouchTest subTouchTest = (SubTouchTest) this.target;
                // What 3 sets subActive and then finishes; what 4 only finishes; every other what
                // value is ignored.
                if (what != 3) {
                    if (what != 4) {
                        return;
                    }
                } else {
                    subTouchTest.subActive = true;
                }
                subTouchTest.finish();
                return;
            }
            case 20: {
                int what = msg.what;
                TspPatternStyleX tspPatternStyleX = (TspPatternStyleX) this.target;
                // What 1 reports the pass, what 2 finishes the screen, and any other message goes
                // to Handler.handleMessage.
                if (what != 1) {
                    if (what != 2) {
                        super.handleMessage(msg);
                        return;
                    }
                    ModuleLog.logWithLevel(2, "TspPatternStyleX", "handleMessage", "finish test");
                    tspPatternStyleX.finish();
                    super.handleMessage(msg);
                    return;
                }
                ModuleLog.logWithLevel(2, "TspPatternStyleX", "handleMessage", "set result");
                TestResultHolder tspResultHolder = tspPatternStyleX.resultHolder;
                // resultHolder must be non-null here; the notified flag makes the result reach
                // sendResult at most once, however many what 1 messages arrive.
                if (!tspResultHolder.notified) {
                    tspResultHolder.notified = true;
                    tspResultHolder.sendResult(true);
                }
                tspPatternStyleX.setResult(-1);
                // Uses NV slot 1 with the same byte value as the pen accuracy branch, which writes
                // slot 2.
                TestModeController.getInstance().writeNv(1, (byte) 80);
                return;
            }
            case 21: {
                int what = msg.what;
                VibrationTest vibrationTest = (VibrationTest) this.target;
                // What 11 vibrates once with the screen's effect and audio attributes and counts
                // the step.
                if (what == 11) {
                    vibrationTest.vibrator.vibrate(vibrationTest.vibrationEffect, vibrationTest.audioAttributes);
                    vibrationTest.step++;
                    // The next pulse is posted through vibrationHandler 3500 ms later; the loop
                    // stops once step reaches 15, so starting from step 0 it vibrates 15 times.
                    if (vibrationTest.step < 15) {
                        vibrationTest.vibrationHandler.sendEmptyMessageDelayed(11, 3500);
                        return;
                    }
                    ModuleLog.logWithLevel(2, vibrationTest.CLASS_NAME, "initHandler", "MSG_VIBRATE_FEED_BACK_START: Vibrate Over 15 times");
                    return;
                }
                // Any other what value is logged at level 1 as unknown and otherwise ignored.
                LogHelper.appendAndLogInt(new StringBuilder("Unknown message type "), msg.what, 1, vibrationTest.CLASS_NAME, "initHandler");
                return;
            }
            default: {
                // Dialog button clicks and dismiss requests
                int what = msg.what;
                // -1, -2 and -3 are the DialogInterface button codes for positive, negative and
                // neutral; what 1 is a dismiss request whose obj is the dialog, and any other
                // value is ignored.
                if (what != -3 && what != -2 && what != -1) {
                    // For a dismiss request, obj must be a DialogInterface, or the cast throws.
                    if (what == 1) {
                        ((DialogInterface) msg.obj).dismiss();
                        return;
                    }
                    return;
                }
                ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), msg.what);
                // For a click, obj must be the listener and target the WeakReference; once the
                // dialog is collected, get() returns null and the listener receives null as its
                // dialog.
                return;
            }
        }
    }
}
