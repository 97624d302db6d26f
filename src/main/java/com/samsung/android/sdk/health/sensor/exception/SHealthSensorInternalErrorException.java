package com.samsung.android.sdk.health.sensor.exception;

/**
 * This exception means the operation is given in unexpected state.
 */
public class SHealthSensorInternalErrorException extends ShealthSensorException {
    /** @hide */
    private static final long serialVersionUID = 1L;
    /**
     * Default c-tor of {@link #SHealthSensorInternalErrorException()}
     */
    public SHealthSensorInternalErrorException() {
    }
    /**
     * Makes new exception, with error message <var>message</var> 
     * @param message - error message
     */

    public SHealthSensorInternalErrorException(String message) {
        // Passes the message to Exception unchanged; no cause constructor exists here, so the
        // cause stays unset.
        super(message);
    }

}
