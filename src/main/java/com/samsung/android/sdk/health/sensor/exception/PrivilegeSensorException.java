/*
 * Checked base exception for privilege sensor errors; the not-supported and service-not-bound
 * exceptions extend it, so one catch clause handles both.
 */
package com.samsung.android.sdk.health.sensor.exception;

public class PrivilegeSensorException extends Exception {

    /** @hide */
    private static final long serialVersionUID = 1L;

    public PrivilegeSensorException() {
    }

    public PrivilegeSensorException(String message) {
        super(message);
    }

    /**
     * The message becomes the cause's toString(), or null when cause is null.
     */
    public PrivilegeSensorException(Throwable cause) {
        super(cause);
    }

    public PrivilegeSensorException(String message, Throwable cause) {
        super(message, cause);
    }
    
}
