/*
 * Constructing a TestTask builds its own GFService and registers mCallback with it, so daemon
 * events reach this object from construction on. The start methods only forward to the service,
 * and results come back asynchronously through mCallback. It sorts each test-command id into a
 * test kind with kindOf and decodes the payload to a String, while captures and authentication
 * outcomes are first wrapped in result objects; everything then goes through post. post moves to
 * the main thread and reads mListener only there, so a listener should be set before a test
 * starts. mUserId is the one piece of state shared between the start calls and the callbacks.
 */
package com.ralmetro.cap.fingerprint.sec.mt;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.ralmetro.cap.fingerprint.sec.RalmetroFpCaptureInfo;
import com.ralmetro.cap.fingerprint.sec.RalmetroFpIdentifyResult;
import com.ralmetro.cap.fingerprint.service.GFService;
import com.ralmetro.cap.fingerprint.service.RalmetroFingerprintCallbackExt;

import java.nio.charset.StandardCharsets;

/**
 * Runs the capacitive sensor's factory tests on the daemon through GFService and reports their
 * progress to one TestStatusListener, on the main thread. The daemon reports each step of a test
 * as a test command whose id is one of TestCmdId; its data is text: a reading, a status, or at the
 * end of the touch and untouch tests their report, one "name;min;max;value" line per item.
 */
public class TestTask implements TestCmdId {
    private static final String TAG = "TestTask";

    /**
     * One GFService per TestTask, created in the constructor; every start, cancel and version call
     * goes through it, and it is also where the callback events come from.
     */
    private final GFService mService;
    /**
     * The caller's op package name, taken from its Context and passed to the cancel, enroll and
     * authenticate calls.
     */
    private final String mPackageName;
    /**
     * Bound to the main looper, so listener methods run on the main thread whatever thread the
     * daemon events arrive on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the setters write it on the caller's thread and the runnables queued by
     * post read it on the main thread.
     */
    private volatile TestStatusListener mListener;
    /**
     * Null until startEnrollTest or startAuthenticateTest runs; each of those calls overwrites it,
     * and identifyResult copies whatever value it holds when a result arrives.
     */
    private String mUserId;

    public TestTask(Context context) {
        mService = new GFService(context);
        mPackageName = context.getOpPackageName();
        // mCallback has an instance field initializer, which Java runs before this constructor
        // body, so it is already non-null when it is registered here.
        mService.registerFingerprintCallback(mCallback);
    }

    public void setTestStatusListener(TestStatusListener listener) {
        mListener = listener;
    }

    /** Later status is dropped. */
    public void removeTestStatusListener() {
        // Runnables that post has already queued also find null and drop their status, because
        // post reads the listener only when each runnable runs.
        mListener = null;
    }

    public void cancel() {
        mService.cancelTestCmd(mPackageName);
    }

    public void startEnrollTest(String userId, int fingerIndex) {
        // fingerIndex only reaches this log line; the service call takes just the package name.
        Common.LOG_D(TAG, "startEnrollTest " + userId + " finger " + fingerIndex);
        mUserId = userId;
        mService.untrustedEnroll(mPackageName);
    }

    public void startAuthenticateTest(String userId) {
        Common.LOG_D(TAG, "startAuthenticateTest " + userId);
        // Stored before the request so the identify result built in onAuthenticationSucceeded or
        // onAuthenticationFailed carries this user id.
        mUserId = userId;
        mService.untrustedAuthenticate(mPackageName);
    }

    /** The INT and RST pin check, which leaves the sensor waiting for the touch stimulus. */
    public void startTouchIntRstTest() {
        // kindOf puts the RST, INT and waiting steps this starts in the touch kind, so they reach
        // onTouchTestStatus.
        mService.startTouchPrepareTest();
    }

    public void startOtpCheckTest() {
        mService.startOtpCheckTest();
    }

    public void startTouchTest() {
        mService.startTouchTest();
    }

    public void startUnTouchTest() {
        mService.startUntouchTest();
    }

    public void startSublineTouchTest() {
        mService.startSublineTouchTest();
    }

    public void startSublineUnTouchTest() {
        mService.startSublineUntouchTest();
    }

