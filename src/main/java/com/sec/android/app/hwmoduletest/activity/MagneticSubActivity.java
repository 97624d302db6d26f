/*
 * Drives the sub-display magnetic test from a repeating timer and two sensor runners. onCreate
 * builds a FlipSensor and a VersatileSensor, one runner for each, and a MagneticSubSensorView that
 * reads both sensors. The runners go into sensorListeners, the view into resumeTasks and views,
 * and the FlipSensor into sensors. onResume sets up the view listeners, schedules a fresh timer
 * task every 10 ms, starts both runners, zeroes the raw counts and registers the fold listener.
 * onPause undoes each of these steps, so the pair must alternate.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.MagneticSubFoldListener;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.SensorTimerTask2;

import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;

import com.samsung.android.view.SemWindowManager;

import com.sec.android.app.hwmoduletest.R;

import app.fingerprint.BaseActivity;

import app.sensor.FlipSensor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import sensortask.SensorTaskRunner;

import app.fingerprint.test2.ModuleLog;

import hwtest.sensors.MagneticSubSensorView;
import hwtest.sensors.BaseSensorView;
import hwtest.sensors.DataSensorView;

import sensortask.SensorTask;

import app.sensor.VersatileSensor;

public class MagneticSubActivity extends BaseActivity{

    /**
     * The raw lists are cast on read: resumeTasks to BaseSensorView, sensorListeners to
     * SensorTask, sensors to FlipSensor; any other element type fails with a ClassCastException in
     * onResume or onPause.
     */
    public final ArrayList resumeTasks = new ArrayList();
    public final ArrayList<DataSensorView> views = new ArrayList<>();
    public final ArrayList sensorList = new ArrayList();
    public final ArrayList sensorListeners = new ArrayList();
    public final ArrayList sensors = new ArrayList();
    public Timer sensorTimer;
    public SensorTimerTask2 sensorTask;
    public byte state = 0;

    public final TestMessageHandler messageHandler = new TestMessageHandler(this,
            Looper.getMainLooper(), 11);

    public final MagneticSubFoldListener foldStateListener = new MagneticSubFoldListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnetic_sub);

        FlipSensor sensor = new FlipSensor();
        VersatileSensor versatileSensor = new VersatileSensor(1);
        SensorTaskRunner task2 = new SensorTaskRunner(this, versatileSensor, 3, 0);
        SensorTaskRunner task0 = new SensorTaskRunner(this, sensor, 2, 2);
        // The view holds the same sensor instances the runners are built with, not copies.
        MagneticSubSensorView view = new MagneticSubSensorView(this, sensor, versatileSensor, sensor);
        // task0 also hands the magnetometer's calibration accuracy to the FlipSensor the view reads.
        task0.target = sensor;
        this.sensors.add(sensor);
        this.resumeTasks.add(view);
        this.views.add(view);

        this.sensorList.add(sensor);
        this.sensorList.add(versatileSensor);
        this.sensorListeners.add(task0);
        this.sensorListeners.add(task2);

        // Shows over the lock screen, wakes the display and keeps it on, so the test runs without
        // an unlock and without timing out.
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onPause() {
        super.onPause();
        ModuleLog.logWithLevel(0, "MagneticSubActivity", "stopUpdate", "sensor task, timer - purge cancel");
        // A cancelled TimerTask cannot be scheduled again, so the task is dropped here and
        // onResume builds a new one.
        this.sensorTask.cancel();
        this.sensorTask = null;
        // Purging drops cancelled tasks from the timer queue before the timer thread is shut down.
        this.sensorTimer.purge();
        this.sensorTimer.cancel();
        this.sensorTimer = null;
        // A null token removes every pending callback and message, so none fire after the pause.
        this.messageHandler.removeCallbacksAndMessages(null);
        Iterator iterator = this.sensorListeners.iterator();
        while (iterator.hasNext()) {
            ((SensorTask) iterator.next()).stop();
        }
        SemWindowManager.getInstance().unregisterFoldStateListener(this.foldStateListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Iterator iterator = this.resumeTasks.iterator();
        while (iterator.hasNext()) {
            ((BaseSensorView) iterator.next()).setupListeners();
        }
        // Both fields are null on the first resume and after every pause, so each resume gets a
        // new task and a new timer.
        if (this.sensorTask == null) {
            this.sensorTask = new SensorTimerTask2(2, this);
            ModuleLog.logWithLevel(2, "MagneticSubActivity", "initSensorTask", "new sensor task");
        }
        if (this.sensorTimer == null) {
            this.sensorTimer = new Timer("SensorTimer");
            ModuleLog.logWithLevel(2, "MagneticSubActivity", "initSensorTask", "new sensor timer");
        }
        // Zero delay and a 10 ms period: the first run is immediate, then about 100 runs a second
        // on the timer's own thread, not the UI thread.
        this.sensorTimer.schedule(this.sensorTask, 0, 10);
        Iterator listenerIterator = this.sensorListeners.iterator();
        while (listenerIterator.hasNext()) {
            ((SensorTask) listenerIterator.next()).start();
        }
        Iterator sensorIterator = this.sensors.iterator();
        while (sensorIterator.hasNext()) {
            ((FlipSensor) sensorIterator.next()).rawCount = 0;
        }
        SemWindowManager.getInstance().registerFoldStateListener(this.foldStateListener, null);
    }
}
