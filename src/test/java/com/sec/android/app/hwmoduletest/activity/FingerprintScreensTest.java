package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.compat.CompatHelper;

import com.qualcomm.qti.biometrics.fingerprint.QFSManager;
import com.ralmetro.fingerprint.service.RalmetroFingerprintManager;

import fingerprint.test.FingerprintHelper;

import fingerprintcontrol.FingerprintControl;

import fingerprinttest.FingerprintTestFactory;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendor.ralmetro.hardware.biometrics.fingerprint.OpticalFingerprintDaemon;

/**
 * The Ralmetro screens run their tests through the program's manager against the stand-in daemon
 * and show what the program computed.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintScreensTest {
    @Rule
    public TemporaryFolder device = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        System.setProperty("hwmoduletest.device.root", device.getRoot().getPath());
        device.newFolder("data", "log");
    }

    /** The program's helper for a vendor, as CompatHelper builds it once for the device. */
    private static void helper(FingerprintHelper helper) {
        helper.runAllTests();
        CompatHelper.fingerprintHelper = helper;
    }

    /** The intent that the fingerprint panel sends to a Qualcomm screen. */
    private static Intent qcom(Class<?> screen, String action) {
        helper(new FingerprintControl(RuntimeEnvironment.getApplication()));
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Action", action);
    }

    @After
    public void tearDown() {
        QFSManager.SENSOR.deadPixels = 3;
        QFSManager.SENSOR.noise = 4.0f;
        OpticalFingerprintDaemon.device().sensor.resetPinOk = true;
        CompatHelper.fingerprintHelper = null;
        RalmetroFingerprintManager.getFingerprintManager(RuntimeEnvironment.getApplication()).setRalmetroFingerprintManager(null);
        System.clearProperty("hwmoduletest.device.root");
    }

    @Test
    public void normalScanScreenShowsEachItemWithItsVerdict() throws Exception {
        OpticalFingerprintDaemon.device().sensor.resetPinOk = false;
        helper(new FingerprintTestFactory(RuntimeEnvironment.getApplication(), 1));
        FingerprintTestRalmetro screen = Robolectric.buildActivity(FingerprintTestRalmetro.class).setup().get();
        waitFor(() -> screen.resultTable.getChildCount() > 0);

        assertEquals(7, screen.resultTable.getChildCount());
        for (int i = 0; i < screen.resultTable.getChildCount(); i++) {
            TableRow row = (TableRow) screen.resultTable.getChildAt(i);
            String name = ((TextView) row.getChildAt(0)).getText().toString();
            String verdict = ((TextView) row.getChildAt(3)).getText().toString();
            assertEquals(name, name.equals("ResetPinCheck") ? "FAIL" : "PASS", verdict);
        }
    }

    @Test
    public void sensorInfoScreenShowsTheSensorsAnswer() throws Exception {
        helper(new FingerprintTestFactory(RuntimeEnvironment.getApplication(), 1));
        FingerPrintSensorInfoRalmetro screen = Robolectric.buildActivity(FingerPrintSensorInfoRalmetro.class).setup().get();
        waitFor(() -> screen.sensorInfoView.getText().length() > 0);

        String info = screen.sensorInfoView.getText().toString();
        assertTrue(info, info.contains("Product Id : GW9578"));
        assertTrue(info, info.contains("Calibration : 1"));
    }

@Test
    public void qcomNormalDataScreenJudgesTheServicesReport() throws Exception {
        QFSManager.SENSOR.deadPixels = 25;
        FingerPrintTestQcom screen = Robolectric.buildActivity(FingerPrintTestQcom.class, qcom(FingerPrintTestQcom.class, "NORMALDATA")).setup().get();
        waitFor(() -> screen.resultTable.getChildCount() > 0);

        assertEquals("Dead Pixel: Fail, Noise: Pass", verdicts(screen.resultTable));
    }

    @Test
    public void qcomSnrScreenShowsItsFrameAndStartButtonAndRunsTheSnrFromIt() throws Exception {
        QFSManager.SENSOR.noise = 10.0f;
        FingerPrintTestQcom screen = Robolectric.buildActivity(FingerPrintTestQcom.class, qcom(FingerPrintTestQcom.class, "SNR")).setup().visible().get();
        View content = screen.findViewById(android.R.id.content);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.startButton.getBottom() <= content.getHeight());
        assertTrue(screen.fpRectImage.getDrawable() != null && screen.fpRectImage.getWidth() > 0);

        screen.startButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitFor(() -> screen.resultTable.getChildCount() > 0);

        // 120 / 10 = 12, under the service's minimum of 15
        assertEquals("Signal: Pass, Noise: Fail, SNR: Fail", verdicts(screen.resultTable));
    }

    @Test
    public void qcomSensorInfoScreenShowsTheServicesInfo() throws Exception {
        FingerPrintSensorInfoQcom screen = Robolectric.buildActivity(FingerPrintSensorInfoQcom.class, qcom(FingerPrintSensorInfoQcom.class, "SENSORINFO")).setup().get();
        waitFor(() -> screen.valueView.getText().length() > 0);

        assertTrue(screen.valueView.getText().toString().contains("0x3F2A"));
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
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("screen did not show the result", done.getAsBoolean());
    }
}
