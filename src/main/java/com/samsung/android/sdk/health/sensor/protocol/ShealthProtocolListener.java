/*
 * Callbacks through which a protocol reports parsed health values, start and stop events, command
 * responses and state changes to its owner, and hands raw bytes outward through sendRawData.
 */
package com.samsung.android.sdk.health.sensor.protocol;

import android.os.Bundle;

import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;

public interface ShealthProtocolListener {
    void onDataReceived(_ShealthSensorDevice._Health values, Bundle extra);

    void onDataReceived(_ShealthSensorDevice._Health[] values, Bundle[] extras);

    void onDataStarted(int dataType);

    void onDataStopped(int dataType, int reason);

    void onResponseReceived(_ShealthSensorDevice.Response response);

    void onStateChanged(int state);

    int sendRawData(byte[] rawData);
}
