/*
 * Wraps a fingerprint service object (GFService) for app code. Requests go out as calls on that
 * service. Results come back through one shared IRalmetroFingerprintCallback, which turns each
 * service event into a Message for a Handler on the main looper. MyHandler then hands each event
 * to whichever listener is set (enrollment, authentication, removal, test command or dump), with
 * help and error text looked up by code. The handler, the service and the event callback are
 * static, so the most recently built manager receives every event, and getFingerprintManager
 * returns a lazily built shared instance. Many device settings, such as touch, brightness,
 * calibration and active group, are sent as numbered test commands whose parameters
 * TestParamEncoder packs.
 */
package com.ralmetro.fingerprint.service;

import app.util.LogHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;
import com.ralmetro.fingerprint.GFConfig;
import com.ralmetro.fingerprint.GFDevice;
import com.ralmetro.fingerprint.GFShenzhenConfig;
import com.ralmetro.fingerprint.utils.ShenzhenTestResultParser;
import com.ralmetro.fingerprint.utils.TestParamEncoder;
import com.ralmetro.fingerprint.utils.TestResultParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class RalmetroFingerprintManager {
    /**
     * Acquired codes 0 to 5 match the explicit cases in getAcquiredString. Codes from
     * FINGERPRINT_ACQUIRED_VENDOR_BASE upward are turned into an index into
     * fingerprint_acquired_vendor.
     */
    public static final int FINGERPRINT_ACQUIRED_GOOD = 0;
    public static final int FINGERPRINT_ACQUIRED_IMAGER_DIRTY = 3;
    public static final int FINGERPRINT_ACQUIRED_INSUFFICIENT = 2;
    public static final int FINGERPRINT_ACQUIRED_PARTIAL = 1;
    public static final int FINGERPRINT_ACQUIRED_TOO_FAST = 5;
    public static final int FINGERPRINT_ACQUIRED_TOO_SLOW = 4;
    public static final int FINGERPRINT_ACQUIRED_VENDOR_BASE = 1000;
    public static final int FINGERPRINT_AREA_CHANGE_CYAN_BGCOLOR = 4;
    public static final int FINGERPRINT_AREA_HIDE = 2;
    public static final int FINGERPRINT_CHANGE_TO_BACKGROUND_BGCOLOR = 3;
    public static final int FINGERPRINT_CHANGE_TO_DARK_BGCOLOR = 12;
    public static final int FINGERPRINT_CHANGE_TO_SPMT_MODE = 5;
    public static final int FINGERPRINT_CLEAR_SPMT_MODE = 6;
    /**
     * Error codes looked up by getErrorString. FINGERPRINT_ERROR_UNABLE_TO_REMOVE (6) has no case
     * and is below the vendor base, so its text is null. FINGERPRINT_ERROR_INVALID_BASE (1007)
     * falls past the end of the vendor table, so its text is also null.
     */
    public static final int FINGERPRINT_ERROR_CANCELED = 5;
    public static final int FINGERPRINT_ERROR_HW_UNAVAILABLE = -255;
    public static final int FINGERPRINT_ERROR_INVALID_BASE = 1007;
    public static final int FINGERPRINT_ERROR_LOCKOUT = 7;
    public static final int FINGERPRINT_ERROR_NO_SPACE = 4;
    public static final int FINGERPRINT_ERROR_TIMEOUT = 3;
    public static final int FINGERPRINT_ERROR_UNABLE_TO_PROCESS = 2;
    public static final int FINGERPRINT_ERROR_UNABLE_TO_REMOVE = 6;
    public static final int FINGERPRINT_ERROR_VENDOR_BASE = 1000;
    public static final int FINGERPRINT_SHOW_INDICATOR = 1;
    public static final int GF_FINGERPRINT_AUTO_BACKGROUND_COLOR = 11;
    public static final int GF_FINGERPRINT_HIDE_CHART = 8;
    public static final int GF_FINGERPRINT_HIDE_CIRCLE = 10;
    public static final int GF_FINGERPRINT_SHOW_CHART = 7;
    public static final int GF_FINGERPRINT_SHOW_CIRCLE = 9;
    /**
     * Private what-codes for MyHandler. Each IRalmetroFingerprintCallback method posts exactly one
     * of them.
     */
    private static final int MSG_ACQUIRED = 101;
    private static final int MSG_AUTHENTICATED_FIDO = 1002;
    /**
     * These public codes are passed as the result argument of AuthenticateFidoCallback.onResult,
     * not as Message.what. Some share numbers with the private what-codes, so do not match one set
     * against the other.
     */
    public static final int MSG_AUTHENTICATED_FIDO_CANCELED = 102;
    public static final int MSG_AUTHENTICATED_FIDO_LOCKOUT = 107;
    public static final int MSG_AUTHENTICATED_FIDO_NO_MATCH = 103;
    public static final int MSG_AUTHENTICATED_FIDO_SUCCESS = 100;
    public static final int MSG_AUTHENTICATED_FIDO_TIMEOUT = 113;
    private static final int MSG_AUTHENTICATE_IMAGE_RESULT = 107;
    private static final int MSG_AUTHENTICATION_FAILED = 103;
    private static final int MSG_AUTHENTICATION_SUCCEEDED = 102;
    private static final int MSG_DUMP = 1001;
    private static final int MSG_ENROLL_IMAGE_RESULT = 106;
    private static final int MSG_ENROLL_RESULT = 100;
    private static final int MSG_ERROR = 104;
    private static final int MSG_REMOVED = 105;
    /**
     * Bundle keys written when the removal message is posted and read back by the handler. A key
     * that was never written reads as 0 through Bundle.getInt.
     */
    public static final String MSG_REMOVE_FINGER_ID = "remove_finger_id";
    public static final String MSG_REMOVE_GROUP_ID = "remove_group_id";
    public static final String MSG_REMOVE_TEMPLATE_REMAIN = "remove_template_remain";
    private static final int MSG_SEC_AUTHENTICATE_RESULT = 109;
    private static final int MSG_SEC_ENROLL_RESULT = 108;
    private static final int MSG_TEST = 1000;
    private static final String TAG = "RalmetroFingerprintManager";
    private static final String fingerprint_acquired_imager_dirty = "Sensor is dirty.";
    private static final String fingerprint_acquired_insufficient = "Can't process fingerprint.";
    private static final String fingerprint_acquired_partial = "Partial touch.";
    private static final String fingerprint_acquired_too_fast = "Moved too fast.";
    private static final String fingerprint_acquired_too_slow = "Moved too slow. ";
    private static final String fingerprint_error_canceled = "Fingerprint operation canceled.";
    private static final String fingerprint_error_hw_not_available = "Fingerprint hardware not available.";
    private static final String fingerprint_error_lockout = "Too many attempts. Try again later.";
    private static final String fingerprint_error_no_space = "Fingerprint can't be stored. Please remove an existing fingerprint.";
    private static final String fingerprint_error_timeout = "Fingerprint time out reached. Try again.";
    private static final String fingerprint_error_unable_to_process = "Try again.";
    /**
     * Entry i holds the text for error code FINGERPRINT_ERROR_VENDOR_BASE + i.
     */
    private static final String[] fingerprint_error_vendor;
    /**
     * Read by getEnrollCountMin. Because the field is static, every instance sees the same value.
     */
    private static int mEnrollTemplateCount;
    /**
     * Static, so every instance and the service share one event callback.
     * createFingerprintCallback replaces it each time a manager is built.
     */
    private static IRalmetroFingerprintCallback mRalmetroFingerprintCallback;
    /**
     * Static but holding a MyHandler, an inner class bound to the manager that created it. Events
     * are therefore delivered to the listener fields of the most recently constructed manager, not
     * of the instance a caller is holding.
     */
    private static Handler mHandler;
    /**
     * Replaced by each constructor through initService. Most methods check it for null and then
     * return early or return a default value.
     */
    private static GFService mIRalmetroFingerprintInterface;
    /**
     * Shared instance returned by getFingerprintManager. Both the constructor and
     * setRalmetroFingerprintManager overwrite it.
     */
    private static RalmetroFingerprintManager sRalmetroFingerprintManager;
    private static final String[] fingerprint_acquired_vendor;

    static {
        fingerprint_error_vendor = new String[]{"ralmetro error base", "Fingerprint hardware not available, too much under saturated pixels", "Fingerprint hardware not available, too much over saturated pixels", "Fingerprint hardware not available, spi communication failed"};
        // Entry i holds the text for acquired code FINGERPRINT_ACQUIRED_VENDOR_BASE + i. For
        // example, 1005 gives "Duplicate area" and 1006 gives "Duplicate finger".
        fingerprint_acquired_vendor = new String[]{"ralmetro base", "", "", "", "", "Duplicate area", "Duplicate finger", ""};
    }

    /**
     * Resolved once in the constructor and sent with config, device, navigation and test-command
     * calls. The untrusted enroll, authenticate and cancel calls query the package name again
     * instead.
     */
    private String mOpPackageName = null;
    /**
     * Each listener field holds at most one listener. Starting a new operation of the same kind
     * replaces the old listener, and cancelling sets the field to null.
     */
    private AuthenticateFidoCallback mAuthenticateFidoCallback = null;
    private TestCmdCallback mTestCallback = null;
    private DumpCallback mDumpCallback = null;
    private UntrustedAuthenticationCallback mUntrustedAuthenticationCallback = null;
    private UntrustedEnrollmentCallback mUntrustedEnrollmentCallback = null;
    private UntrustedRemovalCallback mUntrustedRemovalCallback = null;
    public OnTouchAreaCallback mOnTouchAreaCallback = null;
    private TimeOutRunnable mTimeOutRunnable = null;
    private Context mContext;

    /**
     * Each construction replaces the static handler, service, event callback and shared instance,
     * so building a second manager takes event delivery away from the first.
     */
    public RalmetroFingerprintManager(Context context) {
        this.mContext = context;
        // The callback must exist before initService runs, because initService registers
        // mRalmetroFingerprintCallback with the service. If the calls were swapped, it would
        // register null, or a callback left by an earlier instance.
        createFingerprintCallback();
        initService(context);
        // Runs after the service exists. A null context makes the package name null, and null is
        // then passed along to the service calls.
        this.mOpPackageName = getAppOpPackageName();
        // Assigned last so that getFingerprintManager returns this instance even when the
        // constructor was called directly.
        sRalmetroFingerprintManager = this;
    }

    // Reads a little-endian 32-bit integer from the first four bytes.
    public static int bytes2int(byte[] bytes) {
        // Byte 2 is shifted to the top and back with >>> so it lands in bits 16 to 23 without
        // carrying sign bits from a negative byte. For example, {0x78,0x56,0x34,0x12} gives
        // 0x12345678 and four bytes of -1 give -1. The array must hold at least four bytes; any
        // extra bytes are ignored.
        return bytes[0] & 0xFF | bytes[1] << 8 & 0xFF00 | bytes[2] << 24 >>> 8 | bytes[3] << 24;
    }

    // Builds an opaque grayscale bitmap from one byte per pixel.
    private Bitmap convertToBitmap(byte[] data, int width, int height) {
        Log.d("RalmetroFingerprintManager", LogHelper.buildMessage("convertToBitmap width=", width, height, ",height=", " data=").append(data).toString());
        // A zero width or height gives null instead of an empty bitmap.
        if (width == 0 || height == 0)
            return null;
        // data must hold at least width*height bytes, read row by row. Any bytes past that count
        // are ignored.
        int[] pixels = new int[width * height];
        int index = 0;
        while (true) {
            if (index >= pixels.length)
                return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            int gray = data[index] & 0xFF;
            // The unsigned gray value is copied into red, green and blue with full alpha. For
            // example, byte 0x80 becomes 0xFF808080, a mid gray.
            pixels[index] = gray << 16 | 0xFF000000 | gray << 8 | gray;
            ++index;
        }
    }

    /**
     * Each method of the callback only posts a Message to mHandler, which moves the event from the
     * calling thread onto the main looper. The message carries the event's data: arg1, arg2, obj
     * or a Bundle. The handler in place when the event arrives is the one used, so the callback
     * can be built before initService creates that handler.
     */
    private static IRalmetroFingerprintCallback createFingerprintCallback() {
        mRalmetroFingerprintCallback = new IRalmetroFingerprintCallback() {

            public void onAcquired(int info) {
                // arg1 carries the acquired code, which the handler turns into help text with
                // getAcquiredString.
                mHandler.obtainMessage(101, info, 0).sendToTarget();
            }

            public void onAuthenticationFailed() {
                mHandler.obtainMessage(103).sendToTarget();
            }

            public void onAuthenticationSucceeded(int fingerId) {
                mHandler.obtainMessage(102, fingerId, 0).sendToTarget();
            }

            public void onEnrollResult(int fingerId, int remaining) {
                Log.d("RalmetroFingerprintManager", "onEnrollResult fingerId = " + fingerId + " remaining = " + remaining);
                // arg1 is the finger id and arg2 the remaining count. The handler treats a
                // remaining count of 0 as the end of enrollment.
                mHandler.obtainMessage(100, fingerId, remaining).sendToTarget();
            }

            public void onError(int error) {
                mHandler.obtainMessage(104, error, 0).sendToTarget();
            }

            // Only image types 3 and 5 are forwarded, as enrollment and authentication images
            // respectively. Any other type returns before a Bundle is built, so those images are
            // dropped.
            public void onImageResult(int imageType, byte[] bmpData, int bmpWidth, int bmpHeight, byte[] weakData, int weakWidth, int weakHeight, int imageQuality) {
                Log.d("RalmetroFingerprintManager", "onImageResult,bmpData width:" + bmpWidth + " height:" + bmpHeight);
                LogHelper.debugLogTwoInts("onImageResult,weakData width:", weakWidth, " height:", weakHeight, "RalmetroFingerprintManager");
                Message message;
                switch (imageType) {
                    case 3:
                        message = mHandler.obtainMessage(106);
                        break;
                    case 5:
                        message = mHandler.obtainMessage(107);
                        break;
                    default:
                        return;
                }
                // The image arrays and sizes travel in a Bundle because a Message has room for
                // only two ints and one object.
                Bundle bundle = new Bundle();
                bundle.putByteArray("bmp_data", bmpData);
                bundle.putInt("bmp_data_width", bmpWidth);
                bundle.putInt("bmp_data_height", bmpHeight);
                bundle.putByteArray("weak_data", weakData);
                bundle.putInt("weak_data_width", weakWidth);
                bundle.putInt("weak_data_height", weakHeight);
                bundle.putInt("imageQuality", imageQuality);
                message.setData(bundle);
                message.sendToTarget();
            }

            public void onRemoved(int fingerId) {
                // Case 105 reads the ids from the message Bundle; the daemon reports only the
                // finger id, so the group id and the remaining count read as 0.
                Message message = mHandler.obtainMessage(105);
                Bundle bundle = new Bundle();
                bundle.putInt("remove_finger_id", fingerId);
                message.setData(bundle);
                message.sendToTarget();
            }

            public void onTestCmd(int cmdId, byte[] data) {
                // The raw result bytes ride in obj and are parsed into a map on the main thread,
                // not on the thread that delivered the event.
                mHandler.obtainMessage(1000, cmdId, 0, data).sendToTarget();
            }
        };
        return mRalmetroFingerprintCallback;
    }

    /**
     * Returns null for code 0 and for unknown codes below 1000, so a good capture sends a null
     * help string. For example, 2 gives "Can't process fingerprint.", 1006 gives "Duplicate
     * finger", and 1008 or higher gives null because it runs past the vendor table.
     */
    private String getAcquiredString(int acquiredInfo) {
        switch (acquiredInfo) {
            default:
                if (acquiredInfo < FINGERPRINT_ACQUIRED_VENDOR_BASE)
                    return null;

                acquiredInfo -= FINGERPRINT_ACQUIRED_VENDOR_BASE;
                if (acquiredInfo >= fingerprint_acquired_vendor.length)
                    return null;
                return fingerprint_acquired_vendor[acquiredInfo];

            case 0:
                return null;
            case 1:
                return "Partial touch.";
            case 3:
                return "Sensor is dirty.";
            case 4:
                return "Moved too slow. ";
            case 5:
                return "Moved too fast.";
            case 2:
                return "Can't process fingerprint.";
        }
    }


    /**
     * Uses reflection to call Context.getOpPackageName. Each of the four reflection failures is
     * logged and turned into null, and a null context also gives null.
     */
    private String getAppOpPackageName() {
        if (this.mContext == null)
            return null;
        try {
            // getMethod finds public methods only, including inherited ones, so any Context
            // subclass resolves the method.
            Method method = this.mContext.getClass().getMethod("getOpPackageName", new Class[0]);
            method.setAccessible(true);
            return (String) method.invoke(this.mContext, new Object[0]);
        } catch (NoSuchMethodException noSuchMethodException) {
            Log.e("RalmetroFingerprintManager", "getAppOpPackageName NoSuchMethodException: ", noSuchMethodException);
            return null;
        } catch (IllegalAccessException illegalAccessException) {
            Log.e("RalmetroFingerprintManager", "getAppOpPackageName IllegalAccessException: ", illegalAccessException);
            return null;
        } catch (InvocationTargetException invocationTargetException) {
            Log.e("RalmetroFingerprintManager", "getAppOpPackageName InvocationTargetException: ", invocationTargetException);
            return null;
        } catch (IllegalArgumentException illegalArgumentException) {
            Log.e("RalmetroFingerprintManager", "getAppOpPackageName IllegalArgumentException: ", illegalArgumentException);
            return null;
        }
    }

    /**
     * Mirrors getAcquiredString for error codes. For example, 7 gives the lockout text, -255 the
     * hardware text and 1003 the SPI failure text. Code 6 and codes from 1004 upward give null.
     */
    private String getErrorString(int errorCode) {
        switch (errorCode) {
            default:
                if (errorCode < FINGERPRINT_ERROR_VENDOR_BASE)
                    return null;

                errorCode -= FINGERPRINT_ERROR_VENDOR_BASE;
                if (errorCode >= fingerprint_error_vendor.length)
                    return null;
                return fingerprint_error_vendor[errorCode];

            case 4:
                return "Fingerprint can't be stored. Please remove an existing fingerprint.";
            case 2:
                return "Try again.";
            case 3:
                return "Fingerprint time out reached. Try again.";
            case 5:
                return "Fingerprint operation canceled.";
            case -255:
                return "Fingerprint hardware not available.";
            case 7:
                return "Too many attempts. Try again later.";
        }
    }

    /**
     * Builds the shared instance on first use with the given context. Later calls ignore their
     * context argument and return the existing instance, or the one installed by
     * setRalmetroFingerprintManager.
     */
    public static RalmetroFingerprintManager getFingerprintManager(Context context) {
        Log.e("RalmetroFingerprintManager", "getFingerprintManager = " + sRalmetroFingerprintManager);
        if (sRalmetroFingerprintManager == null) {
            Log.e("RalmetroFingerprintManager", "sRalmetroFingerprintManager create. ");
            sRalmetroFingerprintManager = new RalmetroFingerprintManager(context);
        }
        return sRalmetroFingerprintManager;
    }

    /**
     * Calls the static UserHandle.myUserId through reflection. Any reflection failure is logged
     * and gives 0, which callers cannot tell apart from a real user id of 0.
     */
    private int getMyUserId() {
        try {
            return ((Integer) Class.forName("android.os.UserHandle").getMethod("myUserId", new Class[0]).invoke(null, new Object[0])).intValue();
        } catch (ClassNotFoundException classNotFoundException) {
            Log.e("RalmetroFingerprintManager", "getMyUserId ClassNotFoundException: ", classNotFoundException);
            return 0;
        } catch (NoSuchMethodException noSuchMethodException) {
            Log.e("RalmetroFingerprintManager", "getMyUserId NoSuchMethodException: ", noSuchMethodException);
            return 0;
        } catch (IllegalAccessException illegalAccessException) {
            Log.e("RalmetroFingerprintManager", "getMyUserId IllegalAccessException: ", illegalAccessException);
            return 0;
        } catch (InvocationTargetException invocationTargetException) {
            Log.e("RalmetroFingerprintManager", "getMyUserId InvocationTargetException: ", invocationTargetException);
            return 0;
        } catch (IllegalArgumentException illegalArgumentException) {
            Log.e("RalmetroFingerprintManager", "getMyUserId IllegalArgumentException: ", illegalArgumentException);
            return 0;
        }
    }

    private void initService(Context context) {
        // The handler is bound to the context's main looper, so every listener method runs on the
        // main thread.
        mHandler = new MyHandler(context);
        mIRalmetroFingerprintInterface = new GFService(context);
        Log.d("RalmetroFingerprintManager", "registerFingerprintCallback = " + mRalmetroFingerprintCallback);
        // From this call on, service events go through the shared callback into the handler that
        // was just created.
        mIRalmetroFingerprintInterface.registerFingerprintCallback(mRalmetroFingerprintCallback);
    }

    // Encodes an integer as four little-endian bytes.
    public static byte[] int2bytes(int value) {
        return new byte[]{(byte) (value & 0xFF), (byte) (value >> 8 & 0xFF), (byte) (value >> 16 & 0xFF), (byte) (value >>> 24)};
    }

    /**
     * Each call posts another delayed run without removing an earlier one, so several timeouts can
     * be pending at once. When it runs, mTimeOutRunnable reports a timeout to the FIDO callback.
     */
    private void resetFidoAuthenticateTimeOut(long delayMillis) {
        if (mHandler != null)
            mHandler.postDelayed(this.mTimeOutRunnable, delayMillis);
    }

    /**
     * Clears the listener even when no service exists. A success or failure that arrives after the
     * cancel is then only logged by the handler.
     */
    public void cancelUntrustedAuthentication() {
        if (mIRalmetroFingerprintInterface != null)
            mIRalmetroFingerprintInterface.cancelUntrustedAuthentication(getAppOpPackageName());
        this.mUntrustedAuthenticationCallback = null;
    }

    /**
     * As with authentication, the listener is cleared whether or not the service was reached. Late
     * progress or acquired events then go to the authentication listener if one is set, or to the
     * log.
     */
    public void cancelUntrustedEnrollment() {
        if (mIRalmetroFingerprintInterface != null)
            mIRalmetroFingerprintInterface.cancelUntrustedEnrollment(getAppOpPackageName());
        this.mUntrustedEnrollmentCallback = null;
    }

    /**
     * Returns null when no service exists. Otherwise it asks the service for the config under
     * mOpPackageName.
     */
    public GFConfig getConfig() {
        Log.d("RalmetroFingerprintManager", "getConfig");
        if (mIRalmetroFingerprintInterface == null) {
            Log.e("RalmetroFingerprintManager", "getConfig null interface com.ralmetro.FingerprintService");
            return null;
        }
        return mIRalmetroFingerprintInterface.getConfig(this.mOpPackageName);
    }

    public GFDevice getDevice() {
        Log.d("RalmetroFingerprintManager", "getDevice");
        if (mIRalmetroFingerprintInterface == null) {
            Log.e("RalmetroFingerprintManager", "getDevice null interface com.ralmetro.FingerprintService");
            return null;
        }
        return mIRalmetroFingerprintInterface.getDevice(this.mOpPackageName);
    }

    public int getEnrollCountMin() {
        return mEnrollTemplateCount;
    }

    public int getHighBrightness() {
        return mIRalmetroFingerprintInterface.getHightBrighness();
    }

    public String getLibaryVersion() {
        return mIRalmetroFingerprintInterface.getLibaryVersion();
    }

    public int getLowBrightness() {
        return mIRalmetroFingerprintInterface.getLowBrightness();
    }

    public int getMiddleBrightness() {
        return mIRalmetroFingerprintInterface.getMiddleBrightness();
    }

    /**
     * Returns 255 when no service exists, not an error value.
     */
    public int getScreenBrightness() {
        Log.d("RalmetroFingerprintManager", "getScreenBrightness");
        if (mIRalmetroFingerprintInterface == null) {
            Log.e("RalmetroFingerprintManager", "getScreenBrightness no com.ralmetro.FingerprintService");
            return 255;
        }
        return mIRalmetroFingerprintInterface.getScreenBrightness();
    }

    /**
     * Unlike getConfig, this call takes no package name.
     */
    public GFShenzhenConfig getShenzhenConfig() {
        Log.d("RalmetroFingerprintManager", "getShenzhenConfig");
        if (mIRalmetroFingerprintInterface != null)
            return mIRalmetroFingerprintInterface.getShenzhenConfig();
        return null;
    }

    public String getTestNum() {
        return mIRalmetroFingerprintInterface.getTestNum();
    }

    public void navigate(int flag) {
        Log.d("RalmetroFingerprintManager", "navigate");
        if (mIRalmetroFingerprintInterface == null) {
            Log.e("RalmetroFingerprintManager", "navigate no com.ralmetro.FingerprintService");
            return;
        }
        mIRalmetroFingerprintInterface.navigate(flag, this.mOpPackageName);
    }

    public void openOrCloseHBMMode(int mode) {
        Log.d("RalmetroFingerprintManager", "openOrCloseHBMMode");
        if (mIRalmetroFingerprintInterface == null) {
            Log.e("RalmetroFingerprintManager", "openOrCloseHBMMode no com.ralmetro.FingerprintService");
            return;
        }
        mIRalmetroFingerprintInterface.openOrCloseHBMMode(mode);
    }

    /**
     * Stores the listener only. Nothing in this class invokes it.
     */
    public void registerOnTouchAreaCallback(OnTouchAreaCallback callback) {
        this.mOnTouchAreaCallback = callback;
    }

    /**
     * The stored listener receives parsed results of every test command, including results for
     * calibration, touch, brightness and active-group commands.
     */
    public void registerTestCmdCallback(TestCmdCallback callback) {
        Log.d("RalmetroFingerprintManager", "RalmetroFingerprintManager = " + this);
        Log.d("RalmetroFingerprintManager", "registerTestCmdCallback = " + callback);
        this.mTestCallback = callback;
    }

    /**
     * Packs the value under key 1210 at offset 0 of an eight-byte buffer and sends it as test
     * command 1838. Any reply arrives through mTestCallback.
     */
    public void saveCalibrationData(int value) {
        byte[] params = new byte[8];
        TestParamEncoder.encodeInt32(params, 0, 1210, value);
        testCmd(1838, params);
    }

    /**
     * eventData is not read. Only test command 1536 is sent, with no parameters.
     */
    public void sendTouchDown(EventData eventData) {
        testCmd(1536, null);
    }

    public void sendTouchUp() {
        testCmd(1537, null);
    }

    /**
     * Same packing as saveCalibrationData, but with key 7100 and command 1552.
     */
    public void setActiveGroup(int groupId) {
        byte[] params = new byte[8];
        TestParamEncoder.encodeInt32(params, 0, 7100, groupId);
        testCmd(1552, params);
    }

    /**
     * Swaps only the instance returned by getFingerprintManager. The static handler, and with it
     * event delivery, stays with the manager that built it.
     */
    public void setRalmetroFingerprintManager(RalmetroFingerprintManager manager) {
        sRalmetroFingerprintManager = manager;
    }

    /**
     * Sends test command 1599 to enable or 1600 to disable, then forwards the flag to the
     * service's own HBM call as well.
     */
    public void setHBMMode(boolean enabled) {
        Log.d("RalmetroFingerprintManager", "setHBMMode");
        if (enabled) {
            testCmd(1599);
        } else {
            testCmd(1600);
        }
        mIRalmetroFingerprintInterface.setHBMMode(enabled);
    }

    public void setScreenBrightness(int brightness) {
        Log.d("RalmetroFingerprintManager", "setScreenBrightness");
        if (mIRalmetroFingerprintInterface == null) {
            Log.e("RalmetroFingerprintManager", "setScreenBrightness no com.ralmetro.FingerprintService");
            return;
        }
        mIRalmetroFingerprintInterface.setScreenBrightness(brightness);
    }

    /**
     * Uses command 1600 like the disable branch of setHBMMode, but with the brightness packed
     * under key 1210. It then also calls the service directly.
     */
    public void setScreenBrightnessR15(int brightness) {
        Log.d("RalmetroFingerprintManager", "setScreenBrightnessR15");
        byte[] params = new byte[8];
        TestParamEncoder.encodeInt32(params, 0, 1210, brightness);
        testCmd(1600, params);
        mIRalmetroFingerprintInterface.setScreenBrightnessR15(brightness);
    }

    public void setScreenManualMode() {
        Log.d("RalmetroFingerprintManager", "setScreenManualMode");
        if (mIRalmetroFingerprintInterface == null) {
            Log.e("RalmetroFingerprintManager", "setScreenManualMode no com.ralmetro.FingerprintService");
            return;
        }
        mIRalmetroFingerprintInterface.setScreenManualMode();
    }

    public void setShenzhenConfig(GFShenzhenConfig config) {
        Log.d("RalmetroFingerprintManager", "setShenzhenConfig");
        if (mIRalmetroFingerprintInterface != null)
            mIRalmetroFingerprintInterface.setShenzhenConfig(config);
    }

    public void stopNavigation() {
        Log.d("RalmetroFingerprintManager", "stopNavigation");
        if (mIRalmetroFingerprintInterface == null) {
            Log.e("RalmetroFingerprintManager", "stopNavigation no com.ralmetro.FingerprintService");
            return;
        }
        mIRalmetroFingerprintInterface.stopNavigation(this.mOpPackageName);
    }

    /**
     * Shorthand for commands that take no parameters.
     */
    public void testCmd(int cmdId) {
        LogHelper.logErrorWithInt(cmdId, "testCmd  ", "RalmetroFingerprintManager");
        testCmd(cmdId, null);
    }

    /**
     * Returns silently after logging when no service exists, so no reply will ever reach
     * mTestCallback.
     */
    public void testCmd(int cmdId, byte[] params) {
        Log.e("RalmetroFingerprintManager", ScanTextUtils.buildNumString(cmdId, "testCmd  ", " mIRalmetroFingerprintInterface ").append(mIRalmetroFingerprintInterface).toString());
        if (mIRalmetroFingerprintInterface == null) {
            Log.e("RalmetroFingerprintManager", "testCmd no com.ralmetro.FingerprintService");
            return;
        }
        mIRalmetroFingerprintInterface.testCmd(cmdId, params, this.mOpPackageName);
    }

    /**
     * Clears the listener whatever argument is passed, even when that is not the registered
     * listener.
     */
    public void unregisterTestCmdCallback(TestCmdCallback callback) {
        Log.d("RalmetroFingerprintManager", "unregisterTestCmdCallback = " + callback);
        this.mTestCallback = null;
    }

    /**
     * A null listener throws before anything starts. A signal that is already cancelled returns
     * without starting. The listener is stored only when the service exists; without a service the
     * call does nothing, yet the cancel listener stays installed.
     */
    public void untrustedAuthenticate(CancellationSignal cancel, UntrustedAuthenticationCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("Must supply an untrusted authentication callback");
        if (cancel != null) {
            if (cancel.isCanceled()) {
                Log.w("RalmetroFingerprintManager", "untrusted authentication already canceled");
                return;
            }
            // Cancelling the signal later calls cancelUntrustedAuthentication, which stops the
            // service operation and clears the listener.
            cancel.setOnCancelListener(new OnUntrustedAuthenticationCancelListener());
        }
        if (mIRalmetroFingerprintInterface != null) {
            // Stored before the service call so that events the service sends during or just after
            // the call find a listener.
            this.mUntrustedAuthenticationCallback = callback;
            mIRalmetroFingerprintInterface.untrustedAuthenticate(getAppOpPackageName());
        }
    }

    /**
     * Same flow as untrustedAuthenticate, with paramString passed to the service's second entry
     * point ahead of the package name.
     */
    public void untrustedAuthenticate2(String paramString, CancellationSignal cancel, UntrustedAuthenticationCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("Must supply an untrusted authentication callback");
        if (cancel != null) {
            if (cancel.isCanceled()) {
                Log.w("RalmetroFingerprintManager", "untrusted authentication already canceled");
                return;
            }
            cancel.setOnCancelListener(new OnUntrustedAuthenticationCancelListener());
        }
        if (mIRalmetroFingerprintInterface != null) {
            this.mUntrustedAuthenticationCallback = callback;
            mIRalmetroFingerprintInterface.untrustedAuthenticate2(paramString, getAppOpPackageName());
        }
    }

    /**
     * Same checks and order as untrustedAuthenticate, for enrollment. The listener is cleared by
     * cancelling, or by the handler once the remaining count reaches 0.
     */
    public void untrustedEnroll(CancellationSignal cancel, UntrustedEnrollmentCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("Must supply an untrusted enrollment callback");
        if (cancel != null) {
            if (cancel.isCanceled()) {
                Log.w("RalmetroFingerprintManager", "untrusted enrollment already canceled");
                return;
            }
            cancel.setOnCancelListener(new OnUntrustedEnrollCancelListener());
        }
        if (mIRalmetroFingerprintInterface != null) {
            this.mUntrustedEnrollmentCallback = callback;
            mIRalmetroFingerprintInterface.untrustedEnroll(getAppOpPackageName());
        }
    }

    /**
     * Same flow as untrustedEnroll, with paramString passed first to the service's second entry
     * point.
     */
    public void untrustedEnroll2(String paramString, CancellationSignal cancel, UntrustedEnrollmentCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("Must supply an untrusted enrollment callback");
        if (cancel != null) {
            if (cancel.isCanceled()) {
                Log.w("RalmetroFingerprintManager", "untrusted enrollment already canceled");
                return;
            }
            cancel.setOnCancelListener(new OnUntrustedEnrollCancelListener());
        }
        if (mIRalmetroFingerprintInterface != null) {
            this.mUntrustedEnrollmentCallback = callback;
            mIRalmetroFingerprintInterface.untrustedEnroll2(paramString, getAppOpPackageName());
        }
    }

    /**
     * Stores the removal listener, then sends the removal as a test command with the caller's id
     * and parameters. Success arrives as the removed event and failure as the error event.
     */
    public void untrustedRemove(int cmdId, byte[] params, UntrustedRemovalCallback callback) {
        if (mIRalmetroFingerprintInterface != null) {
            this.mUntrustedRemovalCallback = callback;
            testCmd(cmdId, params);
        }
    }

    public void untrustedRemove(UntrustedRemovalCallback callback) {
        if (mIRalmetroFingerprintInterface != null) {
            this.mUntrustedRemovalCallback = callback;
            // Passes the shared event callback to the service along with the package name, so
            // removal events reach the handler like every other event.
            mIRalmetroFingerprintInterface.untrustedRemove(mRalmetroFingerprintCallback, getAppOpPackageName());
        }
    }

    /**
     * Abstract with empty bodies so a subclass overrides only what it needs. The group id and
     * remaining count come from Bundle keys and read 0 when the service did not set them.
     */
    public static abstract class UntrustedRemovalCallback {
        public void onRemovalError(int errorCode, CharSequence errMsg) {
        }

        public void onRemovalSucceeded(int fingerId, int groupId, int templateRemain) {
        }
    }

    /**
     * Methods are called on the main thread by MyHandler. The image method receives the raw bytes,
     * sizes and quality exactly as the service sent them.
     */
    public static abstract class UntrustedAuthenticationCallback {
        public void onAuthenticateImage(byte[] bmpData, int bmpWidth, int bmpHeight, byte[] weakData, int weakWidth, int weakHeight, int imageQuality) {
        }

        public void onAuthenticationAcquired(int acquiredInfo) {
        }

        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationFailed() {
        }

        public void onAuthenticationHelp(int acquiredInfo, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(int fingerId) {
        }
    }

    public interface AuthenticateFidoCallback {
        /**
         * result is one of the MSG_AUTHENTICATED_FIDO_* codes. On timeout both arrays are null;
         * otherwise the last array holds the service result as four little-endian bytes.
         */
        void onResult(int result, byte[] packageName, byte[] data);
    }

    public interface DumpCallback {
        /**
         * argsMap comes from TestResultParser, keyed by integer.
         */
        void onDump(int i, HashMap<Integer, Object> argsMap);
    }

    public interface TestCmdCallback {
        /**
         * argsMap comes from ShenzhenTestResultParser, keyed by integer.
         */
        void onTestCmd(int cmdId, HashMap<Integer, Object> argsMap);
    }

    /**
     * Help text passed to onEnrollmentHelp may be null, for example for a good capture (code 0).
     */
    public static abstract class UntrustedEnrollmentCallback {
        public void onEnrollImage(byte[] bmpData, int bmpWidth, int bmpHeight, byte[] weakData, int weakWidth, int weakHeight, int imageQuality) {
        }

        public void onEnrollmentAcquired(int acquiredInfo) {
        }

        public void onEnrollmentError(int errorCode, CharSequence errString) {
        }

        public void onEnrollmentHelp(int acquiredInfo, CharSequence helpString) {
        }

        public void onEnrollmentProgress(int fingerId, int remaining) {
        }
    }

    /**
     * Installed by the untrusted authenticate methods on the caller's CancellationSignal.
     */
    public class OnUntrustedAuthenticationCancelListener implements
            CancellationSignal.OnCancelListener {
        private OnUntrustedAuthenticationCancelListener() {
        }

        public void onCancel() {
            cancelUntrustedAuthentication();
        }
    }


    public static abstract class OnTouchAreaCallback {
        public void onTouchAreaInfo(int i) {
        }
    }

    public class OnUntrustedEnrollCancelListener implements
            CancellationSignal.OnCancelListener {
        private OnUntrustedEnrollCancelListener() {
        }

        public void onCancel() {
            cancelUntrustedEnrollment();
        }
    }

    /**
     * Reports result 113, the same value as MSG_AUTHENTICATED_FIDO_TIMEOUT, with null arrays. It
     * does nothing when no FIDO callback is set.
     */
    public class TimeOutRunnable implements Runnable {
        private TimeOutRunnable() {
        }

        public void run() {
            if (mAuthenticateFidoCallback != null)
                mAuthenticateFidoCallback.onResult(113, null, null);
        }
    }

    public class MyHandler extends Handler {
        private MyHandler(Context context) {
            super(context.getMainLooper());
        }

        /**
         * Each branch reads the listener field of the outer manager at the time the message is
         * handled, so a listener cancelled while a message was queued gets no event.
         */
        public void handleMessage(Message message) {
            switch (message.what) {
                case 102:
                    if (RalmetroFingerprintManager.this.mUntrustedAuthenticationCallback != null) {
                        RalmetroFingerprintManager.this.mUntrustedAuthenticationCallback.onAuthenticationSucceeded(message.arg1);
                        return;
                    }
                    Log.d("RalmetroFingerprintManager", "MSG_AUTHENTICATION_SUCCEEDED no callback");
                    return;
                case 103:

                    if (RalmetroFingerprintManager.this.mUntrustedAuthenticationCallback != null) {
                        RalmetroFingerprintManager.this.mUntrustedAuthenticationCallback.onAuthenticationFailed();
                        return;
                    }
                    Log.d("RalmetroFingerprintManager", "MSG_AUTHENTICATION_FAILED no callback");
                    return;
                case 100:

                    if (RalmetroFingerprintManager.this.mUntrustedEnrollmentCallback != null) {
                        UntrustedEnrollmentCallback untrustedEnrollmentCallback = RalmetroFingerprintManager.this.mUntrustedEnrollmentCallback;
                        // Clears the listener before the final call, when the remaining count is
                        // 0, so later events no longer reach it. For example, with remaining
                        // counts 2, 1 and 0, the third call still reaches the listener but clears
                        // the field first.
                        if (message.arg2 == 0)
                            RalmetroFingerprintManager.this.mUntrustedEnrollmentCallback = null;
                        untrustedEnrollmentCallback.onEnrollmentProgress(message.arg1, message.arg2);
                        return;
                    }
                    Log.d("RalmetroFingerprintManager", "MSG_ENROLL_RESULT no callback");
                    return;
                case 101:
                    // Enrollment takes priority. When both listeners are set, only the enrollment
                    // listener hears about the acquired code.
                    if (RalmetroFingerprintManager.this.mUntrustedEnrollmentCallback != null) {
                        Log.d("RalmetroFingerprintManager", "MSG_ACQUIRED Enrollment.");
                        RalmetroFingerprintManager.this.mUntrustedEnrollmentCallback.onEnrollmentAcquired(message.arg1);
                        // Checked again because the listener may have cancelled during
                        // onEnrollmentAcquired, which sets this field to null.
                        if (RalmetroFingerprintManager.this.mUntrustedEnrollmentCallback != null) {
                            UntrustedEnrollmentCallback untrustedEnrollmentCallback = RalmetroFingerprintManager.this.mUntrustedEnrollmentCallback;
                            int acquiredInfo = message.arg1;
                            untrustedEnrollmentCallback.onEnrollmentHelp(acquiredInfo, RalmetroFingerprintManager.this.getAcquiredString(acquiredInfo));
                        }
                        break;
                    } else if (RalmetroFingerprintManager.this.mUntrustedAuthenticationCallback != null) {
                        Log.d("RalmetroFingerprintManager", "MSG_ACQUIRED Authentication.");
                        RalmetroFingerprintManager.this.mUntrustedAuthenticationCallback.onAuthenticationAcquired(message.arg1);
                        // Checked again for the same reason: onAuthenticationAcquired may have
                        // cancelled.
                        if (RalmetroFingerprintManager.this.mUntrustedAuthenticationCallback != null) {
                            UntrustedAuthenticationCallback untrustedAuthenticationCallback = RalmetroFingerprintManager.this.mUntrustedAuthenticationCallback;
                            int acquiredInfo = message.arg1;
                            untrustedAuthenticationCallback.onAuthenticationHelp(acquiredInfo, RalmetroFingerprintManager.this.getAcquiredString(acquiredInfo));
                        }
                    } else {
                        Log.d("RalmetroFingerprintManager", "MSG_ACQUIRED no callback");
                    }
                    break;
                case 105:
                    // The ids come from the Bundle, not from arg1 and arg2, because the removed
                    // event posts them that way.
                    if (RalmetroFingerprintManager.this.mUntrustedRemovalCallback != null) {
                        Bundle bundle = message.getData();
                        int fingerId = bundle.getInt("remove_finger_id");
                        int groupId = bundle.getInt("remove_group_id");
                        int templateRemain = bundle.getInt("remove_template_remain");
                        RalmetroFingerprintManager.this.mUntrustedRemovalCallback.onRemovalSucceeded(fingerId, groupId, templateRemain);
                        return;
                    }
                    Log.d("RalmetroFingerprintManager", "MSG_REMOVED no callback");
                    return;
                case 104:
                    // Errors go to the first listener set, in this order: enrollment,
                    // authentication, removal, test command. An error does not clear the listener
                    // it is delivered to.
                    Log.d("RalmetroFingerprintManager", "MSG_ERROR .");
                    if (RalmetroFingerprintManager.this.mUntrustedEnrollmentCallback != null) {
                        UntrustedEnrollmentCallback untrustedEnrollmentCallback = RalmetroFingerprintManager.this.mUntrustedEnrollmentCallback;
                        int errorCode = message.arg1;
                        untrustedEnrollmentCallback.onEnrollmentError(errorCode, RalmetroFingerprintManager.this.getErrorString(errorCode));
                    } else if (RalmetroFingerprintManager.this.mUntrustedAuthenticationCallback != null) {
                        UntrustedAuthenticationCallback untrustedAuthenticationCallback = RalmetroFingerprintManager.this.mUntrustedAuthenticationCallback;
                        int errorCode = message.arg1;
                        untrustedAuthenticationCallback.onAuthenticationError(errorCode, RalmetroFingerprintManager.this.getErrorString(errorCode));
                    } else if (RalmetroFingerprintManager.this.mUntrustedRemovalCallback != null) {
                        UntrustedRemovalCallback untrustedRemovalCallback = RalmetroFingerprintManager.this.mUntrustedRemovalCallback;
                        int errorCode = message.arg1;
                        untrustedRemovalCallback.onRemovalError(errorCode, RalmetroFingerprintManager.this.getErrorString(errorCode));
                    } else if (RalmetroFingerprintManager.this.mTestCallback != null) {
                        HashMap<Integer, Object> map = ShenzhenTestResultParser.parse((byte[]) message.obj);
                        RalmetroFingerprintManager.this.mTestCallback.onTestCmd(message.arg1, map);
                    } else {
                        Log.d("RalmetroFingerprintManager", "MSG_ERROR no callback");
                    }
                    break;

                case 1000:
                    Log.e("RalmetroFingerprintManager", "getFingerprintManager = " + String.valueOf(sRalmetroFingerprintManager));
                    Log.d("RalmetroFingerprintManager", "MSG_TEST mTestCallback = " + String.valueOf(RalmetroFingerprintManager.this.mTestCallback));
                    if (RalmetroFingerprintManager.this.mTestCallback != null) {
                        // The raw result bytes are parsed here on the main thread, then passed to
                        // the listener together with the command id from arg1.
                        HashMap<Integer, Object> map = ShenzhenTestResultParser.parse((byte[]) message.obj);
                        RalmetroFingerprintManager.this.mTestCallback.onTestCmd(message.arg1, map);
                    }
                    break;

                case 1001:
                    if (RalmetroFingerprintManager.this.mDumpCallback != null) {
                        // arg2 is passed to the parser along with the bytes, and arg1 is passed to
                        // the listener.
                        HashMap<Integer, Object> map = TestResultParser.parse(message.arg2, (byte[]) message.obj);
                        RalmetroFingerprintManager.this.mDumpCallback.onDump(message.arg1, map);
                    }
                    break;

                case MSG_AUTHENTICATED_FIDO:
                    // Maps the service result to success, no match, canceled or timeout.
                    if (mAuthenticateFidoCallback != null) {
                        byte[] data = (byte[]) message.obj;
                        int res = message.arg1;
                        if (res != 0 && data != null && data.length > 0)
                            mAuthenticateFidoCallback.onResult(100, data,
                                    int2bytes(res));
                        else if (res == 0)
                            mAuthenticateFidoCallback.onResult(103, data,
                                    int2bytes(res));
                        else if (res != 0 && (data == null || data.length == 0))
                            mAuthenticateFidoCallback.onResult(102, data,
                                    int2bytes(res));
                        else
                            mAuthenticateFidoCallback.onResult(113, data,
                                    int2bytes(res));
                    } else {
                        Log.e(TAG, "handleMessage, mAuthenticateFidoCallback is null");
                    }
                    break;
                case 106:
                    // Unpacks the Bundle written by onImageResult for image type 3. Missing sizes
                    // and quality read as 0.
                    if (RalmetroFingerprintManager.this.mUntrustedEnrollmentCallback != null) {
                        Log.e("RalmetroFingerprintManager", "handleMessage, MSG_ENROLL_IMAGE_RESULT");
                        Bundle bundle = message.getData();
                        byte[] bmpData = bundle.getByteArray("bmp_data");
                        int bmpWidth = bundle.getInt("bmp_data_width", 0);
                        int bmpHeight = bundle.getInt("bmp_data_height", 0);
                        byte[] weakData = bundle.getByteArray("weak_data");
                        int weakWidth = bundle.getInt("weak_data_width", 0);
                        int weakHeight = bundle.getInt("weak_data_height", 0);
                        Log.d("RalmetroFingerprintManager", "MSG_ENROLL_IMAGE_RESULT,bmpData width:" + bmpWidth + " height:" + bmpHeight);
                        LogHelper.debugLogTwoInts("MSG_ENROLL_IMAGE_RESULT,weakData width:", weakWidth, " height:", weakHeight, "RalmetroFingerprintManager");
                        int imageQuality = bundle.getInt("imageQuality", 0);
                        RalmetroFingerprintManager.this.mUntrustedEnrollmentCallback.onEnrollImage(bmpData, bmpWidth, bmpHeight, weakData, weakWidth, weakHeight, imageQuality);
                    }
                    return;
                case 107:

                    // Same unpacking for image type 5, delivered to the authentication listener
                    // instead.
                    if (RalmetroFingerprintManager.this.mUntrustedAuthenticationCallback != null) {
                        Log.e("RalmetroFingerprintManager", "handleMessage, MSG_AUTHENTICATE_IMAGE_RESULT");
                        Bundle bundle = message.getData();
                        byte[] bmpData = bundle.getByteArray("bmp_data");
                        int bmpWidth = bundle.getInt("bmp_data_width", 0);
                        int bmpHeight = bundle.getInt("bmp_data_height", 0);
                        byte[] weakData = bundle.getByteArray("weak_data");
                        int weakWidth = bundle.getInt("weak_data_width", 0);
                        int weakHeight = bundle.getInt("weak_data_height", 0);
                        Log.d("RalmetroFingerprintManager", "MSG_AUTHENTICATE_IMAGE_RESULT,bmpData width:" + bmpWidth + " height:" + bmpHeight);
                        LogHelper.debugLogTwoInts("MSG_AUTHENTICATE_IMAGE_RESULT,weakData width:", weakWidth, " height:", weakHeight, "RalmetroFingerprintManager");
                        int imageQuality = bundle.getInt("imageQuality", 0);
                        RalmetroFingerprintManager.this.mUntrustedAuthenticationCallback.onAuthenticateImage(bmpData, bmpWidth, bmpHeight, weakData, weakWidth, weakHeight, imageQuality);
                    }
            }
        }
    }

}
