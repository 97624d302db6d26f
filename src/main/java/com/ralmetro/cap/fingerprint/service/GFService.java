/*
 * Forwards an app's fingerprint requests to a daemon and relays the daemon's events back to one
 * registered RalmetroFingerprintCallbackExt. Most public calls first check the caller's
 * USE_FINGERPRINT permission and fingerprint app-op, then fetch the daemon from DaemonManager,
 * forward the call and log any RemoteException. Daemon events arrive through mDaemonCallback,
 * which turns image bytes into grayscale bitmaps, vibrates on some events and passes them on,
 * dropping them when no callback is registered. Config results from test commands 26 and 27 are
 * parsed into mConfig by onConfigCmd, and getConfig hands out a GFConfig built from it. testCmd
 * and its main-looper retry loop for command 26 share mTestResult and mGetConfigRetryCount.
 */
package com.ralmetro.cap.fingerprint.service;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.ralmetro.fingerprint.CmdResult;
import com.ralmetro.cap.fingerprint.GFConfig;
import com.ralmetro.fingerprint.GFDevice;
import com.ralmetro.cap.fingerprint.proxy.DaemonManager;
import com.ralmetro.cap.fingerprint.proxy.IGFDaemon;
import com.ralmetro.cap.fingerprint.proxy.IGFDaemonCallback;
import com.ralmetro.cap.fingerprint.utils.FingerprintUtils;
import com.ralmetro.cap.fingerprint.utils.TestParamEncoder;
import com.ralmetro.cap.fingerprint.utils.TestResultParser;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class GFService {
    public static final String MANAGE_FINGERPRINT =
            "android.permission.MANAGE_FINGERPRINT";
    public static final String USE_FINGERPRINT =
            "android.permission.USE_FINGERPRINT";
    private static final String TAG = "GFService";
    public static final boolean DEBUG = true;
    /**
     * Cap on the delayed retries of command 26 that testCmd posts. mGetConfigRetryCount is never
     * reset, so this cap counts across all testCmd calls on one instance: at most 20 retries, one
     * second apart.
     */
    private static final int TEST_GET_CONFIG_MAX_RETRY_TIMES = 20;

    protected static final int ERROR_CLIENT_DEFINED = 100;
    protected static final int ERROR_ESRCH = 3;

    /**
     * Target for every daemon event. While it is null, each handler in mDaemonCallback returns at
     * once, including onTestCmd, so config results are not parsed either.
     */
    private RalmetroFingerprintCallbackExt mFingerprintCallback;
    private DaemonManager mDaemonMgr;
    private AppOpsManager mAppOps;
    /**
     * Bound to the main looper in the constructor; the command-26 retry Runnable runs on it.
     */
    private Handler mHandler = null;
    private Context mContext;
    private int mUserId;
    private String mOpPackageName;
    /**
     * Op code read by reflection from AppOpsManager; stays -1 when that field cannot be read.
     */
    private int mOpUseFingerprint = -1;
    /**
     * Incremented only inside the retry Runnable in testCmd, once per retry, whether or not the
     * daemon call succeeded.
     */
    private int mGetConfigRetryCount = 0;

    /**
     * Filled in place by onConfigCmd; callers of getConfig receive a new GFConfig built from it,
     * not this object.
     */
    private GFConfig mConfig = new GFConfig();
    private GFDevice mDevice = new GFDevice();

    /**
     * Last result returned by the daemon's testCmd. Its mResultCode is the condition that starts
     * and continues the command-26 retries.
     */
    private CmdResult mTestResult = new CmdResult();

    /**
     * context must be non-null, because getMainLooper and getSystemService are called on it. The
     * three reflection helpers log failures and return fallbacks (0, null, -1) instead of
     * throwing.
     */
    public GFService(Context context) {
        mContext = context;
        mHandler = new Handler(mContext.getMainLooper());
        mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        mUserId = getMyUserId();
        mOpPackageName = getAppOpPackageName();
        mOpUseFingerprint = getOpUseFingerprint();
        mDaemonMgr = DaemonManager.getInstance();
        // -1 means no config result yet, which lets the first command 26 in testCmd post its
        // retries.
        mTestResult.mResultCode = -1;
    }

    /**
     * Returns true only when the reflected AppOpsManager.noteOp(op, uid, package) answers
     * MODE_ALLOWED for the calling Binder uid. Any reflection failure is logged and yields false,
     * so the caller is denied.
     */
    private boolean canUseFingerprint(String opPackageName) {
        // enforceCallingOrSelfPermission throws SecurityException when the permission is missing,
        // so such callers never reach the app-op check and get an exception rather than false.
        checkPermission(USE_FINGERPRINT);
        boolean canUse = false;
        try {
            Method noteOpMehod = mAppOps.getClass().getMethod("noteOp", int.class, int.class,
                    String.class);
            noteOpMehod.setAccessible(true);
            final int mode = (int) noteOpMehod.invoke(mAppOps, mOpUseFingerprint,
                    Binder.getCallingUid(), opPackageName);
            canUse = mode == AppOpsManager.MODE_ALLOWED;
        } catch (NoSuchMethodException nsme) {
            Log.e(TAG, "canUseFingerprint NoSuchMethodException: ", nsme);
        } catch (InvocationTargetException ite) {
            Log.e(TAG, "canUseFingerprint InvocationTargetException: ", ite);
        } catch (IllegalAccessException ilae) {
            Log.e(TAG, "canUseFingerprint IllegalAccessException: ", ilae);
        }
        return canUse;
    }

    private void checkPermission(String permission) {
        mContext.enforceCallingOrSelfPermission(permission,
                "Must have " + permission + " permission.");
    }

    /**
     * Reads image as width*height unsigned 8-bit gray values in row-major order and builds an
     * opaque ARGB_8888 bitmap. image must hold at least width*height bytes, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private Bitmap convertToBitmap(byte[] image, int width, int height) {
        Log.d(TAG, "convertToBitmap width=" + width + ",height=" + height + " data=" + image);
        int col = width, row = height;
        int[] mPixels = new int[col * row];
        int ind = 0;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < width; j++) {
                // The mask is needed because Java bytes are signed: (byte)0x80 is -128, and
                // without the mask its sign bits would spill into the alpha and colour channels.
                // With it, val is 128.
                int val = image[ind] & 0xff;
                // The same gray value goes into red, green and blue under full alpha, e.g. val
                // 0x80 gives pixel 0xFF808080.
                mPixels[ind++] = 0xff000000 | (val << 16) | (val << 8) | val;
            }
        }
        return Bitmap.createBitmap(mPixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Calls the Context's getOpPackageName by reflection. Returns null when there is no context or
     * the call fails.
     */
    private String getAppOpPackageName() {
        if (mContext == null) {
            return null;
        }
        String result = null;
        try {
            Method noteOpMehod = mContext.getClass().getMethod("getOpPackageName");
            noteOpMehod.setAccessible(true);
            result = (String) noteOpMehod.invoke(mContext);
        } catch (NoSuchMethodException nsme) {
            Log.e(TAG, "getAppOpPackageName NoSuchMethodException: ", nsme);
        } catch (IllegalAccessException ilae) {
            Log.e(TAG, "getAppOpPackageName IllegalAccessException: ", ilae);
        } catch (IllegalArgumentException ila) {
            Log.e(TAG, "getAppOpPackageName IllegalArgumentException: ", ila);
        } catch (InvocationTargetException ite) {
            Log.e(TAG, "getAppOpPackageName InvocationTargetException: ", ite);
        }
        return result;

    }

    /**
     * Each call asks DaemonManager again and passes mDaemonCallback, so daemon events are routed
     * to this instance. Every caller handles a null result by logging and returning.
     */
    private IGFDaemon getFingerprintDaemon() {
        Log.d(TAG, "getFingerprintDaemon()");
        return mDaemonMgr.getRalmetroFingerprintDaemon(mDaemonCallback);
    }

    /**
     * Calls the static UserHandle.myUserId by reflection; invoke gets null as its target because
     * the method is static. Falls back to user 0 on any listed failure.
     */
    private int getMyUserId() {
        try {
            Class<?> userHandleClass = Class.forName("android.os.UserHandle");
            Method myUserIdMethod = userHandleClass.getMethod("myUserId");
            return (int) myUserIdMethod.invoke(null);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getMyUserId ClassNotFoundException: ", e);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getMyUserId NoSuchMethodException: ", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "getMyUserId IllegalAccessException: ", e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "getMyUserId InvocationTargetException: ", e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getMyUserId IllegalArgumentException: ", e);
        }
        return 0;
    }

    /**
     * Reads the static OP_USE_FINGERPRINT constant by reflection; getInt takes null because the
     * field is static.
     */
    private int getOpUseFingerprint() {
        try {
            Field OpUseFingerprint = AppOpsManager.class.getDeclaredField("OP_USE_FINGERPRINT");
            return OpUseFingerprint.getInt(null);
        } catch (NoSuchFieldException nfe) {
            Log.e(TAG, "getOpUseFingerprint NoSuchFieldException: ", nfe);
        } catch (IllegalAccessException ila) {
            Log.e(TAG, "getOpUseFingerprint IllegalAccessException: ", ila);
        } catch (IllegalArgumentException ila) {
            Log.e(TAG, "getOpUseFingerprint IllegalArgumentException: ", ila);
        }
        return -1;
    }

    /**
     * Sends command 25 through testCmd, so the same permission and app-op check applies. Both
     * cancelUntrusted methods below delegate here.
     */
    public void cancelTestCmd(String pkgName) {
        testCmd(25, null, pkgName);
    }

    public void cancelUntrustedAuthentication(String pkgName) {
        cancelTestCmd(pkgName);
    }

    public void cancelUntrustedEnrollment(String pkgName) {
        cancelTestCmd(pkgName);
    }

    /**
     * Unlike navigate or pauseEnroll, this runs without canUseFingerprint, so no permission or
     * app-op is checked.
     */
    public void closeHal() {
        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "closeHal: service not found!");
            return;
        }

        try {
            daemon.closeHal();
        } catch (RemoteException e) {
            Log.e(TAG, "pauseEnroll RemoteException");
        }
    }

    /**
     * Returns null when the app-op check fails. Otherwise it returns a new GFConfig built from
     * mConfig, so callers do not hold the object onConfigCmd writes into.
     */
    public GFConfig getConfig(String pkgName) {
        if (!canUseFingerprint(pkgName)) {
            return null;
        }
        return new GFConfig(mConfig);
    }

    /**
     * Same check as getConfig, returning a new GFDevice built from mDevice.
     */
    public GFDevice getDevice(String pkgName) {
        if (!canUseFingerprint(pkgName)) {
            return null;
        }
        return new GFDevice(mDevice);
    }

    /**
     * flag is passed to the daemon unchanged; this method does not interpret it.
     */
    public void navigate(int flag, String pkgName) {
        Log.d(TAG, "navigate");
        if (!canUseFingerprint(pkgName)) {
            return;
        }

        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "navigate: service not found!");
            return;
        }

        try {
            daemon.navigate(flag);
        } catch (RemoteException e) {
            Log.e(TAG, "navigate RemoteException");
        }
    }

    /**
     * Parses a daemon test result into a key-to-value map and copies each key that is present into
     * its mConfig field. Absent keys leave the previous value, so successive results from commands
     * 26 and 27 merge. Each of these values must be an Integer, or the cast throws
     * ClassCastException.
     */
    public void onConfigCmd(byte[] data) {
        HashMap<Integer, Object> m = TestResultParser.parser(data);
        if (m == null) {
            return;
        }

        // key 100 holds the result code; a positive code means the data is not usable
        if (m.containsKey(100)) {
            // A missing key 100, or a code of 0 or less, lets the update go ahead.
            if (((Integer) m.get(100)) > 0) {
                return;
            }
        }

        if (m.containsKey(101)) {
            mConfig.mChipType = ((Integer) m.get(101));
        }

        if (m.containsKey(102)) {
            mConfig.mChipSeries = ((Integer) m.get(102));
        }

        if (m.containsKey(800)) {
            mConfig.mMaxFingers = ((Integer) m.get(800));
        }

        if (m.containsKey(801)) {
            mConfig.mMaxFingersPerUser
                    = ((Integer) m.get(801));
        }

        if (m.containsKey(802)) {
            mConfig.mSupportKeyMode = ((Integer) m.get(802));
        }

        if (m.containsKey(803)) {
            mConfig.mSupportFFMode = ((Integer) m.get(803));
        }

        if (m.containsKey(804)) {
            mConfig.mSupportPowerKeyFeature
                    = ((Integer) m.get(804));
        }

        if (m.containsKey(805)) {
            mConfig.mForbiddenUntrustedEnroll
                    = ((Integer) m.get(805));
        }

        if (m.containsKey(806)) {
            mConfig.mForbiddenEnrollDuplicateFingers
                    = ((Integer) m.get(806));
        }

        if (m.containsKey(807)) {
            mConfig.mSupportBioAssay = ((Integer) m.get(807));
        }

        if (m.containsKey(808)) {
            mConfig.mSupportPerformanceDump
                    = ((Integer) m.get(808));
        }

        if (m.containsKey(809)) {
            mConfig.mSupportNavMode = ((Integer) m.get(809));
        }

        if (m.containsKey(810)) {
            mConfig.mNavDoubleClickTime
                    = ((Integer) m.get(810));
        }

        if (m.containsKey(811)) {
            mConfig.mNavLongPressTime = ((Integer) m.get(811));
        }

        if (m.containsKey(812)) {
            mConfig.mEnrollingMinTemplates
                    = ((Integer) m.get(812));
        }

        if (m.containsKey(813)) {
            mConfig.mValidImageQualityThreshold
                    = ((Integer) m.get(813));
        }

        if (m.containsKey(814)) {
            mConfig.mValidImageAreaThreshold
                    = ((Integer) m.get(814));
        }

        if (m.containsKey(815)) {
            mConfig.mDuplicateFingerOverlayScore
                    = ((Integer) m.get(815));
        }

        if (m.containsKey(816)) {
            mConfig.mIncreaseRateBetweenStitchInfo
                    = ((Integer) m.get(816));
        }

        if (m.containsKey(817)) {
            mConfig.mScreenOnAuthenticateFailRetryCount
                    = ((Integer) m.get(817));
        }

        if (m.containsKey(818)) {
            mConfig.mScreenOffAuthenticateFailRetryCount
                    = ((Integer) m.get(818));
        }

        if (m.containsKey(819)) {
            mConfig.mScreenOnValidTouchFrameThreshold
                    = ((Integer) m.get(819));
        }

        if (m.containsKey(820)) {
            mConfig.mScreenOffValidTouchFrameThreshold
                    = ((Integer) m.get(820));
        }

        if (m.containsKey(821)) {
            mConfig.mImageQualityThresholdForMistakeTouch
                    = ((Integer) m.get(821));
        }

        if (m.containsKey(822)) {
            mConfig.mAuthenticateOrder
                    = ((Integer) m.get(822));
        }

        if (m.containsKey(823)) {
            mConfig.mReissueKeyDownWhenEntryFfMode
                    = ((Integer) m.get(823));
        }

        if (m.containsKey(824)) {
            mConfig.mReissueKeyDownWhenEntryImageMode
                    = ((Integer) m.get(824));
        }

        if (m.containsKey(825)) {
            mConfig.mSupportSensorBrokenCheck
                    = ((Integer) m.get(825));
        }

        if (m.containsKey(826)) {
            mConfig.mBrokenPixelThresholdForDisableSensor
                    = ((Integer) m.get(826));
        }

        if (m.containsKey(827)) {
            mConfig.mBrokenPixelThresholdForDisableStudy
                    = ((Integer) m.get(827));
        }

        if (m.containsKey(828)) {
            mConfig.mBadPointTestMaxFrameNumber
                    = ((Integer) m.get(828));
        }

        if (m.containsKey(829)) {
            mConfig.mReportKeyEventOnlyEnrollAuthenticate
                    = ((Integer) m.get(829));
        }

        if (m.containsKey(830)) {
            mConfig.mRequireDownAndUpInPairsForImageMode
                    = ((Integer) m.get(830));
        }

        if (m.containsKey(831)) {
            mConfig.mRequireDownAndUpInPairsForFFMode
                    = ((Integer) m.get(831));
        }

        if (m.containsKey(832)) {
            mConfig.mRequireDownAndUpInPairsForKeyMode
                    = ((Integer) m.get(832));
        }

        if (m.containsKey(833)) {
            mConfig.mRequireDownAndUpInPairsForNavMode
                    = ((Integer) m.get(833));
        }

        if (m.containsKey(834)) {
            mConfig.mSupportSetSpiSpeedInTEE
                    = ((Integer) m.get(834));
        }

        if (m.containsKey(835)) {
            mConfig.mSupportFrrAnalysis
                    = ((Integer) m.get(835));
        }

        if (m.containsKey(5200)) {
            mConfig.mTemplateUpateSaveThreshold
                    = ((Integer) m.get(5200));
        }

        // Keeps the overall finger limit at least the per-user limit, e.g. mMaxFingers 5 and
        // mMaxFingersPerUser 10 leave mMaxFingers at 10. This runs after all keys are applied, so
        // it sees the merged values.
        if (mConfig.mMaxFingers < mConfig.mMaxFingersPerUser) {
            mConfig.mMaxFingers = mConfig.mMaxFingersPerUser;
        }
    }

    /**
     * Runs without canUseFingerprint, like closeHal.
     */
    public void openHal() {
        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "pauseEnroll: service not found!");
            return;
        }
        Log.e(TAG, " daemon.openHal();");
        try {
            daemon.openHal();
        } catch (RemoteException e) {
            Log.e(TAG, "pauseEnroll RemoteException");
        }
    }

    /**
     * Checked against the caller's app-op before the daemon is fetched. resumeEnroll follows the
     * same order.
     */
    public void pauseEnroll(String pkgName) {
        Log.d(TAG, "pauseEnroll");
        if (!canUseFingerprint(pkgName)) {
            return;
        }

        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "pauseEnroll: service not found!");
            return;
        }

        try {
            daemon.pauseEnroll();
        } catch (RemoteException e) {
            Log.e(TAG, "pauseEnroll RemoteException");
        }
    }

    /**
     * Replaces any earlier callback; there is only one target at a time.
     */
    public void registerFingerprintCallback(RalmetroFingerprintCallbackExt callback) {
        mFingerprintCallback = callback;
    }

    public void resumeEnroll(String pkgName) {
        Log.d(TAG, "resumeEnroll");

        if (!canUseFingerprint(pkgName)) {
            return;
        }

        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "resumeEnroll: service not found!");
            return;
        }

        try {
            daemon.resumeEnroll();
        } catch (RemoteException e) {
            Log.e(TAG, "resumeEnroll RemoteException");
        }
    }

    /**
     * Returns an empty string when the daemon is missing or the call throws RemoteException, so
     * callers can tell failure only by the empty value.
     */
    public String startGetVersion() {
        Log.d(TAG, "startGetVersion from Daemon.");
        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "startGetVersion: service not found!");
            return "";
        }

        String version = "";
        try {
            version = daemon.getVersion();
        } catch (RemoteException e) {
            Log.e(TAG, "startGetVersion RemoteException");
        }

        return version;
    }

    /**
     * Like each start*Test method below, this runs without canUseFingerprint, so no permission or
     * app-op is checked. The call goes to the daemon and only a RemoteException is logged.
     */
    public void startOtpCheckTest() {
        Log.d(TAG, "startOtpCheckTest");
        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "startOtpCheckTest: service not found!");
            return;
        }

        try {
            daemon.startOtpTest();
        } catch (RemoteException e) {
            Log.e(TAG, "startOtpCheckTest RemoteException");
        }
    }

    public void startSensorInfoTest() {
        Log.d(TAG, "startSensorInfoTest");
        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "startSensorInfoTest: service not found!");
            return;
        }

        try {
            daemon.startSensorInfoTest();
        } catch (RemoteException e) {
            Log.e(TAG, "startSensorInfoTest RemoteException");
        }
    }

    public void startSublineTouchTest() {
        Log.d(TAG, "startSublineTouchTest");
        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "startSublineTouchTest: service not found!");
            return;
        }

        try {
            daemon.startSublineTouchTest();
        } catch (RemoteException e) {
            Log.e(TAG, "startSublineTouchTest RemoteException");
        }
    }

    public void startSublineUntouchTest() {
        Log.d(TAG, "startSublineUntouchTest");
        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "startSublineUntouchTest: service not found!");
            return;
        }

        try {
            daemon.startSublineUntouchTest();
        } catch (RemoteException e) {
            Log.e(TAG, "startSublineUntouchTest RemoteException");
        }
    }

    public void startTouchPrepareTest() {
        Log.d(TAG, "startTouchPrepareTest");
        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "startTouchPrepareTest: service not found!");
            return;
        }

        try {
            daemon.startTouchPrepareTest();
        } catch (RemoteException e) {
            Log.e(TAG, "startTouchPrepareTest RemoteException");
        }
    }

    public void startTouchTest() {
        Log.d(TAG, "startTouchTest");
        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "startTouchTest: service not found!");
            return;
        }

        try {
            daemon.startTouchTest();
        } catch (RemoteException e) {
            Log.e(TAG, "startTouchTest RemoteException");
        }
    }

    public void startUntouchTest() {
        Log.d(TAG, "startUntouchTest");
        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "startUntouchTest: service not found!");
            return;
        }

        try {
            daemon.startUntouchTest();
        } catch (RemoteException e) {
            Log.e(TAG, "startUntouchTest RemoteException");
        }
    }

    /**
     * Checked against the caller's app-op before the daemon is fetched.
     */
    public void stopNavigation(String pkgName) {
        Log.d(TAG, "stopNavigation");
        if (!canUseFingerprint(pkgName)) {
            return;
        }

        IGFDaemon daemon = getFingerprintDaemon();
        if (null == daemon) {
            Log.e(TAG, "stopNavigation: service not found!");
            return;
        }

        try {
            daemon.stopNavigation();
        } catch (RemoteException e) {
            Log.e(TAG, "stopNavigation RemoteException");
        }
    }

    /**
     * Runs the caller's command at once and returns nothing; the result is kept in mTestResult,
     * and any data the daemon reports later arrives through onTestCmd. Trace for the first call
     * with cmdId 26: mResultCode is -1 and the count is 0, so a retry is posted, then testCmd(26)
     * runs now. After one second the Runnable sends 26 again and the count becomes 1. It reposts
     * until a result code is 0 or the count reaches 20. The retry test reads mResultCode from the
     * previous command, not from this call.
     */
    public void testCmd(final int cmdId, byte[] param, String pkgName) {
        Log.d(TAG, "testCmd " + cmdId);
        if (!canUseFingerprint(pkgName)) {
            Log.w(TAG, "Calling not granted permission to use fingerprint");
            return;
        }

        final IGFDaemon fDaemon = getFingerprintDaemon();
        if (null == fDaemon) {
            Log.w(TAG, "stopTestCmd: no goodixfingeprintd!");
            return;
        }

        try {
            // command 26 fetches the config; retry it until it succeeds
            if (0 != mTestResult.mResultCode
                    && 26 == cmdId
                    && mGetConfigRetryCount < TEST_GET_CONFIG_MAX_RETRY_TIMES) {
                // Each retry runs one second later on the main looper and posts the next one
                // while the config still fails.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The retry reuses the daemon fetched by the call that posted it and
                            // always sends a null parameter.
                            mTestResult = fDaemon.testCmd(26, null);
                        } catch (android.os.RemoteException e) {
                            e.printStackTrace();
                        }
                        // The count grows even after a RemoteException, so transport failures also
                        // use up the retry budget.
                        mGetConfigRetryCount++;
                        Log.i(TAG, "CMD_TEST_GET_CONFIG retry count : " + mGetConfigRetryCount);
                        if (0 != mTestResult.mResultCode && mGetConfigRetryCount < TEST_GET_CONFIG_MAX_RETRY_TIMES) {
                            mHandler.postDelayed(this, 1000);
                        }
                    }
                }, 1000);
            }

            // The requested command is sent here at once, whether or not a retry was posted, and
            // its result replaces mTestResult.
            mTestResult = fDaemon.testCmd(cmdId, param);
        } catch (android.os.RemoteException re) {
            re.printStackTrace();
        }
    }

    /**
     * After this, daemon events are dropped until a callback is registered again.
     */
    public void unRegisterFingerprintCallback() {
        mFingerprintCallback = null;
    }

    /**
     * Sends command 35 through testCmd, which applies the app-op check; no callback is passed
     * here, so results arrive through mDaemonCallback.
     */
    public void untrustedAuthenticate(String pkgName) {
        Log.e(TAG, "untrustedAuthenticate:" + pkgName);
        testCmd(35, null, pkgName);
    }

    /**
     * Sends command 34 through testCmd in the same way.
     */
    public void untrustedEnroll(String pkgName) {
        Log.e(TAG, "untrustedEnroll:" + pkgName);
        testCmd(34, null, pkgName);
    }

    /**
     * Sends command 55 through testCmd; the callback parameter is not read here.
     */
    public void untrustedPauseEnroll(RalmetroFingerprintCallbackExt callback, String pkgName) {
        Log.d(TAG, "untrustedPauseEnroll");
        testCmd(55, null, pkgName);
    }

    /**
     * Sends command 36 through testCmd with no parameter.
     */
    public void untrustedRemove(String pkgName) {
        testCmd(36, null, pkgName);
    }

    /**
     * Checks the app-op here, and testCmd then checks it again before sending command 54.
     */
    public void untrustedRemoveForSec(String pkgName, int fgid, int paid) {
        if (!canUseFingerprint(pkgName)) {
            Log.w(TAG, "Calling not granted permission to use fingerprint");
            return;
        }
        byte[] param = new byte[16];
        int pos = 0;
        // encodeInt32 returns the next write offset, so pos places the second value (tag 1422)
        // after the first (tag 1421) inside the 16-byte buffer.
        pos = TestParamEncoder.encodeInt32(param, pos,
                1421, fgid);
        pos = TestParamEncoder.encodeInt32(param, pos,
                1422, paid);
        testCmd(54, param, pkgName);
    }

    public void untrustedResumeEnroll(RalmetroFingerprintCallbackExt callback, String pkgName) {
        Log.d(TAG, "untrustedResumeEnroll");
        testCmd(56, null, pkgName);
    }

    /**
     * Set by a field initializer, which runs before the constructor body, so it exists before any
     * method can pass it to DaemonManager. Each handler returns early when mFingerprintCallback is
     * null.
     */
    private IGFDaemonCallback mDaemonCallback = new IGFDaemonCallback() {
        @Override
        public void onAcquired(long devId, int cmdId) {
            if (null == mFingerprintCallback) {
                return;
            }
            mFingerprintCallback.onAcquired(cmdId);
        }

        // A fingerId other than 0 counts as a match: success is reported with the finger id and a
        // success vibration. fingerId 0 reports failure with an error vibration. userId and token
        // are not forwarded.
        @Override
        public void onAuthenticated(long devId, int fingerId, int userId,
                byte[] token) {
            if (null == mFingerprintCallback) {
                return;
            }

            if (fingerId != 0) {
                mFingerprintCallback.onAuthenticationSucceeded(fingerId);
                FingerprintUtils.vibrateFingerprintSuccess(mContext);
                return;
            }

            mFingerprintCallback.onAuthenticationFailed();
            FingerprintUtils.vibrateFingerprintError(mContext);
        }

        // Both buffers are converted with the same width and height, so rawImage must also hold
        // width*height bytes. A success vibration plays on every capture, and the callback
        // receives the bitmaps along with the original byte arrays.
        @Override
        public void onCaptureInfo(long devId, int quality, int count, int width, int height,
                byte[] image, byte[] rawImage) {
            if (null == mFingerprintCallback) {
                return;
            }
            Bitmap img = convertToBitmap(image, width, height);
            Bitmap rawImg = convertToBitmap(rawImage, width, height);
            FingerprintUtils.vibrateFingerprintSuccess(mContext);

            mFingerprintCallback.onCaptureInfo(devId, img, image, width, height, rawImg, rawImage,
                    count, quality);
        }

        // Reported to the app as error code 1 rather than through a separate event.
        @Override
        public void onDaemonDied() {
            if (null == mFingerprintCallback) {
                return;
            }
            mFingerprintCallback.onError(1 /* see FingerprintManager ERROR_HW_UNAVAILABLE */);
        }

        @Override
        public void onEnrollResult(long devId, int fingerId, int userId,
                int progress) {
            if (null == mFingerprintCallback) {
                return;
            }

            mFingerprintCallback.onEnrollResult(fingerId, progress);
        }

        // The merged template is shown as a grayscale bitmap, and width*height is passed as its
        // byte length, e.g. 96 by 96 gives 9216.
        @Override
        public void onEnrollSecResult(long devId, int fingerId, int userId,
                int mergeNumber, int width, int height, byte[] mergeTemplt) {
            if (null == mFingerprintCallback) {
                return;
            }
            Bitmap img = convertToBitmap(mergeTemplt, width, height);

            mFingerprintCallback.onEnrollSecResult(fingerId, mergeNumber, width, height, img,
                    width * height);
        }

        @Override
        public void onError(long devId, int errCode) {
            if (null == mFingerprintCallback) {
                return;
            }

            mFingerprintCallback.onError(errCode);
        }

        // Event info is accepted and ignored.
        @Override
        public void onEventInfo(int type, byte[] data) {
        }

        // This data is accepted and ignored.
        @Override
        public void onHbdData(long devId, int type, int length, byte[] data) {
        }

        @Override
        public void onRemoved(long devId, int fingerId, int userId) {
            if (null == mFingerprintCallback) {
                return;
            }

            mFingerprintCallback.onRemoved(fingerId);
        }

        // Because of the early return, config results from commands 26 and 27 update mConfig only
        // while a callback is registered. Command 27 both updates mConfig and is passed on to the
        // app.
        @Override
        public void onTestCmd(long devId, int cmdId, byte[] result) {
            if (null == mFingerprintCallback) {
                return;
            }

            // commands 26 and 27 carry config data; 26 is consumed here
            if (26 == cmdId || 27 == cmdId) {
                onConfigCmd(result);

                if (26 == cmdId) {
                    return;
                }
            }

            mFingerprintCallback.onTestCmd(cmdId, result);
        }
    };
}
