/*
 * Requests access permission for an app id and token from a bound access-control service, and
 * reports an integer result code to the caller's listener on a private worker thread.
 * requestPermission stores its inputs, starts the worker thread, arms a 10-second timeout that
 * reports code 7, and binds the service. On connection, the agent either shows an upgrade
 * confirmation or checks the app id's signature and sends the permission request with the server
 * address. Results pass through WrapperAccessControlListener, which unbinds, cancels the timeout
 * and posts the code to the caller's listener before stopping the worker. onResult and
 * shouldAskUpdate compare a store version with the installed service version to choose between the
 * upgrade flow and the plain request.
 */
package com.samsung.android.sdk.health.content;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.health.sensor._private.ShealthState;
import com.samsung.android.sdk.health.sensor._private._HealthServiceUpdation;
import com.sec.android.service.health.cp.common.HttpConnectionConstants;

public class ShealthAccessControl implements _HealthServiceUpdation.OnAppUpdateListener {
    private static final String ACCESS_CONTROL_SERVICE_CLASS = "com.sec.android.service.health.cp.accesscontrol";
    private static final int MAJOR_VERSION_UPGRADE = 0;
    private static final int MEDIO_VERSION_UPGRADE = 1;
    private static final int MINOR_VERSION_UPGRADE = 2;
    private static final int NO_UPGRADE = -1;
    private static final String TAG = ShealthAccessControl.class.getCanonicalName();
    /**
     * Static, so it is shared by all instances. shouldAskUpdate sets it, and it is read both when
     * the service connects and when the user answers the confirmation.
     */
    protected static String UPGRADE_TYPE = null;
    private String mAccessToken;
    private __ShealthAccessControlAgent mAcessControlAgent;
    private String mAppId;
    private WrapperAccessControlListener mListener;
    private Context mContext;
    /**
     * Runs on the worker thread created by initializeHandler, and is nulled once a result has been
     * delivered.
     */
    private Handler mCallBackHandler = null;
    private Handler mWakeUpHandler = null;
    /**
     * Timeout action that reports the no-response code 7 if no result cancels it within 10
     * seconds.
     */
    private Runnable mWakeUpRunnalbe = new Runnable() {
        @Override
        public void run() {
            ShealthAccessControl.this.mListener.onRegistrationComplete(7);
        }
    };
    private ServiceConnection mServiceConnetion = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            ShealthAccessControl.this.mAcessControlAgent = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.secD(ShealthAccessControl.TAG, "Access Control Service Connected");
            ShealthAccessControl.this.mAcessControlAgent =  __ShealthAccessControlAgent.Stub.asInterface(service);
            try {
                // shouldAskUpdate sets isUpgradeRequired before binding, so this connection shows
                // the upgrade confirmation instead of sending the permission request.
                if (ShealthAccessControl.this.isUpgradeRequired) {
                    Log.secD(ShealthAccessControl.TAG, "Upgrade is needed");
                    ShealthAccessControl.this.mAcessControlAgent.showConfirmation(ShealthAccessControl.this.mDataCallback, ShealthAccessControl.UPGRADE_TYPE);
                    return;
                }
                Log.secD(ShealthAccessControl.TAG, "Upgrade is not needed");
                // A failed signature check reports code 6, and the RemoteException path below does
                // the same.
                if (ShealthAccessControl.this.mAcessControlAgent.checkSignature(ShealthAccessControl.this.mAppId)) {
                    ShealthAccessControl.this.sendAccessControlRequest();
                } else {
                    Log.secD(ShealthAccessControl.TAG, "Illegal access from other apps except Shealth");
                    ShealthAccessControl.this.mListener.onRegistrationComplete(6);
                }
            } catch (RemoteException e) {
                ShealthAccessControl.this.mListener.onRegistrationComplete(6);
                e.printStackTrace();
            }
        }
    };
    /**
     * Receives the user's answer to the upgrade confirmation. Accepting launches the update intent
     * and reports 10. Declining a major or medio upgrade reports 9. Declining a minor upgrade
     * reports 0, re-arms the 10-second timeout, and sends the request if the signature check
     * passes.
     */
    private final _UpdateServiceCallback.Stub mDataCallback = new _UpdateServiceCallback.Stub() {
        @Override
        public void onUpdateAction(boolean val) throws RemoteException {
            if (val) {
                ShealthAccessControl.this.mContext.startActivity(_HealthServiceUpdation.getIntentForHealthServiceUpdate());
                ShealthAccessControl.this.mListener.onRegistrationComplete(10);
            } else if ("MajorVersion".equals(ShealthAccessControl.UPGRADE_TYPE) || "MedioVersion".equals(ShealthAccessControl.UPGRADE_TYPE)) {
                ShealthAccessControl.this.mListener.onRegistrationComplete(9);
            } else {
                ShealthAccessControl.this.mListener.onRegistrationComplete(0);
                ShealthAccessControl.this.mWakeUpHandler.postDelayed(ShealthAccessControl.this.mWakeUpRunnalbe, 10000);
                Log.secD(ShealthAccessControl.TAG, "Upgrade is not needed");
                if (ShealthAccessControl.this.mAcessControlAgent.checkSignature(ShealthAccessControl.this.mAppId)) {
                    ShealthAccessControl.this.sendAccessControlRequest();
                }
            }
            // The flag is cleared on every branch, so a later connection skips the confirmation.
            ShealthAccessControl.this.isUpgradeRequired = false;
        }
    };
    private boolean isUpgradeRequired = false;

    /**
     * Binder stub handed to the service as the completion callback. It forwards to the caller's
     * AccessRegistrationListener.
     */
    private class WrapperAccessControlListener extends _AccessRegistrationListener.Stub {
        private AccessRegistrationListener mActualListener;

        WrapperAccessControlListener(AccessRegistrationListener listener) {
            this.mActualListener = listener;
        }

        @Override
        public void onRegistrationComplete(int error) {
            try {
                // unbindService throws IllegalArgumentException when nothing is bound. Swallowing
                // it lets a repeated completion, such as a timeout after a result, continue
                // without failing.
                ShealthAccessControl.this.mContext.unbindService(ShealthAccessControl.this.mServiceConnetion);
            } catch (IllegalArgumentException e) {
            }
            // Cancels the pending timeout so that code 7 does not follow a real result.
            if (ShealthAccessControl.this.mWakeUpHandler != null) {
                ShealthAccessControl.this.mWakeUpHandler.removeCallbacks(ShealthAccessControl.this.mWakeUpRunnalbe);
            }
            // Once a delivered result has nulled mCallBackHandler, later completions are not
            // forwarded to the caller's listener.
            if (ShealthAccessControl.this.mCallBackHandler != null) {
                // Delivers the result to the actual listener on the callback thread
                class RegistrationCallBack implements Runnable {
                    int error;

                    RegistrationCallBack(int err) {
                        this.error = err;
                    }

                    @Override
                    public void run() {
                        if (WrapperAccessControlListener.this.mActualListener != null) {
                            WrapperAccessControlListener.this.mActualListener.onRegistrationCompleted(this.error);
                        }
                        // Quitting the looper ends the worker thread that initializeHandler
                        // started for this request.
                        ShealthAccessControl.this.mCallBackHandler.getLooper().quit();
                        ShealthAccessControl.this.mCallBackHandler = null;
                    }
                }
                ShealthAccessControl.this.mCallBackHandler.post(new RegistrationCallBack(error));
            }
        }
    }

    /**
     * Result codes passed to onRegistrationCompleted. 0 means success, and the others identify the
     * failure.
     */
    public interface AccessRegistrationListener {
        public static final int ERROR_INVALID_ACCESSTOKEN = 5;
        public static final int ERROR_INVALID_SAMSUNG_ACCOUNT = 1;
        public static final int ERROR_NETWORK = 3;
        public static final int ERROR_NETWORK_NOT_AVAILABLE = 2;
        public static final int ERROR_NONE = 0;
        public static final int ERROR_SAMSUNG_ACCOUNT_NO_RESPONSE = 7;
        public static final int ERROR_SERVER = 4;
        public static final int ERROR_UNKNOWN = 6;
        public static final int ERROR_UPGRADE_ONGOING = 10;
        public static final int ERROR_UPGRADE_REQUIRED = 9;
        public static final int ERROR_USER_DENIED = 8;

        void onRegistrationCompleted(int i);
    }

    /**
     * The shared ShealthState must be initialized and the context must be non-null before any
     * request can be made.
     */
    public ShealthAccessControl(Context context) throws IllegalStateException, IllegalArgumentException {
        if (!ShealthState.getInstance().isInitialized()) {
            throw new IllegalStateException("Shealth not initialized");
        } else if (context == null) {
            throw new IllegalArgumentException("Context is not valied");
        } else {
            this.mContext = context;
        }
    }

    /**
     * Quits any previous worker before starting a new one, so at most one callback thread per
     * instance stays alive across repeated requests.
     */
    private void initializeHandler(boolean timeOutRequired) {
        if (!(this.mCallBackHandler == null || this.mCallBackHandler.getLooper() == null)) {
            this.mCallBackHandler.getLooper().quit();
            this.mCallBackHandler = null;
        }
        HandlerThread worker = new HandlerThread("callBackHandlerWorker");
        worker.start();
        this.mCallBackHandler = new Handler(worker.getLooper());
        // The no-argument Handler binds to the calling thread's Looper, so requestPermission must
        // be called from a thread that has one.
        this.mWakeUpHandler = new Handler();
        if (timeOutRequired) {
            this.mWakeUpHandler.postDelayed(this.mWakeUpRunnalbe, 10000);
        }
    }

    /**
     * The inputs are stored before the bind because the connection callback reads mAppId,
     * mAccessToken and mListener.
     */
    public void requestPermission(String appId, String token, AccessRegistrationListener listener) throws IllegalArgumentException {
        if (appId == null || token == null || listener == null) {
            throw new IllegalArgumentException("Parameters cannot be null");
        }
        this.mAppId = appId;
        this.mAccessToken = token;
        this.mListener = new WrapperAccessControlListener(listener);
        initializeHandler(true);
        startService();
    }

    private void startService() {
        // Flag 1 is Context.BIND_AUTO_CREATE. The intent names the service by an action string
        // rather than by a component.
        this.mContext.bindService(new Intent(ACCESS_CONTROL_SERVICE_CLASS), this.mServiceConnetion, 1);
    }

    private void sendAccessControlRequest() {
        try {
            String str = HttpConnectionConstants.HTTP_SERVER;
            this.mAcessControlAgent.registerForPermissionWithServerAddress(this.mAppId,
                    this.mAccessToken, str, this.mListener);
        } catch (RemoteException e) {
            // A remote failure is reported as code 6, which passes through the wrapper and so also
            // unbinds and cancels the timeout.
            this.mListener.onRegistrationComplete(6);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(boolean val, String version) {
        if (!val || !shouldAskUpdate(version)) {
            this.mListener.onRegistrationComplete(0);
            this.isUpgradeRequired = false;
            this.mWakeUpHandler.postDelayed(this.mWakeUpRunnalbe, 10000);
            startService();
        }
    }

    private boolean shouldAskUpdate(String appStoreVersion) {
        String localVersion = "";
        try {
            // If the service package is not installed, the method returns true without setting the
            // flag or binding, so onResult takes no further action.
            localVersion = this.mContext.getPackageManager().getPackageInfo("com.sec.android.service.health", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.secI(TAG, "Exception = " + e.toString());
            return true;
        }
        // The index of the first newer version component selects the upgrade type: 0 major, 1
        // medio, 2 minor. A return of -1 or 3 and above means no upgrade.
        switch (checkVersionTypeUpdate(appStoreVersion, localVersion)) {
            case 0:
                Log.secD(TAG, "Major Version Upgrade");
                UPGRADE_TYPE = "MajorVersion";
                this.isUpgradeRequired = true;
                startService();
                return true;
            case 1:
                Log.secD(TAG, "Medio Version Upgrade");
                UPGRADE_TYPE = "MedioVersion";
                this.isUpgradeRequired = true;
                startService();
                return true;
            case 2:
                Log.secD(TAG, "Minor Version Upgrade");
                UPGRADE_TYPE = "MinorVersion";
                this.isUpgradeRequired = true;
                startService();
                return true;
            default:
                this.isUpgradeRequired = false;
                Log.secD(TAG, "No Upgrade");
                return false;
        }
    }

    // Returns the index of the first version component that is newer in the app store, or -1 if none
    private int checkVersionTypeUpdate(String appStoreVersion, String localVersionVersion) {
        String[] appStorVer = appStoreVersion.split("\\.");
        String[] localVer = localVersionVersion.split("\\.");
        Log.secD(TAG, appStoreVersion + " " + localVersionVersion);
        int i = 0;
        while (i < appStorVer.length && i < localVer.length) {
            int c = Integer.parseInt(appStorVer[i]);
            int l = Integer.parseInt(localVer[i]);
            if (c < l) {
                return -1;
            }
            if (c > l) {
                return i;
            }
            i++;
        }
        if (i >= localVer.length && i < appStorVer.length) {
            return i;
        }
        return -1;
    }
}
