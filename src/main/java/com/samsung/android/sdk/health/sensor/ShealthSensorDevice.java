package com.samsung.android.sdk.health.sensor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.health.content.ShealthContract;
import com.samsung.android.sdk.health.content._ContentServiceCallback;
import com.samsung.android.sdk.health.sensor._private.ShealthState;
import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;
import com.samsung.android.sdk.health.sensor.exception.SHealthSensorInternalErrorException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorDeviceInUseException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorDeviceWrongStatusException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorNotSupportedException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorServiceNotBoundException;

import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * This class represents a health device. It provides methods to connect, disconnect, communication with it and inquiring the status.
 *
 */
public class ShealthSensorDevice
{
    /**
     * Guards only mCallBackHandler. The state stack is guarded by the synchronized methods of this
     * object, a different monitor, so holding one lock never implies holding the other.
     */
    protected final Object mLock = new Object();
    /**
     * Handler of the worker thread on which every listener callback and its state change run.
     * join() and connect() create it, and a handled disconnect or close() clears it. While it is null,
     * incoming callbacks are dropped.
     */
    protected Handler mCallBackHandler = null;
    /**
     * Maximum length of device name
     */
    public final static int MAX_LENGTH_DEVICE_NAME = 32;
    /**
     * Tag for logging from this class.
     */
    public final static String TAG = ShealthSensorDevice.class.getSimpleName();
    /**
     * Broadcast action when health data is updated.
     * @hide
     */
    public static final String ACTION_HEALTH_DATA_UPDATED  = "com.samsung.android.sdk.health.sensor.action.DATA_UPDATED";
    /**
     * When sync failed, an intent with the given action is broadcasted.
     */
    public static final String ACTION_SYNC_FAILED  = "com.samsung.android.sdk.health.sensor.action.SYNC_FAILED";
    /**
     * Extra key for error code This key represents the error code of the operation.
     */

    public static final String EXTRA_ERROR_CODE  = "com.samsung.android.sdk.health.sensor.extra.ERROR_CODE";

    /**
     * Extra key type of device. This key represents type of device from the broadcasted intent.
     */
    public static final String EXTRA_DEVICE_TYPE  = "com.samsung.android.sdk.health.sensor.extra.DEVICE_TYPE";

    /**
     * Extra key type of connection. This key represents type of connection from the broadcasted intent.
     */
    public static final String EXTRA_CONNECTION_TYPE  = "com.samsung.android.sdk.health.sensor.extra.CONNECTION_TYPE";

    /**
     * Extra key for datatype. This key represents datatype of DATA received from the broadcasted intent.
     */
    public static final String EXTRA_DATA_TYPE  = "com.samsung.android.sdk.health.sensor.extra.DATA_TYPE";

    // Connectivity Types
    /**
     * Connectivity type of devices will be All
     */
    public static final int CONNECTIVITY_TYPE_ALL = 0;
    /**
     * Connectivity type of devices will be Bluetooth
     */
    public static final int CONNECTIVITY_TYPE_BLUETOOTH = 1;
    /**
     * Connectivity type of devices will be USB
     */
    public static final int CONNECTIVITY_TYPE_USB = 2;
    /**
     * Connectivity type of devices will be SAP
     */
    public static final int CONNECTIVITY_TYPE_SAP = 3;
    /**
     * Connectivity type of devices will be Internal
     */
    public static final int CONNECTIVITY_TYPE_INTERNAL = 4;
    /**
     * Connectivity type of devices will be ANT
     */
    public static final int CONNECTIVITY_TYPE_ANT = 5;
    /**
     * Connectivity type of devices will be NFC
     */
    public static final int CONNECTIVITY_TYPE_NFC = 6;
    /**
     * Connectivity type of devices will be SAMSUNG ACCESSORY
     */
    public static final int CONNECTIVITY_TYPE_SAMSUNG_ACCESSORY = 7;

    // Data Types

    /**
     * Public interface containing the device types supported.
     *
     */
    public interface Type extends ShealthContract.Constants.DeviceType
    {
        /**
         * Mininum value.
         */
        public static final int MIN = 10002;
        /**
         * Maxinum value.
         */
        public static final int MAX = 10030;
    }

    /**
     * Data type of Device will be All
     */
    public static final int DATA_TYPE_ALL = 0;
    /**
     * Data type of Device will be Weight
     */
    public static final int DATA_TYPE_WEIGHT = 1;
    /**
     * Data type of Device will be BloodPressure
     */
    public static final int DATA_TYPE_BlOODPRESSURE = 2;
    /**
     * Data type of Device will be Blood Glucose data
     */
    public static final int DATA_TYPE_BLOODGLUCOSE = 3;
    /**
     * Data type of Device will be HeartRate
     */
    public static final int DATA_TYPE_HEARTRATEMONITOR = 4;
    /**
     * Data type of Device will be Pedometer data
     */
    public static final int DATA_TYPE_PEDOMETER = 5;
    /**
     * Data type of Device will be Location data
     */
    public static final int DATA_TYPE_LOCATION = 6;
    /**
     * Data type of Device will be Body Temperature Data
     */
    public static final int DATA_TYPE_BODYTEMPERATURE = 7;
    /**
     * Data type of Device will be Fitness data
     */
    public static final int DATA_TYPE_FITNESS = 8;
    /**
     * Data type of Device will be Exercise data
     */
    public static final int DATA_TYPE_EXERCISE = 9;
    /**
     * Data type of Device will be Sleep data
     */
    public static final int DATA_TYPE_SLEEP = 10;
    /**
     * Data type of Device will be Stress data
     */
    public static final int DATA_TYPE_STRESS = 11;
    /**
     * Data type of Device will be Coaching data
     * @hide
     */
    public static final int DATA_TYPE_COACHING = 12;
    /**
     * Data type of Device will be Coaching Result data
     * @hide
     */
    public static final int DATA_TYPE_COACHING_RESULT = 13;
    /**
     * Data type of Device will be User Profile data
     * @hide
     */
    public static final int DATA_TYPE_USER_PROFILE = 14;
    /**
     * Data type of Device will be stepLevel data
     * @hide
     */
    public static final int DATA_TYPE_STEP_LEVEL = 15;
    /**
     * Data type of Device will be ECG data
     * @hide
     */
    public static final int DATA_TYPE_ELECTROCARDIOGRAM = 16;
    /**
     * Data type of Device will be SpO2 data
     * @hide
     */
    public static final int DATA_TYPE_PULSEOXIMETER = 17;
    /**
     * Data type of Device will be Humidity data
     * @hide
     */
    public static final int DATA_TYPE_HUMIDITY = 18;
    /**
     * Data type of Device will be Temperature data
     * @hide
     */
    public static final int DATA_TYPE_TEMPERATURE = 19;
    /**
     * Data type of Device will be UV Ray data
     * @hide
     */
    public static final int DATA_TYPE_UV_RAY = 20;
    /**
     * Data type of Device will be Inactive Timer data
     * @hide
     */
    public static final int DATA_TYPE_INACTIVE_TIMER = 21;
    /**
     * Data type of Device will be UV Profile data
     * @hide
     */
    public static final int DATA_TYPE_UVRAY_PROFILE = 22;

     // Device States
    /**
     * Joining in progress
     */
    public static final int STATE_JOIN_IN_PROGRESS = 0x0001;
    /**
     * Device joined.
     */
    public static final int STATE_JOINED = 0x0002;
    /**
     * Receiving data.
     */
    public static final int STATE_RECEIVING = 0x0010;
    /**
     * Listening data.
     */
    public static final int STATE_LISTENING = 0x0080;
    /**
     * Recording data.
     */
    public static final int STATE_RECORDING = 0x0200;
    /**
     * Request in progress.
     */
    public static final int STATE_REQUEST_IN_PROGRESS = 0x0400;
    /**
     * Device not joined.
     */
    public static final int STATE_NOT_JOINED = 0x0000;
    /**
     * Not bound to Health Sensor Service.
     */
    public static final int STATE_NOT_BOUND = 0x0800;

    /**
     * This interface shall be implemented to get callback for join / disconnect / responses  and general event notification of the device and also for change in health device state.
     *
     */
    public interface EventListener
    {
        /**
         * Success of operation.
         */
        public static final int ERROR_NONE = 0;
        /**
         * Failure of operation.
         */
        public static final int ERROR_FAILURE = 1;
        /**
         * Wrong request when the framework rejects the data
         */
        public static final int ERROR_WRONG_REQUEST = 2;

        /**
         * State Off.
         */

        int STATE_OFF = 2000;
        /**
         * Device state Ready.
         */
        int STATE_READY = 2001;
        /**
         * Device state Busy.
         */
        int STATE_BUSY = 2002;
        /**
         * Device Free state.
         */
        int STATE_FREE = 2003;
        /**
         * Device Paused state.
         */
        int STATE_PAUSED = 2004;
        /**
         * Device Out of boundary.
         */
        int STATE_OUT_OF_BOUNDARY = 2005;
        /**
         * Device In boundary.
         */
        int STATE_IN_BOUNDARY = 2006;
        /**
         * Device Disconnected.
         */
        int STATE_DISCONNECTED = 2007;
        /**
         * Device Information Update.
         */
        int STATE_DEVICE_INFORMATION_UPDATE = 2008;

        /**
         * This method is called, when join has been done with health sensor device successfully. This will be notified only for the first time join.
         *
         * @param error The error code for status of operation.
         * @return void
         */
        void onJoined(int error);

        /**
         * This method is called, when disconnect has been done successfully with health sensor device.
         *
         * @param error The error code for status of operation.
         * @return void
         */
        void onLeft(int error);

        /**
         * This method notifies the general event from the device.
         *
         * @param state New device state.
         * @return void
         */
        void onStateChanged(int state);

        /**
         * This method is called after a response is received.
         *
         * @param command The command for which response. is being sent
         * @param response The response from the device for the command sent. Response will also be called in case of failure (If Command is failed)
         * @return void
         */
        void onResponseReceived(Command command, Response response);
    }

    /**
     * This interface shall be implemented to get data related callback notification - data receiving start/stop/reception and extra parameter for the health sensor device.
     *
     */
    public interface DataListener
    {
        /**
         * Success of operation.
         */
        public static final int ERROR_NONE = 0;
        /**
         * Failure of operation.
         */
        public static final int ERROR_FAILURE = 1;
        /**
         * This error code corresponds to wrong request made by Health Service.
         */
        public static final int ERROR_WRONG_REQUEST = 2;
        /**
         * This error code corresponds to request made not in Joined state.
         */
        public static final int ERROR_NOT_JOINED = 3;
        /**
         * This error code corresponds to the device being busy.
         */
        public static final int ERROR_DEVICE_BUSY = 4;
        /**
         * This error code corresponds to data not being found when startReceiving was called.
         */
        public static final int ERROR_DATA_NOT_FOUND = 5;
        /**
         * This error code corresponds to data getting cancelled .
         */
        public static final int ERROR_DATA_CANCEL = 6;
        /**
         * This error code corresponds to illegal argument.
         */
        public static final int ERROR_ILLEGAL_ARGUMENT = 7;
        /**
         * This error code corresponds to unsupported operation with the device.
         */
        public static final int ERROR_UNSUPPORTED = 8;
        /**
         * Callback when data receiving starts on health sensor device .
         *
         * @param dataType The data type for which data receiving starts.
         * @param error The error code for status of operation.
         * @return void
         */
        void onStarted(int dataType, int error);

        /**
         * Callback when a health data is received.
         *
         * @param dataType The data type for received data.
         * @param data or healthdata received from the sensor device.
         * @param extra The extra if any associated with the data.
         * @return void
         */
        void onReceived(int dataType, Health data, Bundle extra);

        /**
         * Callback when a health data is received.
         *
         * @param dataType The data type for received data.
         * @param data or healthdata received from the sensor device.
         * @param extra The extra if any associated with the data.
         * @return void
         */
        void onReceived(int dataType, Health[] data, Bundle[] extra);

        /**
         * Callback when data receiving stops on health sensor device .
         *
         * @param dataType The data type for which data receiving stops.
         * @param error The error code for status of operation.
         * @return void
         */
        void onStopped(int dataType, int error);
    }

    /**
     * Set by stopReceivingData() and cleared by the start and record calls. mDataCallback reads it
     * to drop an approval that arrives after receiving was stopped.
     */
    private boolean isCanceled;
    private final _ContentServiceCallback.Stub mDataCallback = new _ContentServiceCallback.Stub()
    {
        @Override
        public void onDataAction(long requestTime, boolean[] status, String[] approvedIndex) throws RemoteException
        {
            // Runs when the user answers the confirmation shown by record() or record(long).
            // Recording starts only if the first status entry is true and stopReceivingData() has
            // not set isCanceled since. It uses the exercise id stored by that record call, which
            // is -1 for record(). This path calls no processStateChangedEvent, so the stack keeps
            // its RECEIVING entry.
            if (status[0] && !isCanceled)
            {
                mServiceBinder.record(_device, mExerciseId);
            }
        }
    };
    /**
     * Obtained in the package constructor and null for the public one. The service calls test it
     * first and then throw ShealthSensorServiceNotBoundException or return early.
     */
    private _SensorService mServiceBinder;
    /**
     * Exercise id handed to the service when a confirmed recording starts; -1 when recording came
     * from record().
     */
    private long mExerciseId;
    /**
     * Internal device wrapped by this object. It stays null only for the public constructor, and
     * then the getters throw IllegalStateException "Invalid device".
     */
    private _ShealthSensorDevice _device;

    /**
     * This class is used to exchange request or command parameters and data within the framework.
     *
     */
    public static class Health
    {
        /**
         * notAssigned
         */
        public static final int NOT_ASSIGNED_INT = Integer.MAX_VALUE;
        /**
         *notAssigned
         */
        public static final long NOT_ASSIGNED_LONG = Long.MAX_VALUE;
        /**
         * notAssigned
         */
        public static final float NOT_ASSIGNED_FLOAT = Float.MAX_VALUE;
        /**
         * notAssigned
         */
        public static final double NOT_ASSIGNED_DOUBLE = Double.MAX_VALUE;
        /**
         * notAssigned
         */
        public static final char NOT_ASSIGNED_CHAR = 0xFFFF;

