package com.samsung.android.healthcover;

import android.os.Handler;
import android.util.Log;

/**
 * The client of the health cover: one listener receives what the cover sends, and writeData sends
 * bytes to the cover. The cover itself is the device (HealthCoverDevice).
 */
public class HealthCoverManager {
	private static HealthCoverManager sInstance;

	/**
	 * One manager per process.
	 */
	public static synchronized HealthCoverManager getHealthCoverManager() {
		Log.e("FactoryApp", "HealthCoverManager-getHealthCoverManager");
		if (sInstance == null) {
			sInstance = new HealthCoverManager();
		}
		return sInstance;
	}

	public void unregisterListener( HealthCoverListener hc_listener)
	{
		Log.e("FactoryApp", "HealthCoverManager-unregisterListener");
		HealthCoverDevice.disconnect(hc_listener);
	}
	
	public void registerListener(HealthCoverListener hc_listener)
	{
		Log.e("FactoryApp", "HealthCoverManager-registerListener");
		HealthCoverDevice.connect(hc_listener, null);
	}

	/**
	 * With a handler, the cover's data arrives on the handler's thread; without one, on the
	 * thread that the cover sends from.
	 */
	public void registerListener(HealthCoverListener hc_listener, Handler handler)
	{
		Log.e("FactoryApp", "HealthCoverManager-registerListener");
		HealthCoverDevice.connect(hc_listener, handler);
	}
	
	public void writeData(byte[] data_input)
	{
		Log.e("FactoryApp", "HealthCoverManager-writeData");
		HealthCoverDevice.write(data_input);
	}
}
