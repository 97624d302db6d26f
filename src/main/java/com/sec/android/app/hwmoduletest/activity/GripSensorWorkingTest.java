/*
 * Grip sensor test that shows one status panel per grip sensor and reads the sensors while the
 * screen is in front. onCreate runs two reset task batches and builds one MultiStateHolder view
 * per sensor type. onResume resets the sensors again, waits 200 ms, registers a GripSensorListener
 * for each type that has a sensor, and starts a DispatchTask thread. onPause stops that thread,
 * drops pending handler messages, cancels vibration and unregisters the listeners. The
 * sensorReaders array inside gripManager is shared state: onResume fills its empty slots and
 * onPause clears them.
 */
package com.sec.android.app.hwmoduletest.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fingerprint.BaseActivity;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.test.GripSensorListener;
import app.fingerprint.test.GripSensorManager;
import app.fingerprint.test.MultiStateHolder;
import app.fingerprint.test.SensorCheckTask;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.TimedSleeper;
import app.invalidation.DispatchTask;
import app.util.LogHelper;
import com.sec.android.app.hwmoduletest.R;

import java.util.ArrayList;

public class GripSensorWorkingTest extends BaseActivity {
    public GripSensorManager gripManager;
    public MultiStateHolder[] gripViews;
    public Vibrator vibrator;
    /**
     * Starts at 1 and is overwritten with typeCount in onCreate. It sizes gripViews.
     */
    public int gripCount = 1;
    /**
     * Set to a new reader thread in onResume and cleared in onPause.
     */
    public Thread dataThread = null;

    /**
     * Bound to the main looper, so the messages it handles run on the UI thread. onPause removes
     * any queued messages with what 0.
     */
    public final TestMessageHandler uiHandler = new TestMessageHandler(this, Looper.getMainLooper(), 3);

    public GripSensorWorkingTest() {
        super("GripSensorWorkingTest");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grip_working_test);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        gripManager = new GripSensorManager(this);
        // One SensorCheckTask per sensor index, using resetSwKeys with value 1. The second batch,
        // using resetSwReadyKeys with value 0, runs only after executeAllTasks returns for this
        // one.
        ArrayList<SensorCheckTask> keys1Tasks = new ArrayList<>();
        for (int i = 0; i < gripManager.typeCount; i++) {
            keys1Tasks.add(new SensorCheckTask(i, gripManager.resetSwKeys, 1));
        }
        gripManager.executeAllTasks(keys1Tasks);
        ArrayList<SensorCheckTask> keys2Tasks = new ArrayList<>();
        for (int i = 0; i < gripManager.typeCount; i++) {
            keys2Tasks.add(new SensorCheckTask(i, gripManager.resetSwReadyKeys, 0));
        }
        gripManager.executeAllTasks(keys2Tasks);
        ModuleLog.logWithLevel(0, "GripSensorsManager", "resetGripTouchSensor", "resetGripTouchSensor completed");
        this.gripCount = this.gripManager.typeCount;
        LogHelper.appendAndLogInt(new StringBuilder("gripCount : "), this.gripCount, 2, "GripSensorWorkingTest", "initUi");
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_gripsensor_container);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        // gripCount equals typeCount here. With two sensors the holders are numbered 1 and 2, and
        // each gets weight 1, so the panels share the container equally.
        this.gripViews = new MultiStateHolder[this.gripCount];
        for (int i = 0; i < this.gripCount; i++) {
            this.gripViews[i] = new MultiStateHolder(this, i + 1);
            container.addView((View) this.gripViews[i].view, layoutParams);
        }
        if (this.gripCount < 2) {
            // A single sensor needs no title; center its status instead.
            MultiStateHolder view = this.gripViews[0];
            ((TextView) view.titleView).setVisibility(View.GONE);
            ((TextView) view.statusView).setGravity(Gravity.CENTER);
        }
    }

    @Override
    public final void onPause() {
        ModuleLog.logWithLevel(0, "GripSensorWorkingTest", "stopGetGripData", "Thread state = " + this.dataThread);
        // Keeps interrupting until isAlive is false, so onPause does not go on while the reader
        // thread still runs.
        while (this.dataThread.isAlive()) {
            this.dataThread.interrupt();
        }
        this.dataThread = null;
        // Drops any queued what-0 message so that no update is handled after the pause.
        if (this.uiHandler.hasMessages(0)) {
            this.uiHandler.removeMessages(0);
        }
        ModuleLog.logWithLevel(0, "GripSensorWorkingTest", "stopGetGripData", "Thread state = " + this.dataThread);
        ModuleLog.logWithLevel(2, "GripSensorWorkingTest", "stopVibration", "Vibration stop");
        if (this.vibrator != null && this.vibrator.hasVibrator()) {
            this.vibrator.cancel();
        }
        ModuleLog.logWithLevel(2, "GripSensorWorkingTest", "sensorOff", "Grip sensor OFF");
        // Each listener is unregistered and its slot set to null, so the next onResume creates a
        // fresh listener for it. Slots that are already null are skipped.
        for (int i = 0; i < this.gripManager.typeCount; i++) {
            GripSensorListener[] listeners = this.gripManager.sensorReaders;
            GripSensorListener listener = listeners[i];
            if (listener != null) {
                this.gripManager.sensorManager.unregisterListener(listener);
                listeners[i] = null;
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ModuleLog.logWithLevel(2, "GripSensorWorkingTest", "sensorOn", "Grip sensor ON");
        // The reset uses resetKeys with value 0 and runs before any listener is registered. The
        // 200 ms sleep that follows blocks the calling thread between the reset and the
        // registration.
        ArrayList<SensorCheckTask> resetTasks = new ArrayList<>();
        for (int i = 0; i < this.gripManager.typeCount; i++) {
            resetTasks.add(new SensorCheckTask(i, this.gripManager.resetKeys, 0));
        }
        this.gripManager.executeAllTasks(resetTasks);
        ModuleLog.logWithLevel(0, "GripSensorsManager", "resetGripSensor", "resetGripSensor completed");
        TimedSleeper.sleep(200L);
        for (int i = 0; i < this.gripManager.typeCount; i++) {
            GripSensorListener[] listeners = this.gripManager.sensorReaders;
            // Only an empty slot gets a new listener, so an existing listener is reused rather
            // than duplicated.
            if (listeners[i] == null) {
                listeners[i] = new GripSensorListener(this.gripManager, i);
            }
            GripSensorListener listener = listeners[i];
            Sensor sensor = listener.sensor;
            if (sensor != null) {
                // A listener without a sensor is skipped.
                this.gripManager.sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
        ModuleLog.logWithLevel(0, "GripSensorWorkingTest", "startGetGripData", "Thread state = " + this.dataThread);
        // A new DispatchTask thread is made on every resume, and onPause discards it.
        this.dataThread = new Thread(new DispatchTask(1, this));
        this.dataThread.start();
        setRunning(true);
    }

    /**
     * Vibrates with a pattern that repeats from index 0 until cancel is called in onPause. The
     * pattern is off 30 ms, then on 100 ms. param 1 lengthens the on time to 400 ms, so one cycle
     * takes 430 ms instead of 130 ms. Without a vibrator nothing happens.
     */
    public final void startVibration(int param) {
        ModuleLog.logWithLevel(2, "GripSensorWorkingTest", "startVibration", "Vibration start");
        if (this.vibrator != null && this.vibrator.hasVibrator()) {
            long[] pattern = {30, 100};
            if (param == 1) {
                pattern[1] = 400;
            }
            this.vibrator.vibrate(pattern, 0);
        }
    }
}
