/*
 * Adapts a PrivilegeSensorDevice to the ShealthSensorDevice API. Identity getters delegate to the
 * wrapped device and translate its codes through _PrivilegeSensorHelper. join starts a private
 * callback HandlerThread and records the device in the user-device content provider.
 * startReceivingData then registers a wrapper listener: it converts incoming Bundles into _Health
 * objects, posts runnables onto that thread to drive the state machine and notify the client, and
 * also hands samples to a reflectively loaded data manager once record() has set mRecord. close
 * stops an active stream, closes the device and quits the callback thread.
 */
package com.samsung.android.sdk.health.sensor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.sdk.health.content.ShealthContract;
import com.samsung.android.sdk.health.sensor._private._IDataManager;
import com.samsung.android.sdk.health.sensor._private._PrivilegeSensorHelper;
import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;
import com.samsung.android.sdk.health.sensor.exception.PrivilegeSensorNotSupportedException;
import com.samsung.android.sdk.health.sensor.exception.PrivilegeSensorServiceNotBoundException;
import com.samsung.android.sdk.health.sensor.exception.SHealthSensorInternalErrorException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorDeviceInUseException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorDeviceWrongStatusException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorNotSupportedException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorServiceNotBoundException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the wrapped device, the wrapped event listener set by join, and the last converted single
 * and bulk samples, which pass from the binder callbacks into the posted runnables.
 */
public class ShealthSensorDeviceC extends ShealthSensorDevice {

    /**
     * Set only by the constructor, which rejects null. Each public method still checks it and
     * throws a method-specific exception type when it is null.
     */
    PrivilegeSensorDevice mPrivDevice = null;
    /**
     * Assigned at the end of join, after onConnected has already been delivered through it. leave
     * reports onDisconnected(0) through this same wrapper.
     */
    WrappedSensorServiceEventListener eventListener = null;

    /**
     * Written by the single-sample onReceived and then passed into the runnable's constructor. The
     * runnable keeps its own reference, so a later callback that overwrites this field does not
     * change a runnable that is already queued.
     */
    private _ShealthSensorDevice._Health healthData = null;
    /**
     * Bulk counterpart of healthData, with the same handoff: each queued runnable holds the array
     * it was built with.
     */
    private _ShealthSensorDevice._Health[] bulkHealthData = null;

    /**
     * Converts ECG bundles into _Electrocardiogram objects for both the single-sample and the bulk
     * receive paths.
     */
    private static class ElectroCardiogramC {

        /**
         * A null bundle yields an object with default field values rather than null. Keys missing
         * from a non-null bundle fall back to the Bundle defaults: 0 for the numbers and null for
         * the wave array.
         */
        public static _ShealthSensorDevice._Electrocardiogram toElectroCardiogram(Bundle data) {
            _ShealthSensorDevice._Electrocardiogram ecg = new _ShealthSensorDevice._Electrocardiogram();
            if (data != null) {
                ecg.time = data.getLong("ecg_time");
                ecg.heartRate = data.getInt("ecg_heartrate");
                ecg.electroWave = data.getFloatArray("ecg_electrowave");
            }
            return ecg;
        }

        /**
         * A null array returns null. Each element goes through toElectroCardiogram, so a null slot
         * becomes a default-filled object; the other bulk converters instead leave null slots as
         * null.
         */
        public static _ShealthSensorDevice._Electrocardiogram[] toBulkElectroCardiogram(Bundle[] data) {
            if (data == null) {
                return null;
            }
            _ShealthSensorDevice._Electrocardiogram[] ecgArray = new _ShealthSensorDevice._Electrocardiogram[data.length];

            for(int i=0; i < data.length; i++) {
                ecgArray[i] = toElectroCardiogram(data[i]);
            }

            return ecgArray;
        }
    }

    public static class HeartRateMonitorC {
        /**
         * Maps the heart-rate keys onto a new object. As with ECG, a null bundle still yields a
         * non-null object with zeroed fields, so the client never receives null for data type 1.
         */
        public static _ShealthSensorDevice._HeartRateMonitor toHeartRateMonitor(Bundle data) {
            _ShealthSensorDevice._HeartRateMonitor hrm = new _ShealthSensorDevice._HeartRateMonitor();
            if (data != null) {
                hrm.heartRate = data.getInt("heart_rate");
                hrm.time = data.getLong("time_stamp");
                hrm.interval = data.getLong("heart_rate_interval");
                hrm.SNR = data.getFloat("heart_rate_snr");
            }
            return hrm;
        }
    }

