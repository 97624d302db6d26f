package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sub display screen, started by a test item with its request message, answers that request
 * through the base class: with only the main display there is no sub display, so it replies FAIL.
 */
@RunWith(RobolectricTestRunner.class)
public class SubDisplayResultTest {
    @Test
    public void withoutSubDisplayRepliesFailToTheTestItem() {
        List<Message> replies = new ArrayList<>();
        Handler testItem = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        };
        Message request = Message.obtain(null, 1);
        request.replyTo = new Messenger(testItem);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubDisplay.class)
                .putExtra("KEY_UI_REPLY_MSG", request);

        Robolectric.buildActivity(SubDisplay.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        assertEquals(15, replies.get(0).what);
        assertFalse(replies.get(0).getData().getBoolean("RES", true));
    }
}
