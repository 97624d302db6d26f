/*
 * Turns raw daemon messages into calls on a single registered IRalmetroFingerprintCallback.
 * handleMessage picks a parser by message id. Each on* parser decodes the payload with
 * ShenzhenTestResultParser into an integer-keyed map, reads the fields it needs with defaults for
 * absent keys, and passes them to a matching handle* method that calls the callback.
 * Authentication and enrollment messages that carry a positive image width and height are reported
 * as image results instead of their usual outcome. The callback field is the only shared state, so
 * a callback must be registered before messages are routed here.
 */
package com.ralmetro.fingerprint.service;

import android.util.Log;

import com.ralmetro.fingerprint.utils.ShenzhenTestResultParser;

import java.util.HashMap;

/**
 * Routes parsed daemon messages to mFingerprintCallback. Messages and errors that arrive while no
 * callback is registered are dropped.
 */
public class DaemonMessageHandlerBase {
    private static final String TAG = "DaemonMessageHandlerBase";
    /**
     * Set and cleared only by the register methods. handleMessage and handleError test it for
     * null; the other handle methods call it directly, so they need a registered callback.
     */
    private IRalmetroFingerprintCallback mFingerprintCallback;

    private int getIntValue(byte[] data) {
        return data[0] | data[1] << 8 | data[2] << 16 | data[3] << 24;
    }

    public void handleAcquired(int info) {
        mFingerprintCallback.onAcquired(info);
    }

    /**
     * A finger id of 0 means no match and fires onAuthenticationFailed, while any other value,
     * negatives included, reports success with that id. onAuthenticated passes 0 when the result
     * key is absent, so a missing result reads as a failure.
     */
    public void handleAuthenticated(int fingerId) {

        if (fingerId != 0) {
            mFingerprintCallback.onAuthenticationSucceeded(fingerId);

        } else {
            mFingerprintCallback.onAuthenticationFailed();
        }
    }

    public void handleEnrollResult(int fid, int remaining) {
        mFingerprintCallback.onEnrollResult(fid, remaining);
    }

    /**
     * This is the one handle method that accepts a missing callback, so it can be called directly
     * without registering first.
     */
    public void handleError(int error) {
        if (mFingerprintCallback == null) return;
        mFingerprintCallback.onError(error);
    }

    /**
     * Forwards both images and their sizes unchanged. onAuthenticated and onEnrollResult call it
     * in place of their normal result whenever the main image width and height are both positive.
     */
    public void handleImageResult(int imageType, byte[] imageData,
                                  int bmpWidth, int bmpHight, byte[] weakImageData, int weakImageWidth,
                                  int weakImageHight, int imageQuality) {
        mFingerprintCallback.onImageResult(imageType, imageData, bmpWidth,
                bmpHight, weakImageData, weakImageWidth, weakImageHight,
                imageQuality);
    }

    /**
     * After the null check, the parser is chosen by msgId alone. cmdId matters only for message
     * 1001, and unknown ids are just logged.
     */
    public void handleMessage(long devId, int msgId, int cmdId, byte[] data) {
        Log.d(TAG, TAG + ", handleMessage msgId :" + msgId + " cmdId:" + cmdId);
        // Returning here means no parser below runs while no callback is registered, so the handle
        // methods that skip their own null check are never reached then.
        if (mFingerprintCallback == null) return;
        switch (msgId) {
            case -255:

                // The fixed value -255, not cmdId, is what the callback receives as its id.
                onTestCmd(devId, -255, data);
                break;
            case -1:

                onError(devId, data);
                break;
            case 1:

                onAcquired(devId, data);
                break;
            case 3:

                onEnrollResult(devId, data);
                break;
            case 4:

                onRemoved(devId, data);
                break;
            case 5:

                onAuthenticated(devId, data);
                break;
            case 1001:

                // For 1001 the callback receives cmdId as its id, so it sees the inner command
                // number rather than 1001.
                onTestCmd(devId, cmdId, data);
                break;
            default:
                Log.d(TAG, "onDaemonMessage, msg<" + msgId + "> ignored!");
                break;

        }
    }

