package factory.oqc;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import app.compat.CompatHelper;
import app.fingerprint.SamsungTestReceiver;
import app.fingerprint.test2.ModuleLog;
import app.hardware.ModuleBase;
import app.sensor.AccelerometerSensor;

import java.util.Timer;
import java.util.TimerTask;

/**
 * OQC test of the vibration motor (VibrationTest's "VibrationOQCTest"). In test mode, while the
 * screen is in front, the motor accelerometer is polled; a read-data request for item 405 restarts
 * its min/max/avg, and after the request's time the values are saved as item 405 (ResultDispatcher
 * kind 11 and SensorTimerTask2 do the reading).
 */
public final class OqcReader extends ModuleBase {
    /** The screen whose context registers the read-data receiver; set by the screen. */
    public Activity activity;
    /** The accelerometer that the motor shakes; an unmatched name gives the motor one. */
    public final AccelerometerSensor sensor = CompatHelper.createAccelRawSensor("Vibration");
    public StatusMonitor statusMonitor;
    public Timer readTimer;
    public Timer pollTimer;
    private boolean registered;

    /** Polls the sensor every 10 ms; reset starts the min/max/avg afresh. */
    public final class StatusMonitor extends TimerTask {
        public void reset() {
            sensor.reset();
            sensor.averaging = true;
        }

        @Override
        public void run() {
            sensor.update();
        }
    }

    public OqcReader() {
        this.tag = "VibrationOQCTest";
    }

    @Override
    public final void stop() {
        if (TestModeController.getInstance().enabled) {
            SamsungTestReceiver receiver = (SamsungTestReceiver) super.context;
            IntentFilter filter = new IntentFilter("com.sec.factory.OQCSBFTT.READ_DATA");
            // Flag 2 is Context.RECEIVER_EXPORTED: the read-data broadcast comes from another app.
            this.activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            registered = true;
            TestModeController.getInstance().writeNv(4, (byte) 69);
            ModuleLog.logWithLevel(0, (String) tag, "startSensorMonitor", "");
            this.statusMonitor = new StatusMonitor();
            this.statusMonitor.reset();
            this.pollTimer = new Timer("OqcSensorPollTimer");
            this.pollTimer.schedule(this.statusMonitor, 0L, 10L);
        }
    }

    @Override
    public final void release() {
        if (registered) {
            this.activity.unregisterReceiver((SamsungTestReceiver) super.context);
            registered = false;
            if (this.pollTimer != null) {
                this.pollTimer.cancel();
                this.pollTimer = null;
            }
            if (this.readTimer != null) {
                this.readTimer.purge();
                this.readTimer.cancel();
                this.readTimer = null;
            }
        }
    }
}
