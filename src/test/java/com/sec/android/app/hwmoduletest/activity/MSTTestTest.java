/*
 * Tests MSTTest's transmit controls after writing the battery's wc_status node under the
 * DeviceCopy root. With 0 written, the third button starts a transmit thread and the sixth ends
 * it. With 1 written, the first button shows a warning dialog and starts no thread. The thread's
 * update reaches the buttons through the main looper, so awaitButtons sleeps and idles until the
 * third button's state changes.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.sec.android.app.hwmoduletest.StandInPhone;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MSTTestTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    /** The stand-in battery reports wireless charging (1) or not (0). */
    private void wirelessCharging(String status) throws Exception {
        // Parent directories are created first because Files.write does not create them. Each test
        // writes the node before building the activity.
        File node = new File(device.getRoot(), "sys/class/power_supply/battery/wc_status");
        node.getParentFile().mkdirs();
        Files.write(node.toPath(), status.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the transmit thread's message has been handled. */
    private static void awaitButtons(MSTTest screen, boolean thirdEnabled) throws InterruptedException {
        // Gives up after 100 rounds of 10 ms, about one second, without failing; the callers
        // assert the button states afterwards.
        for (int i = 0; i < 100 && screen.thirdButton.isEnabled() != thirdEnabled; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTrackIsTransmittedUntilStop() throws Exception {
        wirelessCharging("0");
        MSTTest screen = device.keep(Robolectric.buildActivity(MSTTest.class).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("nothing to stop yet", screen.sixthButton.isEnabled());

        // Starting a transmission disables the third button and enables the fourth and sixth once
        // the thread's message has been handled.
        screen.thirdButton.performClick();
        awaitButtons(screen, false);
        assertTrue(screen.transmitting);
        assertTrue(screen.transmitThread.isAlive());
        assertFalse(screen.thirdButton.isEnabled());
        assertTrue(screen.fourthButton.isEnabled());
        assertTrue(screen.sixthButton.isEnabled());

        // The thread is kept in a local before stopping, so its end can be checked whatever
        // happens to the field.
        Thread transmit = screen.transmitThread;
        screen.sixthButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked right after one idle with no polling, so the stop click must already have ended
        // the thread.
        assertFalse(transmit.isAlive());
        assertTrue(screen.thirdButton.isEnabled());
        assertFalse(screen.sixthButton.isEnabled());
    }

    @Test
    public void whileChargingWirelesslyNothingIsTransmitted() throws Exception {
        wirelessCharging("1");
        MSTTest screen = device.keep(Robolectric.buildActivity(MSTTest.class).setup()).get();
        // With wireless charging on, the first button leaves transmitThread null and shows an
        // AlertDialog with this exact message instead.
        screen.firstButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(screen.transmitThread);
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("Please stop wireless charging first.", shadowOf(warning).getMessage().toString());
    }
}
