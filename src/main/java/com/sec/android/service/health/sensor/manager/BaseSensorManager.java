package com.sec.android.service.health.sensor.manager;

import android.content.Context;

import com.samsung.android.sdk.health.sensor._PlatformSensorDataListener;
import com.samsung.android.sdk.health.sensor._private._PrivilegeSensorDevice;

/**
 * A health sensor manager: it serves the devices of one transport. A client initializes it, then
 * registers a device by its object id and starts and stops the data of the registered device. The
 * manager reports through the BaseSensorManagerListener given to initialize, handing it the
 * client listeners registered with the device.
 */
public abstract class BaseSensorManager {
    public abstract void initialize(Context context, BaseSensorManagerListener listener);

    public abstract void deinitialize();

    /** Returns true when the device is served by this manager and is now registered. */
    public abstract boolean registerListener(_PrivilegeSensorDevice device, int objectId, _PlatformSensorDataListener listener);

    public abstract void unregisterListener(_PrivilegeSensorDevice device, int objectId);

    /**
     * Starts the data of the registered device in the given measurement mode. The option is
     * passed on to managers whose devices take one.
     */
    public abstract void startReceivingData(boolean option, String mode);

    public abstract void stopReceivingData();
}