    public static class PulseOximeterC {

        /**
         * Keeps the input length and position. For example, bundles [a, null, b] give [oxA, null,
         * oxB], because null entries are skipped rather than converted.
         */
        public static  _ShealthSensorDevice._PulseOximeter[] toBulkPulseOximeter(Bundle[] data) {
            _ShealthSensorDevice._PulseOximeter[] pulseOximeter;
            if (data != null) {
                pulseOximeter = new _ShealthSensorDevice._PulseOximeter[data.length];

                for(int i=0; i < data.length; i++) {
                    if (data[i] != null) {
                        pulseOximeter[i] = new _ShealthSensorDevice._PulseOximeter();
                        pulseOximeter[i].heartRate = data[i].getInt("heart_rate");
                        pulseOximeter[i].time = data[i].getLong("time_stamp");
                        pulseOximeter[i].interval = data[i].getLong("heart_rate_interval");
                        pulseOximeter[i].SNR = data[i].getFloat("heart_rate_snr");
                        pulseOximeter[i].pulseOximetry = data[i].getFloat("pulse_oximetry");
                        pulseOximeter[i].SNRUnit = data[i].getInt("heart_rate_unit");

                    }
                }
            } else {
                pulseOximeter = null;
            }

            return pulseOximeter;
        }
    }

    public static class BloodGlucoseC {

        /**
         * Same shape as the pulse oximeter conversion: a null input array gives null, null
         * elements stay null, and every other element gets all six glucose fields copied from its
         * bundle.
         */
        public static  _ShealthSensorDevice._BloodGlucose[] toBulkBloodGlucose(Bundle[] data) {
            _ShealthSensorDevice._BloodGlucose[] bloodGlucose;
            if (data != null) {
                bloodGlucose = new _ShealthSensorDevice._BloodGlucose[data.length];

                for(int i=0; i < data.length; i++) {
                    if (data[i] != null) {
                        bloodGlucose[i] = new _ShealthSensorDevice._BloodGlucose();
                        bloodGlucose[i].glucoseSensorState = data[i].getInt("glucose_sensor_state");
                        bloodGlucose[i].glucoseErrorDetail = data[i].getInt("glucose_error_detail");
                        bloodGlucose[i].glucose = data[i].getFloat("glucose");
                        bloodGlucose[i].time = data[i].getLong("time_stamp");
                        bloodGlucose[i].glucoseUnit = data[i].getInt("glucose_unit");
                        bloodGlucose[i].sampleType = data[i].getInt("sample_type");
                    }
                }
            } else {
                bloodGlucose = null;
            }

            return bloodGlucose;
        }
    }

    private static class BodyTemperatureC {

        /**
         * The result starts as null, so a null input array is returned as null. Null elements are
         * left as null slots in the result array.
         */
        public static  _ShealthSensorDevice._BodyTemperature[] toBulkBodyTemperature(Bundle[] data) {
            _ShealthSensorDevice._BodyTemperature[] bodyTemperature = null;
            if (data != null) {
                bodyTemperature = new _ShealthSensorDevice._BodyTemperature[data.length];

                for(int i=0; i < data.length; i++) {
                    if (data[i] != null) {
                        bodyTemperature[i] = new _ShealthSensorDevice._BodyTemperature();
                        bodyTemperature[i].temperature = data[i].getFloat("temperature");
                        bodyTemperature[i].time = data[i].getLong("time_stamp");
                        bodyTemperature[i].temperatureUnit = data[i].getInt("temperature_unit");
                        bodyTemperature[i].temperatureType = data[i].getInt("temperature_type");
                    }
                }
            }

            return bodyTemperature;
        }
    }

    /**
     * Filled by loadDataManager through reflection and left null when any reflective step fails.
     * Every use checks for null, so in that case record() changes nothing and samples only reach
     * the client listener.
     */
    _IDataManager mDataManager = null;

