package com.sec.android.app.hwmoduletest.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

/**
 * The UV manager sensor (id 11), fed by the vendor UV sensor (type 65565, the type view.UVGraph
 * reads). Each event is handed to the listener at once as "index,uva,uvb" (values[0..2]) and kept
 * for the getters; before the first event the getters give "0".
 */
public class SensorUV implements SensorEventListener {
    private static final String TAG = "SensorUV";
    private static final int ID_MANAGER_UV = 11;
    private static final int TYPE_UV = 65565;

    private final SensorListener mListener;
    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private String mUVIndex = "0";
    private String mUVA = "0";
    private String mUVB = "0";

    public SensorUV(SensorListener listener, Context context) {
        mListener = listener;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(TYPE_UV);
    }

    /**
     * The UV sensor's vendor, e.g. "ADI", "MAXIM" or "STMicroelectronics"; without a sensor or a
     * vendor name, the sensor test menu's "UV" test case, as view.UVGraph reads it ("" when missing).
     */
    public String getVendorName() {
        String vendor = mSensor == null ? null : mSensor.getVendor();
        return vendor == null || vendor.isEmpty() ? Support.SensorTestMenu.getTestCase("UV") : vendor;
    }

    public void SensorOn() {
        if (mSensor == null) {
            ModuleLog.logWithLevel(1, TAG, "SensorOn", "no UV sensor");
            return;
        }
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void SensorOff() {
        mSensorManager.unregisterListener(this);
    }

    /** The ADC count, which is the first UV channel (uva). */
    public String getADC() {
        return mUVA;
    }

    public String getUVA() {
        return mUVA;
    }

    public String getUVB() {
        return mUVB;
    }

    public String getUVIndex() {
        return mUVIndex;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        mUVIndex = String.valueOf(values[0]);
        mUVA = values.length > 1 ? String.valueOf(values[1]) : "0";
        mUVB = values.length > 2 ? String.valueOf(values[2]) : "0";
        mListener.onSensorValueReceived(ID_MANAGER_UV, mUVIndex + "," + mUVA + "," + mUVB);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
