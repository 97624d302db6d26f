package com.samsung.android.sdk.health.sensor;

import android.os.Bundle;

/**
 * The callback interface to receive sensor data with privilege.
 *
 */
public interface PrivilegeSensorDataListener {
	/**
	 * No error.
	 */
	public static final int ERROR_NONE = 0;
	/**
	 * Failure due to some errors.
	 */
	public static final int ERROR_FAILURE = 1;

	/**
	 * Invoked when start() request is responded. If you called start() multiple
	 * times before onStarted() is invoked, each response order may not be
	 * guaranteed.
	 *
	 * @param requestId
	 *            Request ID
	 * @param errorCode
	 *            error code
	 * @see #ERROR_NONE
	 * @see #ERROR_FAILURE
	 */
	public void onStarted(int requestId, int errorCode);

	/**
	 * Invoked when stop() request is responded. If you called stop() multiple
	 * times before onStopped() is invoked, each response order may not be
	 * guaranteed.
	 *
	 * @param requestId
	 *            Request ID
	 * @param errorCode
	 *            error code
	 * @see #ERROR_NONE
	 * @see #ERROR_FAILURE
	 */
	public void onStopped(int requestId, int errorCode);

	/**
	 * Invoked when sensor data is received.
	 *
	 * @param requestId
	 *            Request ID
	 * @param sensorData
	 *            sensorData array
	 */
	public void onReceived(int requestId, Bundle[] sensorData);

	/**
	 * Invoked when sensor data is received.
	 *
	 * @param requestId
	 *            Request ID
	 * @param sensorData
	 *            sensorData
	 */
	public void onReceived(int requestId, Bundle sensorData);

}
