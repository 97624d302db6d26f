package com.sec.android.app.hwmoduletest.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import app.fingerprint.test2.ModuleLog;

/**
 * A manager sensor fed by one platform sensor. It keeps the last event as "comp,raw,acc"
 * (values[0], values[1] or, from a one-value sensor, values[0] again, and the accuracy as a float,
 * so the highest accuracy reads "3.0") and, once per period, hands the stored reading to the
 * listener under each requested id, followed by a notification (id 0). Nothing is handed over
 * before the first event.
 */
abstract class ManagerSensor implements SensorEventListener {
    private static final int ID_NOTIFY = 0;

    private final String mTag;
    private final int mSensorType;
    private final SensorListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SensorManager mSensorManager;
    private int[] mIds = new int[0];
    private int mPeriod;
    private String mValue;

    ManagerSensor(String tag, int sensorType, SensorListener listener) {
        mTag = tag;
        mSensorType = sensorType;
        mListener = listener;
    }

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            String value = mValue;
            if (value != null) {
                for (int id : mIds) {
                    mListener.onSensorValueReceived(id, value);
                }
                mListener.onSensorValueReceived(ID_NOTIFY, mTag);
            }
            mHandler.postDelayed(this, mPeriod);
        }
    };

    /** Starts the sensor; its readings are reported under the given ids every period (ms). */
    public void SensorOn(Context context, int[] ids, int period) {
        mIds = ids.clone();
        mPeriod = period;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(mSensorType);
        if (sensor == null) {
            ModuleLog.logWithLevel(1, mTag, "SensorOn", "no sensor of type " + mSensorType);
        } else {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        mHandler.removeCallbacks(mReport);
        mHandler.postDelayed(mReport, period);
    }

    public void SensorOff() {
        mHandler.removeCallbacks(mReport);
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        mValue = event.values[0] + "," + event.values[event.values.length > 1 ? 1 : 0] + "," + (float) event.accuracy;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
