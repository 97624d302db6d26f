/*
 * In stop, while test mode is on, registers a shared broadcast receiver for the OQC read-data
 * action and writes byte 69 through writeNv index 9; release undoes the registration and cancels
 * the timer. The constructor points the receiver held in the base class context at a kind-0
 * SensorEventForwarder, which on read code 410 resets resultStore, enables averaging and schedules
 * a timer task. The registered flag keeps release from unregistering a receiver stop never
 * registered.
 */
package factory.oqc;

import app.fingerprint.SamsungTestReceiver;

import app.hardware.ModuleBase;

import app.sensor.AccelerometerSensor;

import android.content.Context;
import android.content.IntentFilter;

import java.util.Timer;

/**
 * OQC test for accelerometer sensor.
 * Uses a timer to read the accumulated sensor data.
 */
public final class AccelerometerOqcTest extends ModuleBase {
    public final AccelerometerSensor resultStore;
    public Timer timer;
    public final Context context;
    private boolean registered;

    public AccelerometerOqcTest(Context context, AccelerometerSensor resultStore) {
        SensorEventForwarder forwarder = new SensorEventForwarder(0, this);
        this.context = context;
        this.resultStore = resultStore;
        ((SamsungTestReceiver) super.context).target = forwarder;
    }

    @Override
    public final void stop() {
        if (TestModeController.getInstance().enabled) {
            SamsungTestReceiver receiver = (SamsungTestReceiver) super.context;
            receiver.getClass();
            IntentFilter filter = new IntentFilter("com.sec.factory.OQCSBFTT.READ_DATA");
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            registered = true;
            TestModeController.getInstance().writeNv(9, (byte) 69);
        }
    }

    @Override
    public final void release() {
        if (registered) {
            SamsungTestReceiver receiver = (SamsungTestReceiver) super.context;
            receiver.getClass();
            this.context.unregisterReceiver(receiver);
            registered = false;
            // A cancelled Timer cannot schedule again, so it is nulled for the forwarder to create
            // a new one.
            if (this.timer != null) {
                this.timer.purge();
                this.timer.cancel();
                this.timer = null;
            }
        }
    }
}
