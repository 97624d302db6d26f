package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ListView;

import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.StandInPhone;
import hwtest.sensors.GyroscopeSensorView;
import hwtest.sensors.ProxySensorView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import sensortask.SensorTaskRunner;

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
public class SensorTestTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    @Test
    public void theGridOpenedFromTheLauncherShowsThePanelsOfTheStandInPhone() throws Exception {
        // Declared outside the try so the finally block can tear the grid down; it stays null if
        // anything fails before the grid is built.
        ActivityController<SensorTest> controller = null;
        try {
            StandInPhone.install(RuntimeEnvironment.getApplication());
            HwModuleTest launcher = device.keep(Robolectric.buildActivity(HwModuleTest.class).setup()).get();
            ListView menu = launcher.findViewById(R.id.menu_list);
            // Clicks each entry whose text is "Sensor", passing the position as both position and
            // id; getChildAt(i) only sees views already laid out.
            for (int i = 0; i < menu.getCount(); i++) {
                if ("Sensor".equals(String.valueOf(menu.getItemAtPosition(i)))) {
                    menu.performItemClick(menu.getChildAt(i), i, i);
                }
            }
            Intent started = shadowOf(launcher).getNextStartedActivity();
            controller = Robolectric.buildActivity(SensorTest.class, started).setup();
            List<String> panels = new ArrayList<>();
            // Each panel's simple class name is collected in list order, so the assertion checks
            // both which panels exist and their order.
            for (Object view : controller.get().allViews) {
                panels.add(view.getClass().getSimpleName());
            }
            // Accelerometer, barometer, flicker/AWB (hals.conf), proximity and light, gyroscope, OIS
            // gyroscope, magnetic field, and the fingerprint sensor of the stand-in device's floating features.
            assertEquals(Arrays.asList("SensorDetailView", "BarometerSensorView", "AwbSensorView", "ProxySensorView",
                    "GyroscopeSensorView", "OisGyroSensorView", "MagneticSensorView", "FingerprintSensorView"), panels);
            assertEquals("Proxy Sensor & Light Sensor", ((ProxySensorView) controller.get().allViews.get(3)).statusText.getText().toString());
            for (Object task : controller.get().sensorConfigs) {
                // The flicker sensor's type is Samsung's Sensor.TYPE_BIO_ALC, which the host's Sensor lacks (-1);
                // the OIS panel reads its nodes through an OisTask.
                if (task instanceof SensorTaskRunner && ((SensorTaskRunner) task).sensorType >= 0) {
                    // registered is read right after setup (create, start, resume), so each
                    // checked runner must have registered by then.
                    assertTrue("every panel's sensor listens", ((SensorTaskRunner) task).registered);
                }
            }
        } finally {
            if (controller != null) {
                // Runs even when an assertion fails, so the grid does not stay resumed after the
                // test.
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void gyroscopePanelShowsDegreesComputedFromTheSensorEvent() throws Exception {
        // Robolectric's sensor manager starts with no sensors, so the feature and the gyroscope
        // are added before the grid is built.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE, true);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensorManager).addSensor(gyroscope);

        ActivityController<SensorTest> controller = Robolectric.buildActivity(SensorTest.class).setup();
        SensorTest grid = controller.get();
        GyroscopeSensorView panel = null;
        for (Object view : grid.sensorViews) {
            if (view instanceof GyroscopeSensorView) {
                panel = (GyroscopeSensorView) view;
            }
        }
        assertNotNull("the grid has a gyroscope panel", panel);

        // Radians per second from the sensor; the panel shows degrees per second.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(new float[]{1.0f, 0.5f, -1.0f}).setTimestamp(1L).build(),
                gyroscope);
        // 1 rad/s is 180/π ≈ 57.2958 °/s and 0.5 rad/s ≈ 28.6479 °/s; the expected text has them
        // rounded to two decimals, 57.30 written as 57.3, sign kept for -1.0.
        String expected = "GYROSCOPE: Y: 57.3, P: 28.65, R: -57.3";
        // The grid's timer thread updates the models; the main handler then refreshes the panels.
        for (int i = 0; i < 100 && !expected.contentEquals(panel.dataText.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, panel.dataText.getText().toString());

        // The panel's display button opens the gyroscope display for this sensor.
        panel.secondButton.performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(GyroscopeDisplay.class.getName(), started.getComponent().getClassName());
        assertEquals("Gyro", started.getStringExtra("name"));
        controller.pause().stop().destroy();
    }
}
