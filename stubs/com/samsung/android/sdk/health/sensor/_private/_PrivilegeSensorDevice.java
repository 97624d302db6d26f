// Stand-in for the S Health SDK's internal _PrivilegeSensorDevice (no public library): the
// description of a privileged health sensor device that a sensor manager serves.
package com.samsung.android.sdk.health.sensor._private;

import android.os.Bundle;

/**
 * A health sensor device, described by its id and name, how it is connected, its device type, the
 * type of data it gives and optional extras. Each instance gets its own object id, by which a
 * sensor manager tells devices apart.
 */
public class _PrivilegeSensorDevice {
    private static int sNextObjectId = 1;

    private final int mDataType;
    private final int mObjectId;

    public _PrivilegeSensorDevice(String id, String name, int connectivityType, int type, int dataType, Bundle extras) {
        mDataType = dataType;
        synchronized (_PrivilegeSensorDevice.class) {
            mObjectId = sNextObjectId++;
        }
    }

    public int getObjectId() {
        return mObjectId;
    }

    public int getDataType() {
        return mDataType;
    }
}
