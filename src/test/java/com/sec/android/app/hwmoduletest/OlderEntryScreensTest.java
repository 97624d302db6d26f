/*
 * Drives two menu screens under Robolectric and checks which activity each button starts, taken
 * from the shadow's next started intent. The gesture test then opens the crosstalk screen with
 * that same intent and feeds it a sensor hub frame to check the direction it shows. Each test
 * tears its controllers down through pause, stop and destroy.
 */
package com.sec.android.app.hwmoduletest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.android.sensorhub.SensorHubService;
import com.sec.android.app.hwmoduletest.dummy.SensorHubManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The two entry screens of the older version open their sub-screens. */
@RunWith(RobolectricTestRunner.class)
public class OlderEntryScreensTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    /**
     * Clicks the button and returns the class name of the activity it started;
     * getNextStartedActivity takes that intent off the queue, so consecutive calls each see only
     * their own click, and a click that starts nothing gives a null intent and a
     * NullPointerException here.
     */
    private static String clickAndGetStarted(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void gestureMenuOpensTheGestureTests() throws Exception {
        // Installed before any screen is built, so that the crosstalk screen's
        // getSystemService("sensorhub") below can be cast to SensorHubManager and driven by the
        // test.
        SensorHubService.install(SensorHubManager.class, SensorHubManager::new);
        ActivityController<Gesture_test_main> controller = Robolectric.buildActivity(Gesture_test_main.class).setup();
        Activity menu = controller.get();

        assertEquals(GestureTestMode2.class.getName(), clickAndGetStarted(menu, R.id.Gesture_Data));
        assertEquals(GestureTestCountDelta.class.getName(), clickAndGetStarted(menu, R.id.Gesture_Countdelta));

        // Done inline rather than through clickAndGetStarted because the started intent itself is
        // needed to build the crosstalk screen.
        menu.findViewById(R.id.Gesture_Crosstalk).performClick();
        Intent crosstalk = shadowOf(menu).getNextStartedActivity();
        assertEquals(GestureSensor.class.getName(), crosstalk.getComponent().getClassName());
        // The crosstalk screen shows the direction letter of the sensor hub's gesture frame: 'D' is LEFT.
        ActivityController<GestureSensor> sensor = Robolectric.buildActivity(GestureSensor.class, crosstalk).setup();
        ((SensorHubManager) sensor.get().getSystemService("sensorhub")).onSensorHubData(2, new float[] {'D'});
        // Idling runs whatever the frame posted to the main looper, so the label is read only
        // after it has been updated.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Direction : LEFT", ((TextView) sensor.get().findViewById(R.id.direction_data)).getText().toString());
        sensor.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void healthMenuOpensTheThermometerEcgAndGlucoseTests() {
        ActivityController<HealthSensorTest> controller = Robolectric.buildActivity(HealthSensorTest.class).setup();
        Activity menu = controller.get();

        assertEquals(IRThermometerTest.class.getName(), clickAndGetStarted(menu, R.id.btn_thermo_test));
        assertEquals(IRThermometerDisplay.class.getName(), clickAndGetStarted(menu, R.id.btn_thermo_display));
        assertEquals(ECG.class.getName(), clickAndGetStarted(menu, R.id.btn_ecg_test));
        assertEquals(GlucoseCheck.class.getName(), clickAndGetStarted(menu, R.id.btn_glucose_check));

        menu.findViewById(R.id.btn_ecg_graph).performClick();
        Intent graph = shadowOf(menu).getNextStartedActivity();
        assertEquals(ECGGraphActivity.class.getName(), graph.getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