    private Context mContext;
    /**
     * Read inside the posted receive runnables, so recording depends on the flag's value when a
     * runnable runs, not when the sample arrived. startReceivingData resets it to false.
     */
    private boolean mRecord;
    /**
     * Process id captured at construction and passed to the data manager's start call for each
     * started stream.
     */
    private int mPid;
    /**
     * Rejects a null device before anything else. It then seeds the inherited state stack,
     * captures the pid and tries to load the data manager; a failed load is only logged.
     */
    public ShealthSensorDeviceC(PrivilegeSensorDevice device, Context uContext) throws IllegalStateException {
        Log.secD(TAG, "ShealthSensorDeviceC()  ");
        if (device == null) {
            throw new IllegalStateException("Invalid device");
        }
        mContext = uContext;
        mPrivDevice = device;
        // Pushed only when the stack is empty, so an existing state is kept. Both
        // startReceivingData and stopReceivingData refuse to run while the top state is 0.
        if (mStateStack.isEmpty()) {
            mStateStack.push(0);
        }
        mPid = android.os.Process.myPid();
        loadDataManager();
    }


    /**
     * Runs four reflective steps in order: find the factory class, create it, look up
     * getDataManager, and invoke it. Each failure is logged and ends the method early, leaving
     * mDataManager null.
     */
    private void loadDataManager() {
        Class myClass;

        try {
            myClass = Class.forName("com.sec.android.service.health.cp.database.datahandler.DataManagerFactory");
            Log.secD(TAG,"loadDataManager Class loaded");
        } catch (ClassNotFoundException e) {
            Log.secD(TAG,"loadDataManager Class NOT loaded");
            e.printStackTrace();
            return;
        }

        Object factoryClassInstance;
        try {
            // newInstance needs an accessible no-argument constructor; otherwise it throws one of
            // the two exceptions caught below.
            factoryClassInstance = myClass.newInstance();
            Log.secD(TAG,"loadDataManager Class instance created");
        } catch (InstantiationException e) {
            Log.secD(TAG,"loadDataManager Class instance EXCEPTION");
            e.printStackTrace();
            return;
        } catch (IllegalAccessException e) {
            Log.secD(TAG,"loadDataManager Class instance IllegalAccessException");
            e.printStackTrace();
            return;
        }

        Method myMethod;
        try {
            // getMethod finds only public methods, including inherited ones, and here looks for a
            // version that takes no parameters.
            myMethod = myClass.getMethod("getDataManager");
            Log.secD(TAG,"loadDataManager Class method retrieved");
        } catch (NoSuchMethodException e) {
            Log.secD(TAG,"loadDataManager Class method NoSuchMethodException");
            e.printStackTrace();
            return;
        }

        try {

            // Invokes getDataManager on the new factory instance and casts the result to the
            // private _IDataManager interface.
            mDataManager = (_IDataManager) myMethod.invoke(factoryClassInstance);
            Log.secD(TAG,"loadDataManager Datamanager retreivedn");
        } catch (IllegalAccessException e) {
            Log.secD(TAG,"loadDataManager Datamanager IllegalAccessException");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Log.secD(TAG,"loadDataManager Datamanager IllegalArgumentException");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.secD(TAG,"loadDataManager Datamanager InvocationTargetException");
            e.printStackTrace();
        }
    }

