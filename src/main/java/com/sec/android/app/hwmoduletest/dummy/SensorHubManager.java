package com.sec.android.app.hwmoduletest.dummy;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client of the "sensorhub" system service: hands out the hub sensors and delivers the
 * frames the sensor hub reports (onSensorHubData) to the listeners registered with that sensor,
 * on the main thread.
 */
public class SensorHubManager
{
    public static final int GESTURE_SENSOR_DELAY       = 1;

    private final Map<Integer, SensorHub> mSensorHubs = new HashMap<Integer, SensorHub>();
    private final List<Registration> mRegistrations = new ArrayList<Registration>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private static final class Registration
    {
        final SensorHubEventListener listener;
        final SensorHub sensorhub;

        Registration(SensorHubEventListener listener, SensorHub sensorhub)
        {
            this.listener = listener;
            this.sensorhub = sensorhub;
        }
    }

    /**
     * The hub sensor of the given type; the same object on every call.
     */
    public synchronized SensorHub getDefaultSensorHub(int mSupportedSensor){   //dummy class
    	GedDummyMonitor.warnLog("SensorHubManager", "getDefaultSensorHub");
    	SensorHub sensorhub = mSensorHubs.get(mSupportedSensor);
    	if (sensorhub == null) {
    		sensorhub = new SensorHub(mSupportedSensor);
    		mSensorHubs.put(mSupportedSensor, sensorhub);
    	}
    	return sensorhub;
    }
    
    public synchronized void unregisterListener(SensorHubEventListener sensorListener,
            SensorHub sensorhub) { //dummy class
    	GedDummyMonitor.warnLog("SensorHubManager", "unregisterListener");
    	for (int i = mRegistrations.size() - 1; i >= 0; i--) {
    		Registration registration = mRegistrations.get(i);
    		if (registration.listener == sensorListener && registration.sensorhub == sensorhub) {
    			mRegistrations.remove(i);
    		}
    	}
    }
    
    public synchronized void unregisterListener(SensorHubEventListener getSensorHubData) { //dummy class
    	GedDummyMonitor.warnLog("SensorHubManager", "unregisterListener");
    	for (int i = mRegistrations.size() - 1; i >= 0; i--) {
    		if (mRegistrations.get(i).listener == getSensorHubData) {
    			mRegistrations.remove(i);
    		}
    	}
    }
    
    /**
     * Returns false for a null hub sensor. A listener registered twice with a sensor gets each
     * event once. The delay is not used: events arrive as the hub reports them.
     */
    public synchronized boolean registerListener(SensorHubEventListener sensorListener,
            SensorHub device, int gestureSensorDelay) { //dummy class
    	GedDummyMonitor.warnLog("SensorHubManager", "registerListener");
    	if (sensorListener == null || device == null) {
    		return false;
    	}
    	for (Registration registration : mRegistrations) {
    		if (registration.listener == sensorListener && registration.sensorhub == device) {
    			return true;
    		}
    	}
    	mRegistrations.add(new Registration(sensorListener, device));
    	return true;
    }

    /**
     * A frame that the sensor hub reports for the sensor of the given type (the service calls
     * this). The event carries the first nine values (the rest of its nine values stay 0); it goes
     * to every listener registered with that sensor at the time it is delivered.
     */
    public void onSensorHubData(int type, float[] values)
    {
    	final SensorHub sensorhub = getDefaultSensorHub(type);
    	final SensorHubEvent event = new SensorHubEvent(0);
    	int length = Math.min(values.length, event.values.length);
    	System.arraycopy(values, 0, event.values, 0, length);
    	event.length = length;
    	event.sensorhub = sensorhub;
    	event.timestamp = SystemClock.elapsedRealtimeNanos();
    	mHandler.post(new Runnable() {
    		@Override
    		public void run() {
    			List<SensorHubEventListener> listeners = new ArrayList<SensorHubEventListener>();
    			synchronized (SensorHubManager.this) {
    				for (Registration registration : mRegistrations) {
    					if (registration.sensorhub == sensorhub) {
    						listeners.add(registration.listener);
    					}
    				}
    			}
    			for (SensorHubEventListener listener : listeners) {
    				listener.onGetSensorHubData(event);
    			}
    		}
    	});
    }
}
