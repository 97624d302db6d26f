package com.ralmetro.cap.fingerprint.service;

import android.graphics.Bitmap;

/**
 * Receives the capacitive daemon's events from GFService, with images already turned into
 * bitmaps. Test-command results arrive raw through onTestCmd, except the config replies GFService
 * keeps for itself.
 */
public interface RalmetroFingerprintCallbackExt {
    void onAcquired(int acquiredInfo);

    void onAuthenticationSucceeded(int fingerId);

    void onAuthenticationFailed();

    void onError(int errorCode);

    void onRemoved(int fingerId);

    void onEnrollResult(int fingerId, int remaining);

    void onEnrollSecResult(int fingerId, int mergeNumber, int width, int height, Bitmap image, int pixelCount);

    void onCaptureInfo(long devId, Bitmap image, byte[] imageData, int width, int height, Bitmap rawImage,
            byte[] rawImageData, int count, int quality);

    void onTestCmd(int cmdId, byte[] result);
}
