/*
 * Drives the sub-touch screen end to end. SubTouchTest starts with a reply request and starts
 * TspPatternStyleX, and the test then taps the centre of every cell of that pattern's grid. The
 * verdict reaches the request's replyTo only after a 200 ms delay. Robolectric does not launch the
 * started activity by itself, so the test builds it from the recorded intent. The main looper is
 * idled twice: first to show that no verdict has arrived yet, then for 200 ms so the delayed
 * result runs.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.invalidation.GridCell;

import com.sec.android.app.hwmoduletest.StandInPhone;

import java.time.Duration;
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
public class SubTouchTestTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    private final List<Boolean> replies = new ArrayList<>();

    @Test
    public void thePatternOnTheSubDisplayPassesTheSubTouchTest() {
        // The extra display is registered before the screen is built, so it already exists when
        // SubTouchTest starts.
        ShadowDisplayManager.addDisplay("w300dp-h600dp");
        Message request = Message.obtain(null, 11);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.getData().getBoolean("RES"));
            }
        });
        ActivityController<SubTouchTest> controller = device.keep(Robolectric.buildActivity(SubTouchTest.class,
                new Intent(RuntimeEnvironment.getApplication(), SubTouchTest.class).putExtra("KEY_UI_REPLY_MSG", request)).setup());
        SubTouchTest screen = controller.get();
        // getNextStartedActivity takes the intent that SubTouchTest started from the application's
        // record of started activities.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TspPatternStyleX.class.getName(), started.getComponent().getClassName());

        TspPatternStyleX pattern = device.keep(Robolectric.buildActivity(TspPatternStyleX.class, started).setup()).get();
        assertTrue(TspPatternStyleX.isShown);
        assertEquals("started without a test id: the sub-touch grid", 202, pattern.testId);
        long now = SystemClock.uptimeMillis();
        // Cells are copied before touching so the loop does not depend on the live grid list. Each
        // tap lands on the cell's centre: a cell from left 0 to right 100 gets x 50.
        for (GridCell cell : new ArrayList<>(pattern.touchView.grid.cells)) {
            float x = (cell.left + cell.right) / 2;
            float y = (cell.top + cell.bottom) / 2;
            // Down and up share one timestamp and one point, so each cell gets exactly one tap.
            pattern.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            pattern.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // idle() runs only messages that are already due, so the delayed verdict is still pending
        // here.
        assertFalse("the verdict follows 200 ms later", screen.isFinishing());

        // idleFor advances the clock by 200 ms, which runs the delayed result and finishes
        // SubTouchTest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(screen.subActive);
        assertTrue(screen.isFinishing());
        // The reply to the request is expected once the screen is paused and the looper has run.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), replies);
    }
}