        /**
         *time
         */
        public long time = NOT_ASSIGNED_LONG;
        //extraDeviceParam
        private Bundle mExtraDeviceParams;


        public Health()
        {
            // The bundle starts empty so subclasses can add extras without a null check. Every
            // field of a Health subclass starts at a NOT_ASSIGNED_ sentinel: the maximum value of
            // its type, or 0xFFFF for char. A reading equal to that maximum cannot be told apart
            // from an unset field.
            mExtraDeviceParams = new Bundle();
        }

        /**
         * put extras
         * @hide
         */
        protected void writeBundleInParcel(Parcel dest)
        {
            // readBundleFromParcel leaves this null when the parcel held no bundle, so it is
            // recreated before the subclass hook writes into it.
            if (mExtraDeviceParams == null)
            {
                mExtraDeviceParams = new Bundle();
            }
            // The hook runs before the bundle is written so that its values travel in the parcel.
            // The same bundle is reused, so keys from an earlier write remain unless overwritten.
            writeExtraParamsToBundle(mExtraDeviceParams);
            dest.writeBundle(mExtraDeviceParams);
        }

        /**
         * get extras
         * @hide
         */
        protected void readBundleFromParcel(Parcel in)
        {
            // Must read at the position where writeBundleInParcel wrote. A null bundle skips the
            // hook and leaves the field null until the next write.
            mExtraDeviceParams = in.readBundle();
            if (mExtraDeviceParams != null)
            {
                readExtraParamsFromBundle(mExtraDeviceParams);
            }
        }

        /**
         * This method will be overridden in case there is something specific to be added to Bundle.
         *
         * @param b to write in to the Bundle
         * @return void
         */
        protected void writeExtraParamsToBundle(Bundle b)
        {
            // Blank implementation - only intended for overriding
        }

        /**
         * This method will be overridden in case there is something specific to be read back from the Bundle.
         *
         * @param b from where to read
         * @return void
         */
        protected void readExtraParamsFromBundle(Bundle b)
        {
            // Blank implementation - only intended for overriding
        }
    }

    /**
     * This class is used to exchange weight data within the framework.
     *
     */
    public static class Weight extends Health implements com.samsung.android.sdk.health.content.ShealthContract.Constants.WeightUnit, com.samsung.android.sdk.health.content.ShealthContract.Constants.HeightUnit
    {
        /**
        * weight
        */
        public float weight = NOT_ASSIGNED_FLOAT;
        /**
        * weight unit
        */
        public int weightUnit = NOT_ASSIGNED_INT;
        /**
        * height
        */
        public float height = NOT_ASSIGNED_FLOAT;
        /**
        * height unit
        */
        public int heightUnit = NOT_ASSIGNED_INT;
        /**
        * bodyFat
        */
        public float bodyFat = NOT_ASSIGNED_FLOAT;
        /**
        * bodyFat unit
        */
        public int bodyFatUnit = NOT_ASSIGNED_INT;
        /**
        * visceralFat
        */
        public float visceralFat = NOT_ASSIGNED_FLOAT;
        /**
        * visceralFat unit
        */
        public int visceralFatUnit = NOT_ASSIGNED_INT;
        /**
        * skeletalMuscle
        */
        public float skeletalMuscle = NOT_ASSIGNED_FLOAT;
        /**
        * skeletalMuscle unit
        */
        public int skeletalMuscleUnit = NOT_ASSIGNED_INT;
        /**
        * bodyWater
        */
        public float bodyWater = NOT_ASSIGNED_FLOAT;
        /**
        * muscleMass
        */
        public float muscleMass = NOT_ASSIGNED_FLOAT;
        /**
        * muscleMass unit
        */
        public int muscleMassUnit = NOT_ASSIGNED_INT;
        /**
         *boneMass
         */
        public float boneMass = NOT_ASSIGNED_FLOAT;
       /**
        * bodyWater unit
        */
        public int bodyWaterUnit = NOT_ASSIGNED_INT;
        /**
        * boneMass unit
        */
        public int boneMassUnit = NOT_ASSIGNED_INT;
        /**
        * bodyMassIndex
        */
        public float bodyMassIndex = NOT_ASSIGNED_FLOAT;
        /**
        * bodyMetabolicRate
        */
        public float bodyMetabolicRate = NOT_ASSIGNED_FLOAT;
        /**
        * activityMetabolicRate
        */
        public float activityMetabolicRate = NOT_ASSIGNED_FLOAT;
        /**
        * bodyAge
        */
        public int bodyAge = NOT_ASSIGNED_INT;

        public Weight()
        {
            super();
        }
    }

    /**
     * This class is used to exchange blood glucose data within the framework.
     *
     */
    public static class BloodGlucose extends Health implements com.samsung.android.sdk.health.content.ShealthContract.Constants.BloodGlucosetUnit, com.samsung.android.sdk.health.content.ShealthContract.Constants.BloodGlucoseSampleType, com.samsung.android.sdk.health.content.ShealthContract.Constants.BloodGlucoseSampleSourceType, com.samsung.android.sdk.health.content.ShealthContract.Constants.MealType, com.samsung.android.sdk.health.content.ShealthContract.Constants.MealTimeType
    {
        /**
        * sample source
        */
        public int sampleSource = NOT_ASSIGNED_INT;
        /**
        * sample type
        */
        public int sampleType = NOT_ASSIGNED_INT;
        /**
        * glucose
        */
        public float glucose = NOT_ASSIGNED_FLOAT;
        /**
        * glucose unit
        */
        public int glucoseUnit = NOT_ASSIGNED_INT;
        /**
        * meal time
        */
        public long mealTime = NOT_ASSIGNED_LONG;
        /**
        * meal type
        */
        public int mealType = NOT_ASSIGNED_INT;
        /**
        * mean
        */
        public float mean = NOT_ASSIGNED_FLOAT;
        /**
        * glucose sensor state
        */
        public int glucoseSensorState = NOT_ASSIGNED_INT;
        /**
         * glucose error detail
         */
        public int glucoseErrorDetail = NOT_ASSIGNED_INT;

        public BloodGlucose()
        {
            super();
        }
    }

    /**
     * This class is used to exchange blood pressure data within the framework.
     *
     */
    public static class BloodPressure extends Health
    {
        /**
        * systolic
        */
        public float systolic = NOT_ASSIGNED_FLOAT;
        /**
        * diastolic
        */
        public float diastolic = NOT_ASSIGNED_FLOAT;
        /**
        * pulse
        */
        public int pulse = NOT_ASSIGNED_INT;
        /**
        * mean
        */
        public float mean = NOT_ASSIGNED_FLOAT;

        public BloodPressure()
        {
            super();
        }
    }

    /**
     * This class is used to exchange pedometer data within the framework.
     *
     */
    public static class Pedometer extends Health implements com.samsung.android.sdk.health.content.ShealthContract.Constants.StepsType, com.samsung.android.sdk.health.content.ShealthContract.Constants.DistanceUnit, com.samsung.android.sdk.health.content.ShealthContract.Constants.SpeedUnit, com.samsung.android.sdk.health.content.ShealthContract.Constants.CaloriesUnit, com.samsung.android.sdk.health.content.ShealthContract.Constants.DeviceSamplePositionType
    {
        /**
        * distance
        */
        public float distance = NOT_ASSIGNED_FLOAT;
        /**
        * distance unit
        */
        public int distanceUnit = NOT_ASSIGNED_INT;
        /**
        * calories
        */
        public float calories = NOT_ASSIGNED_FLOAT;
        /**
        * calories unit
        */
        public int caloriesUnit = NOT_ASSIGNED_INT;
        /**
        * speed
        */
        public float speed = NOT_ASSIGNED_FLOAT;
        /**
        * speed unit
        */
        public int speedUnit = NOT_ASSIGNED_INT;
        /**
         * stepType
         */
        public int stepType = STEP_TYPE_UNKNOWN;

        /**
        * total step
        */
        public int totalStep = NOT_ASSIGNED_INT;
        /**
        * run step
        */
        public int runStep = NOT_ASSIGNED_INT;
        /**
        * walk step
        */
        public int walkStep = NOT_ASSIGNED_INT;
        /**
        * upDwn step
        */
        public int updownStep = NOT_ASSIGNED_INT;
        /**
         * climb Step
         */
        @Deprecated
        public int climbStep = NOT_ASSIGNED_INT;
        /**
         * walkUp step
         */
        public int walkUpStep = NOT_ASSIGNED_INT;
        /**
         * walkDown step
         */
        public int walkDownStep = NOT_ASSIGNED_INT;
        /**
         * runUp step
         */
        public int runUpStep = NOT_ASSIGNED_INT;
        /**
         * runDown step
         */
        public int runDownStep = NOT_ASSIGNED_INT;
        /**
         * up step
         */
        public int upStep = NOT_ASSIGNED_INT;
        /**
         * down step
         */
        public int downStep = NOT_ASSIGNED_INT;

        /**
        * sample position
        */
        public int samplePosition = NOT_ASSIGNED_INT;
        /**
        * cadence
        */
        public float cadence = NOT_ASSIGNED_FLOAT;
        /**
        * walk time
        */
        public long walkTime = NOT_ASSIGNED_LONG;
        /**
        * run time
        */
        public long runTime = NOT_ASSIGNED_LONG;
        /**
        * healthy  step
        */
        public int healthyStep = NOT_ASSIGNED_INT;
        /**
        * active time
        */
        public long activeTime = NOT_ASSIGNED_LONG;
        /**
        * CRUD Flag
        */
        public int crud = NOT_ASSIGNED_INT;


        /**
         * The string values, not the constant names, are the keys: ADD_ACTIVE_TIME is
         * "ACTIVE_TIME" and ADD_INACTIVE_TIMER is "INACTIVE_TIMER".
         */
        public static final String ALERT_COUNT = "ALERT_COUNT";
        public static final String DURATION = "DURATION";
        public static final String ADD_ACTIVE_TIME = "ACTIVE_TIME";
        public static final String ADD_INACTIVE_TIMER = "INACTIVE_TIMER";

        /**
         * @hide
         */
        public String devicePkId;

        /**
         * unknown step type.
         */
        public static final int STEP_TYPE_UNKNOWN = -1;
        /**
         * step_type_stop.
         */
        public static final int STEP_TYPE_STOP = 0;
        /**
         * step_type_mark.
         */
        public static final int STEP_TYPE_MARK = 1;
        /**
         * step_type_stroll.
         */
        public static final int STEP_TYPE_STROLL = 2;
        /**
         * step_type_walk.
         */
        public static final int STEP_TYPE_WALK = 3;
        /**
         * step_type_run.
         */
        public static final int STEP_TYPE_RUN = 4;
        /**
         * step_type_rush.
         */
        public static final int STEP_TYPE_RUSH = 5;
        /**
         * step_type_up.
         */
        public static final int STEP_TYPE_UP = 6;
        /**
         * step_type_down.
         */
        public static final int STEP_TYPE_DOWN = 7;


        /**
         * stepType starts at STEP_TYPE_UNKNOWN (-1), not at NOT_ASSIGNED_INT like the other int
         * fields.
         */
        public Pedometer()
        {
            super();
        }
    }

    /**
     * This class is used to notify location data within the framework.
     *
     */
    public static class Location extends Health
    {
        /**
        * latitude - degrees
        */
        public double latitude = NOT_ASSIGNED_DOUBLE;
        /**
        * longitude - degrees
        */
        public double longitude = NOT_ASSIGNED_DOUBLE;
        /**
        * altitude - meter
        */
        public double altitude = NOT_ASSIGNED_DOUBLE;
        /**
        * accuracy - meter
        */
        public float accuracy = NOT_ASSIGNED_FLOAT;
        /**
        * speed - m/s
        */
        public float speed = NOT_ASSIGNED_FLOAT;
        /**
        * bearing - degree
        */
        public float bearing = NOT_ASSIGNED_FLOAT;
        /**
         * extra parameters related to location
         */
        public Extra extra = null;

        /**
         * This class exchange the location within the system.
         */
        public static class Extra
        {
            /**
             * total distance - meter
             */
            public float totalDistance = NOT_ASSIGNED_FLOAT;
            /**
             * incline distance - meter
             */
            public float inclineDistance = NOT_ASSIGNED_FLOAT;
            /**
             * decline distance - meter
             */
            public float declineDistance = NOT_ASSIGNED_FLOAT;
            /**
             * flat distance - meter
             */
            public float flatDistance = NOT_ASSIGNED_FLOAT;
            /**
             * incline time - seconds
             */
            public long inclineTime = NOT_ASSIGNED_LONG;

            /**
             * decline time - seconds
             */
            public long declineTime = NOT_ASSIGNED_LONG;
            /**
             * flat time - seconds
             */
            public long flatTime = NOT_ASSIGNED_LONG;
            /**
             * max altitude - meter
             */
            public float maxAltitude = NOT_ASSIGNED_FLOAT;
            /**
             * min altitude - meter
             */
            public float minAltitude = NOT_ASSIGNED_FLOAT;
            /**
             * max speed = m/s
             */
            public float maxSpeed = NOT_ASSIGNED_FLOAT;
            /**
             * average speed = m/s
             */
            public float averageSpeed = NOT_ASSIGNED_FLOAT;
            /**
             * pace minutes/km
             */
            public float pace = NOT_ASSIGNED_FLOAT;
            /**
             * max pace minutes/km
             */
            public float maxPace = NOT_ASSIGNED_FLOAT;
            /**
             * average pace minutes/km
             */
            public float averagePace = NOT_ASSIGNED_FLOAT;
            /**
             * consumed calorie
             */
            public float consumedCalorie = NOT_ASSIGNED_FLOAT;
            /**
             * step count
             */
            public int stepCount = NOT_ASSIGNED_INT;

            /**
             * Extra constructor.
             */
            public Extra()
            {

            }
        }

        public Location()
        {
            super();
        }
    }

    /**
     * This class is used to notify body temperature data within the framework.
     *
     */
    public static class BodyTemperature extends Health implements com.samsung.android.sdk.health.content.ShealthContract.Constants.TemperatureUnit, com.samsung.android.sdk.health.content.ShealthContract.Constants.TemperatureType
    {
        /**
        * temperature
        */
        public float temperature = NOT_ASSIGNED_FLOAT;
        /**
        * temperature unit
        */
        public int temperatureUnit = NOT_ASSIGNED_INT;
        /**
        * temperature type
        */
        public int temperatureType = NOT_ASSIGNED_INT;

