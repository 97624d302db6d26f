package com.sec.android.app.hwmoduletest.dummy;

/**
 * Receives the events of the sensor hubs it is registered with, on the main thread.
 */
public interface SensorHubEventListener
{
    void onGetSensorHubData(SensorHubEvent event);

}
