/*
 * Opens each gesture screen under Robolectric, pushes gesture frames through SensorHubManager as
 * sensor type 2, and checks the labels and list rows the screen shows. setUp installs the hub
 * manager and clears ModuleSensor's cached instance so a test's GESTURE_SENSOR_NAME or
 * GESTURE_SENSOR_VENDOR node takes effect; node, row and text come from OlderScreenValuesTest.
 * Each frame is a float array whose layout depends on the screen, and every frame is followed by
 * idling the main looper.
 */
package com.sec.android.app.hwmoduletest;

import static org.junit.Assert.assertEquals;
import static com.sec.android.app.hwmoduletest.OlderScreenValuesTest.node;
import static com.sec.android.app.hwmoduletest.OlderScreenValuesTest.row;
import static com.sec.android.app.hwmoduletest.OlderScreenValuesTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.android.sensorhub.SensorHubService;
import com.sec.android.app.hwmoduletest.dummy.SensorHubManager;
import com.sec.android.app.hwmoduletest.modules.ModuleSensor;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The gesture screens of the older version show what the sensor hub's gesture frames carry. */
@RunWith(RobolectricTestRunner.class)
public class OlderGestureScreensTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    @Before
    public void setUp() {
        SensorHubService.install(SensorHubManager.class, SensorHubManager::new);
        // The chip is read once per process; each test names its own.
        ReflectionHelpers.setStaticField(ModuleSensor.class, "sInstance", null);
    }

    /** Opens a declared screen by its component name, as Android does. */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, boolean logging) {
        // Setting the class name gives the intent a component, as a launched activity has; the
        // "logging" extra is false in all tests but the last.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName())
                .putExtra("logging", logging);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** A gesture frame that the sensor hub reports for the gesture sensor (type 2). */
    private static void frame(Activity screen, float... values) {
        ((SensorHubManager) screen.getSystemService("sensorhub")).onSensorHubData(2, values);
        // Runs what the frame posted to the main looper, so assertions right after frame() see the
        // updated views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void airMotionTellsTheVerticalDirectionFromTheAngle() throws Exception {
        // Set before the screen opens; with this chip the mode spinner offers three entries, and
        // index 2 is chosen before starting.
        node("GESTURE_SENSOR_NAME", "MAX88922");
        ActivityController<AirMotionTest> controller = open(AirMotionTest.class, false);
        AirMotionTest screen = controller.get();
        Spinner modes = (Spinner) screen.findViewById(R.id.spinner_mode);
        assertEquals(3, modes.getCount());
        modes.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.toggle_start).performClick();

        // values: direction code, peak to peak, angle, valid count, z-max delta
        frame(screen, 0f, 120f, 200f, 7f, 3.5f);

        // Direction code 0 with angle 200 shows as "Up"; peak to peak 120 and angle 200 print
        // without decimals, while the delta 3.5 keeps its fraction.
        assertEquals("Up", ((TextView) screen.findViewById(R.id.display_item_2)).getText().toString());
        assertEquals("Peak To Peak : 120", ((TextView) screen.findViewById(R.id.display_item_3)).getText().toString());
        assertEquals("Angle : 200", ((TextView) screen.findViewById(R.id.display_item_4)).getText().toString());
        assertEquals("Zmax_delta : 3.5", ((TextView) screen.findViewById(R.id.display_item_6)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void zmeanFragmentListsTheNewestZmeanFirstOnceStarted() {
        ActivityController<GestureTestMode1> controller = open(GestureTestMode1.class, false);
        GestureTestMode1 screen = controller.get();
        // This frame arrives before the start toggle and is not listed: after the two later frames
        // the list holds two rows, and the newest, 13.25, is row 0 with count 2.
        frame(screen, 0f, 0f, 0f, 9f);
        screen.findViewById(R.id.toggle_start).performClick();

        frame(screen, 0f, 0f, 0f, 12.5f);
        frame(screen, 0f, 0f, 0f, 13.25f);

        ListView list = (ListView) screen.findViewById(R.id.geture_sensor_test_mode1_list);
        assertEquals(2, list.getAdapter().getCount());
        View newest = row(screen, R.id.geture_sensor_test_mode1_list, 0);
        assertEquals("2", text(newest, R.id.measured_gesture_test_mode1_count));
        assertEquals("13.25", text(newest, R.id.measured_gesture_test_mode1_Zmean));
        controller.pause().stop().destroy();
    }

    @Test
    public void zmeanDisplayListsTheZmeanOfEachFrameOldestFirst() {
        ActivityController<GestureTestMode1Display> controller = open(GestureTestMode1Display.class, false);
        GestureTestMode1Display screen = controller.get();

        // In these six-value frames the zmean is field 3; the first frame (4.5) stays at row 0
        // with count 1, so rows run oldest first.
        frame(screen, 0f, 10f, 20f, 4.5f, 1f, 2f);
        frame(screen, 0f, 10f, 20f, 6f, 1f, 2f);

        View oldest = row(screen, R.id.hist_nv_list, 0);
        assertEquals("1", text(oldest, R.id.measured_gesture_test_mode1_count));
        assertEquals("4.5", text(oldest, R.id.measured_gesture_test_mode1_Zmean));
        controller.pause().stop().destroy();
    }

    @Test
    public void dataDisplayCountsTheAmsDirections() throws Exception {
        // Vendor AMS selects the frame layout noted below; the counter line tallies both frames,
        // Left from code 3 and Up from code 5, and row 0 shows the second frame as U with cross
        // angle 95 and 2.
        node("GESTURE_SENSOR_VENDOR", "AMS");
        ActivityController<GestureTestMode2Display> controller = open(GestureTestMode2Display.class, false);
        GestureTestMode2Display screen = controller.get();

        // values: direction code (3 Left, 5 Up), max sum, cross angle, enter/exit angle, enter/exit magnitude, count
        frame(screen, 3f, 410f, 175f, 30f, 200f, 55f, 60f, 1f);
        frame(screen, 5f, 380f, 95f, 10f, 170f, 40f, 45f, 2f);

        assertEquals("R:0   L:1   U:1   D:0",
                ((TextView) screen.findViewById(R.id.Gesture_count_direction)).getText().toString());
        View newest = row(screen, R.id.hist_nv_list, 0);
        assertEquals("2", text(newest, R.id.measured_gesture_test_mode2_count));
        assertEquals("U", text(newest, R.id.measured_gesture_test_mode2_item1));
        assertEquals("95", text(newest, R.id.measured_gesture_test_mode2_item2));
        assertEquals("2", text(newest, R.id.measured_gesture_test_mode2_item3));
        controller.pause().stop().destroy();
    }

    @Test
    public void countDeltaDisplayListsTheFourChannelDeltasNewestFirst() {
        ActivityController<GestureTestCountDeltaDisplay> controller = open(GestureTestCountDeltaDisplay.class, false);
        GestureTestCountDeltaDisplay screen = controller.get();

        // Fields 5 to 8 are the four channel deltas, printed as floats ("21.0", "-5.0"); row 0 is
        // the second frame, with count 2.
        frame(screen, 0f, 0f, 0f, 0f, 0f, 1f, 2f, 3f, 4f);
        frame(screen, 0f, 0f, 0f, 0f, 0f, 21f, -5f, 13f, 8f);

        View newest = row(screen, R.id.hist_nv_list, 0);
        assertEquals("2", text(newest, R.id.measured_gesture_test_count_delta_count));
        assertEquals("21.0", text(newest, R.id.measured_gesture_test_count_delta_ChA));
        assertEquals("-5.0", text(newest, R.id.measured_gesture_test_count_delta_ChB));
        assertEquals("8.0", text(newest, R.id.measured_gesture_test_count_delta_ChD));
        controller.pause().stop().destroy();
    }

    @Test
    public void dataDisplayLogsOnAfterAnEarlierOneCloses() {
        // Both controllers are passed to device.keep, and the test destroys only the first itself;
        // the first is paused before the second opens and destroyed afterwards, so the frame
        // checks that the second screen still lists frames once the first is gone.
        ActivityController<GestureTestMode2Display> first = device.keep(open(GestureTestMode2Display.class, true));
        first.pause();
        ActivityController<GestureTestMode2Display> second = device.keep(open(GestureTestMode2Display.class, true));
        first.stop().destroy();

        // MAXIM values: zdelta [4], peak to peak [1], valid count [3], angle [2]
        frame(second.get(), 0f, 300f, 45f, 12f, 8.5f);

        assertEquals("1", text(row(second.get(), R.id.hist_nv_list, 0), R.id.measured_gesture_test_mode2_count));
    }
}
