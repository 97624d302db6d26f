// Stand-in for the S Health SDK's _PlatformSensorDataListener (no public library): the binder
// interface of a client that receives sensor data, kept in RemoteCallbackLists.
package com.samsung.android.sdk.health.sensor;

import android.os.IInterface;

public interface _PlatformSensorDataListener extends IInterface {
}
