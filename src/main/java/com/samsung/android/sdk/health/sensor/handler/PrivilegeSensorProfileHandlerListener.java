package com.samsung.android.sdk.health.sensor.handler;

import android.os.Bundle;

/**
 * Interface to notify the data stream events of a privilege sensor profile handler
 */
public interface PrivilegeSensorProfileHandlerListener {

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
     * @param type data type
     * @param bundleData data received
     */
    public void onDataReceived(int type, Bundle bundleData);

    /**
     * Called to deliver an array of data received.
     * 
     * @param type data type
     * @param bundleData array of data received
     */
    public void onDataReceived(int type, final Bundle[] bundleData);

}