    /**
     * Adds a user_device row for this device only if none exists yet; an existing row is left
     * unchanged. For connectivity type 4, the key is the device type, an underscore and the Secure
     * ANDROID_ID, for example type 7 and id abc give 7_abc. Every other device uses getId() as the
     * key.
     */
    private void insertOrUpdateDeviceId() {
        boolean isWrongQuery = false;
        Cursor cUserDevice = null;
        String connectedDeviceId;
        Cursor cUserDeviceUpdate = null;
        try {
            if(getConnectivityType() == 4){
                String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                connectedDeviceId = getType()+"_" + android_id;
            } else {
                connectedDeviceId = getId();
            }

            // Looks up the key as the row _id; the selection argument is bound, not concatenated
            // into the query.
            cUserDevice = mContext.getContentResolver().query(ShealthContract.UserDevice.CONTENT_URI,
                      null , "_id = ?", new String[] { connectedDeviceId }, null);
            // Returns early without inserting when a row exists. A null cursor is treated as "no
            // row", so the insert still goes ahead.
            if(cUserDevice != null && cUserDevice.getCount() >0 ) {
                cUserDevice.close();
              return;
            }

            ContentValues contentValues = new ContentValues();
                    if(!isWrongQuery) {
                // Rows for the local handset use ANDROID_ID as device_id, Build.MODEL as model,
                // and group value 360001, which the log labels Mobile.
                if (getConnectivityType() == 4) {
                    String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    contentValues.put("device_id", android_id);
                    String deviceId = getType() + "_" + android_id;
                    contentValues.put("_id", deviceId);
                    contentValues.put("connectivity_type", getConnectivityType());
                    contentValues.put("device_type", getType());
                    contentValues.put("model",Build.MODEL);
                    contentValues.put("custom_name", getName());
                    contentValues.put("device_group_type", 360001);
                    Log.secD(TAG, "Adding to user_device DEVICE_ID : android_id");
                    Log.secD(TAG, "Adding to user_device Model : " + Build.MODEL);
                    Log.secD(TAG, "Adding to user_device Group : Mobile");
                } else {
                    // For other devices, _id and device_id both hold getId(). The group value is
                    // chosen only from the type switch below.
                    contentValues.put("_id", connectedDeviceId);
                    contentValues.put("connectivity_type", getConnectivityType());
                    contentValues.put("device_type", getType());
                    contentValues.put("device_id", getId());
                    contentValues.put("custom_name", getName());
                    // companion device types get their own group, all others are external
                    switch (getType()) {
                        case 10019:
                        case 10020:
                        case 10022:
                        case 10023:
                        case 10024:
                        case 10030:
                            contentValues.put("device_group_type", 360003);
                            Log.secD(TAG, "Adding to user_device Group : Companion");
                            break;
                        default:
                            contentValues.put("device_group_type", 360002);
                            Log.secD(TAG, "Adding to user_device Group : External");
                            break;

                    }
                    Log.secD(TAG, "Adding to user_device : " + getId());
                }
             // The returned Uri is ignored, so a failed insert goes unnoticed here.
             mContext.getContentResolver().insert(ShealthContract.UserDevice.CONTENT_URI, contentValues);
            }
        } finally {
            if(isWrongQuery) {
                if(cUserDeviceUpdate != null && !cUserDeviceUpdate.isClosed()) {
                    cUserDeviceUpdate.close();
                }
            }
            // The early-return path has already closed the cursor, so the isClosed check keeps it
            // from being closed twice.
            if(cUserDevice != null && !cUserDevice.isClosed()) {
                cUserDevice.close();
            }
        }
        return;
    }

    @Override
    public String getId() throws IllegalStateException {
        if (mPrivDevice == null) {
            throw new IllegalStateException("Invalid device");
        }
        return mPrivDevice.getId();
    }

    @Override
    public String getName() throws IllegalStateException {
        if (mPrivDevice == null) {
            throw new IllegalStateException("Invalid device");
        }
        return mPrivDevice.getName();
    }
    @Override
    public String getSerialNumber() throws IllegalStateException {
        return null;
    }

    @Override
    public String getManufacturer() throws IllegalStateException {
        return null;
    }

    @Override
    public int getType() throws IllegalStateException {
        if (mPrivDevice == null) {
            throw new IllegalStateException("Invalid device");
        }
        return _PrivilegeSensorHelper.toDeviceType(mPrivDevice.getDeviceType());
    }

    @Override
    public List<Integer> getDataType() throws IllegalStateException {
        if (mPrivDevice == null) {
            throw new IllegalStateException("Invalid device");
        }
        List<Integer> list = mPrivDevice.getDataType();
        List<Integer> returnList = new ArrayList<Integer>();

        if(list != null) {
            for (int i=0; i<list.size(); i++) {
                returnList.add(_PrivilegeSensorHelper.toDataType(list.get(i)));
            }
        }

        return returnList;
    }

    @Override
    public String getProtocol() throws IllegalStateException {
        return null;
    }

    @Override
    public int getConnectivityType() throws IllegalStateException {
        if (mPrivDevice == null) {
            throw new IllegalStateException("Invalid device");
        }

        Log.secD(TAG, "getConnectivityType() : " + mPrivDevice.getConnectivityType());
        return _PrivilegeSensorHelper.toConnectivityType(mPrivDevice.getConnectivityType());
    }

    @Override
    public boolean isConnected() throws ShealthSensorServiceNotBoundException,
            IllegalStateException {
        return true;
    }

