/*
 * Runs the light or proximity OQC test, picked by which constructor runs: the LightSensor overload
 * sets mode 0 and a kind-1 forwarder, the SensorBase overload mode 1 and a kind-2 forwarder.
 * Overloads resolve on the argument's static type, so a LightSensor held in a SensorBase variable
 * builds the proximity variant. Either way the forwarder replaces the target of the receiver held
 * in the base class context. stop registers that receiver for the read-data action and writes NV
 * index 7 or 6 only while test mode is on.
 */
package factory.oqc;

import app.fingerprint.SamsungTestReceiver;

import app.hardware.ModuleBase;

import app.sensor.LightSensor;
import app.sensor.SensorBase;

import app.fingerprint.test2.ModuleLog;

import android.content.Context;
import android.content.IntentFilter;

/**
 * OQC test for light and proximity sensors.
 * Registers for OQC read-data broadcasts and reports sensor values.
 */
public final class SensorOqcTest extends ModuleBase {
    public final SensorBase reader;
    /**
     * 0 selects the light branches; every other value goes to the proximity branches.
     */
    public final int mode;
    public final Context context;
    private boolean registered;

    // Light sensor variant
    public SensorOqcTest(Context context, LightSensor reader) {
        this.mode = 0;
        SensorEventForwarder forwarder = new SensorEventForwarder(1, this);
        // The forwarder casts tag to String to log under this name.
        this.tag = "LightSensorOQCTest";
        this.context = context;
        this.reader = reader;
        ((SamsungTestReceiver) super.context).target = forwarder;
    }

    // Proximity sensor variant
    public SensorOqcTest(Context context, SensorBase reader) {
        this.mode = 1;
        SensorEventForwarder forwarder = new SensorEventForwarder(2, this);
        this.tag = "ProximitySensorOQCTest";
        ModuleLog.logWithLevel(0, "ProximitySensorOQCTest", "ProximitySensorOQCTest", "");
        this.context = context;
        this.reader = reader;
        ((SamsungTestReceiver) super.context).target = forwarder;
    }

    @Override
    public final void stop() {
        switch (mode) {
            case 0: // Light sensor
                if (TestModeController.getInstance().enabled) {
                    SamsungTestReceiver receiver = (SamsungTestReceiver) super.context;
                    receiver.getClass();
                    IntentFilter filter = new IntentFilter("com.sec.factory.OQCSBFTT.READ_DATA");
                    // RECEIVER_EXPORTED allows broadcasts sent from other apps to be delivered.
                    this.context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                    // Set only after the register call returns, so release pairs exactly one
                    // unregister with it.
                    registered = true;
                    TestModeController.getInstance().writeNv(7, (byte) 69);
                }
                break;
            default: // Proximity sensor
                if (TestModeController.getInstance().enabled) {
                    ModuleLog.logWithLevel(0, (String) tag, "prepareOqcSetting", "");
                    SamsungTestReceiver receiver = (SamsungTestReceiver) super.context;
                    receiver.getClass();
                    IntentFilter filter = new IntentFilter("com.sec.factory.OQCSBFTT.READ_DATA");
                    this.context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                    registered = true;
                    TestModeController.getInstance().writeNv(6, (byte) 69);
                }
                break;
        }
    }

    @Override
    public final void release() {
        // Nothing is unregistered unless stop registered the receiver.
        switch (mode) {
            case 0: // Light sensor
                if (registered) {
                    SamsungTestReceiver receiver = (SamsungTestReceiver) super.context;
                    receiver.getClass();
                    this.context.unregisterReceiver(receiver);
                    registered = false;
                }
                break;
            default: // Proximity sensor
                if (registered) {
                    SamsungTestReceiver receiver = (SamsungTestReceiver) super.context;
                    receiver.getClass();
                    this.context.unregisterReceiver(receiver);
                    registered = false;
                }
                break;
        }
    }
}
