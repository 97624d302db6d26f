package com.sec.android.app.hwmoduletest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.android.healthcover.HealthCoverDevice;
import com.sec.dmc.hsl.android.shap.ShapCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

/** Older screens show values computed from their stand-in device or from sensor events. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreenValuesTest {

    /** A heart rate message of the health cover (message 0x50: status, mean HR, beat ticks), framed. */
    private static byte[] heartRateFrame(int meanHr) {
        byte[] message = new byte[20];
        message[2] = 0x50;
        message[5] = (byte) meanHr;
        return ShapCommon.makeDataPacket(message);
    }

    @Test
    public void ecgGraphShowsTheHeartRateTheCoverSends() {
        ActivityController<ECGGraphActivity> controller = Robolectric.buildActivity(ECGGraphActivity.class).setup();
        ECGGraphActivity activity = controller.get();

        activity.findViewById(R.id.start_button).performClick();
        HealthCoverDevice.send(heartRateFrame(72));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Heart rate : 72", ((TextView) activity.findViewById(R.id.hr_value_txt)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void tempHumidShowsTheCompensatedValueOnlyAtHighAccuracy() {
        ActivityController<TempHumidTest> controller = Robolectric.buildActivity(TempHumidTest.class).create();
        TempHumidTest activity = controller.get();
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensorManager);
        Sensor temperature = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        Sensor humidity = ShadowSensor.newInstance(Sensor.TYPE_RELATIVE_HUMIDITY);
        shadowSensors.addSensor(temperature);
        shadowSensors.addSensor(humidity);
        controller.start().resume().visible();

        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(temperature)
                .setValues(new float[] {23.5f, 24.25f}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                .setTimestamp(1L).build(), temperature);
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(humidity)
                .setValues(new float[] {41.0f, 40.5f}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM)
                .setTimestamp(1L).build(), humidity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals("23.5", ((TextView) activity.findViewById(R.id.temp_comp)).getText().toString());
        assertEquals("24.25", ((TextView) activity.findViewById(R.id.temp_raw)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.temp_acc)).getText().toString());
        // Below the highest accuracy the compensated humidity is not trusted.
        assertEquals("- -", ((TextView) activity.findViewById(R.id.humid_comp)).getText().toString());
        assertEquals("40.5", ((TextView) activity.findViewById(R.id.humid_raw)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.humid_acc)).getText().toString());
        controller.pause().stop().destroy();
    }
}
