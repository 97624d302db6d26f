package com.samsung.android.sdk.health.sensor.handler;

import android.os.Bundle;

import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;

/**
 * Interface to notify the responses and data of a sensor device profile handler
 */
public interface ShealthSensorProfileHandlerListener {

    /**
     * Called to notify the response received from the request.
     * 
     * @param response response
     */
    public void onResponseReceived(_ShealthSensorDevice.Response response);

    /**
     * Called to notify the start of data stream started.
     * 
     * @param type data type
     * @param errcode resulting error code
     */
    public void onDataStarted(int type, int errcode);

    /**
     * Called to notify the data stream stopped.
     * 
     * @param type data type
     * @param errcode resulting error code
     */
    public void onDataStopped(int type, int errcode);

    /**
     * Called to deliver the data received.
     * 
     * @param health health data received
     * @param data extra data received
     */
    public void onDataReceived(_ShealthSensorDevice._Health health, Bundle data);
    /**
     * Called to deliver an array of data received.
     * 
     * @param healths array of health data received
     * @param data array of extra data received
     */    
    public void onDataReceived(_ShealthSensorDevice._Health[] healths, final Bundle[] data);

    /**
     * Called to notify the state changed of profile handler
     * @param state represents the current state
     */    

    public void onStateChanged(int state);

}