    public void startGetSensorInfoTest() {
        mService.startSensorInfoTest();
    }

    public String getSoftwareVersion() {
        // Unlike the start methods, this returns the service's answer directly instead of through
        // the listener.
        return mService.startGetVersion();
    }

    private void post(final int kind, final int cmdId, final Object obj) {
        mHandler.post(() -> {
            // Read once into a local so that a removeTestStatusListener call between the null
            // check and the dispatch cannot leave a null to call.
            TestStatusListener listener = mListener;
            if (listener == null) {
                Common.LOG_D(TAG, "no listener, cmdId " + cmdId + " dropped");
                return;
            }
            switch (kind) {
                case KIND_UNTOUCH:
                    listener.onUnTouchTestStatus(cmdId, obj);
                    break;
                case KIND_TOUCH:
                    listener.onTouchTestStatus(cmdId, obj);
                    break;
                case KIND_OTP:
                    listener.onOTPCheckTestStatus(cmdId, obj);
                    break;
                case KIND_SENSOR_INFO:
                    listener.onGetSensorInfoStatus(cmdId, obj);
                    break;
                case KIND_CAPTURE:
                    listener.onCaptureStatus(cmdId, obj);
                    break;
                case KIND_FINGER_LEAVED:
                    listener.onCaptureFingerLeaved(cmdId, obj);
                    break;
                // KIND_AUTHENTICATE ends up here, as would any kind not listed above.
                default:
                    listener.onAuthenticateStatus(cmdId, obj);
                    break;
            }
        });
    }

    /**
     * Private routing codes between the callbacks and post: kindOf yields 0 to 3, and the capture
     * and authenticate callbacks pass 4 and 6 themselves.
     */
    private static final int KIND_UNTOUCH = 0;
    private static final int KIND_TOUCH = 1;
    private static final int KIND_OTP = 2;
    private static final int KIND_SENSOR_INFO = 3;
    private static final int KIND_CAPTURE = 4;
    private static final int KIND_FINGER_LEAVED = 5;
    private static final int KIND_AUTHENTICATE = 6;

    /** Which test a step id belongs to; -1 for ids no test reports. */
    private static int kindOf(int cmdId) {
        // An id missing from these cases gets -1 and onTestCmd drops it, so a new test step id
        // must be added to the right group here.
        switch (cmdId) {
            case CMD_UNTOUCH_TEST_START:
            case CMD_UN_TOUCH_TOTAL_PIXEL:
            case CMD_UN_TOUCH_PIXEL_SHORT:
            case CMD_UN_TOUCH_LOCAL_PIXEL:
            case CMD_UN_TOUCH_SPI_TEST:
            case CMD_UNTOUCH_TEST_END_SUB:
            // The sensor-available status is reported with the untouch test, through
            // onUnTouchTestStatus.
            case CMD_SENSOR_AVAILABLE_STATUS:
            case CMD_UNTOUCH_TEST_END:
                return KIND_UNTOUCH;
            case CMD_TOUCH_RST_TEST:
            case CMD_TOUCH_INT_TEST:
            case CMD_TOUCH_WAITING:
            case CMD_TOUCH_WAITING_FAILED:
            case CMD_TOUCH_TEST_START:
            case CMD_TOUCH_NOISE:
            case CMD_TOUCH_SNR:
            case CMD_TOUCH_TOTAL_PIXEL:
            case CMD_TOUCH_LOCAL_PIXEL:
            case CMD_TOUCH_DATA_DIFFERENCE:
            case CMD_TOUCH_PIXEL_DOWN:
            case CMD_TOUCH_PIXEL_UP:
            case CMD_TOUCH_FALSE_IRQ:
            case CMD_TOUCH_RUBBER_PLACEMENT:
            case CMD_TOUCH_PERFORMANCE:
            case CMD_FDT_ZONE_8x1_PIXEL_NUM:
            case CMD_FDT_ZONE_8x7_PIXEL_NUM:
            case CMD_TOUCH_SATURATION_MAX:
            case CMD_TOUCH_SATURATION_MIN:
            case CMD_FALSE_TRIGGER_STATUS:
            case CMD_TOUCH_TEST_END_SUB:
            case CMD_TOUCH_TEST_END:
                return KIND_TOUCH;
            case CMD_OTP_CHECK_START:
            case CMD_OTP_CHECK_TEST:
            case CMD_OTP_CHECK_END:
                return KIND_OTP;
            case CMD_GET_SENSOR_INFO_START:
            case CMD_GET_INFO_IS_MODULE_PASS:
            case CMD_GET_INFO_TCODE:
            case CMD_GET_INFO_DAC:
            case CMD_GET_INFO_PRODUCT_ID:
            case CMD_GET_INFO_UID:
            case CMD_GET_INFO_CALIBRATION:
            case CMD_GET_SENSOR_INFO_END:
                return KIND_SENSOR_INFO;
            default:
                return -1;
        }
    }

