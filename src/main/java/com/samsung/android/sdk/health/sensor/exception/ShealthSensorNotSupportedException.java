package com.samsung.android.sdk.health.sensor.exception;

/**
 * This exception indicates the specified data cannot be found in health sensor
 */
public class ShealthSensorNotSupportedException extends ShealthSensorException {

    /**
     * @hide
     */
    private static final long serialVersionUID = 1L;

    
    /**
     * Without a message, getMessage returns null; pass one when callers log or display it.
     */
    public ShealthSensorNotSupportedException() {
    }

    public ShealthSensorNotSupportedException(String message) {
        super(message);
    }
}
