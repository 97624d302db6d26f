package com.sec.android.app.hwmoduletest.sensors;

/**
 * Receives the readings of the manager sensors (SensorTemp, SensorHumid, SensorUV).
 *
 * <p>The first argument names what arrives: 0 is a notification that new readings were stored
 * (the screen refreshes), 9 the temperature and 10 the humidity as "comp,raw,acc", 11 the UV
 * reading as "index,uva,uvb".
 */
public interface SensorListener {
    void onSensorValueReceived(int sensorId, String value);
}