        public BodyTemperature()
        {
            super();
        }
    }

    /**
     * This class is used to exchange fitness data within the framework.
     *
     */
    public static class Fitness extends Health implements com.samsung.android.sdk.health.content.ShealthContract.Constants.DistanceUnit, com.samsung.android.sdk.health.content.ShealthContract.Constants.SpeedUnit, com.samsung.android.sdk.health.content.ShealthContract.Constants.CaloriesUnit
    {
        /**
        * equipment type
        */
        public int equipmentType = NOT_ASSIGNED_INT;
        /**
        * duration
        */
        public long duration = NOT_ASSIGNED_LONG;
        /**
        * cumulative distance
        */
        public float cumulativeDistance = NOT_ASSIGNED_FLOAT;
        /**
        * cumulative distance unit
        */
        public int cumulativeDistanceUnit = NOT_ASSIGNED_INT;
        /**
        * instantaneous speed
        */
        public float instantaneousSpeed = NOT_ASSIGNED_FLOAT;
        /**
        * speed unit
        */
        public int speedUnit = NOT_ASSIGNED_INT;
        /**
        * instantaneous heart rate
        */
        public int instantaneousHeartRate = NOT_ASSIGNED_INT;
        /**
         * cycle length
         */
        public float cycleLength = NOT_ASSIGNED_FLOAT;
        /**
         * incline percent
         */
        public float inclinePercent = NOT_ASSIGNED_FLOAT;
        /**
         * resistance level
         */
        public int resistanceLevel = NOT_ASSIGNED_INT;
        /**
         * instantaneous met
         */
        public float intantaneousMet = NOT_ASSIGNED_FLOAT;
        /**
         * calorie burn rate
         */
        public float calorieBurnRate = NOT_ASSIGNED_FLOAT;
        /**
         * cumulative calories
         */
        public float cumulativeCalories = NOT_ASSIGNED_FLOAT;
        /**
         * cumulative calories unit
         */
        public int cumulativeCaloriesUnit = NOT_ASSIGNED_INT;
        /**
         * cadence per minute
         */
        public float cadencePerMinute = NOT_ASSIGNED_FLOAT;
        /**
         * cadence
         */
        public long cadence = NOT_ASSIGNED_LONG;
        /**
         * cumulative altitude gain
         */
        public double cumulativeAltitudeGain = NOT_ASSIGNED_DOUBLE;
        /**
         * cumulative altitude loss
         */
        public double cumulativeAltitudeLoss = NOT_ASSIGNED_DOUBLE;
        /**
         * mean speed
         */
        public float meanSpeed = NOT_ASSIGNED_FLOAT;

        /**
         * max speed
         */
        public float maxSpeed = NOT_ASSIGNED_FLOAT;
        /**
         * mean heart rate
         */
        public float meanHeartRate = NOT_ASSIGNED_FLOAT;
        /**
         * max heart rate
         */
        public int maxHeartRate = NOT_ASSIGNED_INT;
        /**
         * mean cadence
         */
        public float meanCadence = NOT_ASSIGNED_FLOAT;
        /**
         * max cadence
         */
        public long maxCadence = NOT_ASSIGNED_LONG;
        /**
         * power
         */
        public float power = NOT_ASSIGNED_FLOAT;

        public Fitness()
        {
            super();
        }
    }

    /**
     * This class is used to exchange PulseOximeter data within the framework.
     *
     */
    public static class PulseOximeter extends Health implements com.samsung.android.sdk.health.content.ShealthContract.Constants.HeartRateSNRUnit
    {
        /**
        * heartRate
        */
        public int heartRate = NOT_ASSIGNED_INT;
        /**
        * eventTime
        */
        public long eventTime = NOT_ASSIGNED_LONG;
        /**
        * interval
        */
        public long interval = NOT_ASSIGNED_LONG;
        /**
        * SNR
        */
        public float SNR = NOT_ASSIGNED_FLOAT;
        /**
        * SNRUnit
        */
        public int SNRUnit = NOT_ASSIGNED_INT;
        /**
        * pulseOximetry
        */
        public float pulseOximetry = NOT_ASSIGNED_FLOAT;

        public PulseOximeter()
        {
            super();
        }
    }

    /**
     * This class is used to exchange exercise data within the framework.
     *
     */
    public static class Exercise extends Health implements com.samsung.android.sdk.health.content.ShealthContract.Constants.ExerciseInfoType
    {
        /**
        * exercise type
        */
        public int type = 18001;
        /**
        * duration
        */
        public long duration = NOT_ASSIGNED_LONG;
        /**
        * calorie
        */
        public double calorie = NOT_ASSIGNED_DOUBLE;
        /**
        * heart rate
        */
        public double heartRate = NOT_ASSIGNED_DOUBLE;
        /**
         * distance
         */
        public double distance = NOT_ASSIGNED_DOUBLE;
        /**
         * fitness level
         */
        public int fitnessLevel = NOT_ASSIGNED_INT;
        /**
         * avg speed
         */
        public float averageSpeed = NOT_ASSIGNED_FLOAT;
        /**
         * max speed
         */
        public float maxSpeed = NOT_ASSIGNED_FLOAT;
        /**
         * max heart rate
         */
        public float maxHeartRate = NOT_ASSIGNED_FLOAT;

        /**
         * exercise goals
         */
        public ExerciseGoal[] exerciseGoal;

        /**
         * coachingResult
         */
        public CoachingResult coachingResult = null;

        /**
         * location
         */
        public Location[] location = null;

        /**
         * heartRateRawData
         */
        public HeartRateMonitor.HeartRateRawData[] heartRateRawData = null;

        /**
         * maximum Altitude
         */
        public float maxAltitude = NOT_ASSIGNED_FLOAT;
        /**
         * Minimum Altitude
         */
        public float minAltitude = NOT_ASSIGNED_FLOAT;
        /**
         * Training effect
         */
        public float trainingEffect = NOT_ASSIGNED_FLOAT;
        /**
         * Recovery time
         */
        public long recoveryTime = NOT_ASSIGNED_LONG;
        /**
         * FatBurn time
         */
        public long fatBurnTime = NOT_ASSIGNED_LONG;

        /**
         * @hide
         */
        public String devicePkId;

        /**
         * CRUD Flag
         */
        public int crud = NOT_ASSIGNED_INT;

        /**
         * fitness levels.
         */
        public static interface FitnessLevel
        {
            /**
             * FITNESS_WELL_BELOW_AVERAGE.
             */
            public final static int WELL_BELOW_AVERAGE = 1;
            /**
             * FITNESS_BELOW_AVERAGE.
             */
            public final static int BELOW_AVERAGE = 2;
            /**
             * FITNESS_FAIR.
             */
            public final static int FAIR = 3;
            /**
             * FITNESS_AVERAGE.
             */
            public final static int AVERAGE = 4;
            /**
             * FITNESS_GOOD.
             */
            public final static int GOOD = 5;
            /**
             * FITNESS_VERY_GOOD.
             */
            public final static int VERY_GOOD = 6;
            /**
             * FITNESS_EXCELLENT.
             */
            public final static int EXELLENT = 7;
        }

        /**
         * type starts at 18001, not at a sentinel. exerciseGoal, coachingResult, location and
         * heartRateRawData start null, not empty.
         */
        public Exercise()
        {
            super();
        }
    }

    /**
     * This class is used to exchange exercise goal data within the framework.
     *
     */
    public static class ExerciseGoal extends Health
    {
        /**
        * achieved type
        */
        public int achievedType = NOT_ASSIGNED_INT;
        /**
        * achieved value
        */
        public double achievedValue = NOT_ASSIGNED_DOUBLE;
        /**
        * achieved badge
        */
        public int achievedBadge = NOT_ASSIGNED_INT;
    }

    /**
     * This class is used to exchange coaching result data within the framework.
     *
     */
    public static class CoachingResult extends Health
    {
        /**
        * end Time
        */
        public long endTime = NOT_ASSIGNED_LONG;
        /**
        * distance
        */
        public double distance = NOT_ASSIGNED_DOUBLE;
        /**
        * exercise training load peek
        */
        public int eteTrainingLoadPeak = NOT_ASSIGNED_INT;
        /**
        * exercise training max met
        */
        public int eteMaxMET = NOT_ASSIGNED_INT;
        /**
        * exercise training resource recovery
        */
        public int eteResourceRecovery = NOT_ASSIGNED_INT;

        /**
         * @hide
         */
        public String devicePkId;

        public CoachingResult()
        {
            super();
        }
    }

    /**
     * This class is used to exchange coaching data within the framework.
     *
     */
    public static class Coaching extends Health
    {
        /**
        * ac
        */
        public char ac = NOT_ASSIGNED_CHAR;
        /**
        * maximum heart rate
        */
        public char maxHeartRate = NOT_ASSIGNED_CHAR;
        /**
        * max MET
        */
        public long maxMET = NOT_ASSIGNED_LONG;
        /**
        * resource recovery
        */
        public int recourceRecovery = NOT_ASSIGNED_INT;
        /**
        * start date
        */
        public long startDate = NOT_ASSIGNED_LONG;
        /**
        * training level
        */
        public int trainingLevel = NOT_ASSIGNED_INT;
        /**
        * last training level update
        */
        public long lastTrainingLevelUpdate = NOT_ASSIGNED_LONG;
        /**
        * previous training level
        */
        public int previousTrainingLevel = NOT_ASSIGNED_INT;
        /**
        * previous to previous training level
        */
        public int previousToPreviousTrainingLevel = NOT_ASSIGNED_INT;
        /**
        * latest feedback phrase number
        */
        public int latestFeedbackPhraseNumber = NOT_ASSIGNED_INT;
        /**
        * latest exercise time
        */
        public long latestExerciseTime = NOT_ASSIGNED_LONG;

        /**
         * ac and maxHeartRate are chars, so their unset value is NOT_ASSIGNED_CHAR (0xFFFF).
         */
        public Coaching()
        {
            super();
        }
    }

    /**
     * This class is used to exchange stress data within the framework.
     *
     */
    public static class Stress extends Health
    {
        /**
        * state
        */
        public int state = NOT_ASSIGNED_INT;
        /**
        * value
        */
        public float stressValue = NOT_ASSIGNED_FLOAT;
        /**
         * CRUD Flag
         */
        public int crud = NOT_ASSIGNED_INT;

        /**
         * @hide
         */
        public String devicePkId;

        /**
         * Stress States
         */
        public static interface STATE
        {
            /**
             * STATE_FAIL.
             */
            public static final int FAIL = 0;
            /**
             * STATE_INVALID.
             */
            public static final int INVALID = 1;
            /**
             * STATE_LOW.
             */
            public static final int LOW = 2;
            /**
             * STATE_QUITE_LOW.
             */
            public static final int QUITE_LOW = 3;
            /**
             * STATE_NORMAL.
             */
            public static final int NORMAL = 4;
            /**
             * STATE_QUITE_HIGH.
             */
            public static final int QUITE_HIGH = 5;
            /**
             * STATE_HIGH.
            */
            public static final int HIGH = 6;

        }

        public Stress()
        {
            super();
        }
    }

    /**
     * This class is used to exchange sleep data within the framework.
     *
     */
    public static class Sleep extends Health
    {
        /**
        * start time
        */
        public long startTime = NOT_ASSIGNED_LONG;
        /**
        * endTime
        */
        public long endTime = NOT_ASSIGNED_LONG;
        /**
        * efficiency
        */
        public double efficiency = NOT_ASSIGNED_DOUBLE;
        /**
        * status
        */
        public int[] status = new int[] {NOT_ASSIGNED_INT};
        /**
        * time
        */
        public long[] time = new long[] {NOT_ASSIGNED_LONG};
        /**
        * rating
        */
        public int rating = NOT_ASSIGNED_INT;
        /**
        * tagging
        */
        public String tagging;
        /**
        * tag index
        */
        public int tagIndex = NOT_ASSIGNED_INT;
        /**
        * CRUD Flag
        */
        public int crud = NOT_ASSIGNED_INT;
        /**
        * tagIcon
        */
        public int tagIcon = NOT_ASSIGNED_INT;

        /**
         * @hide
         */
        public String devicePkId;


        /**
         * status and time start as one-element arrays holding the sentinel, not as empty arrays,
         * so their length is 1 even when nothing was set.
         */
        public Sleep()
        {
            super();
        }
    }

    /**
     * This class is used to exchange electrocardiogram data within the framework.
     * @hide
     */
    public static class Electrocardiogram extends Health
    {
        /**
        * heart rate
        */
        public int heartRate = NOT_ASSIGNED_INT;
        /**
        * electroWave
        */
        public float[] electroWave = new float[] {NOT_ASSIGNED_FLOAT};
        /**
         * electroWave likewise starts with one sentinel element, not empty.
         */
        public Electrocardiogram()
        {
            super();
        }
    }

    /**
     * This class is used to exchange HeartRate data within the framework.
     *
     */
    public static class HeartRateMonitor extends Health implements com.samsung.android.sdk.health.content.ShealthContract.Constants.HeartRateSNRUnit
    {
        /**
        * heart rate
        */
        public int heartRate = NOT_ASSIGNED_INT;
        /**
        * event time
        */
        public long eventTime = NOT_ASSIGNED_LONG;
        /**
        * interval
        */
        public long interval = NOT_ASSIGNED_LONG;
        /**
        * SNR
        */
        public float SNR = NOT_ASSIGNED_FLOAT;
        /**
        * SNR unit
        */
        public int SNRUnit = NOT_ASSIGNED_INT;
        /**
         * HeartRateRawData
         */
        public com.samsung.android.sdk.health.sensor.ShealthSensorDevice.HeartRateMonitor.HeartRateRawData[] heartRateRawData = null;

        /**
        * CRUD Flag
        */
        public int crud = NOT_ASSIGNED_INT;
        /**
        * tagIcon
        */
        public int tagIcon = NOT_ASSIGNED_INT;

        /**
         * tagging
         */
        public String tagging;

