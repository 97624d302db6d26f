/*
 * Robolectric tests of SubDisplay, which reports through a reply Messenger whether a second
 * display exists. A display flagged as a presentation is shown through a Presentation that
 * volume-up steps through colours. An unflagged display gets SubScreen started, and SubScreen
 * follows the colour after the main looper runs. With no extra display the reply is false. Helpers
 * build the request intent, add a 300×600 dp display, read a background colour and send volume-up.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;

import com.sec.android.app.hwmoduletest.StandInPhone;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;

@RunWith(RobolectricTestRunner.class)
public class SubDisplayTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    /**
     * JUnit creates a new instance for each test method, so each test starts with no replies.
     */
    private final List<Boolean> replies = new ArrayList<>();

    private Intent subDisplayIntent() {
        // The request carries what 11 and a replyTo Messenger whose handler runs on the main
        // looper. A reply is recorded, as its boolean "RES" entry, only once that looper is idled.
        Message request = Message.obtain(null, 11);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.getData().getBoolean("RES"));
            }
        });
        return new Intent(RuntimeEnvironment.getApplication(), SubDisplay.class).putExtra("KEY_UI_REPLY_MSG", request);
    }

    private static Display addSubDisplay() {
        // The qualifier string sets the new display's size; the Display is then looked up by the
        // id the shadow assigned.
        int id = ShadowDisplayManager.addDisplay("w300dp-h600dp");
        return ((DisplayManager) RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE)).getDisplay(id);
    }

    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static void volumeUp(SubDisplay screen) {
        // Calls onKeyDown directly, so only the activity's own key handling runs, with no dispatch
        // through the window.
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
    }

    @Test
    public void aPresentationSubDisplayShowsTheColoursInTurn() {
        shadowOf(addSubDisplay()).setFlags(Display.FLAG_PRESENTATION);
        SubDisplay screen = device.keep(Robolectric.buildActivity(SubDisplay.class, subDisplayIntent()).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a sub display was found", List.of(true), replies);
        assertNotNull(screen.presentation);
        assertTrue(screen.presentation.isShowing());
        assertEquals(Color.RED, color(screen.presentation.contentView));

        volumeUp(screen);
        assertEquals(Color.GREEN, color(screen.presentation.contentView));
        volumeUp(screen);
        assertEquals(Color.BLUE, color(screen.presentation.contentView));
        volumeUp(screen);
        // The first of these two presses reaches a step not asserted here; the second lands on
        // white.
        volumeUp(screen);
        assertEquals(Color.WHITE, color(screen.presentation.contentView));
        volumeUp(screen);
        volumeUp(screen);
        assertTrue("after the tilt image the test ends", screen.isFinishing());
    }

    @Test
    public void otherwiseSubScreenIsStartedOnTheSubDisplayAndFollowsTheBroadcasts() {
        Display sub = addSubDisplay();
        SubDisplay screen = device.keep(Robolectric.buildActivity(SubDisplay.class, subDisplayIntent()).setup()).get();
        // The start may be recorded on the activity's shadow or on the application's, depending on
        // which context started SubScreen, so both are checked.
        Intent started = shadowOf(screen).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(SubScreen.class.getName(), started.getComponent().getClassName());

        ActivityController<SubScreen> subScreen = device.keep(Robolectric.buildActivity(SubScreen.class, started).setup());
        assertEquals("it opens red, where the sequence starts", Color.RED, color(subScreen.get().subBackground));
        volumeUp(screen);
        // Idling lets SubScreen handle the change SubDisplay sent on the key press before its
        // background is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, color(subScreen.get().subBackground));
        assertEquals(sub.getDisplayId(), screen.subDisplay.getDisplayId());
    }

    @Test
    public void withoutASubDisplayTheTestFails() {
        // No display is added here, so only the default display exists.
        device.keep(Robolectric.buildActivity(SubDisplay.class, subDisplayIntent()).setup());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), replies);
    }
}
