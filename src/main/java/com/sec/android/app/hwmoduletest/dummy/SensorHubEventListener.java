package com.sec.android.app.hwmoduletest.dummy;

/**
 * SensorHubManager stores no listener, so nothing here ever calls onGetSensorHubData.
 */
public interface SensorHubEventListener
{
    void onGetSensorHubData(SensorHubEvent event);

}