    @Override
    public void join(EventListener listener) throws RemoteException, IllegalArgumentException,
            ShealthSensorServiceNotBoundException, IllegalStateException,
            SHealthSensorInternalErrorException {
        Log.secD(TAG, "ShealthSensorDeviceC join() is called");
        if (listener == null) {
            throw new IllegalArgumentException("invalid listener");
        }

        if (mPrivDevice == null) {
            throw new SHealthSensorInternalErrorException("Invalid device");
        }

        // Quitting the old looper stops a thread left by an earlier join. Looper.quit discards
        // messages still pending there, so callbacks queued before a re-join are lost.
        synchronized (mLock) {
            if (mCallBackHandler != null) {
                if (mCallBackHandler.getLooper() != null) {
                    mCallBackHandler.getLooper().quit();
                    mCallBackHandler = null;
                }
            }
        }

        // Every data callback is posted to this thread, so client listener methods run on it and
        // not on the binder thread.
        HandlerThread commandWorker = new HandlerThread("callBackHandlerWorker");
        commandWorker.start();
        mCallBackHandler = new Handler(commandWorker.getLooper());

        WrappedSensorServiceEventListener wrappedListener =
                new WrappedSensorServiceEventListener(listener);
        processStateChangedEvent(StateTransitionEvent.JOIN_CALLED);

        wrappedListener.onConnected(0);
        eventListener = wrappedListener;


            // Runs after onConnected has been delivered, so an exception from the content provider
            // leaves join after the client already saw a connection.
            insertOrUpdateDeviceId();
    }

    @Override
    public void leave() throws RemoteException, ShealthSensorServiceNotBoundException,
            IllegalStateException {
        Log.secD(TAG, " ShealthSensorDeviceC leave() is called");
        if (mPrivDevice == null) {
            throw new IllegalStateException("Invalid device");
        }

        processStateChangedEvent(StateTransitionEvent.LEAVE_CALLED);

        eventListener.onDisconnected(0);
    }

    @Override
    public void rename(String name) throws RemoteException, IllegalArgumentException,
            ShealthSensorDeviceWrongStatusException, ShealthSensorServiceNotBoundException,
            IllegalStateException {
        Log.secD(TAG, "ShealthSensorDeviceC rename() is called - name is "+name);

    }

