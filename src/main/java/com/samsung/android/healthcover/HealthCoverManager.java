package com.samsung.android.healthcover;

import android.os.Handler;
import android.util.Log;

/**
 * Every method here only writes an error-level log entry; nothing is registered, unregistered or
 * written.
 */
public class HealthCoverManager {

	/**
	 * Always returns null, so callers must check the result before using it.
	 */
	public static HealthCoverManager getHealthCoverManager() {
		Log.e("FactoryApp", "HealthCoverManager-getHealthCoverManager");
		return null;
	}

	public void unregisterListener( HealthCoverListener hc_listener)
	{
		Log.e("FactoryApp", "HealthCoverManager-unregisterListener");
	}
	
	public void registerListener(HealthCoverListener hc_listener)
	{
		Log.e("FactoryApp", "HealthCoverManager-registerListener");
	}

	public void registerListener(HealthCoverListener hc_listener, Handler handler)
	{
		Log.e("FactoryApp", "HealthCoverManager-registerListener");
	}
	
	public void writeData(byte[] data_input)
	{
		Log.e("FactoryApp", "HealthCoverManager-writeData");
	}
}
