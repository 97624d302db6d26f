/*
 * Receiver for what DaemonMessageHandlerBase extracts from daemon messages: acquisition info,
 * match outcome, enrollment progress, removal, errors, raw test commands and image data.
 */
package com.ralmetro.fingerprint.service;

public interface IRalmetroFingerprintCallback {
    void onAcquired(int info);

    void onAuthenticationFailed();

    void onAuthenticationSucceeded(int fid);

    void onRemoved(int fid);

    void onEnrollResult(int fid, int remaining);

    void onError(int errno);

    void onTestCmd(int msgId, byte[] data);

    void onImageResult(int imageType, byte[] imageData, int bmpWidth,
                       int bmpHight, byte[] weakImageData, int weakImageWidth,
                       int weakImageHight, int imageQuality);
}
