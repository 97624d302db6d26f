/*
 * Checks the sub-key screen under Robolectric by starting it with a request Message whose replyTo
 * handler records the boolean "RES" of each reply, then pressing keys through onKeyDown and
 * onKeyUp. The Handler delivers on the main looper, so replies is read only after that looper is
 * idled. One test expects a single true verdict once every listed key has been pressed, even if a
 * key is pressed again afterwards. The other expects a single false when the screen is left after
 * one press.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.KeyEvent;

import app.hardware.SlotState;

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

@RunWith(RobolectricTestRunner.class)
public class SubKeyTestTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    private final List<Boolean> replies = new ArrayList<>();

    /**
     * The request is obtained with what 11 and goes in the intent as the "KEY_UI_REPLY_MSG" extra,
     * so its replyTo is the screen's channel for the verdict.
     */
    private Intent keyTestIntent() {
        Message request = Message.obtain(null, 11);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.getData().getBoolean("RES"));
            }
        });
        return new Intent(RuntimeEnvironment.getApplication(), SubKeyTest.class).putExtra("KEY_UI_REPLY_MSG", request);
    }

    /**
     * Sends a down event and then an up event with the same code, so the screen sees one full
     * press on both callbacks.
     */
    private static void press(SubKeyTest screen, int keyCode) {
        screen.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        screen.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void pressingEveryKeyOfTheDevicePassesOnce() {
        ActivityController<SubKeyTest> controller = Robolectric.buildActivity(SubKeyTest.class, keyTestIntent()).setup();
        SubKeyTest screen = controller.get();
        // The key list is copied before any press, so the loop below is not affected if the screen
        // changes keyBindings.state. The cast requires state to hold an ArrayList.
        List<SlotState> keys = new ArrayList<>((ArrayList<SlotState>) screen.keyBindings.state);
        assertTrue("home, back and recent apps are always tested", keys.size() >= 3);

        // All keys but the last are pressed: with n keys, n - 1 presses must leave replies empty.
        for (SlotState key : keys.subList(0, keys.size() - 1)) {
            press(screen, key.slotId);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a key is left", List.of(), replies);

        // The last key completes the set; pressing the first key again afterwards must not add a
        // second verdict.
        press(screen, keys.get(keys.size() - 1).slotId);
        press(screen, keys.get(0).slotId);
        // Replies are read only after teardown and an idle, so a verdict sent at completion and
        // one sent at destroy would both be counted, and exactly one must be there.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one verdict, a pass", List.of(true), replies);
    }

    @Test
    public void leavingBeforeEveryKeyWasPressedFails() {
        ActivityController<SubKeyTest> controller = Robolectric.buildActivity(SubKeyTest.class, keyTestIntent()).setup();
        // One volume-up press cannot cover the three or more keys, so leaving right after it must
        // answer false.
        press(controller.get(), KeyEvent.KEYCODE_VOLUME_UP);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), replies);
    }
}
