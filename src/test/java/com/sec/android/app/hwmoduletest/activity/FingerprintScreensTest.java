/*
 * Opens each fingerprint test screen under Robolectric against in-process sensor and daemon
 * objects, polls the main looper until the screen's background work shows a result, and checks the
 * verdict texts. Most tests first change the sensor fields or device settings they need and
 * install a helper into CompatHelper.fingerprintHelper, then build the activity through
 * device.keep. tearDown resets those fields, settings and shared singletons to fixed values, so
 * tests do not depend on each other's order. setting records the value a property had before its
 * first change so tearDown can restore it. verdicts, findButton and swipeSnrVerdicts turn table
 * rows or grid cells into one string that a single assertion can compare.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.compat.CompatHelper;

import com.qualcomm.qti.biometrics.fingerprint.QFSManager;
import com.sec.android.app.hwmoduletest.FingerPrintTest_swipe;
import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.StandInPhone;
import com.ralmetro.fingerprint.service.RalmetroFingerprintManager;


import com.sec.android.app.hwmoduletest.view.FingerPrintResultView;
import com.validity.fingerprint.Fingerprint;

import egistec.csa.client.api.EgisSensor;

import factory.oqc.TestModeController;

import fingerprint.daemon.ipc.DaemonProxy;
import fingerprint.test.FingerprintHelper;
import fingerprint.test.TzTestManager;
import fingerprint.test2.EgisFingerprintTestManager;
import fingerprint.test2.OpticalFingerprintTestManager;

import fingerprintcontrol.FingerprintControl;

import hwtest.sensors.FingerprintSensorView;

import fingerprinttest.FingerprintTestFactory;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;

import R.DaemonProxyImpl;
import vendor.ralmetro.hardware.biometrics.fingerprint.OpticalFingerprintDaemon;
import vendor.ralmetro.hardware.biometrics.fingerprint.cap.CapFingerprintDaemon;
import vendor.ralmetro.hardware.biometrics.fingerprint.cap.IRalmetroFingerprintDaemon;

/**
 * The Ralmetro screens run their tests through the program's manager against the stand-in daemon
 * and show what the program computed.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintScreensTest {
    /**
     * Gives each test its own device tree; qcomNormalData reads the NV file from its root.
     */
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    /**
     * Maps each key changed through setting to its value before the test's first change, which may
     * be null; tearDown writes these back.
     */
    private final Map<String, String> savedSettings = new HashMap<>();

    /** The program's helper for a vendor, as CompatHelper builds it once for the device. */
    private static void helper(FingerprintHelper helper) {
        // runAllTests runs before the helper is stored, so a screen that picks the helper up from
        // CompatHelper gets one that has already run its tests.
        helper.runAllTests();
        CompatHelper.fingerprintHelper = helper;
    }

    /** The intent that the fingerprint panel sends to a Qualcomm screen. */
    private static Intent qcom(Class<?> screen, String action) {
        // Installs a FingerprintControl as the shared helper as a side effect, so the screen built
        // from this intent uses it; the Action extra names the test the screen runs.
        helper(new FingerprintControl(RuntimeEnvironment.getApplication()));
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Action", action);
    }

    @After
    public void tearDown() throws Exception {
        // Restores every setting changed through setting during the test.
        for (Map.Entry<String, String> saved : savedSettings.entrySet()) {
            setting(saved.getKey(), saved.getValue());
        }
        // These are the values the tests assume at their start; a test that changes one of these
        // fields needs no cleanup of its own because it is reset here.
        EgisSensor.get().badPixels = 2;
        EgisSensor.get().noise = 6.0f;
        EgisSensor.get().signal = 180.0f;
        OpticalFingerprintDaemon.device().sensor.temporalNoise = 1.25f;
        Fingerprint.SENSOR.termSignal = 70.0f;
        QFSManager.SENSOR.deadPixels = 3;
        QFSManager.SENSOR.noise = 4.0f;
        OpticalFingerprintDaemon.device().sensor.resetPinOk = true;
        // Clearing the shared helper and the test-mode flag keeps one test's helper or reply mode
        // from reaching the next.
        CompatHelper.fingerprintHelper = null;
        TestModeController.getInstance().enabled = false;
        // Resets the inner manager held by the manager singleton to null, so no test starts with a
        // manager a previous one set.
        RalmetroFingerprintManager.getFingerprintManager(RuntimeEnvironment.getApplication()).setRalmetroFingerprintManager(null);
    }

    @Test
    public void normalScanScreenShowsEachItemWithItsVerdict() throws Exception {
        // With resetPinOk false, ResetPinCheck is the only row expected to fail.
        OpticalFingerprintDaemon.device().sensor.resetPinOk = false;
        helper(new FingerprintTestFactory(RuntimeEnvironment.getApplication(), 1));
        FingerprintTestRalmetro screen = device.keep(Robolectric.buildActivity(FingerprintTestRalmetro.class).setup()).get();
        // Polls until the background run has added at least one row to the table.
        waitFor(() -> screen.resultTable.getChildCount() > 0);

        // Seven rows are expected; each row holds its name in column 0 and its verdict in column
        // 3.
        assertEquals(7, screen.resultTable.getChildCount());
        for (int i = 0; i < screen.resultTable.getChildCount(); i++) {
            TableRow row = (TableRow) screen.resultTable.getChildAt(i);
            String name = ((TextView) row.getChildAt(0)).getText().toString();
            String verdict = ((TextView) row.getChildAt(3)).getText().toString();
            // The row name is the assertion message, so a failure names the item.
            assertEquals(name, name.equals("ResetPinCheck") ? "FAIL" : "PASS", verdict);
            if (name.equals("UID")) {
                // The daemon's UID bytes in hex, split in two lines at half its length
                assertEquals("47573935\n01020304", ((TextView) row.getChildAt(2)).getText().toString());
            }
        }
    }

    @Test
    public void sensorInfoScreenShowsTheSensorsAnswer() throws Exception {
        helper(new FingerprintTestFactory(RuntimeEnvironment.getApplication(), 1));
        FingerPrintSensorInfoRalmetro screen = device.keep(Robolectric.buildActivity(FingerPrintSensorInfoRalmetro.class).setup()).get();
        waitFor(() -> screen.sensorInfoView.getText().length() > 0);

        String info = screen.sensorInfoView.getText().toString();
        assertTrue(info, info.contains("Product Id : GW9578"));
        assertTrue(info, info.contains("Calibration : 1"));
    }

    @Test
    public void qcomNormalDataScreenJudgesTheServicesReport() throws Exception {
        Path phone = device.getRoot().toPath();
        TestModeController.getInstance().enabled = true;
        // The test item's reply, then NV item 409 (index 8): 'E' when the screen opens, 'P' after a pass.
        QFSManager.SENSOR.deadPixels = 25;
        // 25 dead pixels fail the dead-pixel item while noise still passes, so the reply is false
        // and the NV byte stays 'E'.
        assertEquals("[false] Dead Pixel: Fail, Noise: Pass E", qcomNormalData(phone));
        QFSManager.SENSOR.deadPixels = 3;
        // Back at the default of 3 dead pixels, both items pass, the reply is true and the same NV
        // byte becomes 'P'.
        assertEquals("[true] Dead Pixel: Pass, Noise: Pass P", qcomNormalData(phone));
    }

    /** Runs the Qualcomm normal data screen for a test item: its reply, its table and the NV byte it left. */
    private static String qcomNormalData(Path phone) throws Exception {
        // A new list per call, so each run's reply is read on its own.
        List<Boolean> replies = new ArrayList<>();
        Message request = Message.obtain(null, 11);
        // The callback records the RES flag of every message regardless of its what, and returns
        // the result of List.add (true), so the message counts as handled.
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper(), msg -> replies.add(msg.getData().getBoolean("RES"))));
        ActivityController<FingerPrintTestQcom> screen = Robolectric.buildActivity(FingerPrintTestQcom.class,
                qcom(FingerPrintTestQcom.class, "NORMALDATA").putExtra("KEY_UI_REPLY_MSG", request)).setup();
        waitFor(() -> !replies.isEmpty());
        // The result table is read after teardown, from views the controller still holds.
        screen.pause().stop().destroy();
        // The byte at 4 * 409 - 1 = 1635 of test_nv is cast to a char so it prints as a letter.
        return replies + " " + verdicts(screen.get().resultTable) + " "
                + (char) Files.readAllBytes(phone.resolve("efs/FactoryApp/test_nv"))[4 * 409 - 1];
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qcomSnrScreenFromTheGridsSnrButtonShowsItsFrameAndStartButtonAndRunsTheSnr() throws Exception {
        // A noise of 10 gives the SNR case traced below.
        QFSManager.SENSOR.noise = 10.0f;
        SensorTest grid = device.keep(Robolectric.buildActivity(SensorTest.class).setup()).get();
        // Checks the version text of each FingerprintSensorView panel in the grid and clicks its
        // SNR button; the click records the activity start picked up next.
        for (Object panel : grid.allViews) {
            if (panel instanceof FingerprintSensorView) {
                assertEquals("Version : QFS_4.2.10", ((FingerprintSensorView) panel).versionText.getText().toString());
                ((FingerprintSensorView) panel).snrButton.performClick();
            }
        }
        // getNextStartedActivity returns the intent the click started; building the screen from it
        // and making it visible gives its views real sizes.
        FingerPrintTestQcom screen = device.keep(Robolectric.buildActivity(FingerPrintTestQcom.class, shadowOf(grid).getNextStartedActivity()).setup().visible()).get();
        View content = screen.findViewById(android.R.id.content);
        // Idling runs the pending layout so the sizes checked below are set.
        shadowOf(Looper.getMainLooper()).idle();
        // The start button must lie inside the content area, and the frame image must have a
        // drawable and a laid-out width.
        assertTrue(screen.startButton.getBottom() <= content.getHeight());
        assertTrue(screen.fpRectImage.getDrawable() != null && screen.fpRectImage.getWidth() > 0);

        // Only ACTION_DOWN at (10, 10) is dispatched, with no ACTION_UP, so the screen must start
        // on the touch-down itself.
        screen.startButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitFor(() -> screen.resultTable.getChildCount() > 0);

        // 120 / 10 = 12, under the service's minimum of 15
        assertEquals("Signal: Pass, Noise: Fail, SNR: Fail", verdicts(screen.resultTable));
        // The service's SNR and dead-pixel images, decoded as a device decodes them
        assertTrue(screen.cornerImage2.getDrawable() != null && screen.cornerImage1.getDrawable() != null);
    }

    @Test
    public void qcomSensorInfoScreenShowsTheServicesInfo() throws Exception {
        FingerPrintSensorInfoQcom screen = device.keep(Robolectric.buildActivity(FingerPrintSensorInfoQcom.class, qcom(FingerPrintSensorInfoQcom.class, "SENSORINFO")).setup()).get();
        waitFor(() -> screen.valueView.getText().length() > 0);

        assertTrue(screen.valueView.getText().toString().contains("0x3F2A"));
    }

    @Test
    public void trustZoneNormalScanOfAUserBinaryFinishes() throws Exception {
        // A user build type leads the screen to a TzTestManager helper, as asserted below; no
        // helper is installed beforehand.
        setting("BINARY_TYPE", "user");
        FingerPrintTestQcom screen = device.keep(Robolectric.buildActivity(FingerPrintTestQcom.class,
                new Intent(RuntimeEnvironment.getApplication(), FingerPrintTestQcom.class).putExtra("Action", "NORMALDATA")).setup()).get();
        // "NA" in the status text marks the end of the run here.
        waitFor(() -> "NA".contentEquals(screen.statusText.getText()));

        // The framework holds the secure world's report; the host has none: no items, no verdict.
        assertTrue(screen.fingerprintHelper instanceof TzTestManager);
        assertEquals(0, screen.resultTable.getChildCount());
    }

    @Test
    public void egisNormalScanScreenReadsTheLegacyChipsLog() throws Exception {
        // The ET516 chip name and 12 bad pixels make Bad Pixel the only failing item.
        setting("FINGERPRINT_CHIP_NAME", "ET516");
        EgisSensor.get().badPixels = 12;
        helper(new EgisFingerprintTestManager(RuntimeEnvironment.getApplication()));
        FingerprintTestEgis screen = device.keep(Robolectric.buildActivity(FingerprintTestEgis.class).setup()).get();
        waitFor(() -> screen.resultTable.getChildCount() > 0);

        assertEquals("SPI: PASS, INT: PASS, Bad Pixel: FAIL, Chip ID: PASS", verdicts(screen.resultTable));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void egisSnrScreenRunsTheSnrWhenOkIsPressed() throws Exception {
        EgisSensor.get().noise = 20.0f;
        helper(new EgisFingerprintTestManager(RuntimeEnvironment.getApplication()));
        FingerprintSnrTestEgis screen = device.keep(Robolectric.buildActivity(FingerprintSnrTestEgis.class).setup()).get();
        // OK is clicked only after it becomes visible, once the screen is ready.
        waitFor(() -> screen.okButton.getVisibility() == View.VISIBLE);
        screen.okButton.performClick();
        waitFor(() -> screen.resultView.getVisibility() == View.VISIBLE);

        // 180 / 20 = 9, under the sensor's minimum of 10
        assertEquals("Signal: PASS, Noise: FAIL, SNR: FAIL", verdicts(screen.resultView, 8));
        // A non-zero intrinsic width shows the SNR image was decoded into a real bitmap, which
        // depends on the native graphics mode set above.
        assertTrue(screen.snrImage.getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void egisCalibrationScreenRunsTheSnrFromItsStartButton() throws Exception {
        setting("ULTRASONIC_FP_POSITION", "20.0,0.0,0.0,9.0,0.0,0.0,9.0,9.0");
        // Lowering the signal from 180 to 80 fails the signal item, while noise stays at the 6.0
        // reset in tearDown.
        EgisSensor.get().signal = 80.0f;
        // This screen is given an OpticalFingerprintTestManager, not the
        // EgisFingerprintTestManager used by the other EgisSensor tests.
        helper(new OpticalFingerprintTestManager(RuntimeEnvironment.getApplication()));
        FingerprintCalTestEgis screen = device.keep(Robolectric.buildActivity(FingerprintCalTestEgis.class).setup()).get();
        waitFor(() -> screen.startButton.getVisibility() == View.VISIBLE);
        screen.startButton.performClick();
        waitFor(() -> screen.resultView.getVisibility() == View.VISIBLE);

        // 80 / 6 = 13.3, over the sensor's minimum of 10
        assertEquals("Signal: FAIL, Noise: PASS, SNR: PASS", verdicts(screen.resultView, 8));
    }

    @Test
    public void egisSensorInfoScreenShowsTheSensorsInfo() throws Exception {
        helper(new EgisFingerprintTestManager(RuntimeEnvironment.getApplication()));
        FingerprintSensorInfoEgis screen = device.keep(Robolectric.buildActivity(FingerprintSensorInfoEgis.class).setup()).get();
        waitFor(() -> screen.sensorInfoView.getText().length() > 0);

        assertTrue(screen.sensorInfoView.getText().toString(), screen.sensorInfoView.getText().toString().contains("0x7210"));
    }

    @Test
    public void ralmetroCalibrationScreenRunsTheSnrFromItsStartButton() throws Exception {
        setting("ULTRASONIC_FP_POSITION", "20.0,0.0,0.0,9.0,0.0,0.0,9.0,9.0");
        // Raised from the 1.25 reset in tearDown to 4.0, the noise used in the SNR traced below.
        OpticalFingerprintDaemon.device().sensor.temporalNoise = 4.0f;
        helper(new FingerprintTestFactory(RuntimeEnvironment.getApplication(), 1));
        FingerprintCalTestRalmetro screen = device.keep(Robolectric.buildActivity(FingerprintCalTestRalmetro.class).setup()).get();
        waitFor(() -> screen.startButton.getVisibility() == View.VISIBLE);
        screen.startButton.performClick();
        waitFor(() -> screen.resultView.getVisibility() == View.VISIBLE);

        // 20 / 4 = 5, under the daemon's spec of 8
        assertEquals("Signal: PASS, Scale: PASS, SNR: FAIL", verdicts(screen.resultView, 5));
    }

    @Test
    public void ralmetroCalibrationScreenOpensWithATargetNitWithoutItsColour() throws Exception {
        // The only check is waitFor's assertion that the start button appears with a target nit
        // set and no colour setting.
        setting("FINGERPRINT_TEST_TARGET_NIT", "500");
        helper(new FingerprintTestFactory(RuntimeEnvironment.getApplication(), 1));
        FingerprintCalTestRalmetro screen = device.keep(Robolectric.buildActivity(FingerprintCalTestRalmetro.class).setup()).get();
        waitFor(() -> screen.startButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void ralmetroSnrScreenRunsTheCapDaemonsSnrWhenOkIsPressed() throws Exception {
        // A fresh CapFingerprintDaemon behind a DaemonProxy is registered as the binder service;
        // clearing DaemonProxyImpl.instance drops any proxy held from an earlier test so the new
        // one is looked up.
        CapFingerprintDaemon daemon = new CapFingerprintDaemon();
        daemon.sensor.noise = 10.0f;
        DaemonProxy client = new DaemonProxy();
        client.remote = daemon;
        ShadowServiceManager.addBinderService(IRalmetroFingerprintDaemon.SERVICE_NAME, IRalmetroFingerprintDaemon.class, client);
        DaemonProxyImpl.instance = null;
        // The factory is built with 0 here, where the other tests that use it pass 1.
        helper(new FingerprintTestFactory(RuntimeEnvironment.getApplication(), 0));
        FingerprintSnrTestRalmetro screen = device.keep(Robolectric.buildActivity(FingerprintSnrTestRalmetro.class).setup()).get();
        waitFor(() -> screen.okButton.getVisibility() == View.VISIBLE);
        screen.okButton.performClick();
        waitFor(() -> screen.resultView.getVisibility() == View.VISIBLE);

        // 80 / 10 = 8, under the daemon's minimum of 12
        assertEquals("Signal: PASS, Noise: FAIL, SNR: FAIL", verdicts(screen.resultView, 8));
    }

    @Test
    public void capConfigCommandReturnsAtOnceAndIsRetriedOnTheMainLooper() throws Exception {
        CapFingerprintDaemon daemon = new CapFingerprintDaemon();
        DaemonProxy client = new DaemonProxy();
        client.remote = daemon;
        ShadowServiceManager.addBinderService(IRalmetroFingerprintDaemon.SERVICE_NAME, IRalmetroFingerprintDaemon.class, client);
        DaemonProxyImpl.instance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        com.ralmetro.cap.fingerprint.service.GFService service =
                new com.ralmetro.cap.fingerprint.service.GFService(RuntimeEnvironment.getApplication());
        // testCmd runs on its own daemon thread so a blocking call cannot hang the test; join
        // waits at most 3 seconds, and a daemon thread left stuck does not keep the JVM running.
        Thread caller = new Thread(() -> service.testCmd(26, null, RuntimeEnvironment.getApplication().getOpPackageName()));
        caller.setDaemon(true);
        caller.start();
        caller.join(3000);
        assertFalse("the config command did not return", caller.isAlive());

        // The retry is posted to the main looper, so it runs only after a second of looper time;
        // the log then shows retry count 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowLog.getLogsForTag("GFService").stream()
                .anyMatch(log -> log.msg.equals("CMD_TEST_GET_CONFIG retry count : 1")));
    }

    @Test
    public void opticalDaemonRefusalsAfterTheCallbackIsUnregisteredAreDropped() {
        // With present false the daemon refuses commands; finally puts it back so later tests see
        // the sensor.
        OpticalFingerprintDaemon.device().sensor.present = false;
        try {
            com.ralmetro.fingerprint.service.GFService service =
                    new com.ralmetro.fingerprint.service.GFService(RuntimeEnvironment.getApplication());
            // The test passes when testCmd returns without throwing after the callback has been
            // unregistered.
            service.unRegisterFingerprintCallback();
            service.testCmd(1, null, RuntimeEnvironment.getApplication().getOpPackageName());
        } finally {
            OpticalFingerprintDaemon.device().sensor.present = true;
        }
    }

    @Test
    public void swipeSnrTestPassesWithTheTermBlockOnAGoodSensor() throws Exception {
        // Twelve verdicts, read from table rows 3 to 14 in column 6.
        assertEquals("PASS PASS PASS PASS PASS PASS PASS PASS PASS PASS PASS PASS", swipeSnrVerdicts());
    }

    @Test
    public void swipeSnrTestFailsTheSignalLossOfAWeakTermSignal() throws Exception {
        // 40 of 90 under the term block: 55.6 % signal loss, over the limit of 37 %
        Fingerprint.SENSOR.termSignal = 40.0f;
        // Only the ninth and twelfth verdicts fail, which are rows 11 and 14 of the table.
        assertEquals("PASS PASS PASS PASS PASS PASS PASS PASS FAIL PASS PASS FAIL", swipeSnrVerdicts());
    }

    @Test
    public void swipeNormalScanAveragesEachSectionOverAllItsPixels() throws Exception {
        FingerPrintTest_swipe screen = device.keep(Robolectric.buildActivity(FingerPrintTest_swipe.class,
                new Intent(RuntimeEnvironment.getApplication(), FingerPrintTest_swipe.class).putExtra("Action", "NORMALDATA")).setup()).get();
        View graph = screen.findViewById(R.id.fingerprint_graph);
        // mTableTexts is a private field of the graph view, read by reflection; cells is the array
        // the view fills, so waitFor sees the cells change.
        Field table = graph.getClass().getDeclaredField("mTableTexts");
        table.setAccessible(true);
        String[][] cells = (String[][]) table.get(graph);
        // Cell [11][6] is used as the sign that the table is filled.
        waitFor(() -> cells[11][6] != null);

        // The stand-in sensor's level of 150 and noise of 3.0 on every pixel of both sections
        assertEquals("150 150", cells[9][4] + " " + cells[9][5]);
        assertEquals("3.0 3.0", cells[11][4] + " " + cells[11][5]);
    }

    /** Runs the swipe screen's SNR test, pressing OK when it asks for the term block; the verdicts of its table. */
    private String swipeSnrVerdicts() throws Exception {
        FingerPrintTest_swipe screen = device.keep(Robolectric.buildActivity(FingerPrintTest_swipe.class,
                new Intent(RuntimeEnvironment.getApplication(), FingerPrintTest_swipe.class).putExtra("Action", "SNR")).setup()).get();
        Button ok = findButton(screen.getWindow().getDecorView());
        // Waits until the screen's one button is visible and reads "O K", the prompt for the term
        // block.
        waitFor(() -> ok.getVisibility() == View.VISIBLE && "O K".contentEquals(ok.getText()));
        ok.performClick();
        View graph = screen.findViewById(R.id.fingerprint_method4_graph);
        Field table = graph.getClass().getDeclaredField("mTableTexts");
        table.setAccessible(true);
        String[][] cells = (String[][]) table.get(graph);
        waitFor(() -> cells[14][6] != null);
        StringBuilder verdicts = new StringBuilder();
        // Joins rows 3 to 14 of column 6 with single spaces.
        for (int row = 3; row <= 14; row++) {
            verdicts.append(row == 3 ? "" : " ").append(cells[row][6]);
        }
        return verdicts.toString();
    }

    /** The screen's one button. */
    private static Button findButton(View view) {
        // Depth-first search in child order that returns the first Button, or null when there is
        // none.
        if (view instanceof Button) {
            return (Button) view;
        }
        // The ViewGroup check sits in the loop condition, so a view that is not a group skips the
        // loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = findButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Each result row of a result grid as "name: verdict", the verdict in the given column. */
    private static String verdicts(FingerPrintResultView grid, int verdictColumn) {
        StringBuilder text = new StringBuilder();
        // Starts at row 1; each row gives its name from column 0 and its verdict from the given
        // column.
        for (int row = 1; row < grid.results.length; row++) {
            text.append(row == 1 ? "" : ", ").append(grid.results[row][0]).append(": ").append(grid.results[row][verdictColumn]);
        }
        return text.toString();
    }

    /** Gives a device setting another value for this test. */
    private void setting(String key, String value) throws Exception {
        Properties settings = StandInPhone.settings();
        // putIfAbsent keeps the value from before the first change, so setting the same key twice
        // in one test still restores the original.
        savedSettings.putIfAbsent(key, settings.getProperty(key));
        settings.setProperty(key, value);
    }

    /** Each row of a result table as "name: verdict". */
    private static String verdicts(TableLayout table) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            text.append(i == 0 ? "" : ", ").append(((TextView) row.getChildAt(0)).getText()).append(": ")
                    .append(((TextView) row.getChildAt(3)).getText());
        }
        return text.toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 10-second wall-clock deadline; each round advances the main looper 100 ms of looper
        // time and sleeps 10 ms of real time so background threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Repeats the check after the loop, so a timeout fails with this message instead of
        // passing silently.
        assertTrue("screen did not show the result", done.getAsBoolean());
    }
}
