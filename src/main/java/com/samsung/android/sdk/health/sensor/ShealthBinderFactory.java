/*
 * Shares one binding to the health sensor service across every caller in the process and tracks
 * each caller as an id plus an optional connection listener. getDefaultBinder creates the
 * singleton on first use, registers the caller and starts binding when the state is LOST, which
 * moves the state to REQUESTED. onServiceConnected then stores the binder, sets ESTABLISHED and
 * posts onServiceConnected to all registered listeners on a private callback thread. getMyBinder
 * hands out the shared binder only to registered ids, and removing the last registration unbinds
 * and returns the state to LOST. The static methods lock on the class, and the registration list
 * is also locked on itself while it is scanned.
 */
package com.samsung.android.sdk.health.sensor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.samsung.android.sdk.health.Shealth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Every static method except getDefaultBinder dereferences the singleton, so getDefaultBinder must
 * run first.
 */
public class ShealthBinderFactory {

	private static final String TAG = "ShealthBinderFactory";
    /**
     * The device type is stored with each registration, but lookup and removal compare only the
     * object id.
     */
    public static final int DEVICE_TYPE_FINDER    = 100;
    public static final int DEVICE_TYPE_DEVICE    = 101;
	private static ShealthBinderFactory sSHealthServiceConnectionFactory = null;
	private _SensorService mService = null;
	private Context mContext = null;

	/**
	 * The connection state moves LOST to REQUESTED in getDefaultBinder, REQUESTED to ESTABLISHED
	 * in onServiceConnected, and back to LOST on disconnect or when the last registration is
	 * removed.
	 */
	private static int SERVICE_CONNECTION_LOST = 0;
	private static int SERVICE_CONNECTION_REQUESTED = 1;
	private static int SERVICE_CONNECTION_ESTABLISHED = 2;

	/**
	 * Listener callbacks are posted to this handler, so they run on its own thread rather than the
	 * caller's thread.
	 */
	private Handler mCallBackHandler = null;

	/**
	 * One registration: caller kind, caller id, and a listener that may be null.
	 */
	static class SensorObjectDetails {
		int mObjType;
		long mObjId;
		ShealthDeviceFinder.ServiceConnectionListener mlistener = null;

		public SensorObjectDetails(int ObjType, long ObjId, ShealthDeviceFinder.ServiceConnectionListener ulistener) {
			this.mObjType = ObjType;
			this.mObjId = ObjId;
			this.mlistener = ulistener;
		}
	};

	private List<SensorObjectDetails> mObjDetailsList = null;

    /**
     * Needs getDefaultBinder to have run once, since it dereferences the singleton. Returns null
     * when this object is not registered. Otherwise the result is the shared binder, which stays null
     * until onServiceConnected has run.
     */
    public static synchronized _SensorService getMyBinder(int Devicetype,long ObjectId) {
        SensorObjectDetails details = null;
        // Only the id is compared, so with duplicate ids the first entry added wins and Devicetype
        // plays no part.
        synchronized (sSHealthServiceConnectionFactory.mObjDetailsList) {

            Iterator<SensorObjectDetails> iter = sSHealthServiceConnectionFactory.mObjDetailsList.iterator();

            while (iter.hasNext()) {
                SensorObjectDetails candidate = iter.next();
                if (candidate.mObjId == ObjectId) {
                    details = candidate;
                    break;
                }
            }
        }
        if (details == null) {
            // Looks like getDefaultBinder was not called
            Log.secE(TAG, "Looke like getDefaultBinder was not called");
            return null;
        }

        return sSHealthServiceConnectionFactory.mService;
    }

