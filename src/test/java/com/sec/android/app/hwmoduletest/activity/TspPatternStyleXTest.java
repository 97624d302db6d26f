/*
 * Tests the touch pattern screen at a fixed 360x640 dp mdpi size, so the grid has the same cells
 * on every run. Each test starts the screen with testID 200 and a request whose replyTo records
 * the "RES" of replies. Taps go through touchView at cell centres, and the tests check the
 * finishing state, the activity result code and the recorded verdicts. Touching every cell must
 * give RESULT_OK and one true. One cell followed by volume up must give RESULT_CANCELED and one
 * false.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.invalidation.GridCell;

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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TspPatternStyleXTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    private final List<Boolean> replies = new ArrayList<>();

    /** The request of a test item (UITouchTestItem): its replyTo collects the verdicts. */
    private Intent touchTestIntent() {
        Message request = Message.obtain(null, 11);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only replies with what 15 are recorded; any other reply is ignored, so it cannot
                // break the single-verdict checks.
                if (msg.what == 15) {
                    replies.add(msg.getData().getBoolean("RES"));
                }
            }
        });
        return new Intent(RuntimeEnvironment.getApplication(), TspPatternStyleX.class)
                .putExtra("testID", 200)
                .putExtra("KEY_UI_REPLY_MSG", request);
    }

    /**
     * Dispatches a down and an up 10 ms apart at one point. Both events are recycled as soon as
     * dispatch returns, so the view gets no later use of them.
     */
    private static void tap(TspPatternStyleX screen, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        screen.touchView.dispatchTouchEvent(down);
        screen.touchView.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void touchingEveryCellOfThePatternPassesAndCloses() {
        ActivityController<TspPatternStyleX> controller =
                Robolectric.buildActivity(TspPatternStyleX.class, touchTestIntent()).setup();
        TspPatternStyleX screen = controller.get();
        // The cells are copied before tapping, and more than four are required so that several
        // taps come before the last one.
        List<GridCell> cells = new ArrayList<>(screen.touchView.grid.cells);
        assertTrue(cells.size() > 4);

        // Every cell but the last is tapped: the screen must neither finish nor reply with one
        // cell left.
        for (GridCell cell : cells.subList(0, cells.size() - 1)) {
            tap(screen, (cell.left + cell.right) / 2, (cell.top + cell.bottom) / 2);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("one cell is left", screen.isFinishing());
        assertTrue(replies.isEmpty());

        GridCell last = cells.get(cells.size() - 1);
        // The final cell completes the pattern. After one idle the screen is finishing with
        // RESULT_OK already set.
        tap(screen, (last.left + last.right) / 2, (last.top + last.bottom) / 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The verdict is read only after full teardown and an idle, and exactly one true must be
        // there.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one verdict, a pass", List.of(true), replies);
    }

    @Test
    public void volumeUpOnAnIncompletePatternCancelsWithAFail() {
        ActivityController<TspPatternStyleX> controller =
                Robolectric.buildActivity(TspPatternStyleX.class, touchTestIntent()).setup();
        TspPatternStyleX screen = controller.get();
        // Only the first cell is touched, so the pattern stays incomplete.
        GridCell first = screen.touchView.grid.cells.get(0);
        tap(screen, (first.left + first.right) / 2, (first.top + first.bottom) / 2);

        // isFinishing is checked without idling, so volume up must finish the screen within
        // onKeyDown itself.
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), replies);
    }
}
