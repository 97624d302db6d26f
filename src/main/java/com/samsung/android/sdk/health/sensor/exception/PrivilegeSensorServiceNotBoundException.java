package com.samsung.android.sdk.health.sensor.exception;

/**
 * Extends PrivilegeSensorException, not ShealthSensorException, so handlers for the sensor family
 * do not catch it.
 */
public class PrivilegeSensorServiceNotBoundException extends PrivilegeSensorException {

    /**
     * @hide
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default c-tor of {@link #PrivilegeSensorServiceNotBoundException()}
     */
    public PrivilegeSensorServiceNotBoundException() {
    }
    /**
     * Makes new exception, with error message <var>message</var> 
     * @param message - error message
     */
    public PrivilegeSensorServiceNotBoundException(String message) {
        super(message);
    }
    
}