    /**
     * get binder object if service is connected already, or else,trigger bind
     * process to connect to shealth service.
     * after getting binder, user of the library should be notified by listener
     * callback as shealth service connection established.
     *
     * @param context
     *            : from application
     * @param uListener
     *            :event notifier from SHealthServiceConnectionFactory
     * @return _SensorService : the binder to SensorService Framework.
     */
    public static synchronized _SensorService getDefaultBinder(Context context,
            int Devicetype, long ObjectId, ShealthDeviceFinder.ServiceConnectionListener uListener) {

        // Example: first call with id 7 while LOST creates the factory, adds (100, 7, L), binds,
        // sets REQUESTED and returns null; L hears onServiceConnected(0) later.
        if (sSHealthServiceConnectionFactory == null) {
            sSHealthServiceConnectionFactory = new ShealthBinderFactory(context);
        }

        // While LOST, every earlier registration is dropped before this one is added, so
        // getMyBinder returns null for those earlier ids afterwards.
        if (sSHealthServiceConnectionFactory.mServiceConnectionState == SERVICE_CONNECTION_LOST) {
            if (sSHealthServiceConnectionFactory.mObjDetailsList != null)
                sSHealthServiceConnectionFactory.mObjDetailsList.clear();
        }

        SensorObjectDetails details = new SensorObjectDetails(Devicetype,
                ObjectId, uListener);
        // No duplicate check is made, so registering the same id twice leaves two entries.
        sSHealthServiceConnectionFactory.mObjDetailsList.add(details);

        if (sSHealthServiceConnectionFactory.mServiceConnectionState == SERVICE_CONNECTION_LOST) {
            Intent intent = new Intent();
            intent.setAction("com.sec.android.service.health.sensor.SensorService");

            // Binds through the application context, and dropServiceConnection later unbinds
            // through this same field.
            sSHealthServiceConnectionFactory.mContext = context.getApplicationContext();
            if (sSHealthServiceConnectionFactory.mContext.bindService(intent,
                    sSHealthServiceConnectionFactory.mServiceConnection,
                    Context.BIND_AUTO_CREATE) == false) {

                // On a failed bind the new registration stays in the list while the method returns
                // null.
                Log.secE(TAG, "Binding to Shealth Service wont happen..");
                sSHealthServiceConnectionFactory.mServiceConnectionState = SERVICE_CONNECTION_LOST;
                return null;
            } else {
                if (sSHealthServiceConnectionFactory.mServiceConnectionState == SERVICE_CONNECTION_LOST)
                    sSHealthServiceConnectionFactory.mServiceConnectionState = SERVICE_CONNECTION_REQUESTED;
                Log.i(TAG, "Requested Binding to Health Service");
            }
        }
        
        // Once connected, only this caller's listener is notified; callers arriving while
        // REQUESTED wait for onServiceConnected to notify everyone.
        if (uListener != null 
                && sSHealthServiceConnectionFactory.mServiceConnectionState == SERVICE_CONNECTION_ESTABLISHED) {
            sSHealthServiceConnectionFactory.NotifyServiceConnectionStatus(true,ShealthDeviceFinder.ServiceConnectionListener.ERROR_NONE,uListener);
        }
        // Still null until onServiceConnected has stored the binder.
        return sSHealthServiceConnectionFactory.mService;
    }

    /**
     * The int id is widened to long for matching, and the result is false whether or not an entry
     * was removed.
     */
    public static synchronized boolean releaseReference(int Devicetype,int ObjectId) {
        sSHealthServiceConnectionFactory.removeMatchingObject(Devicetype, ObjectId);

        return false;
    }
	ShealthBinderFactory(Context context) {
		this.mContext = context;
		this.mObjDetailsList = Collections
				.synchronizedList(new ArrayList<SensorObjectDetails>());
		this.initializeCallbackHandlerThread();
	}

    /**
     * Returns false when no entry has this id and nothing changes; otherwise it removes the first
     * match.
     */
    boolean removeMatchingObject(int Devicetype,long ObjectId) {
        SensorObjectDetails details = null;
        boolean bresult = true;
        synchronized (mObjDetailsList) {

            Iterator<SensorObjectDetails> iter = mObjDetailsList
                .iterator();

            while (iter.hasNext()) {

                SensorObjectDetails candidate = iter.next();
                if (candidate.mObjId == ObjectId) {
                    details = candidate;
                    break;
                }
            }
        }
        	if(details==null){
            Log.secE("ShealthBinderFactory", "removeMatchingObject:Matching Object not found");
			bresult = false;
        	}else {
                // Removing the last registration unbinds, so the next getDefaultBinder has to bind
                // again.
                mObjDetailsList.remove(details);
                if (mObjDetailsList.isEmpty())
                    dropServiceConnection();
        }
		return bresult;
	}

	/**
	 * Clearing the binder and setting LOST makes getMyBinder return null and lets getDefaultBinder
	 * rebind.
	 */
	private boolean dropServiceConnection() {
		Log.i(TAG, "dropServiceConnection: Unbinding with Health Service");
		mContext.unbindService(mServiceConnection);
		mService = null;
		mServiceConnectionState = SERVICE_CONNECTION_LOST;

		// TODO : is this return field needed??
		return false;
	}

