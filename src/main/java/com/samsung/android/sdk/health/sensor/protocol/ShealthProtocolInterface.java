package com.samsung.android.sdk.health.sensor.protocol;

import android.content.Context;

import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;
import com.samsung.android.sdk.health.sensor.capability.ShealthSensorCapability;

public interface ShealthProtocolInterface {
    /**
     * Status codes: ERROR_NONE is 0, and every other code lies between 1000 and 1008.
     */
    int ERROR_CONNECTION_LOST = 1006;
    int ERROR_DATA_NOT_FOUND = 1005;
    int ERROR_DEVICE_BUSY = 1004;
    int ERROR_FAILURE = 1000;
    int ERROR_INVALID_RESPONSE = 1008;
    int ERROR_NONE = 0;
    int ERROR_NOT_READY = 1007;
    int ERROR_NOT_SUPPORTED = 1002;
    int ERROR_NO_RESPONSE = 1003;
    int ERROR_WRONG_REQUEST = 1001;

    void deinitialize();

    ShealthSensorCapability getCapability();

    _ShealthSensorDevice getDevice();

    String getProtocolName();

    int initialize(Context context, ShealthProtocolListener shealthProtocolListener, _ShealthSensorDevice shealthSensorDevice, Object extra);

    /**
     * Takes incoming device bytes and returns an int status.
     */
    int notifyRawDataReceived(byte[] rawData);

    int notifyStart();

    int notifyStop();

    int request(_ShealthSensorDevice.Command command);
}
