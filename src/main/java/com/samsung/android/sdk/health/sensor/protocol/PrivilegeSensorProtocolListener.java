/*
 * Callbacks a privileged sensor protocol uses to deliver data bundles, start and stop events,
 * command responses and state changes, and to pass raw bytes outward through sendRawData.
 */
package com.samsung.android.sdk.health.sensor.protocol;

import android.os.Bundle;

import com.samsung.android.sdk.health.sensor.PrivilegeSensorDevice;

public interface PrivilegeSensorProtocolListener {
    void onDataReceived(Bundle values, Bundle extra);

    void onDataReceived(Bundle[] values, Bundle[] extras);

    void onDataStarted(int dataType);

    void onDataStopped(int dataType, int reason);

    void onResponseReceived(PrivilegeSensorDevice.Response response);

    void onStateChanged(int state);

    int sendRawData(byte[] rawData);
}
