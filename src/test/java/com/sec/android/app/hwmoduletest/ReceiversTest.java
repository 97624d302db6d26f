package com.sec.android.app.hwmoduletest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPowerManager;

import com.sec.android.app.hwmoduletest.activity.ProxyLightActivity;
import com.sec.android.app.hwmoduletest.activity.ProxyLightSubActivity;

/** The program's broadcast receivers, reached by the broadcasts that the system or the program sends them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The wake-up alarm of the sensor-hub test: an explicit broadcast to the manifest's WakeUpService. */
    private void wakeUp(boolean holdScreen) {
        app.sendBroadcast(new Intent(WakeUpService.ACTION_WAKE_UP).setClass(app, WakeUpService.class)
                .putExtra("isAcquireWakelock", holdScreen));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWakeUpAlarmWakesTheScreenAndKeepsItOnOnlyWhenAsked() {
        wakeUp(true);
        PowerManager.WakeLock held = ShadowPowerManager.getLatestWakeLock();
        assertEquals("HwModuleTest:WakeUp", shadowOf(held).getTag());
        assertTrue(held.isHeld());

        // A later wake-up without the extra lets the screen go: both locks are released.
        wakeUp(false);
        PowerManager.WakeLock brief = ShadowPowerManager.getLatestWakeLock();
        assertNotSame(held, brief);
        assertEquals(1, shadowOf(brief).getTimesHeld());
        assertFalse(brief.isHeld());
        assertFalse(held.isHeld());
    }

    /**
     * Sends a broadcast to the receivers that a screen registered, as a device delivers it: with the
     * screen as their context (Robolectric would hand them the screen's base context).
     */
    private void sendToScreen(Activity screen, Intent intent) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.context == screen.getBaseContext() && w.intentFilter.hasAction(intent.getAction())) {
                w.broadcastReceiver.onReceive(screen, intent);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unfoldingFinishesTheSubScreensProximityTestAndOpensTheMainOne() throws Exception {
        // A user build (no factory binary): the sub-screen proximity test listens for the unfold.
        Properties keys = StandInPhone.settings();
        keys.setProperty("BINARY_TYPE", "user");
        try {
            ActivityController<ProxyLightSubActivity> controller = Robolectric.buildActivity(ProxyLightSubActivity.class).setup();
            sendToScreen(controller.get(), new Intent("com.android.proxylight.FINISH_SUB"));
            assertTrue(controller.get().isFinishing());
            assertEquals(ProxyLightActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            controller.pause().stop().destroy();
        } finally {
            keys.setProperty("BINARY_TYPE", "factory");
        }
    }
}
