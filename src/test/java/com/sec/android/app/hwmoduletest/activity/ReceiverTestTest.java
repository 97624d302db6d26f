/*
 * Checks ReceiverTest's tone. On start, factory_test_route is rcv and a looping player is playing.
 * The fail button finishes the screen with one false reply, and the route is off once the screen
 * has paused. Starting the screen also stops a speaker loop begun from the HwModuleTest launcher.
 * setUp gives every media source a 500 ms duration and clears the AudioRouteController singleton,
 * so no player is left over from an earlier test.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.hardware.AudioRouteController;
import app.view.SpeakerTestButton;

import com.sec.android.app.hwmoduletest.StandInPhone;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTestTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    /**
     * Filled by the reply handler with each reply's RES boolean, in arrival order.
     */
    private final List<Boolean> replies = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        AudioRouteController.instance = null;
    }

    @Test
    public void theToneLoopsOnTheReceiverUntilTheTesterAnswers() {
        // The request has what 11 and travels in the KEY_UI_REPLY_MSG extra; its replyTo handler
        // runs on the main looper.
        Message request = Message.obtain(null, 11);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.getData().getBoolean("RES"));
            }
        });
        ActivityController<ReceiverTest> controller = device.keep(Robolectric.buildActivity(ReceiverTest.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiverTest.class).putExtra("KEY_UI_REPLY_MSG", request)).setup());
        ReceiverTest screen = controller.get();
        ShadowAudioManager audio = shadowOf(screen.audioRoute.audioManager);
        assertEquals("rcv", audio.getParameter("factory_test_route"));
        assertTrue(screen.audioRoute.player.isPlaying());
        assertTrue(screen.audioRoute.player.isLooping());

        screen.failButton.performClick();
        assertTrue(screen.isFinishing());
        // The reply and the route reset are checked only after pause and an idle, on the same
        // ShadowAudioManager read at start.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), replies);
        assertEquals("off", audio.getParameter("factory_test_route"));
    }

    @Test
    public void theReceiverStopsTheLaunchersSpkLoop() {
        // The launcher's first speaker button leaves its player in the singleton. Starting
        // ReceiverTest afterwards must move that player to State.END and play its own.
        HwModuleTest launcher = Robolectric.buildActivity(HwModuleTest.class).setup().get();
        ((ArrayList<SpeakerTestButton>) launcher.speakerButtons.state).get(0).performClick();
        MediaPlayer loop = AudioRouteController.instance.player;

        ReceiverTest screen = Robolectric.buildActivity(ReceiverTest.class).setup().get();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop).getState());
        assertTrue(screen.audioRoute.player.isPlaying());
    }
}
