/*
 * Bridges one registered device between its clients and the cover transport. Callers take the
 * instance, call initialize, then registerListener, which builds a new protocol and subscribes to
 * ECG bytes, then startReceivingData and stopReceivingData; unregisterListener or deinitialize
 * undoes the registration. Transport bytes go through onDataReceived(byte[], int) to the protocol,
 * and the protocol's bytes go through sendRawData to the transport. The protocol's decoded
 * callbacks are forwarded to the manager listener together with mClients and mDevice, and they are
 * dropped once mDevice or the listener is null.
 */
package com.sec.android.service.health.sensor.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.util.Log;

import com.samsung.android.sdk.health.sensor.PrivilegeSensorDevice;
import com.samsung.android.sdk.health.sensor._PlatformSensorDataListener;
import com.samsung.android.sdk.health.sensor._private._PrivilegeSensorDevice;
import com.samsung.android.sdk.health.sensor.protocol.PrivilegeSensorProtocolListener;
import com.samsung.android.ssensor.SSensorListener;
import com.samsung.android.ssensor.SSensorManager;
import com.sec.android.service.health.sensor.protocol.HealthCoverProtocol;

import java.util.Arrays;

/**
 * The manager of the sensors inside the device: the ECG health cover. It joins the cover protocol
 * (HealthCoverProtocol) to the cover transport (SSensorManager): the protocol's bytes are written to
 * the cover, and the bytes the cover sends are handed to the protocol, which broadcasts the ECG
 * data and heart rate it decodes. One device is served at a time.
 */
public class InternalAndroidSensorManager extends BaseSensorManager
        implements PrivilegeSensorProtocolListener, SSensorListener {
    private static final String TAG = "InternalAndroidSensorManager";
    /**
     * Created lazily; getInstance is synchronized, so first calls made at the same time still
     * build only one instance.
     */
    private static InternalAndroidSensorManager sInstance;

    private Context mContext;
    private BaseSensorManagerListener mManagerListener;
    private SSensorManager mSSensorManager;
    private HealthCoverProtocol mProtocol;
    private _PrivilegeSensorDevice mDevice;
    /** The client listeners registered with the device; a new list for each registration. */
    private RemoteCallbackList<_PlatformSensorDataListener> mClients =
            new RemoteCallbackList<_PlatformSensorDataListener>();

    private InternalAndroidSensorManager() {
    }

    public static synchronized InternalAndroidSensorManager getInstance() {
        if (sInstance == null) {
            sInstance = new InternalAndroidSensorManager();
        }
        return sInstance;
    }

    @Override
    public void initialize(Context context, BaseSensorManagerListener listener) {
        mContext = context;
        mManagerListener = listener;
        // Must run before registerListener, which refuses while this is null.
        mSSensorManager = SSensorManager.getSSensorManager();
        Log.d(TAG, "initialize");
    }

    @Override
    public void deinitialize() {
        // Unregisters while mSSensorManager is still set, so the transport listener is removed
        // before the field is cleared.
        if (mDevice != null) {
            unregisterListener(mDevice, mDevice.getObjectId());
        }
        mManagerListener = null;
        mSSensorManager = null;
        mProtocol = null;
        mContext = null;
        Log.d(TAG, "deinitialize");
    }

    @Override
    public boolean registerListener(_PrivilegeSensorDevice device, int objectId, _PlatformSensorDataListener listener) {
        // The object id must equal the device's own id; for example, a device with id 7 registered
        // under objectId 3 returns false and changes nothing.
        if (mSSensorManager == null || device == null || device.getObjectId() != objectId) {
            Log.e(TAG, "registerListener : not initialized or no such device");
            return false;
        }
        mDevice = device;
        // Each registration replaces the device, the client list and the protocol of any earlier
        // one.
        mClients = new RemoteCallbackList<_PlatformSensorDataListener>();
        if (listener != null) {
            mClients.register(listener);
        }
        // The protocol gets this as its listener, so its outgoing bytes reach sendRawData and its
        // decoded data reach the onData callbacks below.
        mProtocol = new HealthCoverProtocol();
        mProtocol.initialize(mContext, this, device, null);
        // Subscribes only after mProtocol is set, so the first bytes from the cover find a
        // protocol to decode them.
        mSSensorManager.registerListener(this, SSensorManager.TYPE_ECG);
        return true;
    }

    @Override
    public void unregisterListener(_PrivilegeSensorDevice device, int objectId) {
        // Only the object id is compared with the registered device; the device argument is not
        // used.
        if (mDevice == null || mDevice.getObjectId() != objectId) {
            return;
        }
        if (mSSensorManager != null) {
            mSSensorManager.unregisterListener(this);
        }
        // Drops every client callback of this registration.
        mClients.kill();
        mDevice = null;
    }

    @Override
    public void startReceivingData(boolean option, String mode) {
        if (mProtocol == null) {
            Log.e(TAG, "startReceivingData : no device registered");
            return;
        }
        // The option argument has no effect in this manager; only the mode reaches the protocol.
        mProtocol.notifyStart(mode);
        mProtocol.startEcgMeasurement();
    }

    @Override
    public void stopReceivingData() {
        if (mProtocol != null) {
            mProtocol.notifyStop();
        }
    }

    /* SSensorListener: the bytes the cover sent. */
    @Override
    public void onDataReceived(byte[] response, int respLength) {
        if (mProtocol != null) {
            // Hands the protocol exactly respLength bytes: a 64-byte buffer with respLength 12
            // becomes a 12-byte array.
            mProtocol.notifyRawDataReceived(Arrays.copyOf(response, respLength));
        }
    }

    /* PrivilegeSensorProtocolListener: the protocol's bytes go to the cover. */
    @Override
    public int sendRawData(byte[] rawData) {
        // Reports 1 when there is no transport (before initialize or after deinitialize), and 0
        // once the bytes are written on the ECG channel.
        if (mSSensorManager == null) {
            return 1;
        }
        mSSensorManager.writeData(rawData, SSensorManager.TYPE_ECG);
        return 0;
    }

    @Override
    public void onDataStarted(int dataType) {
        if (mManagerListener != null && mDevice != null) {
            // Reports with the ECG sensor type, the protocol's data type and the current client
            // list.
            mManagerListener.onDataStarted(SSensorManager.TYPE_ECG, dataType, mClients, mDevice, mDevice.getObjectId(), 0);
        }
    }

    @Override
    public void onDataReceived(Bundle values, Bundle extra) {
        if (mManagerListener != null && mDevice != null) {
            // The data type comes from the registered device, not from the protocol.
            mManagerListener.onDataReceived(values, mClients, mDevice, SSensorManager.TYPE_ECG, mDevice.getDataType());
        }
    }

    @Override
    public void onDataReceived(Bundle[] values, Bundle[] extras) {
        if (mManagerListener != null && mDevice != null) {
            mManagerListener.onDataReceived(values, mClients, mDevice, SSensorManager.TYPE_ECG, mDevice.getDataType());
        }
    }

    @Override
    public void onDataStopped(int dataType, int reason) {
        if (mManagerListener != null && mDevice != null) {
            // The protocol's stop reason is passed through unchanged.
            mManagerListener.onDataStopped(SSensorManager.TYPE_ECG, dataType, mClients, mDevice, mDevice.getObjectId(), reason);
        }
    }

    @Override
    public void onResponseReceived(PrivilegeSensorDevice.Response response) {
        Log.d(TAG, "onResponseReceived");
    }

    @Override
    public void onStateChanged(int state) {
        Log.d(TAG, "onStateChanged : " + state);
    }
}
