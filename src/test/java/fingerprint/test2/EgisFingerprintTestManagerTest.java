package fingerprint.test2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sec.android.app.hwmoduletest.StandInPhone;

import egistec.csa.client.api.EgisSensor;

import fingerprint.test.PassListener;
import fingerprint.test.PrepareListener;
import fingerprint.test.TestItem;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Egis tests run through the program's manager against the stand-in client library: the
 * sensor writes its logs, the program reads and judges them.
 */
@RunWith(RobolectricTestRunner.class)
public class EgisFingerprintTestManagerTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opticalNormalScanAndSnrAreJudgedFromTheSensorsLogs() {
        EgisSensor sensor = EgisSensor.get();
        // Twelve bad pixels exceed the reported Bad Pixel spec of 0 ~ 10, so that item must fail
        // while SPI and INT still pass; noise 20 makes Noise and SNR fail further down.
        sensor.badPixels = 12;
        sensor.noise = 20.0f;
        OpticalFingerprintTestManager manager = new OpticalFingerprintTestManager(app);
        manager.runAllTests();
        try {
            Result scan = new Result();
            manager.startFingerprintTest(scan);
            Map<String, TestItem> items = scan.await();
            assertEquals(4, items.size());
            assertTrue(items.get("SPI").spec.pass);
            assertTrue(items.get("INT").spec.pass);
            assertEquals("0 ~ 10", items.get("Bad Pixel").spec.spec);
            assertFalse(items.get("Bad Pixel").spec.pass);
            assertTrue(new File(device.getRoot(), "data/log/FingerNormalData.log").exists());

            Result snr = new Result();
            // SNR runs in two steps: prepareSnr must signal onReady before startSnr is called, and
            // awaitReady blocks until it does.
            manager.prepareSnr(snr);
            snr.awaitReady();
            manager.startSnr(snr);
            items = snr.await();
            assertTrue(items.get("Signal").spec.pass);
            assertFalse(items.get("Noise").spec.pass);
            // 180 / 20 = 9, under the spec of 10
            assertEquals("9.0", items.get("SNR").result);
            assertFalse(items.get("SNR").spec.pass);
        } finally {
            // Runs even when an assertion fails, so the shared sensor goes back to 2 bad pixels
            // and noise 6.0 instead of keeping 12 and 20.0 for other tests.
            manager.initTest();
            sensor.badPixels = 2;
            sensor.noise = 6.0f;
        }
    }

    @Test
    public void aLegacyChipsDigitReportIsReadInTheColumnsOfItsConceptVersion() throws Exception {
        Properties keys = StandInPhone.settings();
        String chip = keys.getProperty("FINGERPRINT_CHIP_NAME");
        keys.setProperty("FINGERPRINT_CHIP_NAME", "ET516");
        // ET516 with factory version 203 (above 202) is concept version 15
        keys.setProperty("FINGERPRINT_ITEMS_4_15", "Signal:0,Noise:1,SNR:2");
        EgisFingerprintTestManager manager = new EgisFingerprintTestManager(app);
        try {
            manager.runAllTests();
            // The digit report is split by the column map set above: Signal takes column 0 (180),
            // Noise column 1 (20) and SNR column 2 (9.0), which gives three items in that order.
            List<TestItem> items = manager.executor.state.parseItems("180,20,9.0");
            assertEquals(3, items.size());
            assertEquals("SNR", items.get(2).name);
            assertEquals("9.0", items.get(2).result);
        } finally {
            manager.initTest();
            keys.setProperty("FINGERPRINT_CHIP_NAME", chip);
            keys.remove("FINGERPRINT_ITEMS_4_15");
        }
    }

    /**
     * Serves as both the pass listener and the SNR ready listener. onFail is ignored, so a failed
     * run shows up only as a timeout in await or awaitReady.
     */
    static final class Result implements PassListener, PrepareListener {
        volatile List<TestItem> items;
        volatile boolean ready;

        @Override
        public void onPass(List<TestItem> result) {
            items = result;
        }

        @Override
        public void onReady() {
            ready = true;
        }

        @Override
        public void onFail() {
        }

        void awaitReady() {
            waitFor(() -> ready);
            assertTrue("not ready", ready);
        }

        Map<String, TestItem> await() {
            waitFor(() -> items != null);
            assertNotNull("no report", items);
            Map<String, TestItem> byName = new LinkedHashMap<>();
            for (TestItem item : items) {
                byName.put(item.name, item);
            }
            items = null;
            return byName;
        }

        /**
         * Checks the condition every 10 ms for at most 10 seconds and idles the main looper on
         * each round so that posted callbacks are delivered; on timeout it returns quietly and the
         * caller's assertion reports the failure.
         */
        private static void waitFor(java.util.function.BooleanSupplier done) {
            long end = System.currentTimeMillis() + 10000;
            while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }
}
