package com.sec.android.app.hwmoduletest.dummy;

public class SensorHubManager
{
    public static final int GESTURE_SENSOR_DELAY       = 1;

    /**
     * Always returns null; passing that null to registerListener still only logs and returns
     * false.
     */
    public SensorHub getDefaultSensorHub(int mSupportedSensor){   //dummy class
    	GedDummyMonitor.warnLog("SensorHubManager", "getDefaultSensorHub");
    	return null;
    }
    
    public void unregisterListener(SensorHubEventListener sensorListener,
            SensorHub sensorhub) { //dummy class
    	GedDummyMonitor.warnLog("SensorHubManager", "unregisterListener");
    }
    
    public void unregisterListener(SensorHubEventListener getSensorHubData) { //dummy class
    	GedDummyMonitor.warnLog("SensorHubManager", "unregisterListener");
    }
    
    /**
     * Always returns false and keeps no reference to the listener, so no events are ever
     * delivered.
     */
    public boolean registerListener(SensorHubEventListener sensorListener,
            SensorHub device, int gestureSensorDelay) { //dummy class
    	GedDummyMonitor.warnLog("SensorHubManager", "registerListener");
    	return false;
    }
}
