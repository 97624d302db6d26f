/*
 * Builds a grid of sensor test views at creation. Each sensor is chosen by a system feature, a
 * test-menu setting or a file on the device. Four lists are kept: allViews holds every view shown,
 * sensorViews and sensorModels hold the data-driven views and their models, and sensorConfigs
 * holds the tasks that feed them. Most sensors go through addSensor, which appends a model, its
 * view and its task together; the proximity, OIS, magnetometer and fingerprint entries fill only
 * the lists they need. onResume schedules a timer task every 10 ms, registers a TIME_SET receiver,
 * starts every task and sets up every view's listeners, and onPause undoes these steps.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.SamsungTestReceiver;
import app.fingerprint.SensorTimerTask;
import app.fingerprint.TestMessageHandler;
import factory.oqc.AccelerometerOqcTest;
import app.sensor.AccelerometerSensor;
import app.sensor.FlipSensor;
import app.sensor.GyroscopeSensor;
import app.sensor.PressureSensor;
import app.sensor.SensorBase;
import app.sensor.VersatileSensor;
import app.compat.CompatHelper;
import sensortask.LightSensorUpdater;
import sensortask.OisTask;
import sensortask.SensorTask;
import sensortask.SensorTaskRunner;
import sensors.SensorTypes;
import hwtest.sensors.AwbSensorView;
import hwtest.sensors.BarometerSensorView;
import hwtest.sensors.BaseSensorView;
import hwtest.sensors.DataSensorView;
import hwtest.sensors.FingerprintSensorView;
import hwtest.sensors.GyroscopeSensorView;
import hwtest.sensors.MagneticSensorView;
import hwtest.sensors.OisGyroSensorView;
import hwtest.sensors.ProxySensorView;
import hwtest.sensors.SensorDetailView;
import hwtest.sensors.SensorVariantView;
import hwtest.sensors.SubAccelerometerView;
import app.fingerprint.test2.ConfigReader;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SensorFeatures;
import app.fingerprint.test2.SettingsStore;
import app.fingerprint.test2.TestMenuEntry;

import com.sec.android.app.hwmoduletest.R;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.os.Bundle;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Timer;

public class SensorTest extends BaseActivity {

    public byte state = 0;

    public PackageManager packageManager;
    /**
     * Every entry must be a BaseSensorView, because the scaling loop in onCreate and the listener
     * loop in onResume cast each one.
     */
    public ArrayList allViews;
    /**
     * Only FlipSensor objects are added here, so the cast loop in onResume can reset each one's
     * rawCount.
     */
    public ArrayList compassSensors;
    public ArrayList sensorModels;
    public ArrayList<DataSensorView> sensorViews;
    /**
     * Holds SensorTask objects, either SensorTaskRunner or OisTask; onResume and onPause cast each
     * entry to SensorTask to start or stop it.
     */
    public ArrayList sensorConfigs;
    /**
     * Recreated in onResume after onPause cancels it, because a cancelled java.util.Timer accepts
     * no further scheduling.
     */
    public Timer sensorTimer;
    /**
     * Created in onResume and cancelled and nulled in onPause; onPause reads it without a null
     * check, so it relies on onResume having run first.
     */
    public SensorTimerTask sensorTask;
    public final TestMessageHandler handler = new TestMessageHandler(this, 16);
    /**
     * Registered in onResume and unregistered in onPause, so the two calls must stay paired;
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    public final SamsungTestReceiver timeSetReceiver = new SamsungTestReceiver(0, this);

    public SensorTest() {
        super("SensorTest");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_grid_test);
        allViews = new ArrayList();
        sensorViews = new ArrayList();
        sensorModels = new ArrayList();
        sensorConfigs = new ArrayList();
        compassSensors = new ArrayList();
        this.packageManager = getPackageManager();

        // accelerometer
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
            AccelerometerSensor accelerometerSensor = CompatHelper.createAccelRawSensor("Acc");
            // Only the main accelerometer is fed by a LightSensorUpdater, which also receives an
            // AccelerometerOqcTest; the other sensors use a SensorTaskRunner.
            addSensor(
                    accelerometerSensor,
                    new SensorDetailView(this, accelerometerSensor),
                    new LightSensorUpdater(this, accelerometerSensor, 1, 2, new AccelerometerOqcTest(this, accelerometerSensor))
            );
        }

        // high-g accelerometer
        if (ConfigReader.getInstance(this).getAttribute("SensorTestMenu", "action", String.valueOf(3), "enable").equals("true")) {
            AccelerometerSensor accelerometerSensor = CompatHelper.createAccelRawSensor("Acc High-G");
            addSensor(
                    accelerometerSensor,
                    new SubAccelerometerView(this, accelerometerSensor, 0),
                    new SensorTaskRunner(this, accelerometerSensor, SensorTypes.DEVICE_PRIVATE_BASE_TYPE + 114, 2)
            );
        }

        // sub accelerometer
        if (ConfigReader.getInstance(this).getAttribute("SensorTestMenu", "action", String.valueOf(1), "enable").equals("true")) {
            AccelerometerSensor accelerometerSensor = CompatHelper.createAccelRawSensor("Sub Acc");
            SubAccelerometerView subAccelerometerView = new SubAccelerometerView(this, accelerometerSensor, 2);
            subAccelerometerView.title = "SubAccelerometerSensorView";
            addSensor(
                    accelerometerSensor,
                    subAccelerometerView,
                    new SensorTaskRunner(this, accelerometerSensor, SensorTypes.ACCELEROMETER_SUB_TYPE, 2)
            );
        }

        // Sub2 Acceleration
        if (ConfigReader.getInstance(this).getAttribute("SensorTestMenu", "action", String.valueOf(2), "enable").equals("true")) {
            AccelerometerSensor accelerometerSensor = CompatHelper.createAccelRawSensor("Sub2 Acc");
            SubAccelerometerView subAccelerometerView = new SubAccelerometerView(this, accelerometerSensor, 1);
            subAccelerometerView.title = "Sub2AccSensorView";
            addSensor(
                    accelerometerSensor,
                    subAccelerometerView,
                    new SensorTaskRunner(this, accelerometerSensor, SensorTypes.DEVICE_PRIVATE_BASE_TYPE + 165, 2)
            );
        }

        // barometer
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER)) {
            PressureSensor pressureSensor = new PressureSensor();
            pressureSensor.seaLevelPressure = 0.0f;
            addSensor(
                    pressureSensor,
                    new BarometerSensorView(this, pressureSensor),
                    new SensorTaskRunner(this, pressureSensor, Sensor.TYPE_PRESSURE, 2)
            );
        }

        // the flicker sensor is present when its HAL library is listed in the HAL configuration
        StringBuilder hals = new StringBuilder();
        // Joins every line after a leading space and trims the result, e.g. lines "a.so" and
        // "flicker.so" become "a.so flicker.so". On an IOException the text read so far is kept
        // untrimmed and only logged, so an unreadable file just leaves the flicker sensor out.
        try (InputStreamReader isr = new InputStreamReader(new FileInputStream(SettingsStore.deviceFile("/vendor/etc/sensors/hals.conf")));
             BufferedReader br = new BufferedReader(isr)) {
            String line;
            while ((line = br.readLine()) != null) {
                hals.append(" ").append(line);
            }
            hals = new StringBuilder(hals.toString().trim());
        }
        catch (IOException ex) { ModuleLog.logException(ex); }
        ModuleLog.logWithLevel(0, "KernelUtils", "Kernel.readAllFromPath", "path=/vendor/etc/sensors/hals.conf, value=" + hals);

        // A plain substring test, so any listed name that contains flicker.so also matches.
        if (hals.toString().contains("flicker.so")) {
            VersatileSensor flickerSensor = new VersatileSensor(0);
            flickerSensor.values2 = new float[7];
            flickerSensor.awb = 0.0f;
            flickerSensor.frequency = 0.0f;
            AwbSensorView awbSensorView = new AwbSensorView(this, flickerSensor);
            awbSensorView.title = "FlickerSensorView";
            addSensor(
                    flickerSensor,
                    awbSensorView,
                    new SensorTaskRunner(this, flickerSensor, SensorTypes.BIO_ALC_TYPE, 2)
            );
        }

        // proximity sensor
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT) || SensorFeatures.hasProximityFeature(this) || SensorFeatures.hasDefaultSensor(this)) {
            // The proximity view is added only to allViews, with no model or task in this
            // activity; it still gets scaled and has setupListeners called on resume.
            BaseSensorView proxSensorView = new ProxySensorView(this);
            proxSensorView.title = "ProximitySensorView";
            allViews.add(proxSensorView);
        }

        // gyroscope
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)) {
            GyroscopeSensor gyroscopeSensor = CompatHelper.createGyroSensor("Gyro");
            addSensor(
                    gyroscopeSensor,
                    new GyroscopeSensorView(this, gyroscopeSensor),
                    new SensorTaskRunner(this, gyroscopeSensor, Sensor.TYPE_GYROSCOPE, 2)
            );
        }

        // sub gyroscope
        if (SensorFeatures.isSensorMenuItem101Enabled(this)) {
            GyroscopeSensor gyroscopeSensor = CompatHelper.createGyroSensor("Sub Gyro");
            SensorVariantView subGyroscopeSensorView = new SensorVariantView(this, gyroscopeSensor, 1);
            subGyroscopeSensorView.title = "SubGyroscopeSensorView";
            subGyroscopeSensorView.prefix = "SUB GYROSCOPE: ";
            addSensor(
                    gyroscopeSensor,
                    subGyroscopeSensorView,
                    new SensorTaskRunner(this, gyroscopeSensor, SensorTypes.GYROSCOPE_SUB_TYPE, 2)
            );
        }

        // sub2 gyroscope
        if (SensorFeatures.isSensorMenuItem102Enabled(this)) {
            GyroscopeSensor sub2GyroscopeSensor = CompatHelper.createGyroSensor("Sub2 Gyro");
            SensorVariantView sub2GyroscopeSensorView = new SensorVariantView(this, sub2GyroscopeSensor, 0);
            sub2GyroscopeSensorView.title = "Sub2GyroSensorView";
            sub2GyroscopeSensorView.prefix = "SUB2 GYROSCOPE: ";
            addSensor(
                    sub2GyroscopeSensor,
                    sub2GyroscopeSensorView,
                    new SensorTaskRunner(this, sub2GyroscopeSensor, SensorTypes.DEVICE_PRIVATE_BASE_TYPE + 167, 2)
            );
        }

        // OIS gyroscope: present when the camera OIS folder and its power node are there
        if (SettingsStore.deviceFile("/sys/class/camera/ois").exists() && SettingsStore.getString("GYRO_OIS_POWER", true) != null) {
            OisGyroSensorView oisGyroSensorView = new OisGyroSensorView(this);
            oisGyroSensorView.title = "OISGyroSensorView";
            // The OIS view's data text and container are made visible only when the device reports
            // no main gyroscope.
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)) {
                oisGyroSensorView.dataText.setVisibility(View.VISIBLE);
                oisGyroSensorView.container.setVisibility(View.VISIBLE);
            }
            allViews.add(oisGyroSensorView);
            // OisTask joins sensorConfigs without a model, so it is started and stopped along with
            // the other tasks.
            sensorConfigs.add(new OisTask());
        }

        // magnetometer
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            // One MagneticSensorView is fed by two models and two runners: flipSensor through a
            // TYPE_MAGNETIC_FIELD runner, and magnetometerRaw through a runner with type 3 and
            // last argument 0. The entry is wired by hand because addSensor takes exactly one of
            // each; the view is added once, while both models and both runners are added.
            FlipSensor flipSensor = new FlipSensor();
            VersatileSensor magnetometerRaw = new VersatileSensor(1);
            SensorTaskRunner v2sensor = new SensorTaskRunner(this, magnetometerRaw, 3, 0);
            SensorTaskRunner flipSensorTask = new SensorTaskRunner(this, flipSensor, Sensor.TYPE_MAGNETIC_FIELD, 2);
            MagneticSensorView magneticSensorView = new MagneticSensorView(this, flipSensor, magnetometerRaw, flipSensor);
            flipSensorTask.target = flipSensor;
            // Listed so that onResume resets its rawCount on every resume.
            compassSensors.add(flipSensor);
            allViews.add(magneticSensorView);
            sensorViews.add(magneticSensorView);
            sensorModels.add(flipSensor);
            sensorModels.add(magnetometerRaw);
            sensorConfigs.add(flipSensorTask);
            sensorConfigs.add(v2sensor);
        }

        if (SensorFeatures.isFingerprintSupported()) {
            FingerprintSensorView fingerprintSensorView = new FingerprintSensorView(this);
            // Like proximity, the fingerprint view gets no model or task here.
            allViews.add(fingerprintSensorView);
        }

        // UI Scale
        TestMenuEntry[] testMenus = ConfigReader.getInstance().getTestMenuEntries();
        String strScale = null;
        for (TestMenuEntry menu : testMenus) {
            if (String.format("%02d", 400).equals(menu.getAttribute("action"))) {
                strScale = menu.getAttribute("uirate");
                ModuleLog.logWithLevel(3, "HwTestMenuUtils", "getUIRate", "action =" + String.format("%02d", 400) + ", uirate = " + strScale);
            }
        }

        // A missing or empty uirate gives 0, which like 1 means no scaling; "1.5" would scale
        // every view by 1.5. A uirate that parseFloat cannot read throws NumberFormatException out
        // of onCreate.
        float scale = (strScale == null || strScale.isEmpty()) ? 0F : Float.parseFloat(strScale);
        if (scale != 0 && scale != 1) {
            for (int i = 0; i < allViews.size(); i++) {
                ((BaseSensorView) allViews.get(i)).applyScale(scale);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The timer task is deactivated first; then message 10 is dropped if pending and every
        // task of the activity held by the timer task is stopped, before the task itself is
        // cancelled.
        SensorTimerTask task = sensorTask;
        task.active = false;
        SensorTest activity = task.test;
        if (activity.handler.hasMessages(10))
            activity.handler.removeMessages(10);
        for (int i = 0; i < activity.sensorConfigs.size(); i++) {
            ((SensorTask) activity.sensorConfigs.get(i)).stop();
        }

        // The task and timer are cancelled and nulled so onResume builds fresh ones, since
        // java.util.Timer rejects a cancelled task or a cancelled timer with
        // IllegalStateException.
        sensorTask.cancel();
        sensorTask = null;
        unregisterReceiver(this.timeSetReceiver);
        sensorTimer.purge();
        sensorTimer.cancel();
        sensorTimer = null;
        ModuleLog.logWithLevel(0, CLASS_NAME, "onPause", "sensor task, timer - purge cancel");
        // A null token matches everything, so every callback and message still queued on this
        // handler is removed.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // These null checks create the task and the timer on the first resume and again after each
        // onPause.
        if (this.sensorTask == null) {
            this.sensorTask = new SensorTimerTask(this);
            ModuleLog.logWithLevel(0, CLASS_NAME, "onResume", "new sensor task");
        }
        if (this.sensorTimer == null) {
            this.sensorTimer = new Timer("SensorTimer");
            ModuleLog.logWithLevel(0, CLASS_NAME, "onResume", "new sensor timer");
        }

        // Runs the task at once and then with a fixed 10 ms delay until onPause cancels it.
        this.sensorTimer.schedule(this.sensorTask, 0, 10);
        ModuleLog.logWithLevel(0, CLASS_NAME, "registerTimeSetReceiver", "");
        IntentFilter timeTime = new IntentFilter();
        timeTime.addAction("android.intent.action.TIME_SET");
        registerReceiver(timeSetReceiver, timeTime);
        for (int i = 0; i < sensorConfigs.size(); i++) {
            SensorTask task = (SensorTask) sensorConfigs.get(i);
            task.start();
        }
        for (FlipSensor compassSensor : (Iterable<FlipSensor>) this.compassSensors) compassSensor.rawCount = 0;
        // The task is marked active only after every task has started and the compass counts are
        // reset.
        this.sensorTask.active = true;
        for (int i = 0; i < allViews.size(); i++) {
            ((BaseSensorView) allViews.get(i)).setupListeners();
        }
        // The test result is set to true on every resume.
        setTestResult(true);
    }

    /**
     * Keeps the four lists in step for a sensor with one model, one view and one task; the view
     * goes into both allViews and sensorViews, and no duplicate check is made.
     */
    public final void addSensor(SensorBase sensor, DataSensorView view, SensorTaskRunner task) {
        this.allViews.add(view);
        this.sensorViews.add(view);
        this.sensorModels.add(sensor);
        this.sensorConfigs.add(task);
    }
}
