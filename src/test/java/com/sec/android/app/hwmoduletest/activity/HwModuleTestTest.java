/*
 * Drives the HwModuleTest launcher under Robolectric with four checks. Each menu row is traced to
 * the screen or colour fill it opens. The speaker loop must stop when the screen is torn down. The
 * exit dialog must finish the screen. A reported result must be readable from the log database.
 * The first two tests build their own controllers and destroy them by hand, while the last two
 * start the launcher through the DeviceCopy rule's keep. The speaker and logging tests touch the
 * AudioRouteController and LoggerManager singletons, so the singleton is cleared or awaited before
 * the launcher starts.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import app.dialog.LoggerManager;
import app.hardware.AudioRouteController;
import app.logging.LogSaver;
import app.view.SpeakerTestButton;
import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.StandInPhone;
import com.sec.android.app.hwmoduletest.logger.db.LogDatabase;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HwModuleTestTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    /**
     * Builds and fully sets up the launcher and passes the controller through device.keep, whose
     * returned controller supplies the activity.
     */
    private HwModuleTest start() {
        return device.keep(Robolectric.buildActivity(HwModuleTest.class).setup()).get();
    }

    @Test
    public void eachEntryOfTheStandInPhoneOpensItsScreenOrFill() throws Exception {
        // StandInPhone.install runs before setup so that the activity's creation sees whatever it
        // installs into the application.
        StandInPhone.install(RuntimeEnvironment.getApplication());
        ActivityController<HwModuleTest> controller = Robolectric.buildActivity(HwModuleTest.class).setup();
        ListView menu = controller.get().findViewById(R.id.menu_list);
        StringBuilder opened = new StringBuilder();
        // Clicks every row in turn. A row either starts an activity, recorded as its simple class
        // name followed by its extras, or shows a dialog whose first content child has a
        // ColorDrawable, recorded as ARGB hex; for example, Color.RED gives ffff0000.
        for (int i = 0; i < menu.getCount(); i++) {
            menu.performItemClick(null, i, i);
            // getNextStartedActivity consumes the intent, so each pass sees only what its own
            // click started; null means the row opened a dialog instead.
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            opened.append(menu.getItemAtPosition(i)).append(": ");
            if (next == null) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                View fill = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
                opened.append(Integer.toHexString(((ColorDrawable) fill.getBackground()).getColor())).append(", ");
                // The fill must close on its own click, and this is checked only after its colour
                // has been recorded.
                fill.performClick();
                assertFalse("a touch closes the fill", dialog.isShowing());
            } else {
                String screen = next.getComponent().getClassName();
                // Bundle.toString gives text such as Bundle[{testID=200}], appended straight after
                // the class name with no separator, which is why the expected string reads
                // TspPatternStyleXBundle[...].
                opened.append(screen.substring(screen.lastIndexOf('.') + 1)).append(next.getExtras() == null ? "" : next.getExtras()).append(", ");
            }
        }
        controller.pause().stop().destroy();
        // The expected text fixes both the order of the rows and each row's target, so adding,
        // removing or reordering a menu entry changes it; every entry, the last included, ends
        // with a comma and a space.
        assertEquals("Red: ffff0000, Green: ff00ff00, Blue: ff0000ff, Black: ff000000, Receiver: ReceiverTest, "
                + "LOOPBACK: LoopbackTest, Touch: TspPatternStyleXBundle[{testID=200}], Sub Key: SubKeyTest, HALL IC: HallICTest, "
                + "Vibration: VibrationTest, Sensor: SensorTest, Mega cam: CameraTestActivityBundle[{testtype=HW, arg1=rear}], "
                + "Front cam: CameraTestActivityBundle[{testtype=HW, arg1=front}], ", opened.toString());
    }

    @Test
    public void theSpkLoopStopsWhenTheLauncherCloses() {
        // Every media source reports a 500 ms duration with no preparation delay so the tone can
        // play under ShadowMediaPlayer; the singleton is cleared so that the click below creates
        // the controller whose player is observed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        AudioRouteController.instance = null;
        ActivityController<HwModuleTest> controller = Robolectric.buildActivity(HwModuleTest.class).setup();
        ((ArrayList<SpeakerTestButton>) controller.get().speakerButtons.state).get(0).performClick();
        MediaPlayer loop = AudioRouteController.instance.player;
        assertTrue("SPK ON loops the tone", loop.isLooping() && loop.isPlaying());

        controller.pause().stop().destroy();
        // Destroying the launcher must release that player, which ShadowMediaPlayer reports as
        // State.END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop).getState());
    }

    @Test
    public void theExitDialogFinishesTheScreenOnItsButtonOrAnyKey() {
        HwModuleTest launcher = start();
        launcher.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button's handling is posted, so the main looper is idled before isFinishing
        // is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());

        HwModuleTest second = start();
        second.onBackPressed();
        // A second launcher checks that any key, here volume up dispatched to the dialog, also
        // finishes the screen, with no idle needed.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(second.isFinishing());
    }

    @Test
    public void aScreensResultLandsInTheLogDatabase() throws Exception {
        LoggerManager logger = LoggerManager.instance;
        // Polls up to 200 times at 20 ms, about four seconds, and stops as soon as the logger's
        // source is non-null; if it never is, the loop ends without failing.
        for (int i = 0; i < 200 && logger.source == null; i++) {
            Thread.sleep(20);   // the session id is read from the database on a background thread
        }
        HwModuleTest launcher = start();
        launcher.setTestResult(true);
        // Unwraps two LogSaver layers, state and then target, to reach the LogDatabase.
        LogDatabase database = (LogDatabase) ((LogSaver) ((LogSaver) logger.state).target).target;
        ((java.util.concurrent.ExecutorService) ((LogSaver) logger.state).data).submit(() -> { }).get();
        try (Cursor rows = database.getOpenHelper().getReadableDatabase().query(
                "SELECT test_phase, msg FROM test_log_table WHERE test_id = ? ORDER BY id", new Object[] {"HwModuleTest"})) {
            assertNotNull(rows);
            // Rows are ordered by id, so the last row for this test id is the newest; it must
            // carry phase 4 and the message "result : true" written for setTestResult(true).
            assertTrue(rows.moveToLast());
            assertEquals(4, rows.getInt(0));
            assertEquals("result : true", rows.getString(1));
        }
    }
}