    /**
     * Bridges privilege-sensor callbacks to the client DataListener. Each callback converts its
     * payload, translates the data type with toDataType, and posts a runnable to mCallBackHandler.
     * When that handler is null, before join or after close, the callback is dropped.
     */
    class WrapperPrivilegeSensorDataListener implements PrivilegeSensorDataListener {
        DataListener listener = null;
        public WrapperPrivilegeSensorDataListener(DataListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStarted(int dataType, int error) {
            Log.secD(TAG, "ShealthSensorDeviceC onStarted() is called dataTpe "+dataType);
            synchronized (mLock) {
                if (mCallBackHandler != null) {
                    class DataStartedCallBack implements Runnable {
                        int dataType;
                        int error;

                        DataStartedCallBack(int dataType, int error) {
                            this.dataType = dataType;
                            this.error = error;
                        }

                        public void run() {
                            if (error == 0) {
                                processStateChangedEvent(StateTransitionEvent.ON_DATA_STARTED_SUCCESS);
                            } else {
                                processStateChangedEvent(StateTransitionEvent.ON_DATA_STARTED_FAIL);
                            }
                            if(mDataManager != null) {
                                mDataManager.start(mContext, getId(), getType(), getDataType(), -1L, mPid);
                            }
                            listener.onStarted(dataType, error);
                        }
                    }

                    DataStartedCallBack callBackRunnable =
                            new DataStartedCallBack(_PrivilegeSensorHelper.toDataType(dataType),error);
                    mCallBackHandler.post(callBackRunnable);
                }

            }
        }

        @Override
        public void onReceived(int dataType, Bundle data) {

            // Cleared first so that an unrecognised type cannot forward the previous callback's
            // sample.
            healthData = null;
            Log.secD(TAG, "ShealthSensorDeviceC onReceived() is called dataTpe "+dataType);

            switch (dataType) {
                case 1:
                    healthData = HeartRateMonitorC.toHeartRateMonitor(data);
                    break;
                case 4:
                    healthData = ElectroCardiogramC.toElectroCardiogram(data);
                    break;
                default:
                    break;

            }

            synchronized (mLock) {
                if (mCallBackHandler != null) {
                    class DataReceivedCallBack implements Runnable {
                        int dataType;
                        _ShealthSensorDevice._Health data;
                        Bundle extra;

                        DataReceivedCallBack(int dataType, _ShealthSensorDevice._Health data, Bundle extra) {
                            this.dataType = dataType;
                            this.data = data;
                            this.extra = extra;
                        }

                        public void run() {
                            // Samples are stored only while mRecord is true and a data manager was
                            // loaded. The id passed is getId(), even for connectivity type 4,
                            // whose user_device key is different.
                            if (mDataManager != null && mRecord) {
                                mDataManager.addData(data, getId(), null);
                            }
                            listener.onReceived(dataType, (Health) data,extra);
                        }
                    }

                    DataReceivedCallBack callBackRunnable =
                            new DataReceivedCallBack(_PrivilegeSensorHelper.toDataType(dataType), healthData, null);
                    mCallBackHandler.post(callBackRunnable);
                }
            }
        }

        @Override
        public void onReceived(int dataType, Bundle[] data) {

            // Reset for the same reason as healthData, so an unmatched type cannot reuse the
            // previous batch.
            bulkHealthData = null;
            Log.secD(TAG, "ShealthSensorDeviceC onReceived() is called dataTpe "+dataType);

            switch (dataType) {
                case 7:
                    bulkHealthData = BodyTemperatureC.toBulkBodyTemperature(data);
                    break;
                case 2:
                    bulkHealthData = PulseOximeterC.toBulkPulseOximeter(data);
                    break;
                case 4:
                    bulkHealthData = ElectroCardiogramC.toBulkElectroCardiogram(data);
                    break;
                case 3:
                    bulkHealthData = BloodGlucoseC.toBulkBloodGlucose(data);
                    break;
                default:
                    break;
            }

            synchronized (mLock) {
                if (mCallBackHandler != null) {
                    class DataReceivedCallBack implements Runnable {
                        int dataType;
                        _ShealthSensorDevice._Health[] bulkData;
                        Bundle[] bulkExtra;

                        DataReceivedCallBack(int dataType, _ShealthSensorDevice._Health[] data, Bundle[] extra) {
                            this.dataType = dataType;
                            this.bulkData = data;
                            this.bulkExtra = extra;
                        }

                        public void run() {
                            // Stores the whole converted array in one call, under the same mRecord
                            // and null-manager conditions as single samples.
                            if (mDataManager != null && mRecord) {
                                mDataManager.addData(bulkData, getId(), null);
                            }

                            listener.onReceived(dataType, (Health[]) bulkData, bulkExtra);
                        }
                    }

                    DataReceivedCallBack callBackRunnable =
                            new DataReceivedCallBack(_PrivilegeSensorHelper.toDataType(dataType), bulkHealthData, null);
                    mCallBackHandler.post(callBackRunnable);
                }
            }
        }

        @Override
        public void onStopped(int dataType, int error) {
            Log.secD(TAG, "ShealthSensorDeviceC onStopped() is called dataTpe "+dataType);
            synchronized (mLock) {
                if (mCallBackHandler != null) {
                    class DataStoppedCallBack implements Runnable {
                        int dataType;
                        int error;

                        DataStoppedCallBack(int dataType, int error) {
                            this.dataType = dataType;
                            this.error = error;
                        }

                        public void run() {
                            if (error == 0) {
                                processStateChangedEvent(StateTransitionEvent.ON_DATA_STOPPED_SUCCESS);
                            } else {
                                processStateChangedEvent(StateTransitionEvent.ON_DATA_STOPPED_FAIL);
                            }
                            if(mDataManager != null) {
                                mDataManager.stop(getId(), getType(), getDataType());
                            }
                            listener.onStopped(dataType, error);
                        }
                    }

                    DataStoppedCallBack callBackRunnable =
                            new DataStoppedCallBack(_PrivilegeSensorHelper.toDataType(dataType),error);
                    mCallBackHandler.post(callBackRunnable);
                }

            }
        }
    }

    @Override
    public synchronized void startReceivingData(DataListener listener) throws RemoteException, IllegalArgumentException,
            IllegalStateException, ShealthSensorServiceNotBoundException,
            ShealthSensorDeviceInUseException, SHealthSensorInternalErrorException {
        Log.secD(TAG, "ShealthSensorDeviceC startReceivingData() is called");
        if (listener == null) {
            throw new IllegalArgumentException("invalid listener");
        }

        if (mPrivDevice == null) {
            throw new SHealthSensorInternalErrorException("Invalid device");
        }

        if (getState() == 0) {
            throw new IllegalStateException("Wrong State errorCode : 3");
        }

        mRecord = false;
        WrapperPrivilegeSensorDataListener privDataListener =
                new WrapperPrivilegeSensorDataListener(listener);
        try {
            mPrivDevice.registerListener(privDataListener);
        } catch (PrivilegeSensorServiceNotBoundException e) {
            e.printStackTrace();
            throw new ShealthSensorServiceNotBoundException("Service not bound");
        } catch (PrivilegeSensorNotSupportedException e) {
            e.printStackTrace();
            throw new ShealthSensorServiceNotBoundException("Device not supported");
        }
        processStateChangedEvent(StateTransitionEvent.START_RECEIVING_CALLED);
    }