    /**
     * Notifies only entries whose listener is this exact object, so a listener registered twice
     * gets two callbacks.
     */
    private boolean NotifyServiceConnectionStatus(final boolean bTrueConneced,final int ErrorNumber
            ,ShealthDeviceFinder.ServiceConnectionListener uListener) {

        boolean bNotified = false;
        boolean bresult = true;
        synchronized (mObjDetailsList) {

            Iterator<SensorObjectDetails> iter = mObjDetailsList.iterator();

            while (iter.hasNext()) {
                final SensorObjectDetails details = iter.next();
                if (details.mlistener != null && details.mlistener == uListener) {

                    Runnable callback = new Runnable() {
                        public void run() {
                            if (bTrueConneced) {
                                details.mlistener.onServiceConnected(ErrorNumber);
                            } else {
                                details.mlistener.onServiceDisconnected(ErrorNumber);
                            }
                        }
                    };
                    bNotified = true;
                    // A result of true means a matching listener was found, even if no handler
                    // existed to post its callback.
                    if (mCallBackHandler != null)
                        mCallBackHandler.postDelayed(callback, 50);
                }
            }
        }

        if (bNotified == false) {
            Log.secE(TAG, "No Listener was notified,only Device Objects? MUST not happen: bConnect:" + bTrueConneced);
			return false;
		}
		return bresult;
	}

    /**
     * Notifies every entry that has a listener; entries with a null listener are skipped.
     */
    private boolean NotifyServiceConnectionStatus(final boolean bTrueConneced, final int ErrorNumber) {

        boolean bNotified = false;
        boolean bresult = true;
        synchronized (mObjDetailsList) {

            Iterator<SensorObjectDetails> iter = mObjDetailsList.iterator();

            while (iter.hasNext()) {
                final SensorObjectDetails details = iter.next();
                if (details.mlistener != null) {

                    Runnable callback = new Runnable() {
                        public void run() {
                            if (bTrueConneced) {
                                Log.secD(TAG, ""+details.mlistener.hashCode());
                                details.mlistener.onServiceConnected(ErrorNumber);
                            } else {
                                details.mlistener.onServiceDisconnected(ErrorNumber);
                            }
                        }
                    };
                    bNotified = true;
                    if (mCallBackHandler != null)
                        mCallBackHandler.postDelayed(callback, 50);
                }
            }
		}
		// Returns false only when no entry has a listener.
		if (bNotified == false) {
            Log.secE(TAG, "No Listener was notified,only Device Objects? MUST not happen: bConnect:" + bTrueConneced);
			return false;
		}
		return bresult;
	}

	/**
	 * Starts a dedicated looper thread once per factory; its handler carries every connection
	 * callback.
	 */
	private boolean initializeCallbackHandlerThread() {
		HandlerThread commandWorker = new HandlerThread(
				"ShealthBinderFactory-Callback");
		commandWorker.start();
		mCallBackHandler = new Handler(commandWorker.getLooper());
		return true;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Quitting the looper ends the callback thread when the factory is collected.
		if (mCallBackHandler != null)
			mCallBackHandler.getLooper().quit();
	}

	/**
	 * Starts in LOST, so the first getDefaultBinder always tries to bind.
	 */
	private int mServiceConnectionState = SERVICE_CONNECTION_LOST;

	private ServiceConnection mServiceConnection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
			Log.i(TAG, "Service disconnected" + name);
			Shealth.printLog("[ShealthBinderFactory] onServiceDisconnected");
			// Listeners are told before the state and binder are cleared, and the registrations
			// themselves are kept.
			NotifyServiceConnectionStatus(false, 0);
			mServiceConnectionState = SERVICE_CONNECTION_LOST;
			sSHealthServiceConnectionFactory.mService = null;
		}

		public void onServiceConnected(ComponentName name, IBinder service) {

			// A connection is accepted only from REQUESTED or LOST; a repeat callback while
			// ESTABLISHED is logged and ignored.
			if (mServiceConnectionState == SERVICE_CONNECTION_REQUESTED
					|| mServiceConnectionState == SERVICE_CONNECTION_LOST) {
				Log.i(TAG, "Service Connected");
				Shealth.printLog("[ShealthBinderFactory] onServiceConnected");
				// The stub helper gives the local object in-process and a proxy for a remote binder.
				mService = _SensorService.Stub.asInterface(service);
				mServiceConnectionState = SERVICE_CONNECTION_ESTABLISHED;

				// Notifies every registered listener with error 0, which equals
				// ServiceConnectionListener.ERROR_NONE.
				NotifyServiceConnectionStatus(true, 0);

			} else {
				Log.secE(TAG, "Incorrect state found : " + mServiceConnectionState);
			}
		}
	};
}
