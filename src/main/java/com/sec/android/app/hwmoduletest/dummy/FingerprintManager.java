package com.sec.android.app.hwmoduletest.dummy;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The client of the fingerprint daemon. The host has no fingerprint sensor, so the daemon answers
 * with no sensor information and refuses every request (-1); clients are registered and get a
 * token, but no events.
 */
public class FingerprintManager implements IBinder.DeathRecipient
{
	public static final int SECURITY_LEVEL_REGULAR = 0x01;

	private static FingerprintManager sInstance = null;

    private IBinder mToken;

    /**
     * One manager per process; the security level is not used.
     */
    public static synchronized FingerprintManager getInstance(android.content.Context context, int SecurityLevel)
    {
        if (sInstance == null) {
            sInstance = new FingerprintManager(context);
        }
        return sInstance;
    }

    /**
     * Registers the client (one at a time; no events are sent to it) and returns its token.
     */
    public synchronized IBinder registerClient(IFingerprintClient client, Bundle clientSpec) 
    {
    	mToken = new Binder();
    	return mToken;
    } 

	public synchronized boolean unregisterClient(IBinder token)
	{
		if (token == null || token != mToken) {
			return false;
		}
		mToken = null;
		return true;
	}

	/**
	 * The sensor information the daemon reports; "" when no sensor is present.
	 */
	public String getSensorInfo()
	{
		return "";
	}

	/**
	 * No sensor can run the command, so every request is refused with -1.
	 */
	public int request(int command, int arg) 
	{
		return -1;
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
