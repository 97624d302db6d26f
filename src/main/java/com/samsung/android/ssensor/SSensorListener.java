/*
 * Callback that receives a byte buffer and a length value from SSensorManager.
 */
package com.samsung.android.ssensor;

public interface SSensorListener {
    void onDataReceived(byte[] reponse, int respLength);
}
