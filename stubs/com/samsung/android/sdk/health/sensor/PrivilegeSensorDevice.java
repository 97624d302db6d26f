// Stand-in for the S Health SDK's PrivilegeSensorDevice (no public library). Only its nested
// Response type is used here, as the parameter type of PrivilegeSensorProtocolListener.
package com.samsung.android.sdk.health.sensor;

public class PrivilegeSensorDevice {
    /** A device's response to a command; the program reads none of its content. */
    public static class Response {
    }
}
