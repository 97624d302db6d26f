/*
 * Sets up per-sensor state for a set of grip sensors and runs batches of sensor tasks in parallel.
 * The constructor splits the GRIPSENSOR_TYPE setting on commas to get the sensor count. It sizes
 * every per-sensor array to that count, so index i in any array refers to the same sensor. It also
 * prepares each sensor's three reset-related sysfs paths. Other code fills the public arrays and
 * passes its tasks to executeAllTasks.
 */
package app.fingerprint.test;

import android.content.Context;
import android.hardware.SensorManager;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.hardware.ModuleGripSensor;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class GripSensorManager {
    public final String[] gripTypes;
    public final String[] resetKeys;
    public final String[] resetSwKeys;
    public final String[] resetSwReadyKeys;
    public final SensorManager sensorManager;
    public final int typeCount;
    public final int[] thresholdHigh, baselines;
    public final boolean[] enabled;
    /** The last state each grip sensor reported: 1 released, 2 touched, 0 unknown. */
    public final int[] states;
    public final GripSensorListener[] sensorReaders;

    public GripSensorManager(Context context) {
        this.gripTypes = SettingsStore.getString("GRIPSENSOR_TYPE").split(",");
        // Each comma-separated entry counts as one sensor, so "a,b,c" gives typeCount 3 and arrays
        // of length 3.
        this.typeCount = gripTypes.length;

        // Reads only the index-0 grip_check node, whatever typeCount is.
        SettingsStore.readFile(ModuleGripSensor.getSysfsPath(0, "grip_check"), true);
        thresholdHigh = new int[typeCount];
        baselines = new int[typeCount];
        enabled = new boolean[typeCount];
        states = new int[typeCount];
        sensorReaders = new GripSensorListener[typeCount];
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.resetKeys = new String[typeCount];
        this.resetSwKeys = new String[typeCount];
        this.resetSwReadyKeys = new String[typeCount];
        // Builds the reset, software-reset and software-reset-ready node paths for each sensor
        // index from 0 to typeCount - 1.
        for (int index = 0; index < typeCount; index++) {
            resetKeys[index] = ModuleGripSensor.getSysfsPath(index, "reset");
            resetSwKeys[index] = ModuleGripSensor.getSysfsPath(index, "grip_sw_reset");
            resetSwReadyKeys[index] = ModuleGripSensor.getSysfsPath(index, "grip_sw_reset_ready");
        }
    }

    public final void executeAllTasks(ArrayList tasks) {
        // The pool has one thread per sensor, so up to typeCount tasks run at once.
        // newFixedThreadPool throws IllegalArgumentException when typeCount is 0.
        ExecutorService executorService = Executors.newFixedThreadPool(typeCount);
        try {
            // invokeAll blocks until every task finishes or 5000 ms pass, and cancels any task
            // still running at the timeout. The returned futures are not kept.
            executorService.invokeAll(tasks, 5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            ModuleLog.logWithLevel(1, "GripSensorsManager", "executeAllTasks", "task cancelled : " + e.getMessage());
        }
        // Runs after a normal return and after an interruption, so the pool threads can always
        // end.
        executorService.shutdown();
    }

}
