package com.samsung.android.sdk.health.sensor.exception;

/**
 * This exception means the operation is tried at unexpected device state.
 */
public class ShealthSensorDeviceWrongStatusException extends ShealthSensorException {
    /**
     * @hide
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor of {@link #ShealthSensorDeviceWrongStatusException()}
     */
    public ShealthSensorDeviceWrongStatusException() {
    }
    /**
     * Makes new exception, with error message <var>message</var> included
     */
    public ShealthSensorDeviceWrongStatusException(String message) {
        // Message only, no cause; callers tell this apart from the other ShealthSensorException
        // subclasses by type, not text.
        super(message);
    }
}
