package com.samsung.android.sdk.health.sensor;

import android.os.Bundle;

/**
 * Callbacks identify the sensor by driver ID. If start() or stop() is called several times, the
 * matching onStarted and onStopped calls may arrive in any order, so pair them by driver ID rather
 * than by call order. Data arrives through either onReceived overload, single or batched, so an
 * implementation must handle both.
 */
public interface SensorListener {

	/**
	 * Invoked when sensor data is received.
	 *
	 * @param driverID
	 *            Driver ID (Logical ID)
	 * @param healthData
	 *            HealthType
	 * @param sensorData
	 *            Sensor data
	 */
	public void onReceived(int driverID, ShealthSensorDevice.Health healthData, Bundle sensorData);

	/**
	 * Invoked when sensor data is received.
	 *
	 * @param driverID
	 *            Driver ID (Logical ID)
	 * @param healthData
	 *            HealthType array
	 * @param sensorData
	 *            Sensor data array
	 */
	public void onReceived(int driverID, ShealthSensorDevice.Health[] healthData, Bundle[] sensorData);

	/**
	 * Invoked when SHealth Sensor controller is connected with sensor after
	 * start().
	 *
	 * @param driverId
	 *            Driver ID (Logical ID)
	 */
	public void onConnected(int driverId);

	/**
	 * Invoked when SHealth Sensor controller is disconnected with sensor.
	 *
	 * @param driverId
	 *            Driver ID (Logical ID)
	 */
	public void onDisconnected(int driverId);

	/**
	 * Invoked when start() request is responded If you called start() multiple
	 * times before onStarted() is invoked, each response order may not be
	 * guaranteed
	 *
	 * @param driverId
	 *            Driver ID (Logical ID)
	 * @param errorCode
	 *            error code
	 */
	public void onStarted(int driverId, int errorCode);

	/**
	 * Invoked when stop() request is responded If you called stop() multiple
	 * times before onStopped() is invoked, each response order may not be
	 * guaranteed
	 *
	 * @param driverId
	 *            Driver ID (Logical ID)
	 * @param errorCode
	 *            error code
	 */
	public void onStopped(int driverId, int errorCode);

	/**
	 * Invoked when a response to a sensor command is received
	 *
	 * @param command
	 *            SensorCommand
	 * @param response
	 *            SensorResponse
	 */
	public void onResponseReceived(ShealthSensorDevice.Command command, ShealthSensorDevice.Response response);

	/**
	 * Invoked when SHealth Sensor state is changed
	 *
	 * @param state
	 *            SHealth sensor state
	 */
	public void onStateChanged(int state);
}
