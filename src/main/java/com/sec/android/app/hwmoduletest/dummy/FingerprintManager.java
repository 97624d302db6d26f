package com.sec.android.app.hwmoduletest.dummy;

import android.os.Bundle;
import android.os.IBinder;

public class FingerprintManager implements IBinder.DeathRecipient
{
	public static final int SECURITY_LEVEL_REGULAR = 0x01;

	private static FingerprintManager sInstance = null;

    /**
     * Always returns null, because sInstance is never assigned here; callers have to check for
     * null.
     */
    public static synchronized FingerprintManager getInstance(android.content.Context context, int SecurityLevel)
    {
        return sInstance;
    }

    /**
     * Registers nothing and returns null; unregisterClient likewise always returns false.
     */
    public IBinder registerClient(IFingerprintClient client, Bundle clientSpec) 
    {
    	return null;
    } 

	public boolean unregisterClient(IBinder token)
	{
		return false;
	}

	public String getSensorInfo()
	{
		return null;
	}

	public int request(int command, int arg) 
	{
		return 0;
	}
	
	public String getDaemonVersion()
	{
		return null;
	}

	private FingerprintManager(android.content.Context context) 
	{
	}

	@Override
	public void binderDied() 
	{  
	}

	public static class FingerprintClientSpecBuilder
	{
		private Bundle mBundle = new Bundle();

		public FingerprintClientSpecBuilder(String appName)
		{
		}

		public FingerprintClientSpecBuilder demandExtraEvent(boolean demanded)
		{
			return this;
		}

		public FingerprintClientSpecBuilder useManualTimeout(boolean use)
		{
			return this;
		}

        /**
         * The app name and both flags are dropped, and every call returns the same empty Bundle.
         */
        public Bundle build()
        {
        	return mBundle;
        }
	}
}
