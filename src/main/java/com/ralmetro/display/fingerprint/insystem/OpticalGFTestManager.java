/*
 * Runs an optical fingerprint sensor's test sequences and turns their results into pass/fail
 * events and semicolon-separated report text for a callback the caller supplies. The public start
 * methods set mCurrentStep and queue TestTask objects on a TaskQueue, and each task's run sends
 * one test command to the fingerprint manager. Every result comes back through the one registered
 * onTestCmd callback. That callback runs four steps in order: it copies limits into mThreshold,
 * parses measurements into the data holders, reports step outcomes, and queues the follow-up step.
 * The data holders, tNoise, mG3STest, mNewSubline and mCurrentStep are shared across callbacks, so
 * a later command reads what an earlier command stored.
 */
package com.ralmetro.display.fingerprint.insystem;

import android.content.Context;
import android.util.Log;

import com.ralmetro.fingerprint.service.RalmetroFingerprintManager;
import com.ralmetro.fingerprint.task.ITask;
import com.ralmetro.fingerprint.task.TaskQueue;
import com.ralmetro.fingerprint.utils.ShenzhenTestResultParser;
import com.ralmetro.fingerprint.utils.TestParamEncoder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * One instance registers a single result callback when it is built and keeps using it. An
 * mCurrentStep of -1 means no run is being tracked. The 0x100-range constants below are the values
 * mCurrentStep holds while a run is active.
 */
public class OpticalGFTestManager {
    /**
     * Log tag for every message from this class except TestTask's own messages, which use
     * TASK_TAG.
     */
    private static final String TAG = "InSystemTest";

    /**inner property declare start**/
    //test result macro
    public static final int TEST_FAIL = 0x201;
    /**
     * The two values passed as the second argument of onResult; TEST_FAIL is the other one.
     */
    public static final int TEST_SUCCESS = 0x200;

    /**
     * Run modes stored in mCurrentStep. They decide which empty report the -255 branch sends,
     * whether an FT_INIT result chains into AUTO_EXPOSURE, whether a passing step queues
     * SNR_CHART, and whether a failure is reported as subline or calibration data.
     */
    public static final int NORMAL_SCAN = 0x100;
    public static final int CALIBRATE = 0x101;
    public static final int GET_SENSOR_INFO = 0x102;
    public static final int SUBLINE = 0x103;
    public static final int SNR = 0x104;
    /**
     * While mCurrentStep holds SYSTEM_SPEC, continueTest stops after FT_INIT, and filterMessage
     * returns before it reports or handles errors for the measurement commands.
     */
    public static final int SYSTEM_SPEC = 0x105;
    public static final int SIMPLE = 0x106;



    //step define
    public static final int SPI = 0x01;
    /**
     * Step numbers, starting at 0x01 with SPI above. doTestTask and TestTask take them as items,
     * mCmdParse maps command ids back to them, and onResult hands them to the caller. Their values
     * (0x01 to 0x16 and 0x32) do not overlap the 0x100-range run modes.
     */
    public static final int MT_CHECK = 0x02;
    public static final int CHIP_ID = 0x03;
    public static final int UID_CHECK = 0x04;
    public static final int SPI_RST = 0x05;
    public static final int FT_INIT = 0x06;
    public static final int AUTO_EXPOSURE = 0x07;
    public static final int H_FLESH = 0x08;
    public static final int L_FLESH = 0x09;
    public static final int H_DARK = 0x0A;
    public static final int L_DARK = 0x0B;
    public static final int DARK_SCREEN = 0x0C;
    public static final int PRE_CHART = 0x0D;
    public static final int CHART = 0x0E;
    public static final int FT_EXIT = 0x0F;
    public static final int SENSOR_INFO = 0x10;
    public static final int SAVE_DATA = 0x11;
    public static final int SUB_LINE = 0x12;
    public static final int SNR_CHART = 0x13;
    public static final int SIMPLE_CHART = 0x14;
    public static final int SIMPLE_CALI = 0x16;

    /**
     * Queued as a task that sends the same command id as FT_INIT, but its run does not reset
     * mG3STest the way the FT_INIT task does.
     */
    public static final int IN_SYSTEM_SPEC = 0x32;

    //calibration result details
    private CalibrationData mCalibrationData;
    /**
     * Replaced with a new object on each AUTO_EXPOSURE result, and on a failure during a subline
     * run. SUB_LINE results fill it. A SUB_LINE result is dropped while this field is null.
     */
    private SublineData mSublineData;
    /**
     * Created by the SPI result. MT_CHECK and SPI_RST results write into it without a null check,
     * so in a normal scan SPI must report before them.
     */
    private NormalScanData mNormalScanData;
    /**
     * Simple-chart record. It is created together with the calibration record on each
     * AUTO_EXPOSURE result, filled by SIMPLE_CALI results, and given the column noise by
     * PRE_CHART. Its Simple lines join the calibration report only while hasSimple is set.
     */
    private SimpleData sData;
    /**
     * Limits copied by filterThreshold from every callback result. A value stays until a later
     * result carries the same key, so limits received in one run still apply in the next. Every
     * report prints them beside the measured values.
     */
    private Threshold mThreshold;

    /**
     * Maps a command id to its step number, filled by initCmdParse. filterMessage uses it so that
     * onResult gets the step number rather than the raw command id.
     */
    private HashMap<Integer, Integer> mCmdParse;

    /**
     * Runs the TestTask objects. The failure paths in filterMessage stop it. doTestTask starts it
     * again when SPI, FT_INIT or SENSOR_INFO is queued while it is not running.
     */
    private TaskQueue mTaskQueue;
    /**
     * Current run mode: one of the 0x100-range constants, or -1 when idle. Each start method sets
     * it after queuing its first task. Successful SNR and simple runs, failure paths and
     * cancelTest set it back to -1.
     */
    private int mCurrentStep = -1;
    /**
     * Filled from result key 305 in filterThreshold. Only the value 1 adds the Signal, SNR and
     * Scale lines to the subline report.
     */
    private int mNewSubline = -1;
    /**
     * Set to 1 when a shelter-ratio limit or shelter measurement arrives. Set back to -1 each time
     * an FT_INIT task runs. The value 1 adds the shelter, tilt, stripe and bubble section to the
     * calibration and subline reports.
     */
    private int mG3STest = -1;


    /**
     * Simple-chart parameters that the caller writes. The SIMPLE_CHART task reads them when it
     * runs, not when it is queued, so the values present at that moment are the ones sent.
     */
    public int mChartPatternPitch = 0;
    public int mCaliROI = 100;
    public float mChartPatternWidth = 0;

    /**
     * Set by startSimpleChartTest and cleared by the three FT_INIT-based starts; start3DRubberTest
     * and startSublineTest leave it unchanged. While it is true, a passing CHART result sends no
     * report, and calibrationResult appends the Simple lines from sData.
     */
    private boolean hasSimple = false;
    /**
     * Noise value shared between commands. PRE_CHART, SUB_LINE and SIMPLE_CALI store key 5322
     * divided by 1024 here, and each FT_INIT result resets it to -1. CHART, SUB_LINE and
     * SIMPLE_CALI divide their signal by it to get SNR, and use -1 as the SNR when it is zero or
     * below.
     */
    float tNoise = -1.0f;

    //test result callback
    private OpticalTestResultCallback mTestResultCallback;

    //fingerprint manager
    private RalmetroFingerprintManager mRalmetroFingerprintManager;
    /**
     * The one callback this instance registers; every test command result comes back through it.
     */
    private RalmetroFingerprintManager.TestCmdCallback mTestCmdCallback;
    /**inner property declare end**/

    /**
     * TEST result callback interface
     * */
    public interface OpticalTestResultCallback {
        /**
         * callback when test done
         *
         * @param step step name
         * @param result test result
         *   TEST_SUCCESS
         *   TEST_FAIL = 0x201;
         *
         */
        void onResult(int step, int result);

        /**
         * deliver string type test result
         *
         * @param data string result
         */
        void onSensorInfoHelp(String data);

        /**
         * deliver string type test result
         *
         * @param data string result
         */
        void onSublineDataHelp(String data);

        /**
         * deliver string type test result
         *
         * @param data string result
         */
        void onSNRDataHelp(String data);

        /**
         * deliver string type test result
         *
         * @param data string result
         */
        void onCalibrationDataHelp(String data);

        /**
         * deliver string type test result
         *
         * @param data string result
         */
        void onNormalScanDataHelp(String data);
    }

