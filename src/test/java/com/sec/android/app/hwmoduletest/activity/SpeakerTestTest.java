/*
 * Robolectric tests of the speaker test screen, SpeakerTest, and the launcher controls that lead
 * to it or share its audio path. Before each test, every media source is given a 500 ms length and
 * the static AudioRouteController instance is cleared, so each test starts with no controller and
 * a known tone length. The tests check the routing parameters on the shadow audio manager and
 * which buttons are enabled while a tone plays. They also check that a tone on the screen ends a
 * looping tone the launcher started.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import app.hardware.AudioRouteController;
import app.view.SpeakerTestButton;
import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.StandInPhone;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SpeakerTestTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    @Before
    public void setUp() {
        // Every sound of the program plays for 500 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        AudioRouteController.instance = null;
    }

    @Test
    public void theLaunchersSpeakerButtonOpensTheSpeakerTest() {
        HwModuleTest launcher = device.keep(Robolectric.buildActivity(HwModuleTest.class).setup()).get();
        launcher.findViewById(R.id.speaker_button).performClick();
        assertEquals(SpeakerTest.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSpeakerButtonPlaysTheToneOnItsSpeakerUntilItEnds() {
        SpeakerTest screen = device.keep(Robolectric.buildActivity(SpeakerTest.class).setup()).get();
        screen.speakerTwoButton.performClick();

        MediaPlayer player = screen.audioRoute.player;
        assertTrue(player.isPlaying());
        ShadowAudioManager audio = shadowOf(screen.audioRoute.audioManager);
        assertEquals("spk2", audio.getParameter("factory_test_spkpath"));
        assertEquals("spk", audio.getParameter("factory_test_route"));
        // While a tone plays, the pressed button and the fail button are disabled, but another
        // speaker button stays enabled.
        assertFalse(screen.speakerTwoButton.isEnabled());
        assertFalse(screen.failButton.isEnabled());
        assertTrue(screen.speakerOneButton.isEnabled());

        // 600 ms passes the 500 ms tone length, so the player's completion runs on the main
        // looper; it re-enables the buttons and sets the route back to "off".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue("the tone ended and the buttons are back", screen.speakerTwoButton.isEnabled());
        assertTrue(screen.failButton.isEnabled());
        assertEquals("off", audio.getParameter("factory_test_route"));
    }

    @Test
    public void theScreenShowsOneButtonPerSpeakerOfTheConfig() {
        // The config's SPEAKER_COUNT is 2.
        SpeakerTest screen = device.keep(Robolectric.buildActivity(SpeakerTest.class).setup()).get();
        assertEquals(View.VISIBLE, screen.speakerTwoButton.getVisibility());
        assertEquals(View.GONE, screen.speakerThreeButton.getVisibility());
        assertEquals(View.GONE, screen.speakerFourButton.getVisibility());
    }

    @Test
    public void aSpeakerStopsTheLaunchersSpkLoop() {
        HwModuleTest launcher = device.keep(Robolectric.buildActivity(HwModuleTest.class).setup()).get();
        ((ArrayList<SpeakerTestButton>) launcher.speakerButtons.state).get(0).performClick();
        MediaPlayer loop = AudioRouteController.instance.player;
        assertTrue("SPK ON loops the tone", loop.isLooping() && loop.isPlaying());

        SpeakerTest screen = device.keep(Robolectric.buildActivity(SpeakerTest.class).setup()).get();
        screen.speakerOneButton.performClick();
        // END is the shadow state of a released player, so the screen's button released the
        // launcher's loop, while its own player plays.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop).getState());
        assertTrue(screen.audioRoute.player.isPlaying());
    }

    @Test
    public void passShowsTheVerdictAndClosesASecondLater() {
        SpeakerTest screen = device.keep(Robolectric.buildActivity(SpeakerTest.class).setup()).get();
        screen.passButton.performClick();

        assertEquals("PASS", screen.resultText.getText().toString());
        assertFalse(screen.isFinishing());
        // Right after the click the screen is still open; the 1000 ms idle covers the delayed
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.isFinishing());
    }
}
