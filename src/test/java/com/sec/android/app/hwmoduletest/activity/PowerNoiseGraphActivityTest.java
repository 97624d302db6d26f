/*
 * Feeds PowerNoiseGraphActivity one batch of magnetometer events that alternate between two
 * readings. It then checks the per-axis noise labels, formatted with three decimals, and the
 * verdict in selectedAxis: 1 for a pass and 0 for a fail.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.sec.android.app.hwmoduletest.StandInPhone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class PowerNoiseGraphActivityTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    /** Sends one batch of magnetometer readings alternating between low and high per axis. */
    private PowerNoiseGraphActivity measure(float[] low, float[] high) {
        // The sensor is added to the manager before the activity is set up so the screen can
        // register for it. Each event gets a cloned array so the shared low and high arrays stay
        // unchanged, and timestamps run from 1 to BATCH_SIZE.
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensorManager).addSensor(magnetometer);
        ActivityController<PowerNoiseGraphActivity> controller = device.keep(Robolectric.buildActivity(PowerNoiseGraphActivity.class).setup());
        for (int i = 0; i < PowerNoiseGraphActivity.BATCH_SIZE; i++) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues((i % 2 == 0 ? low : high).clone()).setTimestamp(i + 1).build(),
                    magnetometer);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void noiseIsTheStandardDeviationOfTheBatchAndPassesUpTo7() {
        // With an even batch, x alternating 10 and 12 has mean 11 and deviation 1, y has none, and
        // z alternating 0 and 6 has deviation 3. All are at most 7, so selectedAxis is 1 and
        // plotIndex is 2.
        PowerNoiseGraphActivity screen = measure(new float[]{10f, 20f, 0f}, new float[]{12f, 20f, 6f});
        assertArrayEquals(new String[]{"1.000", "0.000", "3.000"}, screen.labels);
        assertEquals(1, screen.selectedAxis);
        assertEquals(2, screen.graph.plotIndex);
    }

    @Test
    public void noiseAbove7OnOneAxisFails() {
        // z alternating 0 and 20 gives a deviation of 10, above 7, so the verdict drops to 0.
        PowerNoiseGraphActivity screen = measure(new float[]{10f, 20f, 0f}, new float[]{12f, 20f, 20f});
        assertEquals("10.000", screen.labels[2]);
        assertEquals(0, screen.selectedAxis);
    }
}
