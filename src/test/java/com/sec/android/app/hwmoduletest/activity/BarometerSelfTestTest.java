/*
 * Runs the barometer self-test and waterproof-test screens under Robolectric by adding a shadow
 * pressure sensor, sending it readings and advancing the main looper. runWithReading builds the
 * self-test activity with a Messenger request in its intent and sends one event. It waits out the
 * result delay, reads back the verdict and temperature rows, and collects each boolean reply into
 * replies. The DeviceCopy rule supplies the device root whose files the screens read and write.
 * The waterproof test sends three readings one read interval apart and checks the single log file
 * left under data/log.
 */
package com.sec.android.app.hwmoduletest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.TextView;

import app.fingerprint.test2.SettingsStore;

import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.StandInPhone;

import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class BarometerSelfTestTest {
    /**
     * Gives each test its own device tree under getRoot(); runWithReading deletes a node in it and
     * the waterproof test reads its log from it.
     */
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    /**
     * Filled on the main looper by the reply handler. JUnit makes a new test instance per test
     * method, so replies from one test never reach another.
     */
    private final List<Boolean> replies = new ArrayList<>();
    /**
     * Set only as a side effect of runWithReading, so a test must call that method before reading
     * it.
     */
    private String temperatureRow;

    /** Runs the self test with one barometer reading and returns the verdict shown. */
    private String runWithReading(float pressure, float temperature) {
        // Without the device's temperature node the sensor's own temperature (third value) counts.
        new File(device.getRoot(), "sys/class/sensors/barometer_sensor/temperature").delete();
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Added to the shadow SensorManager before the activity is built, so a listener the screen
        // registers during setup can receive the event sent below.
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensorManager).addSensor(barometer);
        // The test item's request: its reply comes back as message 15 with "RES".
        Message request = Message.obtain(null, 11);
        // The handler is bound to the main looper, so replies arrive only when that looper is
        // idled below; messages other than what 15 are ignored.
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 15) {
                    replies.add(msg.getData().getBoolean("RES"));
                }
            }
        });
        Intent intent = new Intent(app, BarometerSelfTest.class).putExtra("KEY_UI_REPLY_MSG", request);
        ActivityController<BarometerSelfTest> controller = Robolectric.buildActivity(BarometerSelfTest.class, intent).setup();

        // Pressure goes in the first value and temperature in the third; the second is left at
        // zero.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(barometer).setValues(new float[]{pressure, 0.0f, temperature}).setTimestamp(1L).build(),
                barometer);
        // Advancing the looper by RESULT_DELAY_MS runs tasks posted with that delay; the idle()
        // after it runs whatever those tasks post in turn, such as the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BarometerSelfTest.RESULT_DELAY_MS));
        shadowOf(Looper.getMainLooper()).idle();
        String verdict = ((TextView) controller.get().findViewById(R.id.pass_fail_result_tv)).getText().toString();
        temperatureRow = ((TextView) controller.get().findViewById(R.id.temp_value)).getText().toString();
        // Both views are read before teardown, so the returned text is what the screen showed
        // while resumed.
        controller.pause().stop().destroy();
        return verdict;
    }

    @Test
    public void passesWithinPressureAndTemperatureRangeAndTellsTheTestItem() {
        assertEquals("PASS", runWithReading(1005.5f, 25.0f));
        assertTrue(replies.contains(Boolean.TRUE));
    }

    @Test
    public void showsTheMeasuredTemperature() {
        runWithReading(1005.5f, 25.0f);
        // 25.0f appears with two decimals as "25.00", followed by the degree sign and C.
        assertEquals("Temperature:  25.00 \u00b0C", temperatureRow);
    }

    @Test
    public void failsWhenTheTemperatureIsOutOfRange() {
        // The stand-in barometer is STM's, whose range is -30..105 degrees.
        assertEquals("FAIL", runWithReading(1005.5f, 110.0f));
        // Only checks that a false reply arrived among those collected, not that it was the only
        // one.
        assertTrue(replies.contains(Boolean.FALSE));
    }

    @Test
    public void waterProofTestLogsTheMeanReferenceInTheDevicesLogFolder() throws Exception {
        File logFolder = new File(device.getRoot(), "data/log");
        try {
            Context app = RuntimeEnvironment.getApplication();
            SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
            Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
            shadowOf(sensorManager).addSensor(barometer);
            // Built with no intent, so this screen gets no reply request.
            ActivityController<BarometerWaterProofTest> controller = Robolectric.buildActivity(BarometerWaterProofTest.class).setup();
            // The three reference reads, a second apart, see 1000, 1002 and 1004 hPa.
            for (float pressure : new float[]{1000.0f, 1002.0f, 1004.0f}) {
                shadowOf(sensorManager).sendSensorEventToListeners(
                        SensorEventBuilder.newBuilder().setSensor(barometer).setValues(new float[]{pressure}).setTimestamp(1L).build(),
                        barometer);
                // Each event is followed by one READ_INTERVAL_MS of looper time, so each reference
                // read sees the value just sent.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BarometerWaterProofTest.READ_INTERVAL_MS));
            }
            controller.pause().stop().destroy();

            File[] logs = logFolder.listFiles((dir, name) -> name.startsWith("BarometerWaterProof"));
            assertEquals(1, logs.length);
            String log = new String(Files.readAllBytes(logs[0].toPath()));
            // The mean of 1000, 1002 and 1004 is 3006 / 3 = 1002.0, the Ref value the log's first
            // line must carry at 0sec.
            assertTrue(log, log.startsWith("0sec,Ref,1002.0,"));
        } finally {
            // Clears the property named by SettingsStore.DEVICE_ROOT_PROPERTY even when an
            // assertion above fails.
            System.clearProperty(SettingsStore.DEVICE_ROOT_PROPERTY);
        }
    }
}
