package com.samsung.android.sdk.health.sensor.handler;

import android.content.Context;

import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;
import com.samsung.android.sdk.health.sensor.capability.ShealthSensorCapability;
import com.samsung.android.sdk.health.sensor.protocol.ShealthProtocolInterface;

/**
 * Interface to define the interface of sensor device profile handler
 */
public interface ShealthSensorProfileHandlerInterface {

    /**
     * Success result for initialize, request, startReceivingData and stopReceivingData. Interface
     * fields are implicitly public static final, so implementers use these names without
     * qualification.
     */
    public static final int ERROR_NONE = 0;

    // Errors to return for Profile to client
    public static final int ERROR_FAILURE = 1000; // Error Failure

    /**
     * Failure codes run 1000 to 1008 with no gaps, well apart from ERROR_NONE; a new code needs an
     * unused value so results stay distinguishable.
     */
    public static final int ERROR_WRONG_REQUEST = 1001;
    
    public static final int ERROR_NOT_SUPPORTED = 1002;
    
    public static final int ERROR_NO_RESPONSE = 1003;
    
    public static final int ERROR_DEVICE_BUSY = 1004;
    
    public static final int ERROR_DATA_NOT_FOUND = 1005;

    public static final int ERROR_CONNECTION_LOST = 1006;

    public static final int ERROR_NOT_READY = 1007;
    
    public static final int ERROR_INVALID_RESPONSE = 1008;

    /**
     * Called to deinitialize connection service
     */
    public void deinitialize();

    /**
     * Called to get s-health sensor device class
     * 
     * @return _ShealthSensorDevice corresponding device of this handler
     */
    public _ShealthSensorDevice getDevice();

    /**
     * Called to initialize connection service
     * 
     * @return resulting error code
     */
    public int initialize(Context context,
            ShealthSensorProfileHandlerListener listener,
            _ShealthSensorDevice device, Object obj);

    /**
     * Called to send private data to device
     * 
     * @param command private data to send to device
     * 
     * @return resulting error code
     */
    public int request(_ShealthSensorDevice.Command command);

    /**
     * Called to start data stream
     * 
     * @return resulting error code
     */
    public int startReceivingData(_ShealthSensorDevice.Command cmd);

    /**
     * Called to stop listening the data stream
     * 
     * @return resulting error code
     */
    public int stopReceivingData();

    /**
     * Called to get the capability of the handler
     * 
     * @return ShealthSensorCapability whose type is a class for capability
     */
    public ShealthSensorCapability getCapability();

    /**
     * Called to get s-health sensor protocol
     *
     * @return ShealthProtocol mapping ProtocolManager using
     */
    public ShealthProtocolInterface getProtocol();

    /**
     * Called to set s-health sensor protocol
     *
     * @param protocol to be set with creating private instance
     */
    public void setProtocol(ShealthProtocolInterface protocol);

    /**
     * Called to check whether there is already created protocol instance. It would not support protocol
     * if there is no adequate protocol in Shealth protocol package available.
     *
     * @return whether the protocol is supported
     */
    public boolean isProtocolSupported();


}