    @Override
    public void startListeningData(DataListener listener) throws RemoteException,
            IllegalArgumentException, IllegalStateException, ShealthSensorServiceNotBoundException,
            SHealthSensorInternalErrorException {

    }

    @Override
    public void record() throws RemoteException, IllegalArgumentException, IllegalStateException,
            ShealthSensorServiceNotBoundException, SHealthSensorInternalErrorException,
            ShealthSensorNotSupportedException {
        Log.secD(TAG, "ShealthSensorDeviceC record() is called");
        if (mPrivDevice == null) {
            throw new SHealthSensorInternalErrorException("Invalid device");
        }

        mRecord = true;
    }

    @Override
    public void record(long exerciseId) throws RemoteException, IllegalArgumentException,
            IllegalStateException, ShealthSensorServiceNotBoundException,
            ShealthSensorNotSupportedException, SHealthSensorInternalErrorException {
        Log.secD(TAG, "ShealthSensorDeviceC record(exerciseId) is called - exerciseId is "+exerciseId);
        mRecord = true;
    }

    @Override
    public synchronized void stopReceivingData() throws RemoteException, IllegalStateException,
            ShealthSensorServiceNotBoundException, SHealthSensorInternalErrorException {
        Log.secD(TAG, "ShealthSensorDeviceC stopReceivingData() is called");

        if (mPrivDevice == null) {
            throw new SHealthSensorInternalErrorException("Invalid device");
        }

        if (getState() == 0) {
            throw new IllegalStateException("Wrong State errorCode : 3");
        }
        try {
            mPrivDevice.unregisterListener();
        } catch (PrivilegeSensorServiceNotBoundException e) {
            e.printStackTrace();
            throw new ShealthSensorServiceNotBoundException("Service not bound");
        } catch (PrivilegeSensorNotSupportedException e) {
            e.printStackTrace();
            throw new ShealthSensorServiceNotBoundException("Device not supported");
        }
        processStateChangedEvent(StateTransitionEvent.STOP_RECEIVING_CALLED);

    }

    @Override
    public void stopListeningData() throws RemoteException, ShealthSensorServiceNotBoundException,
            IllegalStateException, SHealthSensorInternalErrorException {

    }

    @Override
    public void request(Command command) throws RemoteException, IllegalStateException,
            IllegalArgumentException, ShealthSensorServiceNotBoundException,
            ShealthSensorNotSupportedException, ShealthSensorDeviceInUseException,
            SHealthSensorInternalErrorException {

    }

    @Override
    public void close() throws ShealthSensorNotSupportedException,
            ShealthSensorServiceNotBoundException {
        Log.secD(TAG, "ShealthSensorDeviceC close() is called");
        int curTop;
        Integer curTopInt = getState();
        if (curTopInt != null) {
            curTop = curTopInt.intValue();
            // A state below 2 skips the stop step, and at 2 or above only states 16 and 512
            // actually call stopReceivingData.
            if (curTop >= 2) {
                try {
                    // stop an active or stopping data stream before closing
                    if (curTop == 16 || curTop == 512) {
                        stopReceivingData();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (SHealthSensorInternalErrorException e) {
                    e.printStackTrace();
                }
            }
        }

        // Checked only after the stop attempt, so that attempt runs even when the device reference
        // is null.
        if (mPrivDevice == null) {
            throw new ShealthSensorServiceNotBoundException("Invalid device");
        }

        try {
            mPrivDevice.close();
        } catch (PrivilegeSensorNotSupportedException e) {
            e.printStackTrace();
        } catch (PrivilegeSensorServiceNotBoundException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Quitting the looper discards any callbacks still queued, and nulling the handler makes
        // later privilege callbacks drop their data. A new join is needed to receive data again.
        synchronized (mLock) {
            if (mCallBackHandler != null) {
                mCallBackHandler.getLooper().quit();
                mCallBackHandler = null;
            }
        }
    }

}