    public void handleRemoved(int fingerId) {
        mFingerprintCallback.onRemoved(fingerId);
    }

    /**
     * Passes the payload through untouched, unlike every other path, which decodes it first.
     */
    public void handleTestCmd(int msgId, byte[] data) {
        Log.d(TAG,"handleTestCmd, mFingerprintCallback = "+mFingerprintCallback);
        mFingerprintCallback.onTestCmd(msgId, data);
    }

    /**
     * Payloads that are null or shorter than four bytes are dropped without a log line, unlike in
     * onError.
     */
    public void onAcquired(long devId, byte[] inData) {
        if (inData != null && inData.length >= 4) {
            int acquiredInfo;
            HashMap<Integer,Object> out = ShenzhenTestResultParser.parse(inData);
            // A null map from the parser drops the message with nothing reported.
            if(out == null)
                return;
            final int INFO_TYPE_KEY = 1304;
            // Without the info key nothing is reported, so the callback never receives a default
            // acquisition value.
            if(out.containsKey(INFO_TYPE_KEY)) {
                // The cast unboxes the map value, so anything other than an Integer stored under
                // this key throws ClassCastException here.
                acquiredInfo = (int) out.get(INFO_TYPE_KEY);
                Log.d(TAG, "onAcquired, acquiredInfo :" + acquiredInfo);
                handleAcquired(acquiredInfo);
            }
        }
    }

    /**
     * There is no length check here, unlike in onAcquired and onError. The whole payload goes to
     * the parser, and a null result drops the message.
     */
    public void onAuthenticated(long devId, byte[] outData) {
        //parse data
        HashMap<Integer,Object> out = ShenzhenTestResultParser.parse(outData);
        if(out == null)
            return;

        //get auth result data
        final int AUTH_RESULT_KEY = 1305;
        final int AUTH_RESULT_PAY_KEY = 1306;
        final int WEAK_IMAGE_DATA_KEY = 8000;
        final int WEAK_IMAGE_WIDTH_KEY = 8001;
        final int WEAK_IMAGE_HEIGHT_KEY = 8002;
        final int IMAGE_DATA_KEY = 701;
        final int IMAGE_WIDTH_KEY = 690;
        final int IMAGE_HEIGHT_KEY = 691;
        final int IMAGE_QUALITY_KEY = 500;
        final int INFO_TYPE_KEY = 1303;

        // Defaults apply to every absent key: fid 0 reports a failed match, and zero sizes select
        // the authentication branch below. For example, a payload holding only key 1305 set to 7
        // leaves width and height at 0, so handleAuthenticated(7) reports success for finger 7.
        int fid = 0,payMode = -1,type = -1,mBmpWidth = 0,mBmpHeight = 0,mWeakImageWidth = 0,mWeakImageHeight = 0,
                imageQuality = 0;
        // When an image key is absent, the callback receives an empty array rather than null.
        byte[] image = new byte[0], weakImage = new byte[0];

        if(out.containsKey(INFO_TYPE_KEY))
            type = (int)out.get(INFO_TYPE_KEY);

        if(out.containsKey(AUTH_RESULT_KEY))
            fid = (int)out.get(AUTH_RESULT_KEY);

        if(out.containsKey(AUTH_RESULT_PAY_KEY))
            payMode = (int)out.get(AUTH_RESULT_PAY_KEY);

        if(out.containsKey(IMAGE_DATA_KEY))
            image = (byte[])out.get(IMAGE_DATA_KEY);

        if(out.containsKey(IMAGE_WIDTH_KEY))
            mBmpWidth = (int)out.get(IMAGE_WIDTH_KEY);

        if(out.containsKey(IMAGE_HEIGHT_KEY))
            mBmpHeight = (int)out.get(IMAGE_HEIGHT_KEY);

        if(out.containsKey(WEAK_IMAGE_DATA_KEY))
            weakImage = (byte[])out.get(WEAK_IMAGE_DATA_KEY);

        if(out.containsKey(WEAK_IMAGE_WIDTH_KEY))
            mWeakImageWidth = (int)out.get(WEAK_IMAGE_WIDTH_KEY);

        if(out.containsKey(WEAK_IMAGE_HEIGHT_KEY))
            mWeakImageHeight = (int)out.get(WEAK_IMAGE_HEIGHT_KEY);

        if(out.containsKey(IMAGE_QUALITY_KEY))
            imageQuality = (int)out.get(IMAGE_QUALITY_KEY);

        Log.d(TAG, "onAuthenticated bmpWidth = " + mBmpWidth + " bmpHight ="
                + mBmpHeight + " type =" + type + " imageData =" + image);
        Log.d(TAG, "onAuthenticated weakWidth = " + mWeakImageWidth + " weakHight ="
                + mWeakImageHeight + " type =" + type + " weakData =" + weakImage);

        // Both main dimensions must be positive: a width of 160 with a height of 0 still reports
        // the authentication result. When the image branch is taken, fid is never reported.
        if(mBmpWidth > 0 && mBmpHeight > 0){
            Log.d(TAG, "handleImageResult");
            handleImageResult(type, image, mBmpWidth,
                    mBmpHeight, weakImage, mWeakImageWidth,
                    mWeakImageHeight, imageQuality);
        }else{
            handleAuthenticated(fid);
        }
    }

