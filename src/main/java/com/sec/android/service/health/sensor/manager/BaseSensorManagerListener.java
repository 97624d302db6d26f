/*
 * Declares the callbacks a sensor manager uses to report that a data session started, that data
 * arrived, and that the session stopped. Each callback carries the RemoteCallbackList of
 * _PlatformSensorDataListener clients along with the connected _PrivilegeSensorDevice, so an
 * implementer can pass the event on to every registered client.
 */
package com.sec.android.service.health.sensor.manager;

import android.os.Bundle;
import android.os.RemoteCallbackList;

import com.samsung.android.sdk.health.sensor._PlatformSensorDataListener;
import com.samsung.android.sdk.health.sensor._private._PrivilegeSensorDevice;

public interface BaseSensorManagerListener {
    void onDataStarted(int sensorType, int dataType, RemoteCallbackList<_PlatformSensorDataListener> listeners,
                             _PrivilegeSensorDevice connDevice, int configUid, int result);
    /**
     * The two overloads separate a batch of samples, given as a Bundle array, from a single sample
     * held in one Bundle.
     */
    void onDataReceived(Bundle[] data, RemoteCallbackList<_PlatformSensorDataListener> listeners,
                              _PrivilegeSensorDevice connDevice, int sensorType, int dataType);
    void onDataReceived(Bundle data, RemoteCallbackList<_PlatformSensorDataListener> listeners,
                              _PrivilegeSensorDevice connDevice, int sensorType, int dataType);
    void onDataStopped(int sensorType, int dataType,RemoteCallbackList<_PlatformSensorDataListener> listeners,
                             _PrivilegeSensorDevice connDevice, int configUid, int result);
}
