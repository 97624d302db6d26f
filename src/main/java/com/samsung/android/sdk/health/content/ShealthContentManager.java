package com.samsung.android.sdk.health.content;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.health.content.serversync._ActivityListener;
import com.samsung.android.sdk.health.content.serversync.__ShealthAgent;
import com.samsung.android.sdk.health.sensor._private.ShealthState;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ShealthContentManager {

    private final String TAG = ShealthContentManager.class.getSimpleName();

    public static final String SHEALTH_2_5_EXISTS = "SHEALTH_2_5_EXISTS";

    // to check whether samsung account is linked to health
    public static final String SAMSUNG_AC_LINKED_FOR_HEALTH = "SAMSUNG_AC_LINKED_FOR_HEALTH";

    private static final int   STATE_READY    = 0;
    private static final int   STATE_STARTING = 1;
    private static final int   STATE_STARTED  = 2;
    private static final int   STATE_STOPPING = 3;
    private static final int   STATE_STOPPED  = 4;

    /**
     * All data type for backup service
     */
    public static final int BACKUP_TYPE_ALL                 = 1;

    /**
     * Exercise data type for backup service
     */
    public static final int BACKUP_TYPE_EXERCISE            = 200;
    /**
     * Ranking data type for backup service
     */
    public static final int BACKUP_TYPE_RANKING             = 201;
    /**
     * Profile data type for backup service
     */
    public static final int BACKUP_TYPE_PROFILE             = 400;
    /**
     * Water intake data type for backup service
     */
    public static final int BACKUP_TYPE_WATER_INTAKE        = 300;
    /**
     * Food data type for backup service
     */
    public static final int BACKUP_TYPE_FOOD                = 800;
    /**
     * Sleep data type for backup service
     */
    public static final int BACKUP_TYPE_SLEEP               = 501;
    /**
     * Stress data type for backup service
     */
    public static final int BACKUP_TYPE_STRESS              = 502;
    /**
     * Body temperature data type for backup service
     */
    public static final int BACKUP_TYPE_BIO_BODYTEMPERATURE = 105;
    /**
     * Blood glucose data type for backup service
     */
    public static final int BACKUP_TYPE_BIO_BLOODGLUCOSE    = 102;
    /**
     * Blood pressure data type for backup service
     */
    public static final int BACKUP_TYPE_BIO_BLOODPRESURE    = 103;
    /**
     * Weight data type for backup service
     */
    public static final int BACKUP_TYPE_BIO_WEIGHT          = 104;
    /**
     * Heart rate monitor data type for backup service
     */
    public static final int BACKUP_TYPE_BIO_HRM             = 108;
    /**
     * ecg data type for backup service
     */
    public static final int BACKUP_TYPE_BIO_ECG             = 109;
    /**
     * PP data type for backup service
     */
    public static final int BACKUP_TYPE_BIO_PO              = 110;
    /**
     * uv data type for backup service
     */
    public static final int BACKUP_TYPE_UV                  = 601;
    /**
     * uv protection data type for backup service
     */
    public static final int BACKUP_TYPE_UV_PROTECTION       = 602;
    /**
     * temperature data type for backup service
     */
    public static final int BACKUP_TYPE_TEMPERATURE_HUMIDITY= 603;
    /**
     * skin data type for backup service
     */
    public static final int BACKUP_TYPE_BIO_SKIN       = 111;

    /**
     * All data type for restore service
     */
    public static final int RESTORE_TYPE_ALL                = 11;

    /**
     * Exercise data type for restore service
     */
    public static final int RESTORE_TYPE_EXERCISE           = 1200;
    /**
     * Profile data type for restore service
     */
    public static final int RESTORE_TYPE_PROFILE            = 1400;
    /**
     * Water intake data type for restore service
     */
    public static final int RESTORE_TYPE_WATER_INTAKE       = 1300;
    /**
     * Food data type for restore service
     */
    public static final int RESTORE_TYPE_FOOD               = 1800;
    /**
     * Sleep data type for restore service
     */
    public static final int RESTORE_TYPE_SLEEP              = 1501;
    /**
     * Stress data type for restore service
     */
    public static final int RESTORE_TYPE_STRESS             = 1502;
    /**
     * Body temperature data type for restore service
     */
    public static final int RESTORE_TYPE_BIO_BODYTEMPERATURE= 1105;
    /**
     * Blood glucos data type for restore service
     */
    public static final int RESTORE_TYPE_BIO_BLOODGLUCOSE   = 1102;
    /**
     * Blood pressure data type for restore service
     */
    public static final int RESTORE_TYPE_BIO_BLOODPRESURE   = 1103;
    /**
     * Weight data type for restore service
     */
    public static final int RESTORE_TYPE_BIO_WEIGHT         = 1104;
    /**
     * Heart rate monitor data type for restore service
     */
    public static final int RESTORE_TYPE_BIO_HRM            = 1108;
    /**
     * EKG data type for restore service
     */
    public static final int RESTORE_TYPE_BIO_ECG            = 1109;
    /**
     * PP data type for restore service
     */
    public static final int RESTORE_TYPE_BIO_PO             = 1110;
    /**
     * uv data type for restore service
     */
    public static final int RESTORE_TYPE_UV                 = 1601;
    /**
     * uv protection data type for restore service
     */
    public static final int RESTORE_TYPE_UV_PROTECTION      = 1602;

    /**
     * temperature data type for restore service
     */
    public static final int RESTORE_TYPE_TEMPERATURE_HUMIDITY= 1603;
    /**
     * skin data type for restore service
     */
    public static final int RESTORE_TYPE_BIO_SKIN       = 1111;
    /**
     * Action for started backup process.
     */
    public static final String ACTION_BACKUP_STARTED    = "action_backup_started";
    /**
     * Action for completed backup process.
     */
    public static final String ACTION_BACKUP_COMPLETED  = "action_backup_completed";
    /**
     * Action for started restore process.
     */
    public static final String ACTION_RESTORATION_STARTED = "action_restoration_started";
    /**
     * Action for completed restore process.
     */
    public static final String ACTION_RESTORATION_COMPLETED = "action_restoration_completed";
    /**
     * Action for started delete backup process.
     */
    public static final String ACTION_DELETION_STARTED  = "action_deletion_started";
    /**
     * Action for completed delete backup process.
     */
    public static final String ACTION_DELETION_COMPLETED  = "action_deletion_completed";
    /**
     * Action for ongoing restore db replace process.
     */
    public static final String ACTION_RESTORATION_ONGOING_DB_REPLACE  = "action_restoration_ongoing_db_replace";
    /**
     * Request type for backup.
     */
    public static final int REQUEST_TYPE_BACKUP         = 99999;
    /**
     * Request type for restore.
     */
    public static final int REQUEST_TYPE_RESTORE        = 99998;
    /**
     * Request type for sync.
     */
    public static final int REQUEST_TYPE_SYNC           = 99997;
    /**
     * Request type for delete backup.
     */
    public static final int REQUEST_TYPE_DELETE_BACKUP  = 99996;
    /**
     * Sync state: started.
     */
    private static final int SYNC_STATE_START        = 0;
    /**
     * Sync state: ended.
     */
    private static final int SYNC_STATE_END          = 1;
    /**
     * DATA type
     */
    public static final String DATA_TYPE                = "data_type";
    public static final String REQUEST_TYPE             = "request_type";
    public static final String RECEIVER_ACTION          = "com.private.syncadapter.receiver";
    public static final String WIFI_STATUS_KEY          = "SET_WIFI_STATUS";
    public static final String SET_AUTOBACKUP_INTERVAL  = "autobackup_interval";
    private static final String GET_SAMSUNG_ACCOUNT     = "GET_SAMSUNG_ACCOUNT";
    public static final String GET_SYNC_STATUS          = "GET_SYNC_STATUS";
    private static final String STATUS                  = "Status";
    private static final String ACCOUNT                 = "Account";
    public  static final String ACCOUNT_TYPE            = "AccountType";
    public  static final String ACCOUNT_TYPE_SAM        = "SAMSUNG_ACCOUNT";
    public  static final String ACCOUNT_TYPE_HEALTH     = "HEALTH_ACCOUNT";
    private static final String ACCOUNT_FOUND           = "ACCOUNT_FOUND";
    private static final String ACCOUNT_NOT_FOUND       = "ACCOUNT_NOT_FOUND";
    public static final String PROGRESS_STATUS          = "PROGRESS_STATUS";
    public static final String IS_RESTORE_COMPLETED         = "Is_Restore_Completed";
    public static final String AUTHORITY                = "com.sec.android.app.shealth.cp.HealthContentProvider";
    private static      String ACCOUNT_TYPE_SAM_ACC        =   "com.osp.app.signin";
    private Context context;
    private static Map mListenerColl = new HashMap();
    private final String INTENT_ACTION_SYNC_AGENT  = "com.sec.android.service.health.cp.serversync.agent.ShealthAgent";
    private __ShealthAgent shealthAgent;
    private int syncState = SYNC_STATE_START;
    private int errorCode = ActivityListener.ERROR_NONE;
    private boolean isRegistered = false;

    /**
     * The ShealthContentManager Constructor Provide instance of context.
     *
     * @param context of calling.
     *            to create the SDKContentManager Object.
     */
    public ShealthContentManager(Context context) {
        if (context == null){
            throw new IllegalArgumentException("Context can't be null");
        } else if (!ShealthState.getInstance().isInitialized()) {
            // Shealth not initialized. DO NOT PROCEED
            throw new IllegalStateException("Shealth not initialized");
        }
        this.context = context;
    }

    /**
     * Activity listener to get callback about Backup and Restore
     */
    public interface ActivityListener {
        /**
         * {@hide}
         */
        public final static int ERROR_NONE                  = 0;
        /**
         * {@hide}
         */
        public final static int ERROR_BUSY                  = 1;
        /**
         * {@hide}
         */
        public final static int ERROR_NO_SAMSUNG_ACCOUNT    = 2;
        /**
         * {@hide}
         */
        public final static int ERROR_NETWORK_NOT_AVAILABLE = 3;
        /**
         * {@hide}
         */
        public final static int ERROR_NETWORK               = 4;
        /**
         * {@hide}
         */
        public final static int ERROR_SERVER                = 5;
        /**
         * {@hide}
         */
        public final static int ERROR_INVALID_SYNC_TYPE     = 6;
        /**
         * {@hide}
         */
        public final static int ERROR_NOT_RESPONDING        = 7;
        /**
         * {@hide}
         */
        public final static int ERROR_PROFILE_NOT_EXIST     = 8;
        /**
         * {@hide}
         */
        public final static int ERROR_CANCELLED             = 9;
        /**
         * {@hide}
         */
        public final static int ERROR_ALREADY_REQUESTED     = 10;
        /**
         * {@hide}
         */
        public final static int ERROR_SAMSUNG_ACCOUNT       = 11;
        /**
         * {@hide}
         */
        public final static int ERROR_NO_PERMISSION         = 12;

        /**
         * {@hide}
         */
        public final static int ERROR_DB_OPERATION          = 13;

        /**
         * {@hide}
         */
        public final static int ERROR_NO_BACKUP_DATA        = 14;

        /**
         * {@hide}
         */
        public final static int ERROR_NO_SHEALTH_ACCOUNT   = 15;
        /**
         * to get error from sync adapter if sync started
         *
         * @param syncStartedOn data type of the sync
         * @param error error code
         */
        public void onStarted(int syncStartedOn, int error);
        /**
         * to get progress from sync adapter
         *
         * @param percentage percentage of  data synced
         * @param syncedDataType data type of synced data
         */
        public void onProgress(int syncedDataType , int percentage);
        /**
         * To get result from sync adapter when sync finished
         *
         * @param syncFinishedOn data type of the sync
         * @param error error code
         */
        public void onFinished(int syncFinishedOn , int error);
    }

    /**
     * Start the backup data from Shealth to server.
     * @param type dataSyncAdapterType data type which you want to backup
     * @param mListener to catch the error like {@link com.samsung.android.sdk.health.content.ShealthContentManager.ActivityListener.ERROR_BUSY}
     */
    public void startBackup(int type, ActivityListener mListener) throws RemoteException {
        Log.secI(TAG, "startBackup()");
        connectToSyncAdapter(REQUEST_TYPE_BACKUP, type, mListener);
    }

    /**
     * Stop the complete backup from Shealth to server.
     */
    public void stopBackup() throws RemoteException {
        Log.secI(TAG, "stopBackup()");
        Bundle result = checkNetworkAndAccount();
        if(result!=null){
            Log.secI(TAG, "stopBackup() result is not null");
            String strResult = result.getString(STATUS);
            if(strResult!=null && strResult.equals(ACCOUNT_FOUND)){
                Log.secI(TAG, "stopBackup() account found");
                Account account = result.getParcelable(ACCOUNT);
                ContentResolver.cancelSync(account, AUTHORITY);
                if(mListenerColl != null){
                    Log.secI(TAG, "stopBackup() clear mListenerColl");
                    mListenerColl.clear();
                }
                Log.secI(TAG, "stopBackup() unregister braodcast receiver");
                unRegisterSyncAdapterBroadCastReceiver();
            }

        }else{
            Log.secI(TAG, "stopBackup() result is null");
        }
    }

    /**
     * Start the onGoing restoration of data from server.
     * @param type dataSyncAdapterType data type which you want to restore
     * @param mListener to catch the error like {@link com.samsung.android.sdk.health.content.ShealthContentManager.ActivityListener.ERROR_BUSY}
     */
    public void startRestore(int type, ActivityListener mListener) throws RemoteException {
        Log.secI(TAG, "startRestore()");
        connectToSyncAdapter(REQUEST_TYPE_RESTORE, type, mListener);
    }

    /**
     * stop the onGoing restoration of data from server.
     */
    public void stopRestore() throws RemoteException {
        Log.secI(TAG, "stopRestore()");
        Bundle result = checkNetworkAndAccount();
        if(result!=null){
            Log.secI(TAG, "stopRestore() result is not null");
            String strResult = result.getString(STATUS);
            if(strResult!=null && strResult.equals(ACCOUNT_FOUND)){
                Log.secI(TAG, "stopRestore() account found");
                Account account = result.getParcelable(ACCOUNT);
                ContentResolver.cancelSync(account, AUTHORITY);
                if(mListenerColl != null){
                    Log.secI(TAG, "stopRestore() clear mListenerColl");
                    mListenerColl.clear();
                }
                Log.secI(TAG, "stopRestore() unregister braodcast receiver");
                unRegisterSyncAdapterBroadCastReceiver();
            }

        }else{
            Log.secI(TAG, "stopRestore() result is null");
        }
    }

    private void registerSyncAdapterBroadCastReceiver() {
        Log.d(TAG,"registerSyncAdapterBroadCastReceiver(): REGISTERED THE RECEIVER");
        context.getApplicationContext().registerReceiver(mReceiver, new IntentFilter(RECEIVER_ACTION));
        isRegistered = true;
    }

    private void unRegisterSyncAdapterBroadCastReceiver() {
        Log.d(TAG,"unRegisterSyncAdapterBroadCastReceiver()");
        if(isRegistered) {
            Log.d(TAG, "unRegisterSyncAdapterBroadCastReceiver(): UN REGISTERING THE RECEIVER");
            context.getApplicationContext().unregisterReceiver(mReceiver);
            isRegistered = false;
        }
    }

    private class WrapperSyncListener extends _ActivityListener.Stub {

        private ActivityListener mActualListener;

        public WrapperSyncListener(ActivityListener listener) {
            mActualListener = listener;
        }
        @Override
        public void onStarted(int syncStartedOn, int error) throws RemoteException {
            if (mActualListener != null) {
                mActualListener.onStarted(syncStartedOn, error);
            }
        }

        @Override
        public void onProgress(int syncedDataType, int percentage) throws RemoteException {
            if (mActualListener != null) {
                mActualListener.onProgress(syncedDataType, percentage);
            }
        }

        @Override
        public void onFinished(int syncFinishedOn, int error) throws RemoteException {
            if (mActualListener != null) {
                mActualListener.onFinished(syncFinishedOn, error);
            }
        }
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.secD(TAG, "onReceive(): number of times "+ intent.getAction());
            if (intent.getAction().equals(RECEIVER_ACTION)) {
                final int dataType =  intent.getIntExtra("DATA_SYNC_TYPE", -1);
                boolean bTrueFinished = intent.getBooleanExtra("Status_bTrueFinished", false);
                long key = intent.getLongExtra("TimeStamp",0);
                if(mListenerColl != null && mListenerColl.containsKey(key)){
                    Log.secD(TAG, "onReceive(): mListenerColl has key: "+key);
                    ActivityListener syncCallBack = (ActivityListener) mListenerColl.get (key);
                    if (syncCallBack != null) {
                        Log.secD(TAG, "onReceive(): syncCallBack is not null");
                        int progress = intent.getIntExtra(PROGRESS_STATUS, -1);
                        Log.secD(TAG, "onReceive(): progress: "+progress);
                        if (progress >= 0 && progress <= 100) {
                            syncCallBack.onProgress(dataType, progress);
                        } else {
                            if (!bTrueFinished) {
                                Log.secD(TAG, "onReceive(): calling on started for "+ key);
                                syncCallBack.onStarted(dataType,
                                        intent.getIntExtra("ERROR_TYPE", -1));
                            }else {
                                Log.secD(TAG, "onReceive(): calling on onFinished for "+key);
                                syncCallBack
                                        .onFinished(
                                                dataType,
                                                intent.getIntExtra(
                                                        "ERROR_TYPE",
                                                        -1));
                                // remove the reference to the finished callback from list
                                Log.secD(TAG, "size of mListenerColl before removing"+ mListenerColl.size());
                                Log.secD(TAG, "removing list with key"+key);
                                mListenerColl.remove(key);
                                Log.secD(TAG, "size of mListenerColl after removing"+ mListenerColl.size());
                                Log.secD(TAG, "is empty "+ mListenerColl.isEmpty());
                                // if no registrations are present, then unregister the broadcast receiver
                                if(mListenerColl.isEmpty()){
                                    unRegisterSyncAdapterBroadCastReceiver();
                                }
                            }
                        }
                    }else{
                        Log.secD(TAG, "no call reg with key ="+key);
                    }
                }else{
                Log.secD(TAG, "no call reg with key ="+key);
                }
            }
        }
    };


    private Bundle checkNetworkAndAccount(){
        Log.secD(TAG,"checkNetworkAndAccount()");
        String key = GET_SAMSUNG_ACCOUNT;
        Bundle extra = new Bundle();
        extra.putString("key", key);
        extra.putString("value", context.getPackageName());

        Bundle result = context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_GET", null, extra);
        if(result != null){
            Log.secD(TAG,"result is not null");
        }else{
            Log.secD(TAG,"result is null");
            errorCode = ActivityListener.ERROR_NETWORK_NOT_AVAILABLE;
            result = null;
        }
        return result;
    }

    /** get the status is there any backUp/ restore operation in progress
     * @return true, if operation is in progress
     */
    public boolean isBackUpRestoreInProgress(){
        Log.secD(TAG,"isBackUpRestoreInProgress()");
        boolean isBackUpOrRestoreOnGoing = false;
        Bundle result = checkNetworkAndAccount();
        if(result!=null){
            Log.secD(TAG,"isBackUpRestoreInProgress(): result is not null");
            String strResult = result.getString(STATUS);
            String accType = result.getString(ACCOUNT_TYPE);
            if(accType == null || accType.equalsIgnoreCase("NONE")){
                return false;
            }
            Log.secD(TAG,"isBackUpRestoreInProgress(): accType: "+accType);
                if(accType.equalsIgnoreCase(ACCOUNT_TYPE_SAM)){
                    Log.secD(TAG,"isBackUpRestoreInProgress(): accType is samsung account");
                    if(strResult!=null && strResult.equals(ACCOUNT_FOUND)){
                        Log.secD(TAG,"isBackUpRestoreInProgress(): account found");
                        Account account = (Account) result.getParcelable(ACCOUNT);
                        if(account!=null){
                            Log.secD(TAG,"isBackUpRestoreInProgress(): account is not null");
                            Bundle extra = new Bundle();
                            extra.putString("key", GET_SYNC_STATUS);
                            extra.putString("value", context.getPackageName());
                            extra.putParcelable("Account", account);

                            Bundle retVal = context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_GET", null, extra);
                            if(retVal!=null){
                                Log.secD(TAG,"isBackUpRestoreInProgress(): retVal is not null");
                                isBackUpOrRestoreOnGoing = retVal.getBoolean(GET_SYNC_STATUS, false);
                            }else{
                                Log.secD(TAG,"isBackUpRestoreInProgress(): retVal is null");
                            }
                        }
                    }

                }
        }
        return isBackUpOrRestoreOnGoing;
    }
    /** enable/ disable the backup/ restore using wi-fi.
     * @param flag to pass whether it has to be used
     * @return true, if opeartion was successful.
     */
    public boolean useWifiForBackup(boolean flag){
        Log.secD(TAG,"useWifiForBackup()");
        String key = WIFI_STATUS_KEY;
        boolean value = flag;
        Bundle extra = new Bundle();
        extra.putString("key", key);
        extra.putBoolean("value", value);
        boolean retVal = false;

        Bundle result = context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_PUT", null, extra);
        if(result != null){
            Log.secD(TAG,"useWifiForBackup(): result is not null");
            retVal = true;
        }else{
            Log.secD(TAG,"useWifiForBackup(): result is null");
            retVal = false;
        }
        return retVal;
    }
    /**
     * Check whether Wifi is chosen for automatic backup.
     * @return true, if wifi is chosen for automatic backup.
     */
    public boolean isWifiChosenForBackup(){
        boolean retVal = false;
        Log.secD(TAG,"isWifiChosenForBackup()");
        String key = WIFI_STATUS_KEY;
        Bundle extra = new Bundle();
        extra.putString("key", key);

        Bundle result = context.getContentResolver().call(ShealthContract.AUTHORITY_URI, "CONFIG_OPTION_GET", null, extra);
        if(result != null){
            Log.secD(TAG,"isWifiChosenForBackup(): value: "+result.getBoolean("value", false));
            retVal = result.getBoolean("value", false);
        }else{
            Log.secD(TAG,"isWifiChosenForBackup(): wifi is not chosen for backup");
            retVal = false;
        }
        return retVal;
    }

    /** Delete all backup data from server for corresponding data.
     * @param datatype Tthe data type for which user want to delete backup data
     * @param listener to catch the error like {@link com.samsung.android.sdk.health.content.ShealthContentManager.ActivityListener.ERROR_BUSY}
     */
    public void deleteBackUp(int datatype, ActivityListener listener) throws RemoteException {
        Log.secD(TAG,"deleteBackUp()");
        connectToSyncAdapter(REQUEST_TYPE_DELETE_BACKUP, datatype, listener);
    }

    private void connectToSyncAdapter(int requestType,
                                      int type,
                                      ActivityListener listener) {
        Log.secI(TAG, "connectToSyncAdapter(): requestType: "+requestType+". dataType: "+ type);
        if(isBackUpRestoreInProgress()){
            Log.secI(TAG, "connectToSyncAdapter(): Cancel the previous sync opepration");
            // cancel the previous sync request and proceed for new one
            AccountManager am = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);
            Account[] account = am.getAccountsByType(ACCOUNT_TYPE_SAM_ACC);
            if (account != null && account.length > 0) {
                Log.secD(TAG,"connectToSyncAdapter(): Account found, cancel the previous sync");
                ContentResolver.cancelSync(account[0], AUTHORITY);
            } else {
                Log.secD(TAG,"connectToSyncAdapter(): No account found.");
                if(listener != null){
                    Log.secD(TAG, "connectToSyncAdapter(): previous sync is in progress, listener is not null, send onstated callbackup with errorcode: "+ShealthContentManager.ActivityListener.ERROR_NO_SAMSUNG_ACCOUNT);
                    listener.onStarted(type, ShealthContentManager.ActivityListener.ERROR_NO_SAMSUNG_ACCOUNT);
                }else{
                    Log.secD(TAG, "connectToSyncAdapter(): previous sync is in progress, listener is null");
                }
                return;
            }
        }

        Bundle result = checkNetworkAndAccount();
        if(result!=null){
            Log.secI(TAG, "connectToSyncAdapter() result is not null");
            String strResult = result.getString(STATUS);
            String accType = result.getString(ACCOUNT_TYPE);
            if(accType == null || accType.equalsIgnoreCase("NONE")){
                Log.secD(TAG,"connectToSyncAdapter(): No account found so returning..");
                // do not register broadcast if no account is found
                if(listener != null){
                    listener.onStarted(type, ShealthContentManager.ActivityListener.ERROR_NO_SAMSUNG_ACCOUNT);
                }
                return;
            }
            if(accType.equalsIgnoreCase(ACCOUNT_TYPE_SAM)){
                Log.secD(TAG,"connectToSyncAdapter(): Samsung account is present");
                if(strResult!=null && strResult.equals(ACCOUNT_FOUND)){
                    Log.secD(TAG,"connectToSyncAdapter(): account found");
                    Bundle bundle = new Bundle();
                    bundle.putInt(REQUEST_TYPE, requestType);
                    bundle.putInt(DATA_TYPE, type);
                    bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                    bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                    bundle.putString("packageName", context.getPackageName());
                    Date date = new Date();
                    long key = date.getTime();
                    bundle.putLong("TimeStamp", key);
                    bundle.putBoolean("Shealth_SDK_Is_Caller", true);
                    Account account = (Account) result.getParcelable(ACCOUNT);
                    Log.secD(TAG,"adding time stamp to mListenerColl  "+ key);
                    if (listener != null) {
                        mListenerColl.put(key, listener);
                    }
                    ContentResolver.requestSync(account, AUTHORITY, bundle);
                    // for each sync request register the call back
                    if (listener != null) {
                        registerSyncAdapterBroadCastReceiver();
                    }
                }
            }
            else{
                Log.secD(TAG,"connectToSyncAdapter(): Samsung account is not present");
                if(listener != null){
                    Log.secD(TAG, "connectToSyncAdapter(): Samsung account is not present, listener is not null, send onstated callbackup with errorcode: "+ShealthContentManager.ActivityListener.ERROR_NO_SAMSUNG_ACCOUNT);
                    listener.onStarted(type, ShealthContentManager.ActivityListener.ERROR_NO_SAMSUNG_ACCOUNT);
                }else{
                    Log.secD(TAG, "connectToSyncAdapter(): Samsung account is not present, listener is null");
                }
            }

        }else{
            Log.secI(TAG, "connectToSyncAdapter() result is null");
            if(listener != null){
                Log.secI(TAG, "connectToSyncAdapter() result is null, listener is not null");
                listener.onStarted(type, errorCode);
            }else{
                Log.secI(TAG, "connectToSyncAdapter() result is null, listener is null");
            }
        }
    }

}
