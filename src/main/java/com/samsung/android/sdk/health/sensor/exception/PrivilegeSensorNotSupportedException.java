package com.samsung.android.sdk.health.sensor.exception;

/**
 * This exception means the specified element does not exist in s-health sensor
 */
public class PrivilegeSensorNotSupportedException extends PrivilegeSensorException {

    /** @hide */
    private static final long serialVersionUID = 1L;

    /**
     * Catching PrivilegeSensorException also catches this; only a message constructor is offered,
     * no cause.
     */
    public PrivilegeSensorNotSupportedException() {
    }

    public PrivilegeSensorNotSupportedException(String message) {
        super(message);
    }
    
}
