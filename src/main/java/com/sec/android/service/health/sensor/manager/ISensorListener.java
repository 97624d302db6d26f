/*
 * Declares another set of start, data and stop callbacks that take the same listener list and
 * device types as BaseSensorManagerListener, but with different parameter names and counts. Read
 * each parameter by its position and type.
 */
package com.sec.android.service.health.sensor.manager;

import android.os.Bundle;
import android.os.RemoteCallbackList;

import com.samsung.android.sdk.health.sensor._PlatformSensorDataListener;
import com.samsung.android.sdk.health.sensor._private._PrivilegeSensorDevice;

public interface ISensorListener {

    /**
     * Start and stop each take two leading ints, then the listener list, the device and two
     * trailing ints. The data callbacks take the data, the listener list, the device and a single
     * int.
     */
    void onDataStarted(int connDevice, int sensorType, RemoteCallbackList<_PlatformSensorDataListener> listeners,
                             _PrivilegeSensorDevice configUid, int result, int error);

    void onDataReceived(Bundle[] connDevice, RemoteCallbackList<_PlatformSensorDataListener> listeners,
                              _PrivilegeSensorDevice sensorType, int dataType);

    void onDataReceived(Bundle data, RemoteCallbackList<_PlatformSensorDataListener> listeners,
                              _PrivilegeSensorDevice sensorType, int dataType);

    void onDataStopped(int event, int sensorType, RemoteCallbackList<_PlatformSensorDataListener> listeners,
                             _PrivilegeSensorDevice configUid, int sessionId, int sessionStatus);


}
