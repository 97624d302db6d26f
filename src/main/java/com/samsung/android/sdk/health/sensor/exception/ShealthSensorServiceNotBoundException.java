package com.samsung.android.sdk.health.sensor.exception;

public class ShealthSensorServiceNotBoundException extends ShealthSensorException {
    
    /** @hide */
    private static final long serialVersionUID = 1L;

    /**
     * Default c-tor of {@link #ShealthSensorServiceNotBoundException()}
     */
    public ShealthSensorServiceNotBoundException() {
    }
    
    /**
     * Makes new exception, with error message <var>message</var> 
     * @param message - error message
     */
    public ShealthSensorServiceNotBoundException(String message) {
        // Message goes to Exception unchanged; as a ShealthSensorException subclass it is caught
        // by handlers for the base type.
        super(message);
    }

}
