package app.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sec.android.app.hwmoduletest.StandInPhone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sensor test's accelerometer panel reads its raw node through SettingsStore from the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class AccelerometerSensorTest {
    @Rule
    public StandInPhone.DeviceCopy device = new StandInPhone.DeviceCopy();

    @Test
    public void readsRawNodeAndComputesAngles() {
        // As CompatHelper.createAccelRawSensor("Acc") makes it.
        AccelerometerSensor sensor = new AccelerometerSensor(1, "Acc", "ACCEL_SENSOR_RAW", "/sys/class/sensors/accelerometer_sensor/lowpassfilter");
        sensor.update();
        // The node holds "0,0,1024": lying face up, the z axis stands at 90 degrees.
        assertEquals("0,0,1024", sensor.getValue("rawData", null));
        assertEquals("0,0,90", sensor.getValue("angle", null));
    }

    @Test
    public void missingKeyReportsNothing() {
        // The stand-in phone has no sub accelerometer: its key is missing and no round is reported.
        AccelerometerSensor sensor = new AccelerometerSensor(1, "Sub Acc", "SUB_ACCEL_SENSOR_RAW", "");
        sensor.update();
        assertFalse(sensor.values.containsKey("rawData"));
    }
}
