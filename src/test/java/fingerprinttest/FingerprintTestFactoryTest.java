/*
 * Builds FingerprintTestFactory against a CapFingerprintDaemon, which it reaches through a binder
 * service registered with Robolectric's ShadowServiceManager, and checks the scan's items and the
 * version string the factory reports. The daemon's local bad pixel count is raised to 9, so that
 * item fails its 0 ~ 5 spec while the other items pass. The nested Result waits for one pass or
 * fail callback and runs the main looper in the meantime.
 */
package fingerprinttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sec.android.app.hwmoduletest.StandInPhone;

import fingerprint.daemon.ipc.DaemonProxy;
import fingerprint.test.PassListener;
import fingerprint.test.TestItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import R.DaemonProxyImpl;
import vendor.ralmetro.hardware.biometrics.fingerprint.cap.CapFingerprintDaemon;
import vendor.ralmetro.hardware.biometrics.fingerprint.cap.IRalmetroFingerprintDaemon;

/**
 * The Ralmetro tests run through the program's manager against the stand-in daemons: the items
 * and their verdicts are what the program computes from the daemons' answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTestFactoryTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void capUntouchScanGoesThroughTheDaemonBinderAndVersionIsTheDaemons() {
        CapFingerprintDaemon daemon = new CapFingerprintDaemon();
        daemon.sensor.localBadPixels = 9;
        DaemonProxy client = new DaemonProxy();
        client.remote = daemon;
        // Registers the DaemonProxy that wraps the daemon under the daemon interface's service
        // name, so a lookup of that name returns it; clearing DaemonProxyImpl.instance next drops
        // any proxy kept statically by an earlier test in the same run.
        ShadowServiceManager.addBinderService(IRalmetroFingerprintDaemon.SERVICE_NAME, IRalmetroFingerprintDaemon.class, client);
        DaemonProxyImpl.instance = null;

        FingerprintTestFactory factory = new FingerprintTestFactory(app, 0);
        factory.runAllTests();
        Result scan = new Result();
        factory.startFingerprintTest(scan);
        Map<String, TestItem> items = scan.await();

        assertEquals(4, items.size());
        assertTrue(items.get("Total Bad Pixel").spec.pass);
        assertEquals("0 ~ 5", items.get("Local Bad Pixel").spec.spec);
        assertFalse(items.get("Local Bad Pixel").spec.pass);
        assertTrue(items.get("SPI").spec.pass);
        assertEquals("GF_CAP_V2.04", factory.versionTest.getVersion());
        factory.initTest();
    }

    /** Collects one report; the test's thread runs the main looper while it waits. */
    static final class Result implements PassListener {
        volatile List<TestItem> items;
        volatile boolean failed;

        @Override
        public void onPass(List<TestItem> result) {
            // The report is copied, so later changes to the list the program passed in do not
            // change what the test reads.
            items = new ArrayList<>(result);
        }

        @Override
        public void onFail() {
            // A failure ends the wait in await at once; items stays null and assertNotNull then
            // reports "no report".
            failed = true;
        }

        Map<String, TestItem> await() {
            long end = System.currentTimeMillis() + 10000;
            while (items == null && !failed && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertNotNull("no report", items);
            Map<String, TestItem> byName = new LinkedHashMap<>();
            for (TestItem item : items) {
                byName.put(item.name, item);
            }
            // Cleared so that a later await on the same object waits for a new report.
            items = null;
            return byName;
        }
    }
}
