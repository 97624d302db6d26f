package com.sec.android.app.hwmoduletest.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import app.fingerprint.BaseActivity;
import app.fingerprint.DispatchClickListener;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.test.LightSensorThread;
import app.fingerprint.test2.ModuleLog;

import com.sec.android.app.hwmoduletest.R;

/**
 * Light sensor level test: shows the lux, the level that the lux falls in (with its colour), the
 * R, G, B, W channels and the CCT. The test passes at the first change of level. The button moves
 * on to the proximity/light screen.
 */
public class LightSensorReadTest extends BaseActivity {
    public static final int NO_FLAG = 0;
    /** The vendor colour-temperature sensor type, whose second value is the CCT. */
    public static final int CCT_SENSOR_TYPE = 65587;

    public TextView luxText;
    public TextView levelText;
    public TextView rgbText;
    public TextView lightText;
    public LightSensorThread lightSensor;
    public SensorManager sensorManager;
    public final TestMessageHandler handler = new TestMessageHandler(this, Looper.getMainLooper(), 6);

    public LightSensorReadTest() {
        super("LightSensorReadTest");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.light_sensor_read_test);
        this.luxText = (TextView) findViewById(R.id.light_read_lux_text);
        this.levelText = (TextView) findViewById(R.id.light_read_level_text);
        this.rgbText = (TextView) findViewById(R.id.light_read_rgb_text);
        this.lightText = (TextView) findViewById(R.id.light_read_light_text);
        ((Button) findViewById(R.id.light_read_proximity_button)).setOnClickListener(new DispatchClickListener(1, this));
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        LightSensorThread thread = new LightSensorThread();
        thread.handler = this.handler;
        // The channels come from the light sensor's raw node, "r,g,b,w".
        thread.targetFile = "LIGHT_SENSOR_RAW";
        thread.upperLuxBounds = LightSensorThread.readLevelRanges("UP");
        thread.lowerLuxBounds = LightSensorThread.readLevelRanges("DOWN");
        // Readings stay 0 until the sensors report; a device without a CCT sensor shows CCT 0.
        thread.lightValues = new float[1];
        thread.cctValues = new float[2];
        this.lightSensor = thread;
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSensor(Sensor.TYPE_LIGHT);
        registerSensor(CCT_SENSOR_TYPE);
        this.lightSensor.running = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.lightSensor.running = false;
        this.sensorManager.unregisterListener(this.lightSensor);
        this.handler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        // Interrupting is the only way to end the thread's loop.
        this.lightSensor.interrupt();
        super.onDestroy();
    }

    private void registerSensor(int type) {
        Sensor sensor = this.sensorManager.getDefaultSensor(type);
        if (sensor == null) {
            ModuleLog.logWithLevel(1, CLASS_NAME, "registerSensor", "no sensor of type " + type);
            return;
        }
        this.sensorManager.registerListener(this.lightSensor, sensor, SensorManager.SENSOR_DELAY_FASTEST);
    }
}