    /**
     * Uses the same image keys and image test as onAuthenticated, but the fallback reports the
     * enrolled id and the remaining sample count.
     */
    public void onEnrollResult(long devId, byte[] outData) {

        Log.d(TAG, "onEnrollResult, devId :" + devId+" data="+outData);

        //parse data
        HashMap<Integer,Object> out = ShenzhenTestResultParser.parse(outData);
        if(out == null)
            return;

        //get enroll result data, and define key type
        final int INFO_TYPE_KEY = 1303;
        final int ENROLL_RESULT_KEY = 1305;
        final int FINGERPRINT_GROUP_ID_KEY = 1306;
        final int FINGERPRINT_ENROLL_REMAIN_KEY = 1307;
        final int WEAK_IMAGE_DATA_KEY = 8000;
        final int WEAK_IMAGE_WIDTH_KEY = 8001;
        final int WEAK_IMAGE_HEIGHT_KEY = 8002;
        final int IMAGE_DATA_KEY = 701;
        final int IMAGE_WIDTH_KEY = 690;
        final int IMAGE_HEIGHT_KEY = 691;
        final int IMAGE_QUALITY_KEY = 500;
        int type = -1, mBmpWidth = 0, mBmpHeight = 0, mWeakImageWidth = 0, mWeakImageHeight = 0,
                imageQuality = 0;
        // If the result and remaining keys are both missing, the defaults of -1 make
        // handleEnrollResult(-1, -1) go to the callback.
        int fid = -1, gid = -1, sampleRemain = -1;
        byte[] image = new byte[0], weakImage = new byte[0];
        if(out.containsKey(INFO_TYPE_KEY)){
            type = (int)out.get(INFO_TYPE_KEY);
        }
        if(out.containsKey(ENROLL_RESULT_KEY)) {
            fid = (int)out.get(ENROLL_RESULT_KEY);
         } else {
            fid = -1;
        }

        if(out.containsKey(FINGERPRINT_GROUP_ID_KEY)) {
            gid = (int)out.get(FINGERPRINT_GROUP_ID_KEY);
        }

        if(out.containsKey(FINGERPRINT_ENROLL_REMAIN_KEY)) {
            sampleRemain = (int)out.get(FINGERPRINT_ENROLL_REMAIN_KEY);
            Log.d(TAG, "onEnrollResult token remaining = " + sampleRemain);
        } else {
            sampleRemain = -1;
        }

        if(out.containsKey(IMAGE_DATA_KEY))
            image = (byte[])out.get(IMAGE_DATA_KEY);

        if(out.containsKey(IMAGE_WIDTH_KEY))
            mBmpWidth = (int)out.get(IMAGE_WIDTH_KEY);

        if(out.containsKey(IMAGE_HEIGHT_KEY))
            mBmpHeight = (int)out.get(IMAGE_HEIGHT_KEY);

        if(out.containsKey(WEAK_IMAGE_DATA_KEY))
            weakImage = (byte[])out.get(WEAK_IMAGE_DATA_KEY);

        if(out.containsKey(WEAK_IMAGE_WIDTH_KEY))
            mWeakImageWidth = (int)out.get(WEAK_IMAGE_WIDTH_KEY);

        if(out.containsKey(WEAK_IMAGE_HEIGHT_KEY))
            mWeakImageHeight = (int)out.get(WEAK_IMAGE_HEIGHT_KEY);

        if(out.containsKey(IMAGE_QUALITY_KEY))
            imageQuality = (int)out.get(IMAGE_QUALITY_KEY);

        Log.d(TAG, "onEnrollResult bmpWidth = " + mBmpWidth + " bmpHight ="
                + mBmpHeight + " type =" + type + " imageData =" + image);
        Log.d(TAG, "onEnrollResult weakWidth = " + mWeakImageWidth + " weakHight ="
                + mWeakImageHeight + " type =" + type + " weakData =" + weakImage);

        // As in onAuthenticated, a positive width and height send only the image result, so an
        // enroll step that carries an image never reports its remaining count.
        if(mBmpWidth > 0 && mBmpHeight > 0){
            Log.d(TAG, "handleImageResult");
            handleImageResult(type, image, mBmpWidth,
                    mBmpHeight, weakImage, mWeakImageWidth,
                    mWeakImageHeight, imageQuality);
        }else {
            Log.d(TAG, "onEnrollResult sampleRemain = " + sampleRemain);
            handleEnrollResult(fid, sampleRemain);
        }
    }