        /**
         * @hide
         */
        public String devicePkId;

        /**
         * tagIndex
         */
        public int tagIndex = NOT_ASSIGNED_INT;

        public static class HeartRateRawData
        {
            /**
             * SamplingTime.
             */
            public long samplingTime = NOT_ASSIGNED_LONG;
            /**
             * Heart Rate Data.
             */
            public int heartRate = NOT_ASSIGNED_INT;

            public HeartRateRawData()
            {
            }
        }

        public HeartRateMonitor()
        {
            super();
        }
    }

    /**
     * This class is used to exchange profile data within the framework.
     * @hide
     */
    public static class Profile extends Health implements com.samsung.android.sdk.health.content.ShealthContract.Constants.GenderType, com.samsung.android.sdk.health.content.ShealthContract.Constants.WeightUnit, com.samsung.android.sdk.health.content.ShealthContract.Constants.HeightUnit, com.samsung.android.sdk.health.content.ShealthContract.Constants.DistanceUnit, com.samsung.android.sdk.health.content.ShealthContract.Constants.ActivityType
    {
        /**
        * name
        */
        public String name;
        /**
        * height
        */
        public float height = NOT_ASSIGNED_FLOAT;
        /**
        * weight
        */
        public float weight = NOT_ASSIGNED_FLOAT;
        /**
        * gender
        */
        public int gender = NOT_ASSIGNED_INT;
        /**
        * age
        */
        public int age = NOT_ASSIGNED_INT;
        /**
        * distance unit
        */
        public int distanceUnit = NOT_ASSIGNED_INT;
        /**
        * weight unit
        */
        public int weightUnit = NOT_ASSIGNED_INT;
        /**
        * height unit
        */
        public int heightUnit = NOT_ASSIGNED_INT;
        /**
        * activity class
        */
        public int activityClass = NOT_ASSIGNED_INT;
        /**
        * birthday
        */
        public long birthday = NOT_ASSIGNED_LONG;
        /**
        * activity
        */
        public int activity = NOT_ASSIGNED_INT;

        public Profile()
        {
            super();
        }
    }

    /**
     * This class is used to exchange step count and step level data within the framework.
     * @hide
     */
    public static class StepLevel extends Health
    {
        /**
         * stationary.
         */
        public static final int STEP_LEVEL_STATIONARY = 0;
        /**
         * sedentary.
         */
        public static final int STEP_LEVEL_SEDENTARY = 1;
        /**
         * normal.
         */
        public static final int STEP_LEVEL_NORMAL = 2;
        /**
         * healthy.
        */
        public static final int STEP_LEVEL_HEALTHY = 3;

        /**
         * level
         */
        public int level = NOT_ASSIGNED_INT;

        /**
         * count
         */
        public int count = NOT_ASSIGNED_INT;

        /**
         * distance
         */
        public double distance = NOT_ASSIGNED_DOUBLE;

        /**
         * calorie
         */
        public double calorie = NOT_ASSIGNED_DOUBLE;

        /**
         * duration
         */
        public int duration = NOT_ASSIGNED_INT;

        public StepLevel()
        {
            super();
        }
    }

    /**
     * This class is used to exchange Humidity data within the framework.
     * @hide
     */
    public static class Humidity extends Health
    {
        /**
        * accuracy
        */
        public int accuracy = NOT_ASSIGNED_INT;
        /**
        * humidity
        */
        public float humidity = NOT_ASSIGNED_FLOAT;

        public Humidity()
        {
            super();
        }
    }

    /**
     * This class is used to exchange Temperature data within the framework.
     * @hide
     */
    public static class Temperature extends Health
    {
        /**
        * accuracy
        */
        public int accuracy = NOT_ASSIGNED_INT;
        /**
        * temperature
        */
        public float temperature = NOT_ASSIGNED_FLOAT;

        public Temperature()
        {
            super();
        }
    }

    /**
     * This class is used to exchange UV data within the framework.
     * @hide
     */
    public static class UvRay extends Health
    {
        /**
        * Index info
        */
        public int index = NOT_ASSIGNED_INT;
        /**
        * CRUD Flag
        */
        public int crud = NOT_ASSIGNED_INT;

        public String devicePkId;

        public UvRay()
        {
            super();
        }
    }

    /**
     * This class is used to exchange sedentary remind data within the framework.
     * @hide
     */
    public static class InactiveTimer extends Health
    {
        //inactive events
        /**
         * starts
         */
        public static final int INACTIVE_START = 0;
        /**
         * breaks
         */
        public static final int INACTIVE_BREAK = 1;

        /**
         * achieves
         */
        public static final int INACTIVE_ACHIEVE = 2;

        /**
         * status
        */
        public int status = NOT_ASSIGNED_INT;
        /**
        * duration
        */
        public int duration = NOT_ASSIGNED_INT;
        /**
        * isTimeOut
        */
        public boolean isTimeOut = false;

        public InactiveTimer()
        {
            super();
        }
    }

    /**
     * This class is used to exchange UV profile data within the framework.
     * @hide
     */
    public static class UvProfile extends Health
    {
        /**
        * skinTone
        */
        public int skinTone = NOT_ASSIGNED_INT;
        /**
        * skinType
        */
        public int skinType = NOT_ASSIGNED_INT;

        public UvProfile()
        {
            super();
        }
    }

    /**
     * This class is used to exchange response from the health sensor device.
     *
     */
    public static class Response
    {

        /* Error Codes*/

        /**
         * Success of operation.
         */
        public static final int ERROR_NONE = 0;
        /**
         * Failure of operation.
         */
        public static final int ERROR_FAILURE = 1;
        /**
         * Operation not supported.
         */
        public static final int ERROR_NOT_SUPPORTED = 2;

        private _ShealthSensorDevice.Response _response;

        /**
         * A Response made this way wraps nothing, and every getter then throws
         * NullPointerException. Only the private constructor, used for service responses, sets
         * _response.
         */
        public Response()
        {
        }

        private Response(_ShealthSensorDevice.Response response)
        {
            _response = response;
        }

        /**
         * This method shall be used to get error code of the request.
         *
         * @return int error code.
         */
        public int getErrorCode()
        {
            return _response.getErrorCode();
        }

        /**
         * This method shall be used to get error description of the request.
         *
         * @return String error description.
         */
        public String getErrorDescription()
        {
            return _response.getErrorDescription();
        }

        /**
         * This method shall be used to get command identifier.
         *
         * @return String command identifier.
         */
        public String getCommandId()
        {
            return _response.getCommandId();
        }

        /**
         * This method shall be used to get response details.
         *
         * @return Bundle response.
         */
        public Bundle getResponse()
        {
            return _response.getResponse();
        }
    }

    /**
     * This class is used to exchange command to the health sensor device.
     *
     */
    public static class Command
    {
        /**
         * Read directly by request() and startReceivingData to hand the internal command to the
         * service.
         */
        private _ShealthSensorDevice.Command _command;

        /**
         * This constructor of Command class creates Command instance.
         */
        public Command()
        {
            // Creates an internal command with null id and parameters, to be filled in through the
            // setters.
            this(null, null);
        }

        /**
         * This constructor of Command class creates Command instance.
         *
         * @param commandId command identifier
         * @param params parameters required for the command
         */
        public Command(String commandId, Bundle params)
        {
            _command = new _ShealthSensorDevice.Command(commandId, params);
        }

        private Command(_ShealthSensorDevice.Command command)
        {
            _command = command;
        }

        /**
         * This method shall be used to get command identifier as String.
         *
         * @return String command identifier.
         */
        public String getCommandId()
        {
            return _command.getCommandId();
        }


        /**
         * This method shall be used to set command identifier as String.
         *
         * @param commandId String command identifier.
         * @return void
         */
        public void setCommandId(String commandId)
        {
            _command.setCommandId(commandId);
        }

        /**
         * This method shall be used to get parameters of the command.
         *
         * @return Bundle parameters.
         */
        public Bundle getParameters()
        {
            return _command.getParameters();
        }

        /**
         * This method shall be used to set parameters of the command.
         *
         * @param params Bundle parameters of the command.
         * @return void
         */
        public void setParameters(Bundle params)
        {
            _command.setParameters(params);
        }

    }

    /**
    * This class wraps a given SensorListener object and forwards it to the Wrapped Event Listener and Data Listener
    *
    * @hide
    */
    class WrapperSensorListener implements EventListener, DataListener
    {


        /**
         * Adapts the EventListener and DataListener callbacks to the SensorListener set by
         * connect(), startReceivingData or request. onJoined and onLeft map to onConnected and
         * onDisconnected. With no SensorListener set, every callback is dropped.
         */
        @Override
        public void onJoined(int error)
        {
            if (getSensorListener() != null)
            {
                getSensorListener().onConnected(error);
            }
        }

        @Override
        public void onLeft(int error)
        {
            if (getSensorListener() != null)
            {
                getSensorListener().onDisconnected(error);
            }
        }

        @Override
        public void onStateChanged(int state)
        {
            if (getSensorListener() != null)
            {
                getSensorListener().onStateChanged(state);
            }
        }

        @Override
        public void onResponseReceived(Command command, Response response)
        {
            if (getSensorListener() != null)
            {
                getSensorListener().onResponseReceived(command,response);
            }
        }

        @Override
        public void onStarted(int dataType, int error)
        {
            if (getSensorListener() != null)
            {
                getSensorListener().onStarted(dataType, error);
            }
        }

        @Override
        public void onReceived(int dataType, Health data, Bundle extra)
        {
            if (getSensorListener() != null)
            {
                getSensorListener().onReceived(dataType, data, extra);
            }
        }

        @Override
        public void onReceived(int dataType, Health[] data, Bundle[] extra)
        {
            if (getSensorListener() != null)
            {
                getSensorListener().onReceived(dataType, data, extra);
            }
        }

        @Override
        public void onStopped(int dataType, int error)
        {
            if (getSensorListener() != null)
            {
                getSensorListener().onStopped(dataType, error);
            }
        }

    }

    /**
     * Private reference to the actual SensorListener Implementation,
     *
     * @hide
     */
    private SensorListener sensorListener = null;

    /**
     * Synchronized on this object, the same monitor as the state methods. The listener is only
     * ever replaced, never cleared, because setSensorListener rejects null.
     */
    private synchronized SensorListener getSensorListener()
    {
        return sensorListener;
    }

    /**
    * Sets the SensorListener that receives the forwarded callbacks.
    * @param SensorListener listener
    * @hide
    */
    private synchronized void setSensorListener(SensorListener listener) throws IllegalArgumentException
    {
        if (listener == null)
        {
            throw new IllegalArgumentException("invalid listener");
        }
        else
        {
            sensorListener = listener;
        }
    }


    /**
     * Private current state stack. The top element denotes the current state.
     *
     * @hide
     */
    protected Stack<Integer> mStateStack = new Stack<Integer>();


    /**
     * This is a data listener provided to the Health Sensor device for notification when data
     * becomes available.
     *
     * @hide
     */
    private final class WrappedSensorServiceDataListener implements
            _SensorServiceDataListener
    {
        /**
         * Fixed at construction; every start call creates its own wrapper.
         */
        private DataListener mActualListener;

        /**
         * Constructor wrapping the actual DataListener.
         *
         * @param DataListener listener
         */
        public WrappedSensorServiceDataListener(DataListener listener)
        {
            mActualListener = listener;
        }

        /**
         * This is a callback for the DataStart operation.
         *
         * @param int dataType
         * @param int error
         * @return void
         */
        @Override
        public void onDataStarted(final int dataType, final int error)
        {
            // The arguments are copied into the Runnable's fields when it is created. The worker
            // thread sees exactly the values passed to this callback.
            class DataStartedCallBack implements Runnable
            {
                int dataType;
                int error;

                DataStartedCallBack(int dataType, int error)
                {
                    this.dataType = dataType;
                    this.error = error;
                }

                @Override
                public void run()
                {
                    // action to be taken on this callback
                    if (error == 0)
                    {
                        // The stack is updated before the listener runs, so getState() called from
                        // onStarted already reflects the result.
                        processStateChangedEvent(StateTransitionEvent.ON_DATA_STARTED_SUCCESS);
                    }
                    else
                    {
                        processStateChangedEvent(StateTransitionEvent.ON_DATA_STARTED_FAIL);
                    }

                    mActualListener.onStarted(dataType, error);
                }
            }

            // Callbacks arrive on a binder thread. They are posted to mCallBackHandler so that the
            // state change and the listener call both run on the one worker created by join() or
            // connect(). When the handler is null, the callback is dropped together with its state
            // change. This happens before the first join and after a disconnect has been handled.
            synchronized (mLock)
            {
                if (mCallBackHandler != null)
                {
                    DataStartedCallBack callBackRunnable = new DataStartedCallBack(dataType, error);
                    mCallBackHandler.post(callBackRunnable);
                }
            }
        }

        /**
         * This is a callback for any data which was requested asynchronously from health sensor device.
         *
         * @param data _HealthParcelable
         * @param extra Bundle
         * @return void
         */
        @Override
        public void onDataReceived(_ShealthSensorDevice._HealthParcelable data, Bundle extra) {
            _ShealthSensorDevice._Health health = data.getData();
            synchronized (mLock)
            {
            if (mCallBackHandler != null)
            {
                class DataReceivedCallBack implements Runnable
                {
                    int dataType;
                    Health data;
                    Bundle extra;

                    DataReceivedCallBack(int dataType, Health data, Bundle extra)
                    {
                        this.dataType = dataType;
                        this.data = data;
                        this.extra = extra;
                    }

                    @Override
                    public void run()
                    {
                        mActualListener.onReceived(dataType, data, extra);
                    }
                }
                DataReceivedCallBack callBackRunnable;
                // A data type of -1 is delivered with null data and only the extra. Any other
                // payload is cast to Health while still on the binder thread, so an object that is
                // not a Health throws ClassCastException there and nothing is posted.
                if(health.getDataType() == -1)
                {
                    callBackRunnable = new DataReceivedCallBack(health.getDataType(), null, extra);
                }
                else
                {
                    callBackRunnable = new DataReceivedCallBack(health.getDataType(), (Health) data.getData(), extra);
                }
                mCallBackHandler.post(callBackRunnable);
                }
            }
        }

        /**
          * This is a callback for any array data which was requested asynchronously from health sensor device.
          *
          * @param data _HealthParcelable
          * @param extra Bundle
          * @return void
          */
        @Override
        public void onBulkDataReceived(final _ShealthSensorDevice._HealthParcelable[] data, final Bundle[] extra) {
            // Every element is unwrapped and cast before the lock is taken. A failing cast throws
            // on the binder thread before anything is posted.
            Health[] dataArray = null;
            if(data != null)
            {
                dataArray = new Health[data.length];
                for(int i=0;i<data.length;i++)
                {
                    dataArray[i] = (Health)data[i].getData();
                }
            }
            synchronized (mLock)
            {
            // A null or empty batch, or one whose first element holds no data, is dropped without
            // calling the listener. The whole batch is reported with the data type of its first
            // element, so one call must carry a single type. extra is passed on unchanged.
            if (mCallBackHandler != null && data != null && data.length > 0 && data[0].getData() != null)
            {
                class BulkDataReceivedCallBack implements Runnable
                {
                    int dataType;
                    Health[] dataArray;
                    Bundle[] extra;

                    BulkDataReceivedCallBack(int dataType, Health[] dataArray, Bundle[] extra)
                    {
                        this.dataType = dataType;
                        this.dataArray = dataArray;
                        this.extra = extra;
                    }

                    @Override
                    public void run()
                    {
                        mActualListener.onReceived(dataType, dataArray, extra);
                    }
                }
                BulkDataReceivedCallBack callBackRunnable;
                callBackRunnable = new BulkDataReceivedCallBack(data[0].getData().getDataType(), dataArray, extra);
                mCallBackHandler.post(callBackRunnable);
            }
            }
        }

        /**
         * This is a callback for the DataStop operation.
         *
         * @param int dataType
         * @param int error
         * @return void
         */
        @Override
        public void onDataStopped(final int dataType, final int error)
        {
            class DataStoppedCallBack implements Runnable
            {
                int dataType;
                int error;

                DataStoppedCallBack(int dataType, int error)
                {
                    this.dataType = dataType;
                    this.error = error;
                }

                @Override
                public void run()
                {
                    // action to be taken on this callback
                    if (error == 0)
                    {
                        // Success and failure both remove RECEIVING, RECORDING and LISTENING from
                        // the stack. Only the event name differs.
                        processStateChangedEvent(StateTransitionEvent.ON_DATA_STOPPED_SUCCESS);
                    }
                    else
                    {
                        processStateChangedEvent(StateTransitionEvent.ON_DATA_STOPPED_FAIL);
                    }

                    mActualListener.onStopped(dataType, error);
                }
            }

            synchronized (mLock)
            {
                if (mCallBackHandler != null)
                {
                    DataStoppedCallBack callBackRunnable = new DataStoppedCallBack(dataType, error);
                    mCallBackHandler.post(callBackRunnable);
                }
            }
        }
    }

