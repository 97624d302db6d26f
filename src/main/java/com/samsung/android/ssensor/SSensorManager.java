/*
 * Wraps the health cover manager for one client at a time. Only a single SSensorListener is held,
 * and the inner MyListener forwards each received buffer to it. Writes go straight to the cover.
 * getSSensorManager must be called first, because it sets the static HealthCoverManager that every
 * instance method uses.
 */
package com.samsung.android.ssensor;

import android.os.Handler;
import android.util.Log;

import com.samsung.android.healthcover.HealthCoverListener;
import com.samsung.android.healthcover.HealthCoverManager;

public class SSensorManager {
    private static final String TAG = "SSensorManager";
    public static final int TYPE_ECG = 0;
    private static HealthCoverManager mHealthcoverManager = null;
    public static SSensorManager manager;
    private HealthCoverListener mCoverlistener = new MyListener();
    private SSensorListener mlistnner = null;

    /**
     * Each call builds a new instance, replaces the static manager field and fetches the
     * HealthCoverManager again.
     */
    public static SSensorManager getSSensorManager() {
        mHealthcoverManager = HealthCoverManager.getHealthCoverManager();
        manager = new SSensorManager();
        Log.i(TAG, "created SSensorManager");
        return manager;
    }

    public void registerListener(SSensorListener listener, int type) {
        // A second registration is ignored and the new listener is dropped until
        // unregisterListener clears the field.
        if (this.mlistnner != null) {
            Log.i(TAG, "registerListener failed. already registered ");
            return;
        }
        this.mlistnner = listener;
        mHealthcoverManager.registerListener(this.mCoverlistener, null);
    }

    public void registerListener(SSensorListener listener, Handler handler, int type) {
        if (this.mlistnner != null) {
            Log.i(TAG, "registerListener failed. already registered ");
            return;
        }
        this.mlistnner = listener;
        mHealthcoverManager.registerListener(this.mCoverlistener, handler);
    }

    /**
     * Clears the held listener whatever listener argument is passed.
     */
    public void unregisterListener(SSensorListener listener) {
        this.mlistnner = null;
        mHealthcoverManager.unregisterListener(this.mCoverlistener);
    }

    /**
     * The type argument is not used, and the bytes are passed through unchanged.
     */
    public void writeData(byte[] data, int type) {
        mHealthcoverManager.writeData(data);
    }

    public boolean getSSensorState() {
        return false;
    }

    private class MyListener implements HealthCoverListener {
        private MyListener() {
        }

        @Override
        public void onDataReceived(byte[] buffer, int size) {
            // The null check drops data that arrives after unregisterListener has cleared the
            // listener.
            if (SSensorManager.this.mlistnner != null) {
                SSensorManager.this.mlistnner.onDataReceived(buffer, size);
            }
        }
    }
}