    /**
     * At least four bytes are required before parsing. A shorter or null payload is only logged.
     */
    public void onError(long devId, byte[] inData) {
        if (inData != null && inData.length >= 4) {
            int error;
            //parse data
            HashMap<Integer,Object> out = ShenzhenTestResultParser.parse(inData);
            if(out == null)
                return;

            //get error code
            final int ERROR_CODE_KEY = 100;

            // Without the error-code key nothing is reported, so the callback never receives a
            // default error value.
            if(out.containsKey(ERROR_CODE_KEY)) {
                error = (int) out.get(ERROR_CODE_KEY);
                Log.d(TAG, "onError, error :" + error);
                handleError(error);
            }
        } else {
            Log.d(TAG, "onError, error.length < 4 or null.");
        }
    }

    /**
     * Once the parse succeeds, this always reports. A payload without key 1305 still calls
     * handleRemoved with -1.
     */
    public void onRemoved(long devId, byte[] outData) {
        //parse data
        HashMap<Integer,Object> out = ShenzhenTestResultParser.parse(outData);
        if(out == null)
            return;

        final int INFO_TYPE_KEY = 1303;
        final int ENROLL_RESULT_KEY = 1305;
        final int GROUP_ID_KEY = 1306;

        int fidAddr = -1,gidAddr = -1,typeAddr = -1;
        if(out.containsKey(INFO_TYPE_KEY))
           typeAddr = (int)out.get(INFO_TYPE_KEY);

        if(out.containsKey(ENROLL_RESULT_KEY))
            fidAddr = (int)out.get(ENROLL_RESULT_KEY);

        if(out.containsKey(GROUP_ID_KEY))
            gidAddr = (int)out.get(GROUP_ID_KEY);

        Log.d(TAG, "onRemoved, fid = " + fidAddr + ", gid = " + gidAddr);
        handleRemoved(fidAddr);
    }

    /**
     * devId is dropped, and the msgID chosen by handleMessage becomes the callback's id.
     */
    public void onTestCmd(long devId, int msgID, byte[] data) {
        handleTestCmd(msgID, data);
    }

    /**
     * Replaces any previous callback, since only one receives messages at a time.
     */
    public void registerFingerprintCallback(
            IRalmetroFingerprintCallback callback) {
        mFingerprintCallback = callback;
    }

    /**
     * Until another callback is registered, incoming messages are dropped.
     */
    public void unRegisterFingerprintCallback() {
        mFingerprintCallback = null;
    }

}
