/*
 * Checked base exception for sensor errors; the internal-error, device-in-use, wrong-status,
 * not-supported and service-not-bound exceptions extend it, so one catch handles them all.
 */
package com.samsung.android.sdk.health.sensor.exception;

public class ShealthSensorException extends Exception {

    /** @hide */
    private static final long serialVersionUID = 1L;

    public ShealthSensorException() {
    }

    public ShealthSensorException(String message) {
        super(message);
    }

    /**
     * The message becomes the cause's toString(), or null when cause is null.
     */
    public ShealthSensorException(Throwable cause) {
        super(cause);
    }

    public ShealthSensorException(String message, Throwable cause) {
        super(message, cause);
    }
    
}
