package fingerprintcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sec.android.app.hwmoduletest.StandInPhone;

import com.qualcomm.qti.biometrics.fingerprint.QFSManager;

import fingerprint.test.PassListener;
import fingerprint.test.TestItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Qualcomm tests run through the program's FingerprintControl against the stand-in service:
 * its reports are read from the device's nodes and judged by the program.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintControlTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void normalScanReportIsJudgedAndSensorInfoIsRead() {
        QFSManager.SENSOR.deadPixels = 25;
        FingerprintControl control = new FingerprintControl(app);
        control.runAllTests();
        try {
            Result scan = new Result();
            control.startFingerprintTest(scan);
            Map<String, TestItem> items = scan.await();
            assertEquals("0 ~ 20", items.get("Dead Pixel").spec.spec);
            assertFalse(items.get("Dead Pixel").spec.pass);
            assertTrue(items.get("Noise").spec.pass);

            Result info = new Result();
            control.sensorInfoTest.onListenerRegistered(info);
            items = info.await();
            assertEquals("0x3F2A", items.get("SensorID").result);
            assertEquals("QFS_4.2.10", control.versionTest.getVersion());
        } finally {
            QFSManager.SENSOR.deadPixels = 3;
        }
    }

    static final class Result implements PassListener {
        volatile List<TestItem> items;
        volatile boolean failed;

        @Override
        public void onPass(List<TestItem> result) {
            items = result;
        }

        @Override
        public void onFail() {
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
            items = null;
            return byName;
        }
    }
}
