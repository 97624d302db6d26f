/*
 * Checks that LcdFlameTest steps its panel through red, green, blue, black and white and reports
 * pass or fail through a Messenger. start() builds a request Message with what 11 and puts it in
 * the KEY_UI_REPLY_MSG extra. Its replyTo handler adds each reply's RES boolean to replies.
 * Replies only arrive once the main looper is idled, so each test idles before comparing the list.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.hwmoduletest.StandInPhone;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LcdFlameTestTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    /**
     * Filled by the reply handler on the main looper, with one element for each reply the screen
     * sends.
     */
    private final List<Boolean> replies = new ArrayList<>();

    private LcdFlameTest start() {
        Message request = Message.obtain(null, 11);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.getData().getBoolean("RES"));
            }
        });
        return device.keep(Robolectric.buildActivity(LcdFlameTest.class,
                new Intent(RuntimeEnvironment.getApplication(), LcdFlameTest.class).putExtra("KEY_UI_REPLY_MSG", request)).setup()).get();
    }

    /**
     * Reads the colour the panel currently shows; the panel background must be a ColorDrawable or
     * the cast fails.
     */
    private static int color(LcdFlameTest screen) {
        return ((ColorDrawable) screen.panel.getBackground()).getColor();
    }

    @Test
    public void everyColourShownInTurnPasses() {
        LcdFlameTest screen = start();
        int[] expected = {Color.RED, Color.GREEN, Color.BLUE, Color.BLACK, Color.WHITE};
        long now = SystemClock.uptimeMillis();
        // Each touch moves on one colour, and the screen must not finish early. The fifth touch,
        // on white, finishes it, and after an idle exactly one true reply has come back.
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], color(screen));
            assertFalse(screen.isFinishing());
            screen.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        }
        assertTrue(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), replies);
    }

    @Test
    public void volumeDownStopsWithAFail() {
        LcdFlameTest screen = start();
        // Volume up moves on like a touch, from red to green; volume down then ends the run with a
        // single false reply.
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(Color.GREEN, color(screen));
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), replies);
    }
}
