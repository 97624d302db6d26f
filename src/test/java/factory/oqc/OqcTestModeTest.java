package factory.oqc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.sec.android.app.hwmoduletest.StandInPhone;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import com.sec.android.app.hwmoduletest.activity.ProxyLightActivity;
import com.sec.android.app.hwmoduletest.activity.SubKeyTest;
import com.sec.android.app.hwmoduletest.activity.VibrationTest;

/** The factory's OQC test mode: switched by broadcast, written to the device's NV and OQC files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OqcTestModeTest {
    @Rule
    public StandInPhone.DeviceCopy copy = new StandInPhone.DeviceCopy();

    private Path device;

    @Before
    public void device() {
        device = copy.getRoot().toPath();
    }

    @After
    public void restore() {
        TestModeController.getInstance().enabled = false;
    }

    /**
     * Sends a broadcast as the system does: to the receivers that the manifest declares for it
     * (delivered here unless the host registered them already) and to those registered at run
     * time. Returns the OQC answer sent meanwhile, or null.
     */
    private Intent broadcast(Intent intent) throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearBroadcastIntents();
        for (ResolveInfo declared : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            Class<?> cls = Class.forName(declared.activityInfo.name);
            boolean registered = false;
            for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
                registered |= cls.isInstance(w.broadcastReceiver);
            }
            if (!registered) {
                ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, intent);
            }
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent i : sent) {
            if ("com.sec.factory.OQCSBFTT.RESPONSE".equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private String deviceText(String path) throws IOException {
        return new String(Files.readAllBytes(device.resolve(path)), StandardCharsets.UTF_8);
    }

    @Test
    public void theKeyTestInTestModeWritesItsNvItemAndItsKeyLog() throws Exception {
        Intent response = broadcast(new Intent("com.sec.android.app.hwmoduletest.OQCSBFTT").putExtra("start", true));
        assertTrue(response.getBooleanExtra("OQCSBFTT", false));

        ActivityController<SubKeyTest> screen = Robolectric.buildActivity(SubKeyTest.class).setup();
        // NV item 406 (index 5) of the key test is set to 'E' at offset 4 * 406 - 1, and logged.
        byte[] nv = Files.readAllBytes(device.resolve("efs/FactoryApp/test_nv"));
        assertEquals(69, nv[4 * 406 - 1]);
        assertTrue(deviceText("efs/FactoryApp/jhist_nv").trim().endsWith(":HMT:406:69:true"));

        SubKeyTest keys = screen.get();
        keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        keys.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        keys.onKeyLongPress(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        keys.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        screen.pause().stop().destroy();
        // A short press logs PS and RS, a long one PL and RL; item 406 holds the log without its last comma.
        assertEquals("VOLUME_UPPS,VOLUME_UPRS,VOLUME_DOWNPL,VOLUME_DOWNRL", deviceText("efs/FactoryApp/oqcsbftt/406"));

        // Test mode off: the answer says so, and a screen writes nothing any more.
        response = broadcast(new Intent("com.sec.android.app.hwmoduletest.OQCSBFTT").putExtra("start", false));
        assertEquals(Boolean.FALSE, response.getBooleanExtra("OQCSBFTT", true));
        Files.delete(device.resolve("efs/FactoryApp/test_nv"));
        Robolectric.buildActivity(SubKeyTest.class).setup().pause().stop().destroy();
        assertTrue(!Files.exists(device.resolve("efs/FactoryApp/test_nv")));
    }

    @Test
    public void aReadDataRequestReachesTheVibrationTestsReader() throws Exception {
        broadcast(new Intent("com.sec.android.app.hwmoduletest.OQCSBFTT").putExtra("start", true));
        ActivityController<VibrationTest> screen = Robolectric.buildActivity(VibrationTest.class).setup();
        assertEquals(69, Files.readAllBytes(device.resolve("efs/FactoryApp/test_nv"))[4 * 405 - 1]);

        // The factory asks for item 405: the manifest receiver answers with the mode, and the
        // screen's reader saves the motor accelerometer's min, max and average per axis.
        Intent response = broadcast(new Intent("com.sec.factory.OQCSBFTT.READ_DATA").putExtra("item", 405).putExtra("time", 300));
        assertTrue(response.getBooleanExtra("OQCSBFTT", false));
        File item = device.resolve("efs/FactoryApp/oqcsbftt/405").toFile();
        for (int i = 0; i < 250 && item.length() == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals("0,0,0,0,0,0,1024,1024,1024", deviceText("efs/FactoryApp/oqcsbftt/405"));
        screen.close();
    }

    @Test
    public void testModeSwitchedOnWhileTheLightTestIsOpenLetsTheScreenClose() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, true);
        ActivityController<ProxyLightActivity> screen = Robolectric.buildActivity(ProxyLightActivity.class).setup();
        // The light OQC test registered nothing while test mode was off, so closing unregisters nothing.
        broadcast(new Intent("com.sec.android.app.hwmoduletest.OQCSBFTT").putExtra("start", true));
        screen.pause().stop().destroy();
    }
}
