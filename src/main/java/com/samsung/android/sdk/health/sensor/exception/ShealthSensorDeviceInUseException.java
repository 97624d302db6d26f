package com.samsung.android.sdk.health.sensor.exception;

/**
 * This exception means the operation related to sensor have been tried, the device information is already set.
 */
public class ShealthSensorDeviceInUseException extends ShealthSensorException {

    /** @hide */
    private static final long serialVersionUID = 1L;
    /**
     * Default constructor of {@link #ShealthSensorDeviceInUseException()}
     */
    public ShealthSensorDeviceInUseException() {
    }

    /**
     * Makes new exception, with error message <var>message</var> 
     * @param message - error message
     */
    public ShealthSensorDeviceInUseException(String message) {
        // Message only; a handler catching ShealthSensorException also receives this, so catch it
        // first when it needs separate handling.
        super(message);
    }
}
