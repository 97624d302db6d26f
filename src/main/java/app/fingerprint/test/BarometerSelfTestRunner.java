/*
 * Runs a one-shot barometer self-test: run registers a pressure listener that writes pressure,
 * altitude and temperature into this object's fields. 600 ms later a TaskRunner of kind 0 on the
 * main looper reports isPassed to the callback and unregisters the listener.
 */
package app.fingerprint.test;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import app.fingerprint.test2.SettingsStore;

import com.sec.android.app.hwmoduletest.service.TestItemMarker;

import selftest.SelfTest;

public final class BarometerSelfTestRunner implements SelfTest {
    public final TestItemMarker callback;
    public final PressureSensorListener listener;
    public float pressure;
    public float temperature;
    public float altitude;
    public final SensorManager sensorManager;

    public BarometerSelfTestRunner(Context context, TestItemMarker listener) {
        // Placeholders until a reading arrives: pressure 1000 lies inside the 300 to 1100 window,
        // but temperature 1000 fails both temperature windows, so with no reading the test fails.
        this.temperature = 1000.0f;
        this.pressure = 1000.0f;
        this.altitude = 0.0f;
        this.sensorManager = (SensorManager)context.getSystemService("sensor");
        this.callback = listener;
        this.listener = new PressureSensorListener(0, this);
    }

    public final boolean isPassed() {
        if (300.0f <= this.pressure && this.pressure <= 1100.0f) {
            // The vendor setting picks the window: -30 to 105 on a match, else -45 to 85; e.g. 95
            // passes only on a match.
            if ("STM".equalsIgnoreCase(SettingsStore.getString("BAROMETE_VENDOR", true))) {
                return -30.0f <= this.temperature && this.temperature <= 105.0f;
            }
            return this.isTemperatureValid();
        }
        return false;
    }

    public final boolean isTemperatureValid() {
        return -45.0f <= this.temperature && this.temperature <= 85.0f;
    }

    @Override
    public final boolean run() {
        // Type 6 is Sensor.TYPE_PRESSURE and delay 3 is SENSOR_DELAY_NORMAL.
        Sensor barometer = this.sensorManager.getDefaultSensor(6);
        this.sensorManager.registerListener(this.listener, barometer, 3);
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(0, this), 600L);
        return true;
    }
}
