/*
 * Checks the vibration screen under Robolectric. Resuming the screen queues work on the looper of
 * its vibrationThread, and that work starts the vibrator with a 1500/2000 ms waveform and counts
 * each run in step. The motor looper has its own ShadowLooper and is idled apart from the main
 * looper. A touch on the screen finishes it.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.sec.android.app.hwmoduletest.StandInPhone;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class VibrationTestTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    @Test
    public void resumingStartsTheWaveformAndRepeatsItFifteenTimes() {
        VibrationTest screen = device.keep(Robolectric.buildActivity(VibrationTest.class).setup()).get();
        // The vibration work runs on vibrationThread, so its looper must be idled; idling the main
        // looper would not run it.
        ShadowLooper motorLooper = shadowOf(screen.vibrationThread.getLooper());
        motorLooper.idle();

        ShadowVibrator vibrator = shadowOf(screen.vibrator);
        assertTrue(vibrator.isVibrating());
        assertArrayEquals(new long[] {1500, 2000}, vibrator.getPattern());
        // One idle runs only the first start, so step is 1.
        assertEquals(1, screen.step);

        // 3.5 s per vibration: 70 s is more than the 15 take.
        motorLooper.idleFor(Duration.ofSeconds(70));
        // Advancing far past 15 runs must leave step at 15, which shows the rescheduling stops.
        assertEquals("15 vibrations, then it stops rescheduling", 15, screen.step);
    }

    @Test
    public void aTouchClosesTheScreen() {
        VibrationTest screen = device.keep(Robolectric.buildActivity(VibrationTest.class).setup()).get();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough to finish the screen.
        screen.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(screen.isFinishing());
        // Idling lets the finish queued by the touch run before teardown.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
