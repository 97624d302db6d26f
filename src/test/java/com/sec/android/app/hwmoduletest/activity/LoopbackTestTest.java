/*
 * Exercises LoopbackTest against ShadowAudioManager. Checking a path button sets
 * factory_test_loopback and factory_test_path and raises music to its maximum. Checking the stop
 * control sets the loopback off, and pausing gives back the volume that was in effect on resume.
 * Headset-plug broadcasts enable and disable the earphone path. A SUPPORT_COMPLEX_LOOPBACK_PATH
 * value the screen cannot match leaves it with no children and no running loopback.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.sec.android.app.hwmoduletest.StandInPhone;

import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class LoopbackTestTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    @Test
    public void aPathStartsTheLoopbackOnItAndStopEndsIt() {
        ActivityController<LoopbackTest> controller = device.keep(Robolectric.buildActivity(LoopbackTest.class).setup());
        LoopbackTest screen = controller.get();
        AudioManager audioManager = screen.controller.audioManager;
        ShadowAudioManager audio = shadowOf(audioManager);
        // The volume is set to 3 while paused and the screen is then resumed; the final pause must
        // restore exactly this value after the loopback has forced it to maximum.
        controller.pause();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        controller.resume();
        assertEquals("Start : Mic1 - Receiver", screen.rbtn[0].getText().toString());

        // Button 1 starts the loopback on mic2_spk and sets music to STREAM_MUSIC's maximum.
        screen.rbtn[1].setChecked(true);
        assertTrue(screen.controller.running);
        assertEquals("on", audio.getParameter("factory_test_loopback"));
        assertEquals("mic2_spk", audio.getParameter("factory_test_path"));
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Switching to button 0 while running only rewrites factory_test_path to mic1_rcv and
        // keeps the loopback on.
        screen.rbtn[0].setChecked(true);
        assertEquals("a running loopback only changes its path", "mic1_rcv", audio.getParameter("factory_test_path"));

        // Checking pck stops the loopback and sets the parameter to off.
        screen.pck.setChecked(true);
        assertFalse(screen.controller.running);
        assertEquals("off", audio.getParameter("factory_test_loopback"));

        controller.pause();
        assertEquals("the volume is given back", 3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theEarphonePathIsOfferedOnlyWhileAHeadsetWithMicrophoneIsPlugged() {
        LoopbackTest screen = device.keep(Robolectric.buildActivity(LoopbackTest.class).setup()).get();
        // Button index 2 is the earphone path and stays disabled until ACTION_HEADSET_PLUG reports
        // state 1 with microphone 1; idling runs the screen's receiver.
        assertEquals(2, screen.earPhoneButtonIndex);
        assertFalse(screen.rbtn[2].isEnabled());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
                .putExtra("state", 1).putExtra("microphone", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.rbtn[2].isEnabled());
        screen.rbtn[2].setChecked(true);

        // State 0 disables the earphone button again and, because that path was running, checks
        // the stop control and ends the loopback.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
                .putExtra("state", 0).putExtra("microphone", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.rbtn[2].isEnabled());
        assertTrue("unplugging stops the earphone loopback", screen.pck.isChecked());
        assertFalse(screen.controller.running);
    }

    @Test
    public void pathsThatTheNamesDoNotMatchLeaveTheScreenWithoutButtons() throws Exception {
        // The key is changed on the Properties returned by StandInPhone.settings() and restored in
        // the finally block, so later tests see the original path list even when an assertion
        // fails.
        Properties keys = StandInPhone.settings();
        String paths = keys.getProperty("SUPPORT_COMPLEX_LOOPBACK_PATH");
        keys.setProperty("SUPPORT_COMPLEX_LOOPBACK_PATH", "mic1_rcv,mic2_spk");
        try {
            ActivityController<LoopbackTest> controller = device.keep(Robolectric.buildActivity(LoopbackTest.class).setup());
            assertEquals(0, controller.get().rg.getChildCount());
            // A pause and resume with nothing to choose from must not start the loopback.
            controller.pause().resume();
            assertFalse(controller.get().controller.running);
        } finally {
            keys.setProperty("SUPPORT_COMPLEX_LOOPBACK_PATH", paths);
        }
    }
}
