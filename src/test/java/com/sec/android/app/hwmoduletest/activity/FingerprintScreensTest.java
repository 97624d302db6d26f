package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TableRow;
import android.widget.TextView;

import app.compat.CompatHelper;

import com.ralmetro.fingerprint.service.RalmetroFingerprintManager;

import fingerprinttest.FingerprintTestFactory;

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

    private FingerprintTestFactory factory;

    @Before
    public void setUp() throws Exception {
        System.setProperty("hwmoduletest.device.root", device.getRoot().getPath());
        device.newFolder("data", "log");
        factory = new FingerprintTestFactory(RuntimeEnvironment.getApplication(), 1);
        factory.runAllTests();
        CompatHelper.fingerprintHelper = factory;
    }

    @After
    public void tearDown() {
        OpticalFingerprintDaemon.device().sensor.resetPinOk = true;
        CompatHelper.fingerprintHelper = null;
        RalmetroFingerprintManager.getFingerprintManager(RuntimeEnvironment.getApplication()).setRalmetroFingerprintManager(null);
        System.clearProperty("hwmoduletest.device.root");
    }

    @Test
    public void normalScanScreenShowsEachItemWithItsVerdict() throws Exception {
        OpticalFingerprintDaemon.device().sensor.resetPinOk = false;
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
        FingerPrintSensorInfoRalmetro screen = Robolectric.buildActivity(FingerPrintSensorInfoRalmetro.class).setup().get();
        waitFor(() -> screen.sensorInfoView.getText().length() > 0);

        String info = screen.sensorInfoView.getText().toString();
        assertTrue(info, info.contains("Product Id : GW9578"));
        assertTrue(info, info.contains("Calibration : 1"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("screen did not show the result", done.getAsBoolean());
    }
}