    /**
     * Builds the command map first so that results can be translated. Then it registers the result
     * callback, sends command 1549 directly to the manager, creates and starts the task queue, and
     * finally creates the empty threshold holder.
     */
    public OpticalGFTestManager(Context context) {
        initCmdParse();
        mRalmetroFingerprintManager = RalmetroFingerprintManager.getFingerprintManager(context);
        mTestCmdCallback = new RalmetroFingerprintManager.TestCmdCallback() {
            // Entry point for every command result. cmdId -255, logged as hardware unavailable,
            // produces only an empty report for the current mode. Any other id goes through the
            // four filters in a fixed order. Limits come first, so any report built later in the
            // same call already uses them; then data, then step results, then the next step.
            @Override
            public void onTestCmd(int cmdId, HashMap<Integer, Object> result) {
                Log.d(TAG, "onTestCmd " + cmdId);
                if (cmdId == -255) {
                    Log.d(TAG, "onTestCmd FINGERPRINT_ERROR_HW_UNAVAILABLE");
                    // Only these four modes get a report. For SNR, SYSTEM_SPEC or idle (-1),
                    // nothing is sent to the caller.
                    switch (mCurrentStep) {
                        case CALIBRATE: {
                            // Fresh, empty holders are reported, so every measured value shows its
                            // default rather than data left over from an earlier run. This also
                            // replaces whatever the run had collected.
                            mCalibrationData = new CalibrationData();
                            sData = new SimpleData();

                            notifyCalibrationResult();
                            break;
                        }
                        case GET_SENSOR_INFO: {
                            // A new SensorInfo with no fields filled is formatted in the same
                            // layout that the sensor-info result uses in filterMessage.
                            SensorInfo mSensorInfo = new SensorInfo();
                            StringBuilder sb = new StringBuilder();
                            sb.append("Product Id: ").append(mSensorInfo.mProductId).append("\n");
                            sb.append("MT Check: ").append(mSensorInfo.mMTCheck).append(" \n");
                            sb.append("Calibration: ").append(mSensorInfo.mCalibration).append("\n");
                            sb.append("Sensor UID: ").append(mSensorInfo.mSensorUid).append("\n");
                            sb.append("EFS UID: ").append(mSensorInfo.mEFSUid).append("\n");
                            String sensorInfo = sb.toString();
                            Log.d(TAG, "onSensorInfo :" + sensorInfo);
                            mTestResultCallback.onSensorInfoHelp(sensorInfo);
                            break;
                        }
                        case SUBLINE: {
                            // An empty SublineData goes through sublineResult, so the subline
                            // limits still appear, paired with default measured values.
                            mSublineData = new SublineData();
                            sublineResult(mSublineData);
                            break;
                        }
                        case NORMAL_SCAN: {
                            // Same summary layout as the SPI_RST case of filterMessage, built from
                            // an empty NormalScanData that replaces anything an SPI result had
                            // stored.
                            mNormalScanData = new NormalScanData();
                            StringBuilder sb = new StringBuilder();
                            // Locale.KOREA sets the language of the day and month names in the
                            // date line; the pattern gives weekday, day, month, year, time and
                            // zone.
                            sb.append("Date: ")
                                    .append(new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.KOREA).format(new Date()))
                                    .append("\n");
                            sb.append("MTCheck;0;0;").append(mNormalScanData.MTCheck).append("\n");
                            sb.append("ChipIDCheck;0;0;").append(mNormalScanData.ChipIDCheck).append("\n");
                            sb.append("UIDCheck;0;0;").append(mNormalScanData.UIDCheck).append("\n");
                            sb.append("SPICheck;0;0;").append(mNormalScanData.SPICheck).append("\n");
                            sb.append("ResetPinCheck;0;0;").append(mNormalScanData.ResetPinCheck).append("\n");
                            sb.append("UID;NA;NA;").append(mNormalScanData.UID).append("\n");
                            sb.append("Site;NA;NA;").append(mNormalScanData.mVendorID);
                            String normalScanInfo = sb.toString();
                            mTestResultCallback.onNormalScanDataHelp(normalScanInfo);
                            break;
                        }
                    }
                    // Returning here skips all four filters, so nothing else in a -255 result is
                    // read and no next step is queued.
                    return;
                }else {
                    filterThreshold(result);
                    filterData(cmdId, result);
                    filterMessage(cmdId, result);
                    // continueTest runs last and does not look at the error code. After a failed
                    // measurement, filterMessage has already queued FT_EXIT and stopped the queue
                    // before the next step is added here.
                    continueTest(cmdId, result);
                }
            }
        };
        mRalmetroFingerprintManager.registerTestCmdCallback(mTestCmdCallback);
        // Sent once, straight to the manager, before the task queue exists, so it does not go
        // through TaskQueue.
        mRalmetroFingerprintManager.testCmd(1549);
        // The queue starts at once. doTestTask starts it again when it finds it not running, which
        // happens after a failure path has called stop.
        mTaskQueue = new TaskQueue(1);
        mTaskQueue.start();
        // Created after the callback is registered. Until a result carries limits, every limit
        // keeps the default of a new Threshold.
        mThreshold = new Threshold();
    }

    /**
     * The single place that sends the calibration report. It always pairs the current
     * mCalibrationData with the current sData, and calibrationResult reads sData only when
     * hasSimple is set.
     */
    private void notifyCalibrationResult() {
        Log.d(TAG, "notifyCalibrationResult.");
        calibrationResult(mCalibrationData, sData);
    }

    /**
     * Chains the next step from the command id that just reported. Traced for
     * startFleshRubberTest: FT_INIT result 1570 queues AUTO_EXPOSURE, 1565 queues H_FLESH, 1559
     * queues L_FLESH, and 1560 has no case, so the chain stops. The dark chain runs 1557 to
     * L_DARK, then 1558 to DARK_SCREEN. The scan chain runs 1569 to MT_CHECK, then 1573 to
     * SPI_RST. 1562 leads to CHART.
     */
    private void continueTest(int cmdId, HashMap<Integer, Object> result) {
        switch (cmdId) {
            //when received H_DARK
            case 1557:
                doTestTask(L_DARK);
                break;
            //when received L_DARK
            case 1558:
                doTestTask(DARK_SCREEN);
                break;
            //when received H_FLESH
            case 1559:
                doTestTask(L_FLESH);
                break;
            //when received FT_INIT
            case 1570:
                // SNR and SYSTEM_SPEC runs do not chain past FT_INIT here. For SNR, filterMessage
                // queues SNR_CHART instead once FT_INIT has passed.
                if (mCurrentStep != SYSTEM_SPEC && mCurrentStep != SNR){
                    doTestTask(AUTO_EXPOSURE);
                }
                break;
            //when received AUTO_EXPOSURE
            case 1565:
                doTestTask(H_FLESH);
                break;
            //when received FT_SPI
            case 1569:
                doTestTask(MT_CHECK);
                break;
            //when received MT_CHECK
            case 1573:
                doTestTask(SPI_RST);
                break;
            //when received PRE_CHART
            case 1562:
                doTestTask(CHART);
                break;
        }
    }

    /**
     * Copies every limit the result map carries into mThreshold and logs them all as one block.
     * Keys are independent: a result may carry none, some or all of them, and an absent key leaves
     * the earlier limit in place. When only one side of a limit is received, the other side is
     * fixed at 0 for a maximum-only limit, or at 9999 for a minimum-only limit. Each cast requires
     * the map to hold an Integer or a Float exactly as cast; any other type throws
     * ClassCastException.
     */
    private void filterThreshold(HashMap<Integer, Object> result) {
        // Used only for the log line at the end. A paired key appends "name: min , " and then the
        // maximum followed by a newline, so a result holding only one key of a pair leaves a
        // partial line.
        String allThreshold = "";
        if (result.containsKey(1425)) {
            // Exposure limits are read as Integer, while most other limits are Float; the cast has
            // to match the type stored under that key.
            int value = (Integer)result.get(1425);
            Log.e(TAG, "filterThreshold TS_min_expo_time: " + value);
            mThreshold.MinExposure = value;
            allThreshold = allThreshold + "AETime: " + value + " , ";
        }
        if (result.containsKey(1424)) {
            int value = (Integer)result.get(1424);
            Log.e(TAG, "filterThreshold TS_max_expo_time: " + value);
            mThreshold.MaxExposure = value;
            allThreshold = allThreshold + value + "\n";
        }

        if (result.containsKey(1414)) {
            float value = (Float)result.get(1414);
            Log.e(TAG, "filterThreshold TS_p2p: " + value);
            mThreshold.MinSignal = value;
            // The signal limit is minimum-only, so 9999 is stored as its maximum. SNR, the four
            // illuminance limits, flesh touch diff, FOV, sharpness and contrast below follow the
            // same pattern.
            mThreshold.MaxSignal = 9999;
            allThreshold = allThreshold + "Signal: " + value + " , " + "9999" + "\n";
        }

        if (result.containsKey(1403)) {
            float value = (Float)result.get(1403);
            Log.e(TAG, "filterThreshold TS_tnoise: " + value);
            // Noise limits are maximum-only, so their minimum is 0. The dark noise, struct ratio,
            // cluster, bad pixel, leak, shelter, tilt and lens limits below follow the same
            // pattern.
            mThreshold.MinTNoise = 0;
            mThreshold.MaxTNoise = value;
            allThreshold = allThreshold + "TNoise: " + "0" + " , " + value + "\n";
        }

        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_DARK_TNOISE)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_DARK_TNOISE);
            mThreshold.MinDarkTNoise = 0;
            mThreshold.MaxDarkTNoise = value;
            allThreshold = allThreshold + "DarkTNoise: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_DARK_SNOISE)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_DARK_SNOISE);
            mThreshold.MinDarkSNoise = 0;
            mThreshold.MaxDarkSNoise = value;
            allThreshold = allThreshold + "DarkSNoise: " + "0" + " , " + value + "\n";
        }

        if (result.containsKey(1412)) {
            float value = (Float)result.get(1412);
            Log.e(TAG, "filterThreshold TS_ssnr: " + value);
            mThreshold.MinSNR = value;
            mThreshold.MaxSNR = 9999;
            allThreshold = allThreshold + "SNR: " + value + " , " + "9999" + "\n";
        }

        if (result.containsKey(1410)) {
            float value = (Float)result.get(1410);
            Log.e(TAG, "filterThreshold TS_scale_min: " + value);
            mThreshold.MinScaleRatio = value;
            allThreshold = allThreshold + "ScaleRatio: " + value + " , ";
        }
        if (result.containsKey(1409)) {
            float value = (Float)result.get(1409);
            Log.e(TAG, "filterThreshold TS_scale_max: " + value);
            mThreshold.MaxScaleRatio = value;
            allThreshold = allThreshold + value + "\n";
        }
        if (result.containsKey(1423)) {
            float value = (Float)result.get(1423);
            Log.e(TAG, "filterThreshold TS_structratio: " + value);
            mThreshold.MinStructRatio = 0;
            mThreshold.MaxStructRatio = value;
            allThreshold = allThreshold + "ScreenStructRatio: " + "0" + " , " + value + "\n";
        }

        if (result.containsKey(1408)) {
            float value = (Float)result.get(1408);
            Log.e(TAG, "filterThreshold TS_illuminace: " + value);
            // One received value sets the minimum of all four relative illuminance limits, and all
            // four maximums become 9999.
            mThreshold.MinIlluminace1 = value;
            mThreshold.MaxIlluminace1 = 9999;
            mThreshold.MinIlluminace2 = value;
            mThreshold.MaxIlluminace2 = 9999;
            mThreshold.MinIlluminace3 = value;
            mThreshold.MaxIlluminace3 = 9999;
            mThreshold.MinIlluminace4 = value;
            mThreshold.MaxIlluminace4 = 9999;
            allThreshold = allThreshold + "RelativeIlluminance1: " + value + " , " + "9999" + "\n"
                    + "RelativeIlluminance2: " + value + " , " + "9999" + "\n"
                    + "RelativeIlluminance3: " + value + " , " + "9999" + "\n"
                    + "RelativeIlluminance4: " + value + " , " + "9999" + "\n";
        }

        if (result.containsKey(1401)) {
            int value = (Integer)result.get(1401);
            Log.e(TAG, "filterThreshold TS_clusterNum: " + value);
            mThreshold.MinClusterNumber = 0;
            mThreshold.MaxClusterNumber = value;
            allThreshold = allThreshold + "ClusterNumber: " + "0" + " , " + value + "\n";
        }

        if (result.containsKey(1402)) {
            int value = (Integer)result.get(1402);
            Log.e(TAG, "filterThreshold TS_pixelOfLargestBad: " + value);
            mThreshold.MinLargestBadCluster = 0;
            mThreshold.MaxLargestBadCluster = value;
            allThreshold = allThreshold + "LargestBadClusterNumber: " + "0" + " , " + value + "\n";
        }

        if (result.containsKey(1400)) {
            int value = (Integer)result.get(1400);
            Log.e(TAG, "filterThreshold TS_badpointNum: " + value);
            mThreshold.MinBadPixel = 0;
            mThreshold.MaxBadPixel = value;
            allThreshold = allThreshold + "BadPixel: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(1407)) {
            float value = (Float)result.get(1407);
            Log.e(TAG, "filterThreshold TS_lightLeakRatio: " + value);
            mThreshold.MinLightLeakRatio = 0;
            mThreshold.MaxLightLeakRatio = value;
            allThreshold = allThreshold + "LightLeakRatio: " + "0" + " , " + value + "\n";
        }

        if (result.containsKey(1405)) {
            float value = (Float)result.get(1405);
            Log.e(TAG, "filterThreshold TS_fleshTouchDiff: " + value);
            mThreshold.MinFleshTouchDiff = value;
            mThreshold.MaxFleshTouchDiff = 9999;
            allThreshold = allThreshold + "FleshTouchDiff: " + value + " , " + "9999" + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SHELTER_RATIO)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SHELTER_RATIO);
            Log.e(TAG, "filterThreshold MaxShelterRatio: " + value);
            // Receiving this limit alone turns on the extra report section, even if no shelter
            // measurement arrives later in the run.
            mG3STest = 1;
            mThreshold.MinShelterRatio = 0;
            mThreshold.MaxShelterRatio = value;
            allThreshold = allThreshold + "ShelterRatio: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SHELTER_AREA)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SHELTER_AREA);
            Log.e(TAG, "filterThreshold MaxShelterArea: " + value);
            mThreshold.MinShelterArea = 0;
            mThreshold.MaxShelterArea = value;
            allThreshold = allThreshold + "ShelterArea: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_TILT_LEVEL)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_TILT_LEVEL);
            Log.e(TAG, "filterThreshold MaxTiltLevel: " + value);
            mThreshold.MinTiltLevel = 0;
            mThreshold.MaxTiltLevel = value;
            allThreshold = allThreshold + "TiltLevel: " + "0" + " , " + value + "\n";
        }

        if (result.containsKey(1404)) {
            float value = (Float)result.get(1404);
            Log.e(TAG, "filterThreshold TS_snoise: " + value);
            mThreshold.MinSNoise = 0;
            mThreshold.MaxSNoise = value;
            allThreshold = allThreshold + "SNoise: " + "0" + " , " + value + "\n";
        }

        if (result.containsKey(1406)) {
            int value = (Integer)result.get(1406);
            Log.e(TAG, "filterThreshold TS_fov: " + value);
            mThreshold.MinFov = value;
            mThreshold.MaxFov = 9999;
            allThreshold = allThreshold + "FOV: " + value + " , " + 9999 + "\n";
        }

        if (result.containsKey(1413)) {
            float value = (Float)result.get(1413);
            Log.e(TAG, "filterThreshold MinSharpness: " + value);
            mThreshold.MinSharpness = value;
            mThreshold.MaxSharpness = 9999;
            allThreshold = allThreshold + "Sharpness: " + value + " , " + "9999" + "\n";
        }

        if (result.containsKey(1415)) {
            float value = (Float)result.get(1415);
            Log.e(TAG, "filterThreshold TS_contrast: " + value);
            mThreshold.MinContrast = value;
            mThreshold.MaxContrast = 9999;
            allThreshold = allThreshold + "Contrast: " + value + " , " + "9999" + "\n";
        }

        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_CENTER_OFFSET)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_CENTER_OFFSET);
            mThreshold.MinCenterOffset = 0;
            mThreshold.MaxCenterOffset = value;
            allThreshold = allThreshold + "CenterOffset: " + "0" + " , " + value + "\n";
        }

        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_LENS_TILT_LEVEL)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_LENS_TILT_LEVEL);
            mThreshold.MinLensTiltLevel = 0;
            mThreshold.MaxLensTiltLevel = value;
            allThreshold = allThreshold + "LensTiltLevel: " + "0" + " , " + value + "\n";
        }

        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_LENS_TILT_ANGLE)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_LENS_TILT_ANGLE);
            mThreshold.MinLensTiltAngle = 0;
            mThreshold.MaxLensTiltAngle = value;
            allThreshold = allThreshold + "LensTiltAngle: " + "0" + " , " + value + "\n";
        }

        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_PIXEL_OF_LARGEST_ORIENT_BAD_CLUSTER)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_PIXEL_OF_LARGEST_ORIENT_BAD_CLUSTER);
            mThreshold.MinLargestOrientBadCluster = 0;
            mThreshold.MaxLargestOrientBadCluster = value;
            allThreshold = allThreshold + "LargestOrientBadCluster: " + "0" + " , " + value + "\n";
        }

        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_BUBBLE_NUM)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_BUBBLE_NUM);
            Log.e(TAG, "filterThreshold MaxBubble: " + value);
            // The bubble, largest orient, bad bubble and chart dirty limits store only a maximum.
            // The reports print the minimum of the first three as a literal 0.
            mThreshold.MaxBubble = value;
            allThreshold = allThreshold + "MaxBubble: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_LARGEST_ORIENT)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_LARGEST_ORIENT);
            Log.e(TAG, "filterThreshold MaxLargestOrient: " + value);
            mThreshold.MaxLargestOrient = value;
            allThreshold = allThreshold + "MaxLargestOrient: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_BAD_BUBBLE)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_BAD_BUBBLE);
            Log.e(TAG, "filterThreshold MaxBadBubble: " + value);
            mThreshold.MaxBadBubble = value;
            allThreshold = allThreshold + "MaxBadBubble: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_CHART_DIRTY)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_CHART_DIRTY);
            Log.e(TAG, "filterThreshold MaxChartDirty: " + value);
            mThreshold.MaxChartDirty = value;
            allThreshold = allThreshold + "MaxChartDirty: " + "0" + " , " + value + "\n";
        }


        // The subline limits below mirror the main ones but fill separate fields, which only
        // sublineResult prints.
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_BAD_POINT_NUM)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_BAD_POINT_NUM);
            mThreshold.MinSublineBadPointNumber = 0;
            mThreshold.MaxSublineBadPointNumber = value;
            allThreshold = allThreshold + "Subline_BadPixel: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_CLUSTER_NUM)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_CLUSTER_NUM);
            mThreshold.MinSublineClusterNumber = 0;
            mThreshold.MaxSublineClusterNumber = value;
            allThreshold = allThreshold + "Subline_ClusterNumber: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_PIXEL_OF_LARGEST_BAD_CLUSTER)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_PIXEL_OF_LARGEST_BAD_CLUSTER);
            mThreshold.MinSublineLargestBadClusterNumber = 0;
            mThreshold.MaxSublineLargestBadClusterNumber = value;
            allThreshold = allThreshold + "Subline_LargestBadClusterNumber: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_LIGHT_NOISET)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_LIGHT_NOISET);
            mThreshold.MinSublineTNoise = 0;
            mThreshold.MaxSublineTNoise = value;
            allThreshold = allThreshold + "Subline_TNoise: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_DARK_TNOISE)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_DARK_TNOISE);
            mThreshold.MinSublineDarkTNoise = 0;
            mThreshold.MaxSublineDarkTNoise = value;
            allThreshold = allThreshold + "Subline_DarkTNoise: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_DARK_SNOISE)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_DARK_SNOISE);
            mThreshold.MinSublineDarkSNoise = 0;
            mThreshold.MaxSublineDarkSNoise = value;
            allThreshold = allThreshold + "Subline_DarkSNoise: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_LIGHT_LEAK_RATIO)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_LIGHT_LEAK_RATIO);
            mThreshold.MinSublineLightLeakRatio = 0;
            mThreshold.MaxSublineLightLeakRatio = value;
            allThreshold = allThreshold + "Subline_LightLeakRatio: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MIN_SUBLINE_FLESH_TOUCH_DIFF)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MIN_SUBLINE_FLESH_TOUCH_DIFF);
            mThreshold.MinSublineFleshTouchDiff = value;
            mThreshold.MaxSublineFleshTouchDiff = 9999;
            allThreshold = allThreshold + "Subline_FleshTouchDiff: " + value + " , " + 9999 + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUNLINE_SCREEN_STRUCT_RATIO)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUNLINE_SCREEN_STRUCT_RATIO);
            mThreshold.MinSublineStructRatio = 0;
            mThreshold.MaxSublineStructRatio = value;
            allThreshold = allThreshold + "Subline_ScreenStructRatio: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MIN_SUBLINE_RELATIVE_ILLUMINANCE)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MIN_SUBLINE_RELATIVE_ILLUMINANCE);
            mThreshold.MinSublineRelativeIlluminace1 = value;
            mThreshold.MaxSublineRelativeIlluminace1 = 9999;
            mThreshold.MinSublineRelativeIlluminace2 = value;
            mThreshold.MaxSublineRelativeIlluminace2 = 9999;
            mThreshold.MinSublineRelativeIlluminace3 = value;
            mThreshold.MaxSublineRelativeIlluminace3 = 9999;
            mThreshold.MinSublineRelativeIlluminace4 = value;
            mThreshold.MaxSublineRelativeIlluminace4 = 9999;
            allThreshold = allThreshold + "Subline_RelativeIlluminance1: " + value + " , " + 9999 + "\n"
                    + "Subline_RelativeIlluminance2: " + value + " , " + 9999 + "\n"
                    + "Subline_RelativeIlluminance3: " + value + " , " + 9999 + "\n"
                    + "Subline_RelativeIlluminance4: " + value + " , " + 9999 + "\n";

        }
        // The subline exposure pair logs like the main pair: the minimum opens the line and the
        // maximum closes it.
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MIN_SUBLINE_EXPO_TIME)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MIN_SUBLINE_EXPO_TIME);
            mThreshold.MinSublineExposure = value;
            allThreshold = allThreshold + "Subline_AETime: " + value + " , ";
        }

        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_EXPO_TIME)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_EXPO_TIME);
            mThreshold.MaxSublineExposure = value;
            allThreshold = allThreshold + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MIN_SUBLINE_P2P)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MIN_SUBLINE_P2P);
            Log.e(TAG, "filterThreshold Subline_Signal: " + value);
            mThreshold.MinSublineSignal = value;
            mThreshold.MaxSublineSignal = 9999;
            allThreshold = allThreshold + "Subline_Signal: " + value + " , " + "9999" + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MIN_SUBLINE_SSNR)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MIN_SUBLINE_SSNR);
            Log.e(TAG, "filterThreshold Subline_SNR: " + value);
            mThreshold.MinSublineSNR = value;
            mThreshold.MaxSublineSNR = 9999;
            allThreshold = allThreshold + "Subline_SNR: " + value + " , " + "9999" + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MIN_SUBLINE_SCALE_RATIO)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MIN_SUBLINE_SCALE_RATIO);
            Log.e(TAG, "filterThreshold MinSublineScaleRatio: " + value);
            mThreshold.MinSublineScaleRatio = value;
            allThreshold = allThreshold + "Subline_ScaleRatio: " + value + " , ";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_SCALE_RATIO)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_SCALE_RATIO);
            Log.e(TAG, "filterThreshold MaxSublineScaleRatio: " + value);
            mThreshold.MaxSublineScaleRatio = value;
            allThreshold = allThreshold + value + "\n";
        }

        // Key 305 is not a limit. It sets mNewSubline, which decides whether sublineResult prints
        // Signal, SNR and Scale. The int cast unboxes, so the value must be an Integer.
        if (result.containsKey(305)) {
            mNewSubline = (int)result.get(305);
            Log.e(TAG, "filterThreshold mNewSubline: "+mNewSubline);
        }

        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_SHELTER_RATIO)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_SHELTER_RATIO);
            Log.e(TAG, "filterThreshold Subline_MaxSublineShelterRatio: " + value);
            mThreshold.MinSublineShelterRatio = 0;
            mThreshold.MaxSublineShelterRatio = value;
            allThreshold = allThreshold + "Subline_ShelterRatio: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_SHELTER_AREA)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_SHELTER_AREA);
            Log.e(TAG, "filterThreshold Subline_MaxShelterArea: " + value);
            mThreshold.MinSublineShelterArea = 0;
            mThreshold.MaxSublineShelterArea = value;
            allThreshold = allThreshold + "Subline_ShelterArea: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_TILT_LEVEL)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_TILT_LEVEL);
            Log.e(TAG, "filterThreshold Subline_MaxTiltLevel: " + value);
            mThreshold.MinSublineTiltLevel = 0;
            mThreshold.MaxSublineTiltLevel = value;
            allThreshold = allThreshold + "Subline_TiltLevel: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_BUBBLE_NUM)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_BUBBLE_NUM);
            Log.e(TAG, "filterThreshold Subline_MaxSublineBubble: " + value);
            mThreshold.MaxSublineBubble =value;
            allThreshold = allThreshold + "Subline_MaxSublineBubble: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_LARGEST_ORIENT)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_LARGEST_ORIENT);
            Log.e(TAG, "filterThreshold Subline_MaxSublineLargestOrient: " + value);
            mThreshold.MaxSublineLargestOrient =value;
            allThreshold = allThreshold + "Subline_MaxSublineLargestOrient: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_BAD_BUBBLE)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_BAD_BUBBLE);
            Log.e(TAG, "filterThreshold Subline_MaxSublineBadBubble: " + value);
            mThreshold.MaxSublineBadBubble =value;
            allThreshold = allThreshold + "Subline_MaxSublineBadBubble: " + "0" + " , " + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_CHART_DIRTY)) {
            int value = (Integer)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SUBLINE_CHART_DIRTY);
            Log.e(TAG, "filterThreshold Subline_MaxSublineChartDirty: " + value);
            mThreshold.MaxSublineChartDirty =value;
            allThreshold = allThreshold + "Subline_MaxSublineChartDirty: " + "0" + " , " + value + "\n";
        }

        // Limits for the SNR test, printed only by SNRResult.
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MIN_SNR_P2P)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MIN_SNR_P2P);
            mThreshold.MinSNR_Signal = value;
            mThreshold.MaxSNR_Signal = 9999;
            allThreshold = allThreshold + "SNR_Signal: " + value + " , " + "9999" + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MIN_SNR_SCALE_RATIO)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MIN_SNR_SCALE_RATIO);
            mThreshold.MinSNRScaleRatio = value;
            allThreshold = allThreshold + "SNR_ScaleRatio: " + value + " , ";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MAX_SNR_SCALE_RATIO)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MAX_SNR_SCALE_RATIO);
            mThreshold.MaxSNRScaleRatio = value;
            allThreshold = allThreshold + value + "\n";
        }
        if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_MIN_SNR_SSNR)) {
            float value = (Float)result.get(ShenzhenTestResultParser.TEST_TOKEN_MIN_SNR_SSNR);
            mThreshold.MinSNR_SNR = value;
            mThreshold.MaxSNR_SNR = 9999;
            allThreshold = allThreshold + "SNR_SNR: " + value + " , " + "9999" + "\n";
        }

        // The DP light ratio limits reach the reports only when the parser's IS_G3U_SENSOR flag is
        // 1.
        if (result.containsKey(1477)) {
            float value = (Float)result.get(1477);
            mThreshold.Min_DP_LIGHT_ON_RATIO = value;
            allThreshold = allThreshold + "DP_LIGHT_ON_RATIO: " + value + " , ";
        }
        if (result.containsKey(1478)) {
            float value = (Float)result.get(1478);
            mThreshold.Max_DP_LIGHT_ON_RATIO = value;
            allThreshold = allThreshold + value + "\n";
        }
        if (result.containsKey(1479)) {
            float value = (Float)result.get(1479);
            mThreshold.Min_DP_LIGHT_OFF_RATIO = value;
            allThreshold = allThreshold + "DP_LIGHT_OFF_RATIO: " + value + " , ";
        }
        if (result.containsKey(1480)) {
            float value = (Float)result.get(1480);
            mThreshold.Max_DP_LIGHT_OFF_RATIO = value;
            allThreshold = allThreshold + value + "\n";
        }
        // Keys 1481 to 1484 append only the bare value to the log text, with no label.
        if (result.containsKey(1481)) {
            float value = (Float)result.get(1481);
            mThreshold.Max_COLUME_SNOISE = value;
            allThreshold = allThreshold + value + "\n";
        }
        if (result.containsKey(1482)) {
            float value = (Float)result.get(1482);
            mThreshold.Max_COLUME_SNOISE_SUBLINE = value;
            allThreshold = allThreshold + value + "\n";
        }
        if (result.containsKey(1483)) {
            int value = (Integer)result.get(1483);
            mThreshold.Max_CHART_DIRTY_CLUSTER = value;
            allThreshold = allThreshold + value + "\n";
        }
        if (result.containsKey(1484)) {
            int value = (Integer)result.get(1484);
            mThreshold.Max_CHART_DIRTY_CLUSTER_SUBLINE = value;
            allThreshold = allThreshold + value + "\n";
        }

        // The block is logged even when no limit key was present, in which case the text is empty.
        Log.d(TAG, "In-System-Spec: " + allThreshold);
    }
    
    /**
     * Parses the measured values of the command that just reported into the holder that command
     * fills, scaling raw integers into display floats. Only SNR_CHART and a passing SIMPLE_CALI
     * end a run from here. The error code comes from key 100 and defaults to -9999, so a result
     * without that key counts as failed wherever the code is checked.
     */
    private void filterData(int cmdId, HashMap<Integer, Object> result) {
        int error = -9999;
        if (result.containsKey(100)) {
            error = (Integer) result.get(100);
        }
        switch (cmdId) {
            // SNR_CHART
            case 1840:{
                SnrData snrData = new SnrData();
                // A failed SNR chart still reports, with every field of the new SnrData at its
                // default, and then exits the test and goes idle.
                if (error != 0) {
                    SNRResult(snrData);
                    doTestTask(FT_EXIT);
                    mCurrentStep = -1;
                    break;
                }
                // When a key is missing, its -1 stays and is scaled like a real reading.
                int scale = -1;
                int p2p = -1;
                int tnoise = -1;

                if (result.containsKey(5332)) {
                    scale = (int) result.get(5332);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_SS_SNR scale :" + scale);
                }
                if (result.containsKey(5312)) {
                    p2p = (int) result.get(5312);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_SS_SNR p2p :" + p2p);
                }
                if (result.containsKey(5322)) {
                    tnoise = (int) result.get(5322);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_SS_SNR tnoise :" + tnoise);
                }

                // Worked example: scale 1024 gives 1024/1024 = 1.0, p2p 8192 gives 8192/4096 =
                // 2.0, tnoise 512 gives 0.5, and the SNR is 2.0/0.5 = 4.0.
                snrData.Scale = formatFloat(scale/1024f);
                float p2p1 = p2p/4096f;
                snrData.Signal = formatFloat(p2p1);
                float ptnoise1 = tnoise/1024f;
                // Only a noise of exactly 0 skips the division and leaves SNR at its default; a
                // negative noise still divides.
                if (ptnoise1 == 0f){
                    // Both branches report and exit only when a result callback is set. With none,
                    // nothing is sent and mCurrentStep stays SNR.
                    if (mTestResultCallback != null) {
                        SNRResult(snrData);
                        doTestTask(FT_EXIT);      //need FT_EXIT goto clear stash
                        mCurrentStep = -1;
                    }
                }else {
                    snrData.SNR = formatFloat(p2p1 / ptnoise1);
                    if (mTestResultCallback != null) {
                        SNRResult(snrData);
                        doTestTask(FT_EXIT);      //need FT_EXIT goto clear stash
                        mCurrentStep = -1;
                    }
                }
                break;
            }
            // SPI
            case 1569: {
                // The SPI result starts a new normal-scan record, which later MT_CHECK and SPI_RST
                // results complete. filterMessage sets SPICheck on this same object within the
                // same callback.
                mNormalScanData = new NormalScanData();
                if (result.containsKey(206)){
                    // The UID bytes become upper-case hex with no separators.
                    String uid = bytesToHex((byte[]) result.get(206));
                    Log.e(TAG, "CMD_TEST_SZ_FT_SPI UID: "+uid);
                    mNormalScanData.UID = uid;
                }
                if (result.containsKey(5346)){
                    int vendorID = (int) result.get(5346);
                    mNormalScanData.mVendorID = vendorID;
                    Log.d(TAG, "mVendorID " + vendorID);
                }
                if (result.containsKey(208)){
                    int chipId = (int) result.get(208);
                    Log.e(TAG, "CMD_TEST_SZ_FT_SPI chipId: "+Integer.toHexString(chipId));
                    // Both the chip-id and UID checks follow the chip id alone. Any positive id
                    // passes both with 0; zero or a negative id fails both with -1. A missing key
                    // leaves both at NormalScanData's defaults.
                    if (chipId > 0) {
                        mNormalScanData.ChipIDCheck = 0;
                        mNormalScanData.UIDCheck = 0;
                    }else {
                        mNormalScanData.ChipIDCheck = -1;
                        mNormalScanData.UIDCheck = -1;
                    }
                }
                break;
            }
            // FT_INIT
            case 1570: {
                // Each FT_INIT result clears the stored noise. A later CHART in the run therefore
                // divides only by noise reported after this point, and gives an SNR of -1 until
                // PRE_CHART supplies some.
                tNoise = -1.0f;
                break;
            }
            // AUTO_EXPOSURE
            case 1565:{
                Log.e(TAG, "CMD_TEST_SZ_FT_EXPO_AUTO_CALIBRATION");
                // AUTO_EXPOSURE starts a new set of records: the subline, calibration and simple
                // holders are all replaced, so anything from an earlier run is dropped. The same
                // exposure time then goes into each of them.
                mSublineData = new SublineData();
                mCalibrationData = new CalibrationData();
                sData = new SimpleData();

                if (result.containsKey(6003)) {
                    // The exposure time arrives as a float, unlike most keys here, and is kept to
                    // four decimals.
                    float expo_time = (float) result.get(6003);
                    mCalibrationData.AETime = formatFloat4(expo_time);
                    mSublineData.AETime = formatFloat4(expo_time);
                    sData.AETime = formatFloat4(expo_time);
                }
                break;
            }
            // SIMPLE_CALI
            case 1687:{
                // tNoise is set before the branch for key 5312 reads it, so a result that carries
                // both keys computes SNR from its own noise. Every write in this case goes to
                // sData without a null check, so an AUTO_EXPOSURE result must have created sData
                // first.
                if (result.containsKey(5322)) {
                    int tnoise = (int) result.get(5322);
                    tNoise = tnoise/1024f;
                    sData.TNoise = formatFloat(tNoise);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI tnoise :" + tnoise);
                }
                if (result.containsKey(5506)) {
                    int dark_snoise = (int) result.get(5506);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI dark_snoise :" + dark_snoise);
                    sData.DarkSNoise = formatFloat(dark_snoise/1024f);
                }
                if (result.containsKey(5504)) {
                    int dark_tnoise = (int) result.get(5504);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI dark_tnoise :" + dark_tnoise);
                    sData.DarkTNoise = formatFloat(dark_tnoise/1024f);
                }
                if (result.containsKey(5312)) {
                    int p2p = (int) result.get(5312);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI p2p :" + p2p);

                    // Example: p2p 4096 gives 1.0; with tNoise at 0.25, the SNR is 1.0/0.25 = 4.0.
                    float p2p1 = p2p/4096f;
                    sData.Signal = formatFloat(p2p1);
                    float ptnoise1 = tNoise;
                    // A noise of zero or below gives an SNR of -1. If 5322 was absent from this
                    // result, tNoise still holds its earlier value, which is -1 right after
                    // FT_INIT.
                    if (ptnoise1 <= 0f){
                        sData.SNR = formatFloat(-1);
                    }else {
                        sData.SNR = formatFloat(p2p1 / ptnoise1);
                    }
                }
                if (result.containsKey(5332)) {
                    int scale = (int) result.get(5332);
                    sData.Scale = formatFloat(scale/1024f);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI scale :" + scale);
                }
                if (result.containsKey(5339)) {
                    // The struct ratio keeps three decimals: 100/1024 = 0.09765625 becomes 0.098.
                    int screenStructRatio = (int) result.get(5339);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI ratio :" + screenStructRatio);
                    sData.ScreenStructRatio = formatFloat3(screenStructRatio/1024f);
                }
                if (result.containsKey(5329)) {
                    byte[] relativeIlluminace = (byte[]) result.get(5329);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI relativeIlluminace length :" + relativeIlluminace.length);

                    // Each group of four bytes is read low byte first into one int, so the array
                    // must hold at least 16 bytes; a shorter one throws
                    // ArrayIndexOutOfBoundsException. Example: bytes 00 01 00 00 give 256, which
                    // divided by 256 is 1.0.
                    int ilum1 = (relativeIlluminace[0]&0xFF) | ((relativeIlluminace[1]&0xFF) << 8) | ((relativeIlluminace[2]&0xFF) << 16) |  ((relativeIlluminace[3]&0xFF) << 24);
                    int ilum2 = (relativeIlluminace[4]&0xFF) | ((relativeIlluminace[5]&0xFF) << 8) | ((relativeIlluminace[6]&0xFF) << 16) |  ((relativeIlluminace[7]&0xFF) << 24);
                    int ilum3 = (relativeIlluminace[8]&0xFF) | ((relativeIlluminace[9]&0xFF) << 8) | ((relativeIlluminace[10]&0xFF) << 16) |  ((relativeIlluminace[11]&0xFF) << 24);
                    int ilum4 = (relativeIlluminace[12]&0xFF) | ((relativeIlluminace[13]&0xFF) << 8) | ((relativeIlluminace[14]&0xFF) << 16) |  ((relativeIlluminace[15]&0xFF) << 24);
                    float illuminance1 = ilum1/256f;
                    float illuminance2 = ilum2/256f;
                    float illuminance3 = ilum3/256f;
                    float illuminance4 = ilum4/256f;
                    sData.RelativeIlluminance1 = formatFloat(illuminance1);
                    sData.RelativeIlluminance2 = formatFloat(illuminance2);
                    sData.RelativeIlluminance3 = formatFloat(illuminance3);
                    sData.RelativeIlluminance4 = formatFloat(illuminance4);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI relativeIlluminace :"
                            + illuminance1+", "+illuminance2+", "+illuminance3+", "+illuminance4);
                }
                if (result.containsKey(5337)) {
                    int clusterNum = (int) result.get(5337);
                    sData.ClusterNum = clusterNum;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI clusterNum :" + clusterNum);
                }
                if (result.containsKey(5338)) {
                    int pixelOfLargestBad = (int) result.get(5338);
                    sData.LargestBadCluster = pixelOfLargestBad;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI pixelOfLargestBad :" + pixelOfLargestBad);
                }
                if (result.containsKey(5336)) {
                    int badpointNum = (int) result.get(5336);
                    sData.BadPixel = badpointNum;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI badpointNum :" + badpointNum);
                }
                if (result.containsKey(5324)) {
                    int lightLeakRatio = (int) result.get(5324);
                    // The leak ratio and flesh touch diff are divided by 256, not 1024, so a raw
                    // 128 becomes 0.5.
                    sData.LightLeakRatio = formatFloat(lightLeakRatio/256f);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI lightLeakRatio :" + lightLeakRatio);
                }
                if (result.containsKey(5323)) {
                    int fleshTouchDiff = (int) result.get(5323);
                    sData.FleshTouchDiff = formatFloat(fleshTouchDiff/256f);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI fleshTouchDiff :" + fleshTouchDiff);
                }
                if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_SHELTER_RATIO)) {
                    float shelter_ratio = (float)result.get(ShenzhenTestResultParser.TEST_TOKEN_SHELTER_RATIO);
                    sData.ShelterRatio = formatFloat(shelter_ratio);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI ShelterRatio :" + shelter_ratio);
                }
                if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_SHELTER_AREA)) {
                    float shelter_ratio = (float)result.get(ShenzhenTestResultParser.TEST_TOKEN_SHELTER_AREA);
                    sData.ShelterArea = formatFloat(shelter_ratio);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI ShelterArea :" + shelter_ratio);
                }
                if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_TILT_LEVEL)) {
                    int tilt_level = (int)result.get(ShenzhenTestResultParser.TEST_TOKEN_TILT_LEVEL);
                    sData.TiltLevel = tilt_level;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI TiltLevel :" + tilt_level);
                }
                if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_STRIPE_T)) {
                    float tilt_level = (float)result.get(ShenzhenTestResultParser.TEST_TOKEN_STRIPE_T);
                    sData.StripeT = formatFloat(tilt_level);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI StripeT :" + tilt_level);
                }
                if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_STRIPE_STD)) {
                    float tilt_level = (float)result.get(ShenzhenTestResultParser.TEST_TOKEN_STRIPE_STD);
                    sData.StripeSTD = formatFloat(tilt_level);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI StripeSTD :" + tilt_level);
                }
                if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_BUBBLE_NUM)) {
                    int bubble_num = (int)result.get(ShenzhenTestResultParser.TEST_TOKEN_BUBBLE_NUM);
                    sData.BubbleNum = bubble_num;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI BubbleNum :" + bubble_num);
                }
                if (result.containsKey(5343)) {
                    int largest_orient = (int)result.get(5343);
                    sData.LargestOrient = largest_orient;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI LargestOrient :" + largest_orient);
                }
                if (result.containsKey(5344)) {
                    int largest_bad_bubble = (int)result.get(5344);
                    sData.LargestBadBubble = largest_bad_bubble;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI LargestBadBubble :" + largest_bad_bubble);
                }
                if (result.containsKey(5347)) {
                    float DP_Light_ON_Ratio = (float)result.get(5347);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI dplighton :" + DP_Light_ON_Ratio);
                    sData.DP_Light_ON_Ratio = formatFloat4(DP_Light_ON_Ratio);
                }
                if (result.containsKey(5348)) {
                    float DP_Light_OFF_Ratio = (float)result.get(5348);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI dplightoff :" + DP_Light_OFF_Ratio);
                    sData.DP_Light_OFF_Ratio = formatFloat4(DP_Light_OFF_Ratio);
                }
                if (result.containsKey(5349)) {
                    // In this case the value is only logged. sData.COLUME_SNOISE is written by the
                    // PRE_CHART case instead.
                    float COLUME_SNOISE = (float)result.get(5349);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI cs :" + COLUME_SNOISE);
                }
                if (result.containsKey(5511)) {
                    int DarkBaseDiff = (int)result.get(5511);
                    sData.DarkBaseDiff = DarkBaseDiff;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI DarkBaseDiff :" + DarkBaseDiff);
                }
                if (result.containsKey(5345)) {
                    int ValueChartDirty = (int)result.get(5345);
                    sData.ChartDirty = ValueChartDirty;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI ChartDirty :" + ValueChartDirty);
                }
                if (result.containsKey(5350)) {
                    int ChartDirtyCluster = (int)result.get(5350);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_SIMPLE_CALI cds :" + ChartDirtyCluster);
                    // The int is widened to float before rounding, so the stored value is always a
                    // whole number.
                    sData.ChartDirtyCluster = formatFloat4(ChartDirtyCluster);
                }

                // A simple run ends here only on success: the calibration report is sent
                // (hasSimple adds the Simple lines), FT_EXIT is queued, and the mode goes idle.
                // filterMessage also handles this command id, and on failure it reports and ends
                // the run.
                if (mTestResultCallback != null) {
                    if (error == 0){
                        notifyCalibrationResult();

                        doTestTask(FT_EXIT);      //need FT_EXIT goto clear stash
                        mCurrentStep = -1;
                    }
                }
                break;
            }
            // CHART
            case 1561:{
                // CHART completes the calibration record that PRE_CHART started; both cases write
                // into mCalibrationData without a null check.
                if (result.containsKey(5312)) {
                    int p2p = (int) result.get(5312);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART p2p :" + p2p);

                    float p2p1 = p2p/4096f;
                    mCalibrationData.Signal = formatFloat(p2p1);
                    float ptnoise1 = tNoise;
                    // This divides by the tNoise that PRE_CHART stored from key 5322, so PRE_CHART
                    // must have reported it earlier in the same run. As in SIMPLE_CALI, a noise
                    // of zero or below gives an SNR of -1.
                    if (ptnoise1 <= 0f){
                        mCalibrationData.SNR = formatFloat(-1);
                    }else {
                        mCalibrationData.SNR = formatFloat(p2p1 / ptnoise1);
                    }
                }
                if (result.containsKey(5345)) {
                    int ValueChartDirty = (int)result.get(5345);
                    mCalibrationData.ChartDirty = ValueChartDirty;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART ChartDirty :" + ValueChartDirty);
                }
                if (result.containsKey(5350)) {
                    int ChartDirtyCluster = (int)result.get(5350);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART cds :" + ChartDirtyCluster);
                    mCalibrationData.ChartDirtyCluster = ChartDirtyCluster;
                }
                // On failure only a log line is written here, because the error branch of
                // filterMessage sends the calibration report for this command. On success the
                // report goes out here, unless hasSimple leaves it to the SIMPLE_CALI result. No
                // FT_EXIT is queued in either case.
                if (mTestResultCallback != null) {
                    if (error != 0){
                        Log.d(TAG, "onTestCmd error = "+error+" test fail.");
                    }else {
                        if (!hasSimple) {
                            notifyCalibrationResult();
                        }
                    }
                }
                break;
            }
            // PRE_CHART
            case 1562:{
                Log.e(TAG, "CMD_TEST_SZ_FT_CAPTURE_CHECKBOX");
                // PRE_CHART fills the first part of the calibration record. continueTest then
                // queues CHART, which divides by the tNoise stored below.
                if (result.containsKey(5336)) {
                    int badpointNum = (int) result.get(5336);
                    mCalibrationData.BadPixel = badpointNum;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX badpointNum :" + badpointNum);
                }
                if (result.containsKey(5337)) {
                    int clusterNum = (int) result.get(5337);
                    mCalibrationData.ClusterNum = clusterNum;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX clusterNum :" + clusterNum);
                }
                if (result.containsKey(5338)) {
                    int pixelOfLargestBad = (int) result.get(5338);
                    mCalibrationData.LargestBadCluster = pixelOfLargestBad;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX pixelOfLargestBad :" + pixelOfLargestBad);
                }
                if (result.containsKey(5322)) {
                    int tnoise = (int) result.get(5322);
                    float tnoiseFinal = tnoise/1024f;
                    // CHART reads no noise of its own, so this value is the divisor of the
                    // calibration SNR.
                    tNoise = tnoiseFinal;
                    mCalibrationData.TNoise = formatFloat(tnoiseFinal);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX tnoise :" + tnoise);
                }
                if (result.containsKey(5324)) {
                    int lightLeakRatio = (int) result.get(5324);
                    mCalibrationData.LightLeakRatio = formatFloat(lightLeakRatio/256f);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX lightLeakRatio :" + lightLeakRatio);
                }
                if (result.containsKey(5323)) {
                    int fleshTouchDiff = (int) result.get(5323);
                    mCalibrationData.FleshTouchDiff = formatFloat(fleshTouchDiff/256f);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX fleshTouchDiff :" + fleshTouchDiff);
                }
                if (result.containsKey(5332)) {
                    int scale = (int) result.get(5332);
                    mCalibrationData.Scale = formatFloat(scale/1024f);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX scale :" + scale);
                }
                // Same 16-byte, low-byte-first decoding as in SIMPLE_CALI, with the same minimum
                // length.
                if (result.containsKey(5329)) {
                    byte[] relativeIlluminace = (byte[]) result.get(5329);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX relativeIlluminace length :" + relativeIlluminace.length);

                    int ilum1 = (relativeIlluminace[0]&0xFF) | ((relativeIlluminace[1]&0xFF) << 8) | ((relativeIlluminace[2]&0xFF) << 16) |  ((relativeIlluminace[3]&0xFF) << 24);
                    int ilum2 = (relativeIlluminace[4]&0xFF) | ((relativeIlluminace[5]&0xFF) << 8) | ((relativeIlluminace[6]&0xFF) << 16) |  ((relativeIlluminace[7]&0xFF) << 24);
                    int ilum3 = (relativeIlluminace[8]&0xFF) | ((relativeIlluminace[9]&0xFF) << 8) | ((relativeIlluminace[10]&0xFF) << 16) |  ((relativeIlluminace[11]&0xFF) << 24);
                    int ilum4 = (relativeIlluminace[12]&0xFF) | ((relativeIlluminace[13]&0xFF) << 8) | ((relativeIlluminace[14]&0xFF) << 16) |  ((relativeIlluminace[15]&0xFF) << 24);
                    float illuminance1 = ilum1/256f;
                    float illuminance2 = ilum2/256f;
                    float illuminance3 = ilum3/256f;
                    float illuminance4 = ilum4/256f;
                    mCalibrationData.RelativeIlluminance1 = formatFloat(illuminance1);
                    mCalibrationData.RelativeIlluminance2 = formatFloat(illuminance2);
                    mCalibrationData.RelativeIlluminance3 = formatFloat(illuminance3);
                    mCalibrationData.RelativeIlluminance4 = formatFloat(illuminance4);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX relativeIlluminace :" + illuminance1);
                }
                if (result.containsKey(5339)) {
                    int screenStructRatio = (int) result.get(5339);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX ratio :" + screenStructRatio);
                    mCalibrationData.ScreenStructRatio = formatFloat3(screenStructRatio/1024f);
                }
                if (result.containsKey(5506)) {
                    int dark_snoise = (int) result.get(5506);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX dark_snoise :" + dark_snoise);
                    mCalibrationData.DarkSNoise = formatFloat(dark_snoise/1024f);
                }
                if (result.containsKey(5504)) {
                    int dark_tnoise = (int) result.get(5504);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX dark_tnoise :" + dark_tnoise);
                    mCalibrationData.DarkTNoise = formatFloat(dark_tnoise/1024f);
                }

                if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_SHELTER_RATIO)) {
                    float shelter_ratio = (float)result.get(ShenzhenTestResultParser.TEST_TOKEN_SHELTER_RATIO);
                    mCalibrationData.ShelterRatio = formatFloat(shelter_ratio);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX ShelterRatio :" + shelter_ratio);
                    // A shelter measurement turns on the extra report section, as the matching
                    // limit does in filterThreshold.
                    mG3STest = 1;
                }
                if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_SHELTER_AREA)) {
                    float shelter_ratio = (float)result.get(ShenzhenTestResultParser.TEST_TOKEN_SHELTER_AREA);
                    mCalibrationData.ShelterArea = formatFloat(shelter_ratio);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX ShelterArea :" + shelter_ratio);
                }
                if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_TILT_LEVEL)) {
                    int tilt_level = (int)result.get(ShenzhenTestResultParser.TEST_TOKEN_TILT_LEVEL);
                    mCalibrationData.TiltLevel = tilt_level;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX TiltLevel :" + tilt_level);
                }
                if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_STRIPE_T)) {
                    float tilt_level = (float)result.get(ShenzhenTestResultParser.TEST_TOKEN_STRIPE_T);
                    mCalibrationData.StripeT = formatFloat(tilt_level);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX StripeT :" + tilt_level);
                }
                if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_STRIPE_STD)) {
                    float tilt_level = (float)result.get(ShenzhenTestResultParser.TEST_TOKEN_STRIPE_STD);
                    mCalibrationData.StripeSTD = formatFloat(tilt_level);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX StripeSTD :" + tilt_level);
                }
                if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_BUBBLE_NUM)) {
                    int bubble_num = (int)result.get(ShenzhenTestResultParser.TEST_TOKEN_BUBBLE_NUM);
                    mCalibrationData.BubbleNum = bubble_num;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX BubbleNum :" + bubble_num);
                }
                if (result.containsKey(5343)) {
                    int largest_orient = (int)result.get(5343);
                    mCalibrationData.LargestOrient = largest_orient;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX LargestOrient :" + largest_orient);
                }
                if (result.containsKey(5344)) {
                    int largest_bad_bubble = (int)result.get(5344);
                    mCalibrationData.LargestBadBubble = largest_bad_bubble;
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX LargestBadBubble :" + largest_bad_bubble);
                }
                if (result.containsKey(5347)) {
                    float DP_Light_ON_Ratio = (float)result.get(5347);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX dplighton :" + DP_Light_ON_Ratio);
                    mCalibrationData.DP_Light_ON_Ratio = formatFloat4(DP_Light_ON_Ratio);
                }
                if (result.containsKey(5348)) {
                    float DP_Light_OFF_Ratio = (float)result.get(5348);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX dplightoff :" + DP_Light_OFF_Ratio);
                    mCalibrationData.DP_Light_OFF_Ratio = formatFloat4(DP_Light_OFF_Ratio);
                }
                if (result.containsKey(5349)) {
                    float COLUME_SNOISE = (float)result.get(5349);
                    Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX cs :" + COLUME_SNOISE);
                    // The value goes into both the calibration record and the simple record, so
                    // sData must also exist at this point.
                    mCalibrationData.COLUME_SNOISE = formatFloat4(COLUME_SNOISE);
                    sData.COLUME_SNOISE = formatFloat4(COLUME_SNOISE);
                }
                break;
            }
            // SUB_LINE
            case 1839:{
                // The whole result is ignored while no SublineData exists. AUTO_EXPOSURE, a
                // failure during a subline run, or the -255 branch creates one.
                if (mSublineData != null) {
                    if (result.containsKey(5336)) {
                        int badpointNum = (int) result.get(5336);
                        mSublineData.BadPixel = badpointNum;
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX badpointNum :" + badpointNum);
                    }
                    if (result.containsKey(5337)) {
                        int clusterNum = (int) result.get(5337);
                        mSublineData.ClusterNum = clusterNum;
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX clusterNum :" + clusterNum);
                    }
                    if (result.containsKey(5338)) {
                        int pixelOfLargestBad = (int) result.get(5338);
                        mSublineData.LargestBadCluster = pixelOfLargestBad;
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX pixelOfLargestBad :" + pixelOfLargestBad);
                    }

                    // Unlike CHART, a subline result supplies its own noise before the SNR below
                    // is computed, and it overwrites the shared tNoise.
                    if (result.containsKey(5322)) {
                        int tnoise = (int) result.get(5322);
                        tNoise = tnoise/1024f;
                        mSublineData.TNoise = formatFloat(tNoise);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX tnoise :" + tnoise);
                    }
                    if (result.containsKey(5324)) {
                        int lightLeakRatio = (int) result.get(5324);
                        mSublineData.LightLeakRatio = formatFloat(lightLeakRatio/256f);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX lightLeakRatio :" + lightLeakRatio);
                    }
                    if (result.containsKey(5323)) {
                        int fleshTouchDiff = (int) result.get(5323);
                        mSublineData.FleshTouchDiff = formatFloat(fleshTouchDiff/256f);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX fleshTouchDiff :" + fleshTouchDiff);
                    }
                    if (result.containsKey(5329)) {
                        byte[] relativeIlluminace = (byte[]) result.get(5329);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX relativeIlluminace length :" + relativeIlluminace.length);

                        int ilum1 = (relativeIlluminace[0]&0xFF) | ((relativeIlluminace[1]&0xFF) << 8) | ((relativeIlluminace[2]&0xFF) << 16) |  ((relativeIlluminace[3]&0xFF) << 24);
                        int ilum2 = (relativeIlluminace[4]&0xFF) | ((relativeIlluminace[5]&0xFF) << 8) | ((relativeIlluminace[6]&0xFF) << 16) |  ((relativeIlluminace[7]&0xFF) << 24);
                        int ilum3 = (relativeIlluminace[8]&0xFF) | ((relativeIlluminace[9]&0xFF) << 8) | ((relativeIlluminace[10]&0xFF) << 16) |  ((relativeIlluminace[11]&0xFF) << 24);
                        int ilum4 = (relativeIlluminace[12]&0xFF) | ((relativeIlluminace[13]&0xFF) << 8) | ((relativeIlluminace[14]&0xFF) << 16) |  ((relativeIlluminace[15]&0xFF) << 24);
                        float illuminance1 = ilum1/256f;
                        float illuminance2 = ilum2/256f;
                        float illuminance3 = ilum3/256f;
                        float illuminance4 = ilum4/256f;
                        mSublineData.RelativeIlluminance1 = formatFloat(illuminance1);
                        mSublineData.RelativeIlluminance2 = formatFloat(illuminance2);
                        mSublineData.RelativeIlluminance3 = formatFloat(illuminance3);
                        mSublineData.RelativeIlluminance4 = formatFloat(illuminance4);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX relativeIlluminace :" + illuminance1);
                    }

                    if (result.containsKey(5339)) {
                        int screenStructRatio = (int) result.get(5339);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX ratio :" + screenStructRatio);
                        mSublineData.ScreenStructRatio = formatFloat3(screenStructRatio/1024f);
                    }
                    if (result.containsKey(5506)) {
                        int dark_snoise = (int) result.get(5506);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART dark_snoise :" + dark_snoise);
                        mSublineData.DarkSNoise = formatFloat(dark_snoise/1024f);
                    }
                    if (result.containsKey(5504)) {
                        int dark_tnoise = (int) result.get(5504);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART dark_tnoise :" + dark_tnoise);
                        mSublineData.DarkTNoise = formatFloat(dark_tnoise/1024f);
                    }

                    if (result.containsKey(5312)) {
                        int p2p = (int) result.get(5312);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART subline p2p :" + p2p);

                        float p2p1 = p2p/4096f;
                        mSublineData.Signal = formatFloat(p2p1);
                        float ptnoise1 = tNoise;
                        // As in SIMPLE_CALI, a noise of zero or below gives an SNR of -1.
                        if (ptnoise1 <= 0f){
                            mSublineData.SNR = formatFloat(-1);
                        }else {
                            mSublineData.SNR = formatFloat(p2p1 / ptnoise1);
                        }
                    }
                    if (result.containsKey(5332)) {
                        int scale = (int) result.get(5332);
                        mSublineData.Scale = formatFloat(scale/1024f);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART scale :" + scale);
                    }

                    if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_SHELTER_RATIO)) {
                        float shelter_ratio = (float)result.get(ShenzhenTestResultParser.TEST_TOKEN_SHELTER_RATIO);
                        mSublineData.ShelterRatio = formatFloat(shelter_ratio);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART ShelterRatio :" + shelter_ratio);
                        mG3STest = 1;
                    }
                    if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_SHELTER_AREA)) {
                        float shelter_ratio = (float)result.get(ShenzhenTestResultParser.TEST_TOKEN_SHELTER_AREA);
                        mSublineData.ShelterArea = formatFloat(shelter_ratio);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART ShelterArea :" + shelter_ratio);
                    }
                    if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_TILT_LEVEL)) {
                        int tilt_level = (int)result.get(ShenzhenTestResultParser.TEST_TOKEN_TILT_LEVEL);
                        mSublineData.TiltLevel = tilt_level;
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART TiltLevel :" + tilt_level);
                    }
                    if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_STRIPE_T)) {
                        float tilt_level = (float)result.get(ShenzhenTestResultParser.TEST_TOKEN_STRIPE_T);
                        mSublineData.StripeT = formatFloat(tilt_level);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART StripeT :" + tilt_level);
                    }
                    if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_STRIPE_STD)) {
                        float tilt_level = (float)result.get(ShenzhenTestResultParser.TEST_TOKEN_STRIPE_STD);
                        mSublineData.StripeSTD = formatFloat(tilt_level);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART StripeSTD :" + tilt_level);
                    }
                    if (result.containsKey(ShenzhenTestResultParser.TEST_TOKEN_BUBBLE_NUM)) {
                        int bubble_num = (int)result.get(ShenzhenTestResultParser.TEST_TOKEN_BUBBLE_NUM);
                        mSublineData.BubbleNum = bubble_num;
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART BubbleNum :" + bubble_num);
                    }
                    if (result.containsKey(5343)) {
                        int largest_orient = (int)result.get(5343);
                        mSublineData.LargestOrient = largest_orient;
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART LargestOrient :" + largest_orient);
                    }
                    if (result.containsKey(5344)) {
                        int largest_bad_bubble = (int)result.get(5344);
                        mSublineData.LargestBadBubble = largest_bad_bubble;
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART LargestBadBubble :" + largest_bad_bubble);
                    }

                    if (result.containsKey(5345)) {
                        int ValueChartDirty = (int)result.get(5345);
                        mSublineData.ChartDirty = ValueChartDirty;
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART ChartDirty :" + ValueChartDirty);
                    }
                    if (result.containsKey(5347)) {
                        float DP_Light_ON_Ratio = (float)result.get(5347);
                        mSublineData.DP_Light_ON_Ratio = formatFloat4(DP_Light_ON_Ratio);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART DP_Light_ON_Ratio :" + DP_Light_ON_Ratio);
                    }
                    if (result.containsKey(5348)) {
                        float DP_Light_OFF_Ratio = (float)result.get(5348);
                        mSublineData.DP_Light_OFF_Ratio = formatFloat4(DP_Light_OFF_Ratio);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHART DP_Light_OFF_Ratio :" + DP_Light_OFF_Ratio);
                    }
                    if (result.containsKey(5349)) {
                        float COLUME_SNOISE = (float)result.get(5349);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX cs :" + COLUME_SNOISE);
                        mSublineData.COLUME_SNOISE = formatFloat4(COLUME_SNOISE);
                    }
                    if (result.containsKey(5350)) {
                        int ChartDirtyCluster = (int)result.get(5350);
                        Log.d(TAG, "onTestCmd cmdId = CMD_TEST_SZ_FT_CAPTURE_CHECKBOX cds :" + ChartDirtyCluster);
                        mSublineData.ChartDirtyCluster = ChartDirtyCluster;
                    }
                    // Each SUB_LINE result is reported at once. No FT_EXIT is queued, and
                    // mCurrentStep stays SUBLINE.
                    if (mTestResultCallback != null) {
                        sublineResult(mSublineData);
                    }

                }
                break;
            }
            default:break;
        }
    }

    /**
     * Writes two hex digits per byte, padding with a leading zero, then upper-cases the result:
     * {0x0A, 0xFF} gives "0AFF". An empty array gives an empty string.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }

        return sb.toString().toUpperCase();
    }

    /**
     * Turns the error code of a result into onResult calls, using the command id passed in as
     * result, and ends the run on failure. The error defaults to -9999 when key 100 is missing,
     * and every case treats that as failure. Where mCmdParse supplies the step, the id must be
     * mapped: onResult takes an int, so unboxing a missing entry throws NullPointerException.
     */
    private void filterMessage(int result, HashMap<Integer, Object> filterResult) {
        int error = -9999;
        if (filterResult.containsKey(100)) {
            error = (Integer) filterResult.get(100);
        }

        switch (result) {
            // MT_CHECK
            case 1573: {
                // The MT check goes both to the caller and into the normal-scan record, but only
                // when a callback is set.
                if (mTestResultCallback != null) {
                    if (error == 0){
                        Log.d(TAG, "mCmdParse " + mCmdParse + " mCmdParse.get(cmdId) " + mCmdParse.get(result));
                        mTestResultCallback.onResult(MT_CHECK, TEST_SUCCESS);
                        mNormalScanData.MTCheck = 0;
                    }else {
                        mTestResultCallback.onResult(MT_CHECK, TEST_FAIL);
                        mNormalScanData.MTCheck = -1;
                    }
                }
                break;
            }
            // SAVE_DATA
            case 1838: {
                // This case has no null check on the callback, so one must be set before this
                // command reports.
                if (error == 0) {
                    mTestResultCallback.onResult(SAVE_DATA, TEST_SUCCESS);
                } else {
                    mTestResultCallback.onResult(SAVE_DATA, TEST_FAIL);
                }
                break;
            }
            // SPI_RST
            case 1568: {
                if (mTestResultCallback != null) {
                    if (error == 0) {
                        Log.d(TAG, "mCmdParse " + mCmdParse + " mCmdParse.get(cmdId) " + mCmdParse.get(result));
                        // mCmdParse turns 1568 into SPI_RST for the caller.
                        mTestResultCallback.onResult(mCmdParse.get(result), TEST_SUCCESS);
                        mNormalScanData.ResetPinCheck = 0;
                    } else {
                        mTestResultCallback.onResult(mCmdParse.get(result), TEST_FAIL);
                        mNormalScanData.ResetPinCheck = -1;
                    }
                }

                // The summary is sent whether the reset check passed or not. Each line reads
                // name;min;max;value, where the check values use 0 for pass and -1 for fail, and
                // the UID and site lines use NA as their limits.
                StringBuilder sb = new StringBuilder();
                // Same date format and locale as every other report in this class.
                sb.append("Date: ").append(new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.KOREA).format(new Date())).append("\n");
                sb.append("MTCheck;0;0;").append(mNormalScanData.MTCheck).append("\n");
                sb.append("ChipIDCheck;0;0;").append(mNormalScanData.ChipIDCheck).append("\n");
                sb.append("UIDCheck;0;0;").append(mNormalScanData.UIDCheck).append("\n");
                sb.append("SPICheck;0;0;").append(mNormalScanData.SPICheck).append("\n");
                sb.append("ResetPinCheck;0;0;").append(mNormalScanData.ResetPinCheck).append("\n");
                sb.append("UID;NA;NA;").append(mNormalScanData.UID).append("\n");
                sb.append("Site;NA;NA;").append(mNormalScanData.mVendorID);
                String normalScanInfo = sb.toString();
                mTestResultCallback.onNormalScanDataHelp(normalScanInfo);

                // Only a failed reset check ends the scan here. On success, no FT_EXIT is queued
                // and mCurrentStep keeps NORMAL_SCAN.
                if (error != 0){
                    doTestTask(FT_EXIT);
                    mTaskQueue.stop();
                    mCurrentStep = -1;
                }
                break;
            }
            // SPI
            case 1569: {
                if (mTestResultCallback != null) {
                    if (error == 0) {
                        Log.d(TAG, "mCmdParse " + mCmdParse + " mCmdParse.get(cmdId) " + mCmdParse.get(result));
                        // One SPI result answers three steps at once. filterData stored the UID
                        // and chip id earlier in this same callback.
                        mTestResultCallback.onResult(CHIP_ID, TEST_SUCCESS);
                        mTestResultCallback.onResult(SPI, TEST_SUCCESS);
                        mTestResultCallback.onResult(UID_CHECK, TEST_SUCCESS);
                        mNormalScanData.SPICheck = 0;
                    } else {
                        mTestResultCallback.onResult(CHIP_ID, TEST_FAIL);
                        mTestResultCallback.onResult(SPI, TEST_FAIL);
                        mTestResultCallback.onResult(UID_CHECK, TEST_FAIL);
                        mNormalScanData.SPICheck = -1;
                    }
                }
                break;
            }
            // DARK_SCREEN, H_DARK, L_DARK, H_FLESH, L_FLESH, CHART, PRE_CHART, AUTO_EXPOSURE, FT_INIT, SIMPLE_CHART, SIMPLE_CALI
            case 1556:
            case 1557:
            case 1558:
            case 1559:
            case 1560:
            case 1561:
            case 1562:
            case 1565:
            case 1570:
            case 1686:
            case 1687:
                // All measurement commands share this handling, and mCmdParse gives each id its
                // step number for onResult.
                if (mTestResultCallback != null) {
                    // In SYSTEM_SPEC mode the whole case returns here, so there is no pass report,
                    // no failure report, and none of the FT_EXIT cleanup below.
                    if (mCurrentStep == SYSTEM_SPEC) {
                        return;
                    }
                    if (error == 0) {
                        Log.d(TAG, "mCmdParse " + mCmdParse + " mCmdParse.get(cmdId) " + mCmdParse.get(result));
                        mTestResultCallback.onResult(mCmdParse.get(result), TEST_SUCCESS);
                        // For an SNR run, continueTest queues nothing after FT_INIT, so this is
                        // where a passing FT_INIT moves the run on to SNR_CHART.
                        if (mCurrentStep == SNR){
                            doTestTask(SNR_CHART);
                        }
                    } else {
                        mTestResultCallback.onResult(mCmdParse.get(result), TEST_FAIL);
                    }
                }
                // Any failing measurement ends the run. The caller gets whatever the run has
                // collected so far, or an empty record for subline runs. Then FT_EXIT is queued,
                // the queue is stopped, and the mode goes idle; these last three steps happen even
                // when no callback is set.
                if (error != 0) {
                    if (mTestResultCallback != null) {
                        if (mCurrentStep == SUBLINE){
                            Log.d(TAG, "report sublineResult with code: " + error);
                            mSublineData = new SublineData();
                            sublineResult(mSublineData);
                        }else {
                            Log.d(TAG, "report calibrationResult with code: " + error);
                            notifyCalibrationResult();
                        }
                    }
                    doTestTask(FT_EXIT);
                    mTaskQueue.stop();
                    mCurrentStep = -1;
                }
                break;
            // SENSOR_INFO
            case 1:{
                // Each field of the new SensorInfo is filled only when its key is present, so
                // missing keys print SensorInfo's defaults.
                SensorInfo mSensorInfo = new SensorInfo();
                if (filterResult.containsKey(8050)) {
                    mSensorInfo.mProductId = (String) filterResult.get(8050);
                    Log.d(TAG, "productId " + mSensorInfo.mProductId);
                }
                if (filterResult.containsKey(8051)) {
                    int mt = (Integer) filterResult.get(8051);
                    // Any nonzero value becomes 1, so both flags read 0 or 1.
                    mSensorInfo.mMTCheck = (mt == 0 ? 0 : 1);
                    Log.d(TAG, "mMTCheck " + mt);
                }
                if (filterResult.containsKey(8052)) {
                    int calibration = (Integer) filterResult.get(8052);
                    mSensorInfo.mCalibration = (calibration == 0 ? 0 : 1);
                    Log.d(TAG, "calibration " + calibration);
                }
                if (filterResult.containsKey(8053)) {
                    byte[] uid = (byte[]) filterResult.get(8053);
                    String sUID = "";
                    // Each byte becomes two lower-case hex digits followed by a space, unlike
                    // bytesToHex: {0x0A, 0xFF} gives "0a ff ".
                    for (int i = 0; i < uid.length; i++) {
                        String sTmp = Integer.toHexString(0xFF & uid[i]);
                        sUID = sUID + (sTmp.length() == 1 ? "0" + sTmp : sTmp);
                        sUID = sUID + " ";
                    }
                    mSensorInfo.mUid = sUID;
                    Log.d(TAG, "UID " + mSensorInfo.mUid);
                }

                if (filterResult.containsKey(8054)) {
                    byte[] EFSUid = (byte[]) filterResult.get(8054);
                    String sEFSUid = "";
                    for (int i = 0; i < EFSUid.length; i++) {
                        String sTmp = Integer.toHexString(0xFF & EFSUid[i]);
                        sEFSUid = sEFSUid + (sTmp.length() == 1 ? "0" + sTmp : sTmp);
                        sEFSUid = sEFSUid + " ";
                    }
                    mSensorInfo.mEFSUid = sEFSUid;
                }

                if (filterResult.containsKey(8055)) {
                    byte[] sensorUid = (byte[]) filterResult.get(8055);
                    String ssensorUid = "";
                    for (int i = 0; i < sensorUid.length; i++) {
                        String sTmp = Integer.toHexString(0xFF & sensorUid[i]);
                        ssensorUid = ssensorUid + (sTmp.length() == 1 ? "0" + sTmp : sTmp);
                        ssensorUid = ssensorUid + " ";
                    }
                    mSensorInfo.mSensorUid = ssensorUid;
                }

                // The summary prints the product id, both flags, the sensor UID and the EFS UID,
                // one per line.
                if (mTestResultCallback != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Product Id: ").append(mSensorInfo.mProductId).append("\n");
                    sb.append("MT Check: ").append(mSensorInfo.mMTCheck).append(" \n");
                    sb.append("Calibration: ").append(mSensorInfo.mCalibration).append("\n");
                    sb.append("Sensor UID: ").append(mSensorInfo.mSensorUid).append("\n");
                    sb.append("EFS UID: ").append(mSensorInfo.mEFSUid).append("\n");
                    String sensorInfo = sb.toString();
                    Log.d(TAG, "onSensorInfo :" + sensorInfo);
                    mTestResultCallback.onSensorInfoHelp(sensorInfo);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Formats a simple-chart record against the main, non-subline limits as name;min;max;value
     * lines and sends it as calibration data. A null record sends nothing. The bubble lines use a
     * literal 0 as their minimum.
     */
    private void simpleResult(SimpleData data) {
        if(data == null){
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Date: ").append(new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.KOREA).format(new Date())).append("\n");

        sb.append("AE time;").append(mThreshold.MinExposure).append(";").append(mThreshold.MaxExposure).append(";").append(data.AETime).append("\n");
        sb.append("Signal;").append(mThreshold.MinSignal).append(";").append(mThreshold.MaxSignal).append(";").append(data.Signal).append("\n");
        sb.append("T-Noise;").append(mThreshold.MinTNoise).append(";").append(mThreshold.MaxTNoise).append(";").append(data.TNoise).append("\n");
        sb.append("Dark T Noise;").append(mThreshold.MinDarkTNoise).append(";").append(mThreshold.MaxDarkTNoise).append(";").append(data.DarkTNoise).append("\n");
        sb.append("Dark S Noise;").append(mThreshold.MinDarkSNoise).append(";").append(mThreshold.MaxDarkSNoise).append(";").append(data.DarkSNoise).append("\n");
        sb.append("SNR;").append(mThreshold.MinSNR).append(";").append(mThreshold.MaxSNR).append(";").append(data.SNR).append("\n");
        sb.append("Scale;").append(mThreshold.MinScaleRatio).append(";").append(mThreshold.MaxScaleRatio).append(";").append(data.Scale).append("\n");
        sb.append("Screen Struct Ratio;").append(mThreshold.MinStructRatio).append(";").append(mThreshold.MaxStructRatio).append(";").append(data.ScreenStructRatio).append("\n");
        sb.append("Relative illuminance 1;").append(mThreshold.MinIlluminace1).append(";").append(mThreshold.MaxIlluminace1).append(";").append(data.RelativeIlluminance1).append("\n");
        sb.append("Relative illuminance 2;").append(mThreshold.MinIlluminace2).append(";").append(mThreshold.MaxIlluminace2).append(";").append(data.RelativeIlluminance2).append("\n");
        sb.append("Relative illuminance 3;").append(mThreshold.MinIlluminace3).append(";").append(mThreshold.MaxIlluminace3).append(";").append(data.RelativeIlluminance3).append("\n");
        sb.append("Relative illuminance 4;").append(mThreshold.MinIlluminace4).append(";").append(mThreshold.MaxIlluminace4).append(";").append(data.RelativeIlluminance4).append("\n");
        sb.append("Cluster Number;").append(mThreshold.MinClusterNumber).append(";").append(mThreshold.MaxClusterNumber).append(";").append(data.ClusterNum).append("\n");
        sb.append("Largest Bad Cluster;").append(mThreshold.MinLargestBadCluster).append(";").append(mThreshold.MaxLargestBadCluster).append(";").append(data.LargestBadCluster).append("\n");
        sb.append("Bad Pixel;").append(mThreshold.MinBadPixel).append(";").append(mThreshold.MaxBadPixel).append(";").append(data.BadPixel).append("\n");
        sb.append("Light Leak Ratio;").append(mThreshold.MinLightLeakRatio).append(";").append(mThreshold.MaxLightLeakRatio).append(";").append(data.LightLeakRatio).append("\n");
        sb.append("Flesh Touch Diff;").append(mThreshold.MinFleshTouchDiff).append(";").append(mThreshold.MaxFleshTouchDiff).append(";").append(data.FleshTouchDiff).append("\n");

        sb.append("Shelter Ratio;").append(mThreshold.MinShelterRatio).append(";").append(mThreshold.MaxShelterRatio).append(";").append(data.ShelterRatio).append("\n");
        sb.append("Shelter Area;").append(mThreshold.MinShelterArea).append(";").append(mThreshold.MaxShelterArea).append(";").append(data.ShelterArea).append("\n");
        sb.append("Tilt Level;").append(mThreshold.MinTiltLevel).append(";").append(mThreshold.MaxTiltLevel).append(";").append(data.TiltLevel).append("\n");
        sb.append("StripeT;").append(mThreshold.MinStripeT).append(";").append(mThreshold.MaxStripeT).append(";").append(data.StripeT).append("\n");
        sb.append("StripeSTD;").append(mThreshold.MinStripeSTD).append(";").append(mThreshold.MaxStripeSTD).append(";").append(data.StripeSTD).append("\n");
        sb.append("Bubble Number;0;").append(mThreshold.MaxBubble).append(";").append(data.BubbleNum).append("\n");
        // The Largest Orient line appears only when the measured value is positive, so a zero
        // leaves the line out entirely.
        if (data.LargestOrient > 0){
            sb.append("Pixel Of Largest Orient;0;").append(mThreshold.MaxLargestOrient).append(";").append(data.LargestOrient).append("\n");
        }
        sb.append("Pixel Of Largest Bad Bubble;0;").append(mThreshold.MaxBadBubble).append(";").append(data.LargestBadBubble);

        // The parser's IS_G3U_SENSOR flag is read while the text is being built; only the value 1
        // adds the four DP and column lines.
        if (ShenzhenTestResultParser.IS_G3U_SENSOR == 1){
            sb.append("\n").append("nDPLightOnRatio;").append(mThreshold.Min_DP_LIGHT_ON_RATIO).append(";").append(mThreshold.Max_DP_LIGHT_ON_RATIO).append(";").append(data.DP_Light_ON_Ratio).append("\n");
            sb.append("nDPLightOffRatio;").append(mThreshold.Min_DP_LIGHT_OFF_RATIO).append(";").append(mThreshold.Max_DP_LIGHT_OFF_RATIO).append(";").append(data.DP_Light_OFF_Ratio).append("\n");
            sb.append("Colume SNoise;0.0;").append(mThreshold.Max_COLUME_SNOISE).append(";").append(data.COLUME_SNOISE).append("\n");
            sb.append("Chart Dirty Cluster;0;").append(mThreshold.Max_CHART_DIRTY_CLUSTER_SUBLINE).append(";").append(data.ChartDirtyCluster).append("\n");
        }

        mTestResultCallback.onCalibrationDataHelp(sb.toString());
        Log.d(TAG, "Simple Calibration result : " + sb.toString());
    }

    /**
     * Builds mostly the same record layout as simpleResult, but prints fixed limits of 0 and
     * 1000000 instead of mThreshold, so its output does not depend on any received limit. A null
     * record sends nothing.
     */
    private void simpleResult2(SimpleData data) {
        if(data == null){
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Date: ").append(new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.KOREA).format(new Date())).append("\n");

        sb.append("AE time;0;").append(1000000).append(";").append(data.AETime).append("\n");
        sb.append("Signal;0;").append(1000000).append(";").append(data.Signal).append("\n");
        sb.append("T-Noise;0;").append(1000000).append(";").append(data.TNoise).append("\n");
        sb.append("Dark T Noise;0;").append(1000000).append(";").append(data.DarkTNoise).append("\n");
        sb.append("Dark S Noise;0;").append(1000000).append(";").append(data.DarkSNoise).append("\n");
        sb.append("SNR;0;").append(1000000).append(";").append(data.SNR).append("\n");
        sb.append("Scale;0;").append(1000000).append(";").append(data.Scale).append("\n");
        sb.append("Screen Struct Ratio;0;").append(1000000).append(";").append(data.ScreenStructRatio).append("\n");
        sb.append("Relative illuminance 1;0;").append(1000000).append(";").append(data.RelativeIlluminance1).append("\n");
        sb.append("Relative illuminance 2;0;").append(1000000).append(";").append(data.RelativeIlluminance2).append("\n");
        sb.append("Relative illuminance 3;0;").append(1000000).append(";").append(data.RelativeIlluminance3).append("\n");
        sb.append("Relative illuminance 40;1000000;;").append(data.RelativeIlluminance4).append("\n");
        sb.append("Cluster Number;0;").append(1000000).append(";").append(data.ClusterNum).append("\n");
        sb.append("Largest Bad Cluster;0;").append(1000000).append(";").append(data.LargestBadCluster).append("\n");
        sb.append("Bad Pixel;0;").append(1000000).append(";").append(data.BadPixel).append("\n");
        sb.append("Light Leak Ratio;0;").append(1000000).append(";").append(data.LightLeakRatio).append("\n");
        sb.append("Flesh Touch Diff;0;").append(1000000).append(";").append(data.FleshTouchDiff).append("\n");

        sb.append("Shelter Ratio;0;").append(1000000).append(";").append(data.ShelterRatio).append("\n");
        sb.append("Shelter Area;0;").append(1000000).append(";").append(data.ShelterArea).append("\n");
        sb.append("Tilt Level;0;").append(1000000).append(";").append(data.TiltLevel).append("\n");
        sb.append("StripeT;0;").append(1000000).append(";").append(data.StripeT).append("\n");
        sb.append("StripeSTD;0;").append(1000000).append(";").append(data.StripeSTD).append("\n");
        sb.append("Bubble Number;0;").append(1000000).append(";").append(data.BubbleNum).append("\n");
        if (data.LargestOrient > 0){
            sb.append("Pixel Of Largest Orient;0;").append(1000000).append(";").append(data.LargestOrient).append("\n");
        }
        sb.append("Pixel Of Largest Bad Bubble;0;").append(1000000).append(";").append(data.LargestBadBubble);

        if (ShenzhenTestResultParser.IS_G3U_SENSOR == 1){
            sb.append("\n").append("nDPLightOnRatio;0;").append(1000000).append(";").append(data.DP_Light_ON_Ratio).append("\n");
            sb.append("nDPLightOffRatio;0;").append(1000000).append(";").append(data.DP_Light_OFF_Ratio).append("\n");
            sb.append("Colume SNoise;0;").append(1000000).append(";").append(data.COLUME_SNOISE).append("\n");
            sb.append("Chart Dirty Cluster;0;").append(1000000).append(";").append(data.ChartDirtyCluster).append("\n");
        }

        mTestResultCallback.onCalibrationDataHelp(sb.toString());
        Log.d(TAG, "Simple Calibration result : " + sb.toString());
    }

    /**
     * Formats the subline record against the subline limits and sends it through
     * onSublineDataHelp. The StripeT and StripeSTD rows use the same stripe limits as the
     * calibration report.
     */
    private void sublineResult(SublineData data) {
        StringBuilder sb = new StringBuilder();
        sb.append("Date: ").append(new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.KOREA).format(new Date())).append("\n");

        sb.append("AE time;").append(mThreshold.MinSublineExposure).append(";").append(mThreshold.MaxSublineExposure).append(";").append(data.AETime).append("\n");
        // Signal, and SNR with Scale below, appear only when key 305 last carried 1.
        if (mNewSubline == 1)
            sb.append("Signal;").append(mThreshold.MinSublineSignal).append(";").append(mThreshold.MaxSublineSignal).append(";").append(data.Signal).append("\n");
        sb.append("T-Noise;").append(mThreshold.MinSublineTNoise).append(";").append(mThreshold.MaxSublineTNoise).append(";").append(data.TNoise).append("\n");
        sb.append("Dark T Noise;").append(mThreshold.MinSublineDarkTNoise).append(";").append(mThreshold.MaxSublineDarkTNoise).append(";").append(data.DarkTNoise).append("\n");
        sb.append("Dark S Noise;").append(mThreshold.MinSublineDarkSNoise).append(";").append(mThreshold.MaxSublineDarkSNoise).append(";").append(data.DarkSNoise).append("\n");
        if (mNewSubline == 1){
            sb.append("SNR;").append(mThreshold.MinSublineSNR).append(";").append(mThreshold.MaxSublineSNR).append(";").append(data.SNR).append("\n");
            sb.append("Scale;").append(mThreshold.MinSublineScaleRatio).append(";").append(mThreshold.MaxSublineScaleRatio).append(";").append(data.Scale).append("\n");
        }
        sb.append("Screen Struct Ratio;").append(mThreshold.MinSublineStructRatio).append(";").append(mThreshold.MaxSublineStructRatio).append(";").append(data.ScreenStructRatio).append("\n");
        sb.append("Relative illuminance 1;").append(mThreshold.MinSublineRelativeIlluminace1).append(";").append(mThreshold.MaxSublineRelativeIlluminace1).append(";").append(data.RelativeIlluminance1).append("\n");
        sb.append("Relative illuminance 2;").append(mThreshold.MinSublineRelativeIlluminace2).append(";").append(mThreshold.MaxSublineRelativeIlluminace2).append(";").append(data.RelativeIlluminance2).append("\n");
        sb.append("Relative illuminance 3;").append(mThreshold.MinSublineRelativeIlluminace3).append(";").append(mThreshold.MaxSublineRelativeIlluminace3).append(";").append(data.RelativeIlluminance3).append("\n");
        sb.append("Relative illuminance 4;").append(mThreshold.MinSublineRelativeIlluminace4).append(";").append(mThreshold.MaxSublineRelativeIlluminace4).append(";").append(data.RelativeIlluminance4).append("\n");
        sb.append("Cluster Number;").append(mThreshold.MinSublineClusterNumber).append(";").append(mThreshold.MaxSublineClusterNumber).append(";").append(data.ClusterNum).append("\n");
        sb.append("Largest Bad Cluster;").append(mThreshold.MinSublineLargestBadClusterNumber).append(";").append(mThreshold.MaxSublineLargestBadClusterNumber).append(";").append(data.LargestBadCluster).append("\n");
        sb.append("Bad Pixel;").append(mThreshold.MinSublineBadPointNumber).append(";").append(mThreshold.MaxSublineBadPointNumber).append(";").append(data.BadPixel).append("\n");
        sb.append("Light Leak Ratio;").append(mThreshold.MinSublineLightLeakRatio).append(";").append(mThreshold.MaxSublineLightLeakRatio).append(";").append(data.LightLeakRatio).append("\n");
        // The last base line has no trailing newline. The optional section starts with its own
        // newline, so without that section the text ends directly after the flesh touch diff
        // value.
        sb.append("Flesh Touch Diff;").append(mThreshold.MinSublineFleshTouchDiff).append(";").append(mThreshold.MaxSublineFleshTouchDiff).append(";").append(data.FleshTouchDiff);

        // The shelter-to-bubble section needs mG3STest at 1, and its DP lines also need
        // IS_G3U_SENSOR at 1.
        if (mG3STest == 1) {
            sb.append("\nShelter Ratio;").append(mThreshold.MinSublineShelterRatio).append(";").append(mThreshold.MaxSublineShelterRatio).append(";").append(data.ShelterRatio).append("\n");
            sb.append("Shelter Area;").append(mThreshold.MinSublineShelterArea).append(";").append(mThreshold.MaxSublineShelterArea).append(";").append(data.ShelterArea).append("\n");
            sb.append("Tilt Level;").append(mThreshold.MinSublineTiltLevel).append(";").append(mThreshold.MaxSublineTiltLevel).append(";").append(data.TiltLevel).append("\n");
            sb.append("StripeT;").append(mThreshold.MinStripeT).append(";").append(mThreshold.MaxStripeT).append(";").append(data.StripeT).append("\n");
            sb.append("StripeSTD;").append(mThreshold.MinStripeSTD).append(";").append(mThreshold.MaxStripeSTD).append(";").append(data.StripeSTD).append("\n");
            sb.append("Bubble Number;0;").append(mThreshold.MaxSublineBubble).append(";").append(data.BubbleNum).append("\n");
            if (data.LargestOrient > 0){
                sb.append("Pixel Of Largest Orient;0;").append(mThreshold.MaxSublineLargestOrient).append(";").append(data.LargestOrient).append("\n");
            }
            sb.append("Pixel Of Largest Bad Bubble;0;").append(mThreshold.MaxSublineBadBubble).append(";").append(data.LargestBadBubble);

            if (ShenzhenTestResultParser.IS_G3U_SENSOR == 1){
                sb.append("\n").append("nDPLightOnRatio;").append(mThreshold.Min_DP_LIGHT_ON_RATIO).append(";").append(mThreshold.Max_DP_LIGHT_ON_RATIO).append(";").append(data.DP_Light_ON_Ratio).append("\n");
                sb.append("nDPLightOffRatio;").append(mThreshold.Min_DP_LIGHT_OFF_RATIO).append(";").append(mThreshold.Max_DP_LIGHT_OFF_RATIO).append(";").append(data.DP_Light_OFF_Ratio).append("\n");
                sb.append("Colume SNoise;0.0;").append(mThreshold.Max_COLUME_SNOISE_SUBLINE).append(";").append(data.COLUME_SNOISE).append("\n");
                sb.append("Chart Dirty Cluster;0;").append(mThreshold.Max_CHART_DIRTY_CLUSTER_SUBLINE).append(";").append(data.ChartDirtyCluster).append("\n");
            }
        }

        mTestResultCallback.onSublineDataHelp(sb.toString());
        Log.d(TAG, "Subline result: " + sb.toString());
    }

    /**
     * Formats the calibration record against the main limits and sends it through
     * onCalibrationDataHelp. It adds the optional shelter section under the same conditions as
     * sublineResult. When hasSimple is set, it also appends three Simple lines from sData, or six
     * when IS_G3U_SENSOR is 1.
     */
    private void calibrationResult(CalibrationData data, SimpleData sData) {
        StringBuilder sb = new StringBuilder();
        sb.append("Date: ").append(new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.KOREA).format(new Date())).append("\n");
        sb.append("AE time;").append(mThreshold.MinExposure).append(";").append(mThreshold.MaxExposure).append(";").append(data.AETime).append("\n");
        sb.append("Signal;").append(mThreshold.MinSignal).append(";").append(mThreshold.MaxSignal).append(";").append(data.Signal).append("\n");
        sb.append("T-Noise;").append(mThreshold.MinTNoise).append(";").append(mThreshold.MaxTNoise).append(";").append(data.TNoise).append("\n");
        sb.append("Dark T Noise;").append(mThreshold.MinDarkTNoise).append(";").append(mThreshold.MaxDarkTNoise).append(";").append(data.DarkTNoise).append("\n");
        sb.append("Dark S Noise;").append(mThreshold.MinDarkSNoise).append(";").append(mThreshold.MaxDarkSNoise).append(";").append(data.DarkSNoise).append("\n");
        sb.append("SNR;").append(mThreshold.MinSNR).append(";").append(mThreshold.MaxSNR).append(";").append(data.SNR).append("\n");
        sb.append("Scale;").append(mThreshold.MinScaleRatio).append(";").append(mThreshold.MaxScaleRatio).append(";").append(data.Scale).append("\n");
        sb.append("Screen Struct Ratio;").append(mThreshold.MinStructRatio).append(";").append(mThreshold.MaxStructRatio).append(";").append(data.ScreenStructRatio).append("\n");
        sb.append("Relative illuminance 1;").append(mThreshold.MinIlluminace1).append(";").append(mThreshold.MaxIlluminace1).append(";").append(data.RelativeIlluminance1).append("\n");
        sb.append("Relative illuminance 2;").append(mThreshold.MinIlluminace2).append(";").append(mThreshold.MaxIlluminace2).append(";").append(data.RelativeIlluminance2).append("\n");
        sb.append("Relative illuminance 3;").append(mThreshold.MinIlluminace3).append(";").append(mThreshold.MaxIlluminace3).append(";").append(data.RelativeIlluminance3).append("\n");
        sb.append("Relative illuminance 4;").append(mThreshold.MinIlluminace4).append(";").append(mThreshold.MaxIlluminace4).append(";").append(data.RelativeIlluminance4).append("\n");
        sb.append("Cluster Number;").append(mThreshold.MinClusterNumber).append(";").append(mThreshold.MaxClusterNumber).append(";").append(data.ClusterNum).append("\n");
        sb.append("Largest Bad Cluster;").append(mThreshold.MinLargestBadCluster).append(";").append(mThreshold.MaxLargestBadCluster).append(";").append(data.LargestBadCluster).append("\n");
        sb.append("Bad Pixel;").append(mThreshold.MinBadPixel).append(";").append(mThreshold.MaxBadPixel).append(";").append(data.BadPixel).append("\n");
        sb.append("Light Leak Ratio;").append(mThreshold.MinLightLeakRatio).append(";").append(mThreshold.MaxLightLeakRatio).append(";").append(data.LightLeakRatio).append("\n");
        sb.append("Flesh Touch Diff;").append(mThreshold.MinFleshTouchDiff).append(";").append(mThreshold.MaxFleshTouchDiff).append(";").append(data.FleshTouchDiff);


        if (mG3STest == 1) {
            sb.append("\nShelter Ratio;").append(mThreshold.MinShelterRatio).append(";").append(mThreshold.MaxShelterRatio).append(";").append(data.ShelterRatio).append("\n");
            sb.append("Shelter Area;").append(mThreshold.MinShelterArea).append(";").append(mThreshold.MaxShelterArea).append(";").append(data.ShelterArea).append("\n");
            sb.append("Tilt Level;").append(mThreshold.MinTiltLevel).append(";").append(mThreshold.MaxTiltLevel).append(";").append(data.TiltLevel).append("\n");
            sb.append("StripeT;").append(mThreshold.MinStripeT).append(";").append(mThreshold.MaxStripeT).append(";").append(data.StripeT).append("\n");
            sb.append("StripeSTD;").append(mThreshold.MinStripeSTD).append(";").append(mThreshold.MaxStripeSTD).append(";").append(data.StripeSTD).append("\n");
            sb.append("Bubble Number;0;").append(mThreshold.MaxBubble).append(";").append(data.BubbleNum).append("\n");
            if (data.LargestOrient > 0){
                sb.append("Pixel Of Largest Orient;0;").append(mThreshold.MaxLargestOrient).append(";").append(data.LargestOrient).append("\n");
            }
            sb.append("Pixel Of Largest Bad Bubble;0;").append(mThreshold.MaxBadBubble).append(";").append(data.LargestBadBubble);

            if (ShenzhenTestResultParser.IS_G3U_SENSOR == 1){
                sb.append("\n").append("nDPLightOnRatio;").append(mThreshold.Min_DP_LIGHT_ON_RATIO).append(";").append(mThreshold.Max_DP_LIGHT_ON_RATIO).append(";").append(data.DP_Light_ON_Ratio).append("\n");
                sb.append("nDPLightOffRatio;").append(mThreshold.Min_DP_LIGHT_OFF_RATIO).append(";").append(mThreshold.Max_DP_LIGHT_OFF_RATIO).append(";").append(data.DP_Light_OFF_Ratio).append("\n");
                sb.append("Colume SNoise;0.0;").append(mThreshold.Max_COLUME_SNOISE).append(";").append(data.COLUME_SNOISE).append("\n");
                sb.append("Chart Dirty Cluster;0;").append(mThreshold.Max_CHART_DIRTY_CLUSTER).append(";").append(data.ChartDirtyCluster).append("\n");
            }
        }

        // Before this point the text ends with a newline only if the DP lines were added.
        // Otherwise it ends on the flesh touch diff or largest bad bubble value, hence the newline
        // check.
        if (hasSimple) {
            // keep the simple entries on their own lines
            if (sb.charAt(sb.length() - 1) != '\n') {
                sb.append("\n");
            }
            // The Simple lines print fixed limits of 0 and 1000000 rather than values from
            // mThreshold.
            sb.append("Simple Signal;0;1000000;").append(sData.Signal).append("\n");
            sb.append("Simple SNR;0;1000000;").append(sData.SNR).append("\n");
            sb.append("Simple Scale;0;1000000;").append(sData.Scale).append("\n");

            if (ShenzhenTestResultParser.IS_G3U_SENSOR == 1){
                sb.append("Simple nDPLightOnRatio;0;1000000;").append(sData.DP_Light_ON_Ratio).append("\n");
                sb.append("Simple nDPLightOffRatio;0;1000000;").append(sData.DP_Light_OFF_Ratio).append("\n");
                sb.append("Simple Chart Dirty Cluster;0;1000000;").append(sData.ChartDirtyCluster).append("\n");
            }
        }

        mTestResultCallback.onCalibrationDataHelp(sb.toString());
        Log.d(TAG, "Calibration result : " + sb.toString());
    }

    /**
     * Formats the three SNR-test values against the SNR-specific limits, with no newline after the
     * last line. It is called even for a failed capture, in which case it shows SnrData's default
     * values.
     */
    private void SNRResult(SnrData data) {
        StringBuilder sb = new StringBuilder();
        sb.append("Date: ").append(new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.KOREA).format(new Date())).append("\n");

        sb.append("Signal;").append(mThreshold.MinSNR_Signal).append(";").append(mThreshold.MaxSNR_Signal).append(";").append(data.Signal).append("\n");
        sb.append("Scale;").append(mThreshold.MinSNRScaleRatio).append(";").append(mThreshold.MaxSNRScaleRatio).append(";").append(data.Scale).append("\n");
        sb.append("SNR;").append(mThreshold.MinSNR_SNR).append(";").append(mThreshold.MaxSNR_SNR).append(";").append(data.SNR);

        mTestResultCallback.onSNRDataHelp(sb.toString());
        Log.d(TAG, "SNR result : " + sb.toString());
    }

    /**
     * Rounds half up to two decimals through BigDecimal, which works on the float's exact binary
     * value. 0.125f is exact and becomes 0.13, while 2.675f is stored just below 2.675 and becomes
     * 2.67. The result goes back to the nearest float. A NaN or infinite input makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    private float formatFloat(float needFormat){
        float result;
        BigDecimal a = new BigDecimal(needFormat);
        result = a.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return result;
    }
    
    /**
     * Same rounding, to three decimals: 100/1024f = 0.09765625 becomes 0.098.
     */
    private float formatFloat3(float needFormat){
        float result;
        BigDecimal a = new BigDecimal(needFormat);
        result = a.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
        return result;
    }

    /**
     * Same rounding, to four decimals; used for the exposure time and for the DP, column noise and
     * chart dirty cluster values.
     */
    private float formatFloat4(float needFormat){
        float result;
        BigDecimal a = new BigDecimal(needFormat);
        result = a.setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
        return result;
    }

    /**
     * Inverse of TestTask's step-to-command table, for every command that reports through
     * filterMessage. Each id that filterMessage looks up is present. FT_EXIT, SENSOR_INFO and
     * IN_SYSTEM_SPEC have no entry, since their results never pass through a lookup.
     */
    private void initCmdParse() {
        mCmdParse = new HashMap<>();

        mCmdParse.put(1569, SPI);
        mCmdParse.put(1573, MT_CHECK);
        mCmdParse.put(1568, SPI_RST);
        mCmdParse.put(1570, FT_INIT);
        mCmdParse.put(1565, AUTO_EXPOSURE);
        mCmdParse.put(1559, H_FLESH);
        mCmdParse.put(1560, L_FLESH);
        mCmdParse.put(1557, H_DARK);
        mCmdParse.put(1558, L_DARK);
        mCmdParse.put(1556, DARK_SCREEN);
        mCmdParse.put(1562, PRE_CHART);
        mCmdParse.put(1561, CHART);
        mCmdParse.put(1838, SAVE_DATA);

        mCmdParse.put(1839, SUB_LINE);
        mCmdParse.put(1840, SNR_CHART);
        mCmdParse.put(1686, SIMPLE_CHART);
        mCmdParse.put(1687, SIMPLE_CALI);
    }

    /**
     * cmd simple chart test
     */
    public void startSimpleChartTest() {
        // hasSimple and the mode are set after the task is queued. filterMessage reports the
        // SIMPLE_CHART result, and continueTest has no case that follows it.
        doTestTask(SIMPLE_CHART);
        hasSimple = true;
        mCurrentStep = CALIBRATE;
    }

    /**
     * cmd snr chart test
     */
    public void startSNRTest() {
        // The SNR run is FT_INIT followed by SNR_CHART, which filterMessage queues once FT_INIT
        // passes. The SNR_CHART result ends the run in filterData.
        doTestTask(FT_INIT);
        hasSimple = false;
        mCurrentStep = SNR;
    }

    /**
     * cmd flesh rubber test
     */
    public void startFleshRubberTest() {
        // Starts the flesh chain FT_INIT, AUTO_EXPOSURE, H_FLESH, L_FLESH in calibration mode.
        // AUTO_EXPOSURE creates the calibration record that the 3D test later completes.
        doTestTask(FT_INIT);
        hasSimple = false;
        mCurrentStep = CALIBRATE;
    }

    /**
     * cmd subline flesh rubber test
     */
    public void startSublineFleshRubberTest() {
        // Same chain as the flesh test, but because the mode is SUBLINE, a failure is reported as
        // subline data.
        doTestTask(FT_INIT);
        hasSimple = false;
        mCurrentStep = SUBLINE;
    }

    /**
     * cmd black rubber test
     */
    public void startBlackRubberTest() {
        // Queues the dark chain H_DARK, L_DARK, DARK_SCREEN without changing mCurrentStep, so a
        // failure is reported according to whatever mode is already set.
        doTestTask(H_DARK);
    }

    /**
     * cmd 3D rubber test
     */
    public void start3DRubberTest() {
        // PRE_CHART and then CHART. Both write into mCalibrationData, so it must already exist, as
        // it does once AUTO_EXPOSURE has reported.
        doTestTask(PRE_CHART);
        mCurrentStep = CALIBRATE;
    }

    /**
     * Sends one SUB_LINE capture. Its result is dropped unless a SublineData already exists.
     */
    public void startSublineTest() {
        doTestTask(SUB_LINE);
        mCurrentStep = SUBLINE;
    }

    /**
     * Resumes the queue before queuing SPI, which starts the scan chain SPI, MT_CHECK, SPI_RST.
     */
    public void startNormalScan() {
        setBrightnessReady();
        doTestTask(SPI);
        mCurrentStep = NORMAL_SCAN;
    }

    /**
     * Resumes the task queue. startNormalScan and getSensorInfo call it before queuing. H_FLESH,
     * H_DARK, DARK_SCREEN and PRE_CHART are queued after waitForReady, while L_DARK and L_FLESH
     * call resume themselves.
     */
    public void setBrightnessReady() {
        mTaskQueue.resume();
    }

    /**
     * Wraps a step in a TestTask and adds it to the queue, after first adjusting the queue for
     * that step. SPI, FT_INIT and SENSOR_INFO start the queue again when it is not running, since
     * the failure paths in filterMessage stop it. H_FLESH, H_DARK, DARK_SCREEN and PRE_CHART call
     * waitForReady. L_DARK and L_FLESH call waitForReady and then resume. An unknown item is
     * logged and replaced by null before the add.
     */
    private void doTestTask(int item) {
        Log.d(TAG, "Test Item : " + item);
        TestTask task = this.new TestTask(item);
        switch (item) {
            case SPI:
                if (!mTaskQueue.isRunning()) {
                    mTaskQueue.start();
                }
                break;
            case MT_CHECK:
            case SPI_RST:
                break;
            case FT_INIT:
                if (!mTaskQueue.isRunning()) {
                    mTaskQueue.start();
                }
                break;
            case AUTO_EXPOSURE:
                break;
            case H_FLESH:
                mTaskQueue.waitForReady();
                break;
            case H_DARK:
            case DARK_SCREEN:
                mTaskQueue.waitForReady();
                break;
            case L_DARK:
                mTaskQueue.waitForReady();
                mTaskQueue.resume();
                break;
            case L_FLESH:
                mTaskQueue.waitForReady();
                mTaskQueue.resume();
                break;
            case CHART:
                break;
            case FT_EXIT:
                break;
            case SENSOR_INFO:
                if (!mTaskQueue.isRunning()) {
                    mTaskQueue.start();
                }
                break;
            case PRE_CHART:
                mTaskQueue.waitForReady();
                break;
            case SUB_LINE:
                break;
            case SNR_CHART:
                break;
            case SIMPLE_CHART:
                break;
            case SIMPLE_CALI:
                break;
            case IN_SYSTEM_SPEC:
                break;
            default:
                Log.d(TAG, "Test Item Unknown ");
                task = null;
                break;
        }
        mTaskQueue.add(task);
    }

    /**
     * The callback may be set after construction. Most reporting paths skip when it is null, but
     * the SAVE_DATA case, the SPI_RST summary, the -255 branch and the report formatters call it
     * directly.
     */
    public void setTestResultCallback(OpticalTestResultCallback callback) {
        mTestResultCallback = callback;
    }

    public String getVersion() {
        return mRalmetroFingerprintManager.getLibaryVersion();
    }

    public String getTestNum() {
        return mRalmetroFingerprintManager.getTestNum();
    }

    /**
     * Sends the exit command straight to the manager, bypassing the task queue, and marks the mode
     * idle. The queue itself is not touched.
     */
    public void cancelTest() {
        //Cancel test, means need take FT_EXIT
        mRalmetroFingerprintManager.testCmd(1571);
        mCurrentStep = -1;
    }

    /**
     * Resumes the queue and queues the sensor-info query. filterMessage formats its result, which
     * arrives as command 1.
     */
    public void getSensorInfo() {
        setBrightnessReady();
        doTestTask(SENSOR_INFO);
        mCurrentStep = GET_SENSOR_INFO;
    }

    /**
     * Passes the value through to the fingerprint manager unchanged.
     */
    public void saveCalibrationData(int temp) {
        mRalmetroFingerprintManager.saveCalibrationData(temp);
    }

    /**
     * get high brightness
     */
    public int getHighBrightness() {
        return mRalmetroFingerprintManager.getHighBrightness();
    }

    /**
     * get middle brightness
     */
    public int getMiddleBrightness() {
        return mRalmetroFingerprintManager.getMiddleBrightness();
    }

    /**
     * get low brightness
     */
    public int getLowBrightness() {
        return mRalmetroFingerprintManager.getLowBrightness();
    }

    /**
     * OpticalTest task implement, TestQueue control movement by call
     * {@link TaskQueue#waitForReady()} or {@link TaskQueue#resume()}
     */
    public class TestTask implements ITask {
        private static final String TASK_TAG = "TestTask";

        /**
         * Step number fixed at construction; run dispatches on it.
         */
        private int mTestItem;

        public TestTask(int item) {
            mTestItem = item;
        }

        /**
         * Maps the step number to its command id and sends it. This table and initCmdParse are
         * inverses for the commands that report through filterMessage. An item with no case is
         * logged and sends nothing.
         */
        @Override
        public void run() {
            switch (mTestItem) {
                case SPI:
                    Log.d(TASK_TAG, "TEST_SPI");
                    mRalmetroFingerprintManager.testCmd(1569);
                    break;
                case MT_CHECK:
                    Log.d(TASK_TAG, "TEST_FT_MT_CHECK");
                    mRalmetroFingerprintManager.testCmd(1573);
                    break;
                case SIMPLE_CALI:
                    Log.d(TASK_TAG, "SIMPLE_CALI");
                    mRalmetroFingerprintManager.testCmd(1687);
                    break;
                case SPI_RST:
                    Log.d(TASK_TAG, "TEST_FT_SPI_RST_INT");
                    mRalmetroFingerprintManager.testCmd(1568);
                    break;
                case FT_INIT:
                    Log.d(TASK_TAG, "FT_INIT");
                    // mG3STest is cleared before the command goes out, so the optional report
                    // section appears only if shelter data or limits arrive again in this run.
                    mG3STest = -1;
                    mRalmetroFingerprintManager.testCmd(1570);
                    break;
                case AUTO_EXPOSURE:
                    Log.d(TASK_TAG, "AUTO_EXPOSURE");
                    mRalmetroFingerprintManager.testCmd(1565);
                    break;
                case H_FLESH:
                    Log.d(TASK_TAG, "H_FLESH");
                    mRalmetroFingerprintManager.testCmd(1559);
                    break;
                case L_FLESH:
                    Log.d(TASK_TAG, "H_FLESH");
                    mRalmetroFingerprintManager.testCmd(1560);
                    break;
                case H_DARK:
                    Log.d(TASK_TAG, "H_DARK");
                    mRalmetroFingerprintManager.testCmd(1557);
                    break;
                case L_DARK:
                    Log.d(TASK_TAG, "L_DARK");
                    mRalmetroFingerprintManager.testCmd(1558);
                    break;
                case DARK_SCREEN:
                    Log.d(TASK_TAG, "DARK_SCREEN");
                    mRalmetroFingerprintManager.testCmd(1556);
                    break;
                case PRE_CHART:
                    Log.d(TASK_TAG, "PRE_CHART");
                    mRalmetroFingerprintManager.testCmd(1562);
                    break;
                case CHART:
                    Log.d(TASK_TAG, "CHART");
                    mRalmetroFingerprintManager.testCmd(1561);
                    break;
                case FT_EXIT:
                    Log.d(TASK_TAG, "FT_EXIT");
                    mRalmetroFingerprintManager.testCmd(1571);
                    break;
                case SENSOR_INFO:
                    Log.d(TASK_TAG, "SENSOR_INFO");
                    mRalmetroFingerprintManager.testCmd(1);
                    break;
                case SUB_LINE:
                    Log.d(TASK_TAG, "SUB_LINE");
                    mRalmetroFingerprintManager.testCmd(1839);
                    break;
                case SNR_CHART:
                    Log.d(TASK_TAG, "SNR_CHART");
                    mRalmetroFingerprintManager.testCmd(1840);
                    break;
                case SIMPLE_CHART:{
                        Log.d(TASK_TAG, "SIMPLE_CHART");
                        // Reads the three public parameter fields at the moment the task runs,
                        // logs them, and encodes them into the 28-byte buffer in a fixed order.
                        byte[] mParam = new byte[28];
                        Log.e(TAG, "sending SIMPLE_CHART pitch: "+mChartPatternPitch);
                        Log.e(TAG, "sending SIMPLE_CHART roi: "+mCaliROI);
                        Log.e(TAG, "sending SIMPLE_CHART mChartPatternWidth: "+mChartPatternWidth);
                        // each encode call returns the offset for the next parameter
                        int offset = TestParamEncoder.encodeInt32(mParam, 0, 1210, mChartPatternPitch);
                        offset = TestParamEncoder.encodeInt32(mParam, offset, 1211, mCaliROI);
                        TestParamEncoder.encodeFloat(mParam, offset, 1209, mChartPatternWidth);
                        // The only command sent with a parameter buffer. Its result, 1686, is
                        // reported by filterMessage as SIMPLE_CHART.
                        mRalmetroFingerprintManager.testCmd(1686, mParam);
                    }
                    break;
                case IN_SYSTEM_SPEC:
                    Log.d(TASK_TAG, "IN_SYSTEM_SPEC");
                    // Same command id as FT_INIT, so its result goes through the FT_INIT handling
                    // in every filter, including the chain into AUTO_EXPOSURE unless the mode is
                    // SNR or SYSTEM_SPEC; mG3STest is not reset.
                    mRalmetroFingerprintManager.testCmd(1570);
                    break;
                default:
                    Log.d(TASK_TAG, "invalid test item.");
                    break;
            }
        }
    }

}