    /**
     * Interface to listen to the different types of events define a Interface for events notification
     *
     * @hide
     */

    final class WrappedSensorServiceEventListener implements
            _SensorServiceEventListener
    {
        private EventListener mActualListener;

        /**
         * Constructor wrapping the actual EventListener.
         *
         * @param EventListener listener
         */
        public WrappedSensorServiceEventListener(EventListener listener)
        {
            mActualListener = listener;
        }

        /**
         * This is a callback for the Join operation.
         *
         * @param int error
         * @return void
         */
        @Override
        public void onConnected(final int error)
        {
            class ConnectedCallBack implements Runnable
            {
                int error;

                ConnectedCallBack(int error)
                {
                    this.error = error;
                }

                @Override
                public void run()
                {
                    if (error == 0)
                    {
                        // Success turns JOIN_IN_PROGRESS into STATE_JOINED, and failure resets the
                        // stack to STATE_NOT_JOINED. Both happen before onJoined runs.
                        // SensorSRDListener and SensorRequestListener depend on this: they call
                        // start or request from onJoined and must find the joined state.
                        processStateChangedEvent(StateTransitionEvent.ON_JOINED_SUCCESS);
                    }
                    else
                    {
                        processStateChangedEvent(StateTransitionEvent.ON_JOINED_FAIL);
                    }

                    mActualListener.onJoined(error);
                }
            }

            synchronized (mLock)
            {
                if (mCallBackHandler != null)
                {
                    ConnectedCallBack callBackRunnable = new ConnectedCallBack(error);
                    mCallBackHandler.post(callBackRunnable);
                }
            }
        }

        /**
         * This is a callback for the Disconnect operation.
         *
         * @param int error
         * @return void
         */
        @Override
        public void onDisconnected(final int error)
        {
            class DisconnectedCallBack implements Runnable
            {
                int error;

                DisconnectedCallBack(int error)
                {
                    this.error = error;
                }

                @Override
                public void run()
                {
                    // action to be taken on this callback
                    if (error == 0)
                    {
                        // Both results reset the stack to STATE_NOT_JOINED, so a failed leave is
                        // treated as left.
                        processStateChangedEvent(StateTransitionEvent.ON_LEFT_SUCCESS);
                    }
                    else
                    {
                        processStateChangedEvent(StateTransitionEvent.ON_LEFT_FAIL);
                    }

                    mActualListener.onLeft(error);

                    // After the listener has run, the worker looper is stopped and the handler
                    // cleared under mLock. Looper.quit() discards messages still queued, so
                    // callbacks posted behind this one are never delivered. Later callbacks are
                    // dropped until the next join() or connect() creates a new worker.
                    synchronized (mLock)
                    {
                        if (mCallBackHandler != null)
                        {
                            mCallBackHandler.getLooper().quit();
                            mCallBackHandler = null;
                        }
                    }
                }
            }

            synchronized (mLock)
            {
                if (mCallBackHandler != null)
                {
                    DisconnectedCallBack callBackRunnable = new DisconnectedCallBack(error);
                    mCallBackHandler.post(callBackRunnable);
                }
            }

        }

        /**
         * This is a callback for the ResponseReceived operation.
         *
         * @param _ShealthSensorDevice.Command command
         * @param _ShealthSensorDevice.Response response
         * @return void
         */
        @Override
        public void onResponseReceived(final _ShealthSensorDevice.Command command,
                final _ShealthSensorDevice.Response response)
        {
            synchronized (mLock)
            {
                if (mCallBackHandler != null)
                {
                    class ResponseReceivedCallBack implements Runnable
                    {
                        Command command = null;
                        Response response = null;

                        ResponseReceivedCallBack(Command command, Response response)
                        {
                            this.command = command;
                            this.response = response;
                        }

                        /**
                         * The request marker is removed before the listener sees the response.
                         * getState() inside onResponseReceived therefore no longer reports
                         * STATE_REQUEST_IN_PROGRESS.
                         */
                        @Override
                        public void run()
                        {
                            // action to be taken on this callback
                            processStateChangedEvent(StateTransitionEvent.ON_RESPONSE_RECEIVED_CALLED);

                            mActualListener.onResponseReceived(this.command, this.response);
                        }
                    }
                    ResponseReceivedCallBack callBackRunnable;
                    // The internal command and response are wrapped in the public types on the
                    // binder thread. The wrappers hold references to the internal objects; they do
                    // not copy them.
                    callBackRunnable = new ResponseReceivedCallBack(new Command(command), new Response(response));
                    mCallBackHandler.post(callBackRunnable);
                }
            }
        }

        /**
         * This is a callback for a device state change.
         *
         * @param int state
         * @return void
         */
        @Override
        public void onStateChanged(final int state)
        {
            synchronized (mLock)
            {
                if (mCallBackHandler != null)
                {
                    // Device state values (EventListener.STATE_OFF through
                    // STATE_DEVICE_INFORMATION_UPDATE, 2000 to 2008) are only forwarded. They
                    // never touch the stack, so getState() is unaffected by them.
                    class StateChangedCallBack implements Runnable
                    {
                        int state;

                        StateChangedCallBack(int state)
                        {
                            this.state = state;
                        }

                        @Override
                        public void run()
                        {
                            mActualListener.onStateChanged(this.state);
                        }
                    }
                    StateChangedCallBack callBackRunnable;
                    callBackRunnable = new StateChangedCallBack(state);
                    mCallBackHandler.post(callBackRunnable);
                }
            }

        }
    }

    /**
     * This is a override constructor for the ShealthSensorDevice.
     *
     * @hide
     */
    public ShealthSensorDevice() throws IllegalStateException
    {
        // Instances made this way have no device and no binder. The getters throw
        // IllegalStateException, and the service calls throw or return early.
        if (ShealthState.getInstance().isInitialized() == false)
        {
            throw new IllegalStateException("Shealth not initialized");
        }

        // Initialize state machine
        if (mStateStack.isEmpty())
        {
            // The stack of a new instance is always empty here, so every device starts with the
            // single entry STATE_NOT_JOINED.
            mStateStack.push(STATE_NOT_JOINED);
        }
    }

    /**
     * This constructor of ShealthSensorDevice create internal customized instance.
     *
     * @param device internal device.
     * @param uContext context used to bind the service.
     *
     */
    ShealthSensorDevice( _ShealthSensorDevice device,Context uContext) throws IllegalStateException
    {
        if (device == null)
        {
            throw new IllegalStateException("Invalid device");
        }
        _device = device;
        // Initialize state machine
        if (mStateStack.isEmpty())
        {
            mStateStack.push(STATE_NOT_JOINED);
        }
        // The object id must be set before getDefaultBinder, which is keyed by it. close()
        // releases the reference under the same id.
        _device.setObjectId(getNextInt());

        mServiceBinder = ShealthBinderFactory
                    .getDefaultBinder(uContext, 101, _device.getObjectId(), null);
    }

    private void deinitialize()
    {
        Log.secD(TAG, "deinitialize() is called");
        mServiceBinder = null;
        processStateChangedEvent(StateTransitionEvent.SERVICE_UNBIND);
    }