    private final RalmetroFingerprintCallbackExt mCallback = new RalmetroFingerprintCallbackExt() {
        @Override
        public void onTestCmd(int cmdId, byte[] result) {
            int kind = kindOf(cmdId);
            // Ids outside kindOf's groups are logged and never reach the listener.
            if (kind < 0) {
                Common.LOG_D(TAG, "onTestCmd unknown cmdId " + cmdId);
                return;
            }
            // A null payload becomes an empty string, so listeners always receive a non-null
            // String; a report line such as name;min;max;value arrives as that exact text.
            String text = result == null ? "" : new String(result, StandardCharsets.UTF_8);
            Common.LOG_D(TAG, "onTestCmd cmdId " + cmdId + " : " + text);
            post(kind, cmdId, text);
        }

        @Override
        public void onCaptureInfo(long devId, Bitmap image, byte[] imageData, int width, int height,
                Bitmap rawImage, byte[] rawImageData, int count, int quality) {
            // Only quality, width, height and the two bitmaps are copied; devId, the two byte
            // arrays and count are not passed on.
            RalmetroFpCaptureInfo info = new RalmetroFpCaptureInfo();
            info.quality = quality;
            info.width = width;
            info.height = height;
            info.bitmap = image;
            info.rawbitmap = rawImage;
            // Always reported as CAPTURE_SUCCESS; this callback has no failure path.
            post(KIND_CAPTURE, CAPTURE_SUCCESS, info);
        }

        @Override
        public void onAcquired(int acquiredInfo) {
            // Acquired, error, removal and both enroll events are only logged here and never reach
            // the listener.
            Common.LOG_D(TAG, "onAcquired " + acquiredInfo);
        }

        @Override
        public void onAuthenticationSucceeded(int fingerId) {
            // Result 0 with the matched finger id, which identifyResult also puts into indexes.
            post(KIND_AUTHENTICATE, IDENTIFY_SUCCESS, identifyResult(0, fingerId));
        }

        @Override
        public void onAuthenticationFailed() {
            // Result -1 and finger id -1, so index is -1 and indexes holds a single -1.
            post(KIND_AUTHENTICATE, IDENTIFY_FAILED, identifyResult(-1, -1));
        }

        @Override
        public void onError(int errorCode) {
            Common.LOG_D(TAG, "onError " + errorCode);
        }

        @Override
        public void onRemoved(int fingerId) {
            Common.LOG_D(TAG, "onRemoved " + fingerId);
        }

        @Override
        public void onEnrollResult(int fingerId, int remaining) {
            Common.LOG_D(TAG, "onEnrollResult " + fingerId + " remaining " + remaining);
        }

        @Override
        public void onEnrollSecResult(int fingerId, int mergeNumber, int width, int height, Bitmap image,
                int pixelCount) {
            Common.LOG_D(TAG, "onEnrollSecResult " + fingerId + " merged " + mergeNumber);
        }
    };

    private RalmetroFpIdentifyResult identifyResult(int result, int fingerId) {
        RalmetroFpIdentifyResult identify = new RalmetroFpIdentifyResult();
        identify.result = result;
        identify.userId = mUserId;
        identify.index = fingerId;
        // Always a one-element array holding fingerId, e.g. {3} for finger 3, or {-1} after a
        // failed match.
        identify.indexes = new int[] {fingerId};
        return identify;
    }
}