    /**
     * This method shall be used to get Serial Number of the health sensor device.
     *
     * @return String SerialNumber.
     */
    public String getSerialNumber() throws IllegalStateException
    {
        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }
        return _device.getSerialNumber();
    }

    private static final Random sIdRandom = new Random();

    /**
     * Method to get the next "random" integer number
     *
     * @return integer next random number
     */
    private int getNextInt()
    {
        // One generator shared by all devices, so devices created within the same millisecond
        // still get different ids.
        return sIdRandom.nextInt();
    }

    /**
     * This method shall be used to get identifier of the health sensor device.
     *
     * @return String id.
     */

    public String getId() throws IllegalStateException
    {
        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }
        return _device.getId();
    }

    /**
     * This method shall be used to get name of the health sensor device.
     *
     * @return String name.
     */
    public String getName() throws IllegalStateException
    {
        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }
        return _device.getName();
    }

    /**
     * This method shall be used to get manufacturer of the health sensor device.
     *
     * @return String manufacturer.
     */
    public String getManufacturer() throws IllegalStateException
    {
        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }
        return _device.getManufacturer();
    }

    /**
     * This method shall be used to get device type of the health sensor device.
     *
     * @return int type.
     */
    public int getType() throws IllegalStateException
    {
        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }
        return _device.getType();
    }

    /**
     * This method shall be used to get data types of the health sensor device.
     *
     * @return List of data types.
     */
    public List<Integer> getDataType() throws IllegalStateException
    {
        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }
        return _device.getDataType();
    }

    /**
     * This method shall be used to get protocol of the health sensor device.
     *
     * @return String protocol.
     */

    public String getProtocol() throws IllegalStateException
    {
        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }
        return _device.getProtocol();
    }

    /**
     * This method shall be used to get connectivity type of the health sensor device.
     *
     * @return int connectivityType.
     */
    public int getConnectivityType() throws IllegalStateException
    {
        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }
        Log.secD(TAG, "getConnectivityType() : " + _device.getConnectivityType());
        return _device.getConnectivityType();
    }

    /**
     * This method shall be used to get connectivity of the health sensor device.
     *
     * @return boolean isConnected.
     */
    public boolean isConnected() throws ShealthSensorServiceNotBoundException, IllegalStateException
    {
        boolean bConnected = false;
        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }
        if (mServiceBinder == null)
        {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }
        // Asks the service each time instead of reading the local state stack.
        bConnected = mServiceBinder.isConnected(_device);
        Log.secD(TAG, "isConnected() : " + bConnected);
        return bConnected;
    }

    /**
     * The method to join an health sensor device through the health sensor service.
     *
     * @param EventListener listener.
     * @return void
     */
    public void join(EventListener listener) throws RemoteException,
            IllegalArgumentException, ShealthSensorServiceNotBoundException,
            IllegalStateException, SHealthSensorInternalErrorException
    {
        Log.secD(TAG, "join() is called");
        if (listener == null)
        {
            throw new IllegalArgumentException("invalid listener");
        }

        // Unlike most methods here, join() reports a missing device as
        // SHealthSensorInternalErrorException, not IllegalStateException.
        if (_device == null)
        {
            throw new SHealthSensorInternalErrorException("Invalid device");
        }

        if (mServiceBinder == null)
        {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }

        // The previous worker is stopped before a new one is made. Callbacks still queued for an
        // earlier join are discarded, and each join gets a fresh worker thread.
        synchronized (mLock)
        {
            if ((mCallBackHandler != null) && (mCallBackHandler.getLooper() != null))
            {
                mCallBackHandler.getLooper().quit();
                mCallBackHandler = null;
            }
        }

        // Between the quit above and the assignment below, mCallBackHandler is null, so any
        // callback arriving in that gap is dropped.
        HandlerThread commandWorker = new HandlerThread("callBackHandlerWorker");
        commandWorker.start();
        mCallBackHandler = new Handler(commandWorker.getLooper());

        try
        {
            WrappedSensorServiceEventListener wrappedListener;
            wrappedListener = new WrappedSensorServiceEventListener(listener);
            // JOIN_IN_PROGRESS is pushed before the service call, so a join result that comes back
            // at once finds it on top. An IllegalArgumentException or IllegalStateException from
            // the call resets the stack to STATE_NOT_JOINED before being rethrown. Other
            // exceptions propagate without that reset.
            processStateChangedEvent(StateTransitionEvent.JOIN_CALLED);
            if (mServiceBinder == null)
            {
                throw new ShealthSensorServiceNotBoundException("Service is not connected");
            }
            mServiceBinder.join(_device, wrappedListener);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            processStateChangedEvent(StateTransitionEvent.ON_JOINED_FAIL);
            throw e;
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            processStateChangedEvent(StateTransitionEvent.ON_JOINED_FAIL);
            throw e;
        }
    }

    /**
     * The method to leave an health sensor device through the health sensor service.
     *
     * @return void
     */
    public void leave() throws RemoteException, ShealthSensorServiceNotBoundException,
            IllegalStateException
    {
        Log.secD(TAG, "leave() is called");
        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }

        if (mServiceBinder == null)
        {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }

        // The stack is left as it is here. It returns to STATE_NOT_JOINED only when onDisconnected
        // is handled on the worker thread.
        processStateChangedEvent(StateTransitionEvent.LEAVE_CALLED);
        mServiceBinder.leave(_device);
    }

    /**
     * This method shall be used to set name of the health sensor device.
     *
     * @param String name.
     * @return void
     */
    public void rename(String name) throws RemoteException,
            IllegalArgumentException, ShealthSensorDeviceWrongStatusException,
            ShealthSensorServiceNotBoundException, IllegalStateException
    {
        Log.secD(TAG, "rename() is called - name is " + name);
        // A name must be 1 to MAX_LENGTH_DEVICE_NAME (32) characters. A 33-character name is
        // rejected before the service is contacted.
        if ((name == null) || (name.isEmpty()) || (name.length() > MAX_LENGTH_DEVICE_NAME))
        {
            throw new IllegalArgumentException("invalid name");
        }

        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }

        if (mServiceBinder == null)
        {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");

        }

        int error = mServiceBinder.rename(_device, name);
        if (error != 0)
        {
            throw new ShealthSensorDeviceWrongStatusException("Device is wrong state - error : "
                    + error);
        }

        // The cached name changes only after the service returns 0; on error it keeps the old
        // value.
        _device.setName(name);
    }

    /**
     * This method shall be used to start receiving data from the health sensor device.
     *
     * @param DataListener listener.
     * @return void
     */
    public synchronized void startReceivingData(DataListener listener) throws RemoteException,
            IllegalArgumentException, IllegalStateException,
            ShealthSensorServiceNotBoundException, ShealthSensorDeviceInUseException,
            SHealthSensorInternalErrorException
    {
        Log.secD(TAG, "startReceivingData() is called");
        // Cleared before validation, so even a call that then throws re-enables a pending
        // recording approval.
        isCanceled = false;
        if (listener == null)
        {
            throw new IllegalArgumentException("invalid listener");
        }

        if (_device == null)
        {
            throw new SHealthSensorInternalErrorException("Invalid device");
        }

        if (mServiceBinder == null)
        {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");

        }

        _SensorServiceDataListener wrappedListener;
        wrappedListener = new WrappedSensorServiceDataListener(listener);
        // There is no local joined check here. A device that is not joined is reported by the
        // service as ERROR_NOT_JOINED and surfaces as IllegalStateException.
        int errorCode = mServiceBinder.startReceivingData(_device, wrappedListener);
        if (errorCode != 0)
        {
            // Codes follow DataListener: 2 and 3 become IllegalStateException, 4
            // ShealthSensorDeviceInUseException, 7 IllegalArgumentException, and anything else
            // SHealthSensorInternalErrorException.
            switch (errorCode)
            {
                case ShealthSensorDevice.DataListener.ERROR_WRONG_REQUEST:
                {
                    throw new IllegalStateException(
                            "Wrong State - errorCode : " + errorCode);
                }
                case ShealthSensorDevice.DataListener.ERROR_NOT_JOINED:
                {
                    throw new IllegalStateException(
                            "Wrong State - errorCode : " + errorCode);
                }
                case ShealthSensorDevice.DataListener.ERROR_DEVICE_BUSY:
                {
                    throw new ShealthSensorDeviceInUseException(
                            "Already StartReceivingData has been called");
                }
                case ShealthSensorDevice.DataListener.ERROR_ILLEGAL_ARGUMENT:
                {
                    throw new IllegalArgumentException("invalid listener");
                }
                default:
                {
                    throw new SHealthSensorInternalErrorException(
                            "Internal Error - errorCode : " + errorCode);
                }
            }
        }

        // STATE_RECEIVING is pushed only after the service returns 0; a thrown error leaves the
        // stack untouched.
        processStateChangedEvent(StateTransitionEvent.START_RECEIVING_CALLED);
    }

    /**
     * This method shall be used to start recording data from the health sensor device.
     *
     * @param void.
     * @return void
     */
    public void record() throws RemoteException,
            IllegalArgumentException, IllegalStateException,
            ShealthSensorServiceNotBoundException, SHealthSensorInternalErrorException, ShealthSensorNotSupportedException
    {
        Log.secD(TAG, "record() is called");
        if (_device == null)
        {
            throw new SHealthSensorInternalErrorException("Invalid device");
        }

        boolean isShealth = false;
        boolean checkDeviceParams = false;

        // With no binder, isShealth stays false. The confirmation branch below then skips
        // showConfirmation, and record() returns without error and without a state change.
        if(mServiceBinder == null)
            isShealth = false;
        else
            isShealth = mServiceBinder.isApplicationPlugin();
        int deviceType = _device.getType();
        int connectivityType = _device.getConnectivityType();

        // Only STATE_NOT_JOINED is refused. STATE_JOIN_IN_PROGRESS and STATE_NOT_BOUND pass this
        // check and are left to the service.
        if(getState() == STATE_NOT_JOINED)
        {
            throw new IllegalStateException("Wrong State errorCode : " + ShealthSensorDevice.DataListener.ERROR_NOT_JOINED);
        }

        // Only an internal device of type 10008 records without an exercise id. Every other type
        // ends in one of the exceptions at the bottom of this method.
        if( (connectivityType == CONNECTIVITY_TYPE_INTERNAL) && (deviceType == 10008) )
        {
            checkDeviceParams = true;
        }

        if(checkDeviceParams)
        {
            if(isShealth)
            {
                if (mServiceBinder == null)
                {
                    throw new ShealthSensorServiceNotBoundException("Service is not connected");
                }

                // The plugin path records at once with exercise id -1. RECEIVING entries become
                // RECORDING only after the service returns 0; any other code is thrown before the
                // stack changes.
                int returnValue = mServiceBinder.record(_device, -1);
                if (returnValue != 0)
                {
                    switch (returnValue)
                    {
                        case ShealthSensorDevice.DataListener.ERROR_WRONG_REQUEST:
                        {
                            throw new IllegalStateException("Wrong State errorCode : " + returnValue);
                        }
                        case ShealthSensorDevice.DataListener.ERROR_UNSUPPORTED:
                        {
                            throw new ShealthSensorNotSupportedException("record cannot be called on non-streamingDataType");
                        }
                        default:
                        {
                            throw new SHealthSensorInternalErrorException("Internal Error - errorCode : " + returnValue);
                        }
                    }
                }
                processStateChangedEvent(StateTransitionEvent.RECORD_CALLED);
                mExerciseId = -1;
            }
            else
            {
                // Otherwise recording waits for approval. mExerciseId and isCanceled must be set
                // before showConfirmation, because mDataCallback reads both when the answer
                // arrives.
                mExerciseId = -1;
                isCanceled = false;
                if (mServiceBinder != null)
                {
                    mServiceBinder.showConfirmation(_device, mDataCallback);
                }
            }
        }
        else
        {
            // Streaming device types need record(long exerciseId)
            if(deviceType == 10009 || deviceType == 10011 || (deviceType == 10008 && _device.getConnectivityType() != CONNECTIVITY_TYPE_INTERNAL)
                    || deviceType == 10015 || deviceType == 10016 || deviceType == 10010
                    || deviceType == 10012 || deviceType == 10020)
            {
                // These device types need record(long exerciseId) and get IllegalArgumentException
                // here; every other type cannot record at all. The same type list appears in
                // record(long) and in startReceivingData(SensorListener, boolean, long, Command),
                // and all three must stay in step.
                throw new IllegalArgumentException("Wrong device type : " + deviceType);
            }
            else
            {
                throw new ShealthSensorNotSupportedException("record cannot be called on non-streamingDataType");
            }

        }
    }

    /**
     * This method shall be used to start recording data from the health sensor device.
     *
     * @param long exerciseId.
     * @return void
     */
    public void record(long exerciseId) throws RemoteException,
            IllegalArgumentException, IllegalStateException,
            ShealthSensorServiceNotBoundException, ShealthSensorNotSupportedException, SHealthSensorInternalErrorException
    {
        Log.secD(TAG, "record(exerciseId) is called - exerciseId is " + exerciseId);
        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }
        boolean isShealth = false;
        if(mServiceBinder == null)
            isShealth = false;
        else
            isShealth = mServiceBinder.isApplicationPlugin();
        int deviceType = _device.getType();

        if(getState() == STATE_NOT_JOINED)
        {
            throw new IllegalStateException("Wrong State errorCode : " + ShealthSensorDevice.DataListener.ERROR_NOT_JOINED);
        }

        // Streaming device types
        if(deviceType == 10009 || deviceType == 10011 || (deviceType == 10008 && _device.getConnectivityType() != CONNECTIVITY_TYPE_INTERNAL)
                   || deviceType == 10015 || deviceType == 10016 || deviceType == 10010
                   || deviceType == 10012 || deviceType == 10020)
           {
             // Only the plugin path requires exerciseId to be 0 or more. The confirmation path
             // below stores any value and passes it to the service once approval arrives.
             if(isShealth)
             {
                 if (exerciseId < 0)
                 {
                     throw new IllegalArgumentException("Wrong Exercise Id : " + exerciseId);
                 }

                 if (mServiceBinder == null)
                 {
                     throw new ShealthSensorServiceNotBoundException("Service is not connected");
                 }

                 int returnValue = mServiceBinder.record(_device, exerciseId);
                 if (returnValue != 0)
                 {
                     switch (returnValue)
                     {
                         case ShealthSensorDevice.DataListener.ERROR_WRONG_REQUEST:
                         {
                             throw new IllegalStateException("Wrong State errorCode : " + returnValue);
                         }
                         case ShealthSensorDevice.DataListener.ERROR_UNSUPPORTED:
                         {
                             throw new ShealthSensorNotSupportedException("record cannot be called on non-streamingDataType");
                         }
                         default:
                         {
                             throw new SHealthSensorInternalErrorException("Internal Error - errorCode : " + returnValue);
                         }
                     }
                 }
                 // RECEIVING becomes RECORDING only after the service accepts. mExerciseId is
                 // stored after that, so a rejected call keeps the previous id.
                 processStateChangedEvent(StateTransitionEvent.RECORD_CALLED);
                 mExerciseId = exerciseId;
             }
             else
             {
                 mExerciseId = exerciseId;
                 isCanceled = false;
                 if (mServiceBinder != null)
                 {
                     mServiceBinder.showConfirmation(_device, mDataCallback);
                 }
             }
           }

        else
        {
             // An internal 10008 device records through record() without an id, so it gets
             // IllegalArgumentException here. Other non-streaming types get
             // ShealthSensorNotSupportedException.
             if(deviceType == 10008 && _device.getConnectivityType() == CONNECTIVITY_TYPE_INTERNAL)
             {
                 throw new IllegalArgumentException("Wrong device type : " + deviceType);
             }
             else
             {
                 throw new ShealthSensorNotSupportedException("record cannot be called on non-streamingDataType");
             }
        }
    }

    /**
     * This method shall be used to stop receiving data from the health sensor device.
     *
     * @param void.
     * @return void
     */
    public synchronized void stopReceivingData() throws RemoteException,
            IllegalStateException, ShealthSensorServiceNotBoundException,
            SHealthSensorInternalErrorException
    {
        Log.secD(TAG, "stopReceivingData() is called");
        if (_device == null)
        {
            throw new SHealthSensorInternalErrorException("Invalid device");
        }
        if(getState() == STATE_NOT_JOINED)
        {
            throw new IllegalStateException("Wrong State errorCode : " + ShealthSensorDevice.DataListener.ERROR_NOT_JOINED);
        }

        // Set before the binder check, so that a pending confirmation answer cannot start
        // recording even if this call then fails.
        isCanceled = true;
        if (mServiceBinder == null)
        {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");

        }

        int errorCode = mServiceBinder.stopReceivingData(_device);
        // The data substates are removed before the error code is examined. A call that then
        // throws still leaves no RECEIVING, RECORDING or LISTENING entry.
        processStateChangedEvent(StateTransitionEvent.STOP_RECEIVING_CALLED);

        if (errorCode != 0)
        {
            switch (errorCode)
            {
                case ShealthSensorDevice.DataListener.ERROR_WRONG_REQUEST:
                {
                    throw new IllegalStateException(
                            "Wrong State - errorCode : " + errorCode);
                }
                default:
                {
                    throw new SHealthSensorInternalErrorException(
                            "Internal Error - errorCode : " + errorCode);
                }
            }
        }

        processStateChangedEvent(StateTransitionEvent.STOP_RECEIVING_CALLED);
    }

    /**
     * This method shall be used to start listening data from the health sensor device.
     *
     * @param DataListener listener.
     * @return void
     */
    public void startListeningData(DataListener listener) throws RemoteException,
            IllegalArgumentException, IllegalStateException,
            ShealthSensorServiceNotBoundException,  SHealthSensorInternalErrorException
    {
        Log.secD(TAG, "startListeningData() is called");
        if (listener == null)
        {
            throw new IllegalArgumentException("invalid listener");
        }

        if (_device == null)
        {
            throw new SHealthSensorInternalErrorException("Invalid device");
        }

        if (mServiceBinder == null)
        {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }

        // Only an explicit STATE_NOT_JOINED is refused; STATE_NOT_BOUND and STATE_JOIN_IN_PROGRESS
        // pass and are left to the service.
        if(getState() == STATE_NOT_JOINED)
        {
            throw new IllegalStateException("Wrong State errorCode : " + ShealthSensorDevice.DataListener.ERROR_NOT_JOINED);
        }

        WrappedSensorServiceDataListener wrappedListener = new WrappedSensorServiceDataListener(listener);
        int errorCode = mServiceBinder.startListeningData(_device, wrappedListener);
        if (errorCode != 0)
        {
            switch (errorCode)
            {
                case ShealthSensorDevice.DataListener.ERROR_WRONG_REQUEST:
                {
                    throw new IllegalStateException(
                            "Wrong State - errorCode : " + errorCode);
                }
                case ShealthSensorDevice.DataListener.ERROR_ILLEGAL_ARGUMENT:
                {
                    throw new IllegalArgumentException("Arguments passed or not valid");
                }
                default:
                {
                    throw new SHealthSensorInternalErrorException(
                            "Internal Error - errorCode : " + errorCode);
                }
            }
        }
        // STATE_LISTENING is pushed only after the service returns 0.
        processStateChangedEvent(StateTransitionEvent.START_LISTENING_CALLED);
    }

    /**
     * This method shall be used to stop listening data from the health sensor device.
     *
     * @param void.
     * @return void
     */
    public void stopListeningData() throws RemoteException,
            ShealthSensorServiceNotBoundException, IllegalStateException, SHealthSensorInternalErrorException
    {
        Log.secD(TAG, "stopListeningData() is called");
        if (_device == null)
        {
            throw new SHealthSensorInternalErrorException("Invalid device");
        }
        if (mServiceBinder == null)
        {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }
        if(getState() == STATE_NOT_JOINED)
        {
            throw new IllegalStateException("Wrong State errorCode : " + ShealthSensorDevice.DataListener.ERROR_NOT_JOINED);
        }

        int errorCode = mServiceBinder.stopListeningData(_device);
        if (errorCode != 0)
        {
            switch (errorCode)
            {
                case ShealthSensorDevice.DataListener.ERROR_WRONG_REQUEST:
                {
                    throw new IllegalStateException(
                            "Wrong State - errorCode : " + errorCode);
                }
                default:
                {
                    throw new SHealthSensorInternalErrorException(
                            "Internal Error - errorCode : " + errorCode);
                }
            }
        }
        // Unlike stopReceivingData(), the data substates are removed only when the service returns
        // 0; on error they stay on the stack.
        processStateChangedEvent(StateTransitionEvent.STOP_LISTENING_CALLED);
    }

    /**
     * This method shall be used to request for the command the health sensor device.
     *
     * @param Command command.
     * @return void
     */
    public void request(Command command) throws RemoteException,
            IllegalStateException, IllegalArgumentException,
            ShealthSensorServiceNotBoundException, ShealthSensorNotSupportedException,
            ShealthSensorDeviceInUseException,  SHealthSensorInternalErrorException
    {
        // There is no local state check. A command can be sent in any state, and the service
        // decides.
        if (command == null)
        {
            throw new IllegalArgumentException("Invalid command");
        }

        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }

        Log.secD(TAG, "request() is called - Command id : " + command.getCommandId());

        if (mServiceBinder == null)
        {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }
        // STATE_REQUEST_IN_PROGRESS is pushed before the call so that a response arriving at once
        // can remove it. On success it stays until the response callback. On a nonzero code it is
        // removed again before the exception is thrown.
        processStateChangedEvent(StateTransitionEvent.REQUEST_COMMAND_CALLED);
        int errorCode = mServiceBinder.request(_device, command._command);
        if (errorCode != 0)
        {
            processStateChangedEvent(StateTransitionEvent.ON_RESPONSE_RECEIVED_CALLED);
            // Code 2 is read as EventListener.ERROR_WRONG_REQUEST and 4 as
            // DataListener.ERROR_DEVICE_BUSY. Codes 1001 and 1002 both become
            // ShealthSensorNotSupportedException, differing only in message.
            switch (errorCode)
            {
                case ShealthSensorDevice.EventListener.ERROR_WRONG_REQUEST:
                {
                    throw new IllegalStateException(
                            "Wrong State " +
                            "Some othe Application has requested the data");
                }
                case ShealthSensorDevice.DataListener.ERROR_DEVICE_BUSY:
                {
                    throw new ShealthSensorDeviceInUseException(
                            "Already StartReceivingData/request has been called");
                }
                case 1002:
                {
                    throw new ShealthSensorNotSupportedException(
                            "ERROR_NOT_SUPPORTED");
                }
                case 1001:
                {
                    throw new ShealthSensorNotSupportedException(
                            "ERROR_WRONG_REQUEST");
                }
                default:
                {
                    throw new SHealthSensorInternalErrorException(
                            "Internal Error - errorCode : " + errorCode);
                }
            }
        }
    }

    /**
     * Method to get the current state of the device. States are defined in and can be of type
     * ShealthSensorDevice.STATE_* . The device can be in only one state at a given time. State
     * transition is event driven, i.e. on getting callbacks, the device state is updated.
     *
     * @return the current state of the device.
     */
    public synchronized int getState()
    {
        // An empty stack is reported as STATE_NOT_BOUND. Only SERVICE_UNBIND empties it, and
        // ON_JOINED_FAIL or ON_LEFT_* refill it with STATE_NOT_JOINED. Otherwise the top is the
        // most recently pushed substate, so a device that is joined and receiving reports
        // STATE_RECEIVING, not STATE_JOINED. Callers that only test for STATE_NOT_JOINED let
        // STATE_NOT_BOUND through.
        int state;
        if (mStateStack.isEmpty() == true)
        {
            state = STATE_NOT_BOUND;
        }
        else
        {
            state = mStateStack.peek();
        }
        Log.secD(TAG, "getState() state : " + state);
        return state;
    }

    protected enum StateTransitionEvent
    {
        SERVICE_UNBIND,
        JOIN_CALLED,
        ON_JOINED_SUCCESS,
        ON_JOINED_FAIL,
        LEAVE_CALLED,
        ON_LEFT_SUCCESS,
        ON_LEFT_FAIL,
        START_RECEIVING_CALLED,
        ON_DATA_STARTED_SUCCESS,
        ON_DATA_STARTED_FAIL,
        STOP_RECEIVING_CALLED,
        ON_DATA_STOPPED_SUCCESS,
        ON_DATA_STOPPED_FAIL,
        START_LISTENING_CALLED,
        STOP_LISTENING_CALLED,
        RECORD_CALLED,
        REQUEST_COMMAND_CALLED,
        ON_RESPONSE_RECEIVED_CALLED
    }

    /**
     * This method updates the current device state, based on the asynchronous callbacks.
     *
     * @return void.
     */
    protected synchronized void processStateChangedEvent(StateTransitionEvent event)
    {
        Log.secD(TAG, "StateTransitionEvent received : " + event + " for device:"
                + getName());
        Log.secD(TAG, "Current state stack : " + mStateStack.toString() + " for device:"
                + getName());

        // Only the cases below change the stack. LEAVE_CALLED has no case and
        // ON_DATA_STARTED_SUCCESS does nothing, so both leave the stack as it was. Substates such
        // as RECEIVING, LISTENING and REQUEST_IN_PROGRESS are pushed over STATE_JOINED, which
        // stays at the bottom until a join failure or a leave result resets the stack.
        switch (event)
        {
            // Empties the stack completely, so getState() reports STATE_NOT_BOUND rather than
            // STATE_NOT_JOINED.
            case SERVICE_UNBIND:
            {
                mStateStack.clear();
                break;
            }

            case JOIN_CALLED:
            {
                // if the current state is STATE_NOT_JOINED, start join
                if (mStateStack.isEmpty() == false)
                {
                    // JOIN_IN_PROGRESS is pushed only over STATE_NOT_JOINED. A repeated join while
                    // joined or joining leaves the stack as it is, and an empty, unbound stack
                    // stays empty.
                    Integer curTop = mStateStack.peek();
                    if ((curTop != null) && (curTop == STATE_NOT_JOINED))
                    {
                        mStateStack.push(STATE_JOIN_IN_PROGRESS);
                    }
                }
                break;
            }
            case ON_JOINED_SUCCESS:
            {
                // if the current state is STATE_JOIN_IN_PROGRESS, set
                // state as
                // STATE_JOINED
                if (mStateStack.isEmpty() == false)
                {
                    // Only a JOIN_IN_PROGRESS on top becomes STATE_JOINED. If anything else is on
                    // top, for instance a request pushed while joining, the success is ignored and
                    // JOIN_IN_PROGRESS stays beneath it.
                    Integer curTop = mStateStack.peek();
                    if ((curTop != null) && (curTop == STATE_JOIN_IN_PROGRESS))
                    {
                        mStateStack.pop();
                        mStateStack.push(STATE_JOINED);
                    }
                }
                break;
            }
            // A failed join and either leave result discard every substate and restart from the
            // single entry STATE_NOT_JOINED. This also turns an empty, unbound stack back into a
            // joinable one.
            case ON_JOINED_FAIL:
            case ON_LEFT_SUCCESS:
            case ON_LEFT_FAIL:
            {
                mStateStack.clear();
                mStateStack.push(STATE_NOT_JOINED);
                break;
            }
            // Pushed unconditionally, so repeated starts leave duplicate entries. The stop events
            // below remove all of them at once, because searchAndRemove clears every match.
            case START_RECEIVING_CALLED:
            {
                mStateStack.push(STATE_RECEIVING);
                break;
            }

            case START_LISTENING_CALLED:
            {
                mStateStack.push(STATE_LISTENING);
                break;

            }
            // A failed start and every stop drop all three data substates wherever they sit in the
            // stack. Entries such as STATE_REQUEST_IN_PROGRESS stay in place.
            case ON_DATA_STARTED_FAIL:
            case ON_DATA_STOPPED_SUCCESS:
            case ON_DATA_STOPPED_FAIL:
            case STOP_RECEIVING_CALLED:
            case STOP_LISTENING_CALLED:
            {
                // Remove all data sub states from the stack.
                searchAndRemove(STATE_RECORDING, null);
                searchAndRemove(STATE_RECEIVING, null);

                searchAndRemove(STATE_LISTENING, null);

                break;
            }
            // Each STATE_RECEIVING becomes STATE_RECORDING in its own position. With no RECEIVING
            // entry, for example after startListeningData, the stack does not change.
            case RECORD_CALLED:
            {
                searchAndRemove(STATE_RECEIVING, STATE_RECORDING);
                break;
            }
            // The RECEIVING entry was already pushed when the start call returned 0, so a
            // successful start callback has nothing left to change.
            case ON_DATA_STARTED_SUCCESS:
            {

                break;
            }
            case REQUEST_COMMAND_CALLED:
            {
                mStateStack.push(STATE_REQUEST_IN_PROGRESS);
                break;
            }
            // Removes every pending request marker. With several requests outstanding, the first
            // response or error clears them all.
            case ON_RESPONSE_RECEIVED_CALLED:
            {
                searchAndRemove(STATE_REQUEST_IN_PROGRESS, null);
                break;
            }
        }

        Log.secD(TAG, "After state change stack : " + mStateStack.toString() + " for device:"
                + getName());
    }

    /**
     * Searches for a state and removes it. Also can be used to replace a state.
     *
     * @param Integer target
     * @param Integer replaceWith null if to be removed if <null> else replaced with this value
     * @return void
     */
    private synchronized void searchAndRemove(Integer target, Integer replaceWith)
    {
        // Removes every occurrence of target, not just the topmost one, and keeps the order of the
        // other entries. Popped entries go onto tempStack in reverse and are pushed back in
        // reverse again. Example: [0x0002, 0x0010, 0x0400] with target 0x0010 and no replacement
        // ends as [0x0002, 0x0400].
        Stack<Integer> tempStack = new Stack<Integer>();
        Integer curNode;
        while (mStateStack.isEmpty() == false)
        {
            curNode = mStateStack.pop();
            // target found
            if (curNode.intValue() == target.intValue())
            {
                // The replacement is pushed back onto mStateStack, not onto tempStack. The loop
                // pops it again on its next pass and moves it to tempStack in the target's old
                // place. replaceWith must therefore differ from target: an equal value would match
                // and be pushed back forever, and the loop would never end.
                if (replaceWith != null)
                    mStateStack.push(replaceWith);
            }
            else
            {
                tempStack.push(curNode);
            }
        }

        // push stuff back again
        while (tempStack.isEmpty() == false)
        {
            mStateStack.push(tempStack.pop());
        }
    }

    /**
     * Close method to clean up all stuff. To be called on the device by the user when linked to it.
     *
     * @return void
     */
    public void close() throws ShealthSensorNotSupportedException,
            ShealthSensorServiceNotBoundException
    {
        Log.secD(TAG, "close() is called");
        // With no binder, close() releases no reference and only stops the callback worker. Otherwise it stops
        // active work as far as the current state shows, clears obsolete callbacks, and releases
        // the binder reference taken in the constructor using the same 101 and object id pair.
        if (mServiceBinder != null)
        {
            // The empty Command constructor creates an internal command with null id and
            // parameters, so the id is set afterwards.
            Command removeObselete = new Command();
            removeObselete.setCommandId("CLEAR_OBSOLETE_CALLBACKS");

            if(mServiceBinder == null)
            {
                throw new ShealthSensorServiceNotBoundException("Service is not connected");
            }

            Integer curTop = getState();

            // This relies on numeric order. Only STATE_NOT_JOINED (0) and STATE_JOIN_IN_PROGRESS
            // (1) fall below STATE_JOINED (2); every other STATE_ value, STATE_NOT_BOUND (0x800)
            // included, passes this test.
            if ((curTop != null)
                    && (curTop >= STATE_JOINED))
            {
                // Disable any callbacks which might be in progress now
                // onwards for
                // the device
                try
                {
                    // Only the top of the stack is examined. A request pushed over RECEIVING hides
                    // it, and then neither stop call runs.
                    if (curTop == STATE_RECEIVING || curTop == STATE_RECORDING)
                    {
                        stopReceivingData();
                    }
                    else if (curTop == STATE_LISTENING)
                    {
                        stopListeningData();
                    }
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
                catch (SHealthSensorInternalErrorException e)
                {
                    e.printStackTrace();
                }

                // Disable all commands in progress as well
                try
                {
                    // Failures of the stop calls above and of this request are printed and
                    // ignored, so the reference is still released.
                    // ShealthSensorServiceNotBoundException is not caught and leaves close()
                    // before the release.
                    request(removeObselete);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
                catch (ShealthSensorDeviceInUseException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (SHealthSensorInternalErrorException e)
                {
                    e.printStackTrace();
                }
                catch (ShealthSensorNotSupportedException e)
                {
                    e.printStackTrace();
                }

            }

            // Release the binder reference held for this device
            ShealthBinderFactory.releaseReference(101, _device.getObjectId());
        }

        synchronized (mLock)
        {
            if (mCallBackHandler != null)
            {
                mCallBackHandler.getLooper().quit();
                mCallBackHandler = null;
            }
        }
    }




    /**
     * The method to connect an health sensor device through the health sensor service.
     *
     * @param Reference to SensorListener.
     * @return void
     *
     * @hide
     */
    public void connect(SensorListener listener) throws RemoteException,
            IllegalArgumentException, ShealthSensorServiceNotBoundException,
            IllegalStateException, SHealthSensorInternalErrorException
    {

        Log.d(TAG, "connect");
        if (listener == null)
        {
            throw new IllegalArgumentException("invalid listener");
        }

        if (_device == null)
        {
            throw new SHealthSensorInternalErrorException("Invalid device");
        }

        // Unlike join(), connect() reports a missing binder as IllegalStateException.
        if (mServiceBinder == null)
        {
            Log.e(TAG, "ShealthSensorDevice: Android service connection with service failed");
            throw new IllegalStateException("Service connection with health service failed");
        }

        if (mServiceBinder == null)
        {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }

        /*
         * Clean up old callback thread if any.
         */
        synchronized (mLock)
        {
            // Same worker replacement as in join(): callbacks still queued from an earlier session
            // are discarded.
            if ((mCallBackHandler != null) && (mCallBackHandler.getLooper() != null))
            {
                mCallBackHandler.getLooper().quit();
                mCallBackHandler = null;
            }
        }

        /*
         * Callbacks are delivered on a dedicated worker thread.
         */
        HandlerThread commandWorker = new HandlerThread("callBackHandlerWorker");
        commandWorker.start();
        mCallBackHandler = new Handler(commandWorker.getLooper());

        WrappedSensorServiceEventListener wrappedListener;
        // WrapperSensorListener reads sensorListener at every callback. Whichever SensorListener
        // was set last receives the callbacks, including those for a join started with an earlier
        // listener.
        wrappedListener = new WrappedSensorServiceEventListener(new WrapperSensorListener());

        // The stack is moved to JOIN_IN_PROGRESS and the listener stored before the service call,
        // so a result that returns at once finds both in place.
        processStateChangedEvent(StateTransitionEvent.JOIN_CALLED);
        setSensorListener(listener);
        mServiceBinder.join(_device, wrappedListener);
    }

    /**
     * The method to disconnect an health sensor device through the health sensor service.
     *
     * @return void
     *
     * @hide
     */
    public void disconnect() throws RemoteException, ShealthSensorServiceNotBoundException,
            IllegalStateException
    {
        Log.d(TAG, "disconnect");
        if (_device == null)
        {
            throw new IllegalStateException("Invalid device");
        }

        if (mServiceBinder == null)
        {
            throw new ShealthSensorServiceNotBoundException("Service is not connected");
        }

        // LEAVE_CALLED leaves the stack unchanged. The state drops to STATE_NOT_JOINED only when
        // the disconnect callback runs, which also stops the callback worker.
        processStateChangedEvent(StateTransitionEvent.LEAVE_CALLED);
        mServiceBinder.leave(_device);

    }

    /**
     * This method shall be used to start receiving data from the health sensor device.
     *
     * @param SensorListener listener
     * @return void
     *
     * @hide
     */
    public synchronized void startReceivingData(SensorListener listener) throws RemoteException,
            IllegalArgumentException, IllegalStateException,
            ShealthSensorServiceNotBoundException, ShealthSensorDeviceInUseException,
            SHealthSensorInternalErrorException, ShealthSensorNotSupportedException
    {
        // No recording and no command. The exercise id of -1 is never checked, because record is
        // false.
        startReceivingData(listener, false, -1, null);
    }

    /**
     * This method shall be used to start receiving data from the health sensor device.
     *
     * @param SensorListener listener, boolean record, long exerciseId
     * @return void
     *
     * @hide
     */
    public synchronized void startReceivingData(SensorListener listener, boolean record, long exerciseId) throws RemoteException,
            IllegalArgumentException, IllegalStateException,
            ShealthSensorServiceNotBoundException, ShealthSensorDeviceInUseException,
            SHealthSensorInternalErrorException, ShealthSensorNotSupportedException
    {
        startReceivingData(listener,record, exerciseId, null);
    }

    /**
     * This method shall be used to start receiving data from the health sensor device.
     *
     * @param SensorListener listener, boolean record, long exerciseId, Command command.
     * @return void
     *
     * @hide
     */
    public synchronized void startReceivingData(SensorListener listener, boolean record, long exerciseId, Command command) throws RemoteException,
            IllegalArgumentException, IllegalStateException,
            ShealthSensorServiceNotBoundException, ShealthSensorDeviceInUseException,
            SHealthSensorInternalErrorException, ShealthSensorNotSupportedException
    {
        if (_device == null)
        {
            throw new SHealthSensorInternalErrorException("Invalid device");
        }
        int deviceType = _device.getType();
        int connectivityType = _device.getConnectivityType();

         // Recording arguments are checked before any join. A bad exercise id or device type fails
         // at once, not after the device has joined.
         if(record)
         {
            // Streaming device types
            if(deviceType == 10009 || deviceType == 10011 || (deviceType == 10008 && _device.getConnectivityType() != CONNECTIVITY_TYPE_INTERNAL)
                    || deviceType == 10015 || deviceType == 10016 || deviceType == 10010
                    || deviceType == 10012 || deviceType == 10020)
            {
                // A streaming device records only with an exercise id of 0 or more. The -1 passed
                // by the shorter overloads is rejected whenever record is true.
                if(exerciseId < 0)
                {
                    throw new IllegalArgumentException("Wrong Exercise Id : " + exerciseId);
                }
            }
            else
            {
                if(deviceType == 10008 && connectivityType == CONNECTIVITY_TYPE_INTERNAL)
                {
                    throw new IllegalArgumentException("Wrong device type : " + deviceType);
                }
                else
                {
                    throw new ShealthSensorNotSupportedException("record cannot be called on non-streamingDataType");
                }
            }
        }

        // Without a joined device the call is deferred. The listener is stored and join() starts
        // with a SensorSRDListener, which calls this method again from onJoined with the same
        // arguments. STATE_JOIN_IN_PROGRESS goes to the else branch and is left to the service.
        if(getState() == STATE_NOT_BOUND || getState() == STATE_NOT_JOINED)
        {
            // setSensorListener rejects null, so a null listener throws IllegalArgumentException
            // before join() starts.
            setSensorListener(listener);
            join(new SensorSRDListener(record, exerciseId, command));
        }
        else
        {
            isCanceled = false;
            if (listener == null)
            {
                throw new IllegalArgumentException("invalid listener");
            }

            if (_device == null)
            {
                throw new SHealthSensorInternalErrorException("Invalid device");
            }

            if (mServiceBinder == null)
            {
                throw new ShealthSensorServiceNotBoundException("Service is not connected");

            }
            setSensorListener(listener);
            WrappedSensorServiceDataListener wrappedListener;
            // Data callbacks go through WrapperSensorListener and reach whichever SensorListener
            // is set when each callback runs.
            wrappedListener = new WrappedSensorServiceDataListener(new WrapperSensorListener());
            // A null command is sent as null; otherwise its internal command is sent.
            int errorCode = mServiceBinder.startReceiving(_device, wrappedListener,record,exerciseId,(command != null)? command._command : null);
            if (errorCode != 0)
            {
                switch (errorCode)
                {
                    case ShealthSensorDevice.DataListener.ERROR_WRONG_REQUEST:
                    {
                        throw new IllegalStateException(
                                "Wrong State - errorCode : " + errorCode);
                    }
                    case ShealthSensorDevice.DataListener.ERROR_NOT_JOINED:
                    {
                        throw new IllegalStateException(
                                "Wrong State - errorCode : " + errorCode);
                    }
                    case ShealthSensorDevice.DataListener.ERROR_DEVICE_BUSY:
                    {
                        throw new ShealthSensorDeviceInUseException(
                                "Already StartReceivingData has been called");
                    }
                    case ShealthSensorDevice.DataListener.ERROR_ILLEGAL_ARGUMENT:
                    {
                        throw new IllegalArgumentException("invalid listener");
                    }
                    default:
                    {
                        throw new SHealthSensorInternalErrorException(
                                "Internal Error - errorCode : " + errorCode);
                    }
                }
            }
            // Only STATE_RECEIVING is pushed, even when record is true. On this path the stack
            // never shows STATE_RECORDING.
            processStateChangedEvent(StateTransitionEvent.START_RECEIVING_CALLED);
        }
    }

    /**
     * This is calling Start receiving data from the sensor device
     *
     * @hide
     */
    class SensorSRDListener extends WrapperSensorListener
    {
        /**
         * Holds the arguments of a deferred startReceivingData call until the join completes.
         * Every other callback is forwarded as in WrapperSensorListener.
         */
        boolean record = false;
        long exerciseId = -1;
        Command command = null;
        public SensorSRDListener(boolean record, long exerciseId, Command command)
        {
            super();
            this.record = record;
            this.exerciseId = exerciseId;
            this.command = command;
        }

        /**
         * This method is called, when join has been done with health
         * sensor device successfully. This will be notified only for the first time join.
         * @param error The error code for status of operation.
         * @return void
         */
        @Override
        public void onJoined(int error)
        {
            // Runs on the worker thread after the join result has updated the stack. The data
            // start is attempted only when the join succeeded, and any failure is printed and
            // swallowed. The SensorListener gets onConnected only afterwards and never sees the
            // start exception.
            try
            {
                if (error == 0)
                {
                    startReceivingData(getSensorListener(), record, exerciseId, command);
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (ShealthSensorServiceNotBoundException e)
            {
                e.printStackTrace();
            }
            catch (ShealthSensorDeviceInUseException e)
            {
                e.printStackTrace();
            }
            catch (SHealthSensorInternalErrorException e)
            {
                e.printStackTrace();
            }
            catch (ShealthSensorNotSupportedException e)
            {
                e.printStackTrace();
            }

            if(getSensorListener() != null)
            {
                getSensorListener().onConnected(error);
            }

        }


    }

    /**
     * This is calling Request command.
     *
     * @hide
     */
    class SensorRequestListener extends WrapperSensorListener
    {
        /**
         * Holds a command deferred until the join completes; every other callback is forwarded as
         * in WrapperSensorListener.
         */
        Command command = null;
        public SensorRequestListener(Command command)
        {
            super();
            this.command = command;
        }

        /**
         * This method is called, when join has been done with health
         * sensor device successfully. This will be notified only for the first time join.
         * @param error The error code for status of operation.
         * @return void
         */
        @Override
        public void onJoined(int error)
        {
            // Runs on the worker thread after the join result has updated the stack. The command
            // is sent only when the join succeeded, failures are printed and swallowed, and
            // onConnected follows the send.
            try
            {
                if (error == 0)
                {
                    request(getSensorListener(),command);
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (ShealthSensorServiceNotBoundException e)
            {
                e.printStackTrace();
            }
            catch (ShealthSensorDeviceInUseException e)
            {
                e.printStackTrace();
            }
            catch (SHealthSensorInternalErrorException e)
            {
                e.printStackTrace();
            }
            catch (ShealthSensorNotSupportedException e)
            {
                e.printStackTrace();
            }

            if(getSensorListener() != null)
            {
                getSensorListener().onConnected(error);
            }

        }


    }

    /**
     * This method shall be used to request for the command the health sensor device.
     *
     * @param SensorListener listener, Command command.
     * @return void
     *
     * @hide
     *
     */

    public void request(SensorListener listener, final Command command) throws RemoteException,
            IllegalStateException, IllegalArgumentException,
            ShealthSensorServiceNotBoundException, ShealthSensorNotSupportedException,
            ShealthSensorDeviceInUseException,  SHealthSensorInternalErrorException
    {
        if (command == null)
        {
            throw new IllegalArgumentException("Invalid command");
        }

        // Unlike request(Command), a missing device here is reported as
        // SHealthSensorInternalErrorException.
        if (_device == null)
        {
            throw new SHealthSensorInternalErrorException("Invalid device");
        }

        // When not joined, the listener is stored and the command is sent from
        // SensorRequestListener.onJoined once the join completes.
        if(getState() == STATE_NOT_BOUND || getState() == STATE_NOT_JOINED)
        {
            setSensorListener(listener);
            join(new SensorRequestListener(command));
        }
        else
        {
            if (mServiceBinder == null)
            {
                throw new ShealthSensorServiceNotBoundException("Service is not connected");
            }

            setSensorListener(listener);

            // Same marker handling as request(Command): pushed before the call and removed again
            // on any nonzero code.
            processStateChangedEvent(StateTransitionEvent.REQUEST_COMMAND_CALLED);
            int errorCode = mServiceBinder.request(_device, command._command);
            if (errorCode != 0)
            {
                processStateChangedEvent(StateTransitionEvent.ON_RESPONSE_RECEIVED_CALLED);
                switch (errorCode)
                {
                    case ShealthSensorDevice.EventListener.ERROR_WRONG_REQUEST:
                    {
                        throw new IllegalStateException(
                                "Wrong State " +
                                "Some othe Application has requested the data");
                    }
                    case ShealthSensorDevice.DataListener.ERROR_DEVICE_BUSY:
                    {
                        throw new ShealthSensorDeviceInUseException(
                                "Already StartReceivingData/request has been called");
                    }
                    case 1002:
                    {
                        throw new ShealthSensorNotSupportedException(
                                "ERROR_NOT_SUPPORTED");
                    }
                    case 1001:
                    {
                        throw new ShealthSensorNotSupportedException(
                                "ERROR_WRONG_REQUEST");
                    }
                    default:
                    {
                        throw new SHealthSensorInternalErrorException(
                                "Internal Error - errorCode : " + errorCode);
                    }
                }
            }
        }
    }

}
