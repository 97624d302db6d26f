/*
 * Connects callers to a fingerprint daemon in both directions. Outgoing commands go through
 * testCmd, which gets the daemon from DaemonManager when needed and reports send failures to
 * DaemonMessageHandlerBase. Incoming messages arrive through the anonymous IGFDaemonCallback,
 * which keeps two replies for itself: command 5 is parsed into the in-memory GFConfig and command
 * 1549 into the GFShenzhenConfig, and every other message goes to the handler. The
 * GFShenzhenConfig is also kept in the private preferences file "sensor_config_info". At
 * construction a background thread loads that file and then requests command 1549, and the reply
 * rewrites the file. Other methods poll for version strings filled by that reply and set screen
 * brightness through system settings or device files.
 */
package com.ralmetro.fingerprint.service;

import app.util.LogHelper;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.ralmetro.fingerprint.GFConfig;
import com.ralmetro.fingerprint.GFDevice;
import com.ralmetro.fingerprint.GFShenzhenConfig;
import com.ralmetro.fingerprint.proxy.DaemonManager;
import com.ralmetro.fingerprint.proxy.IGFDaemon;
import com.ralmetro.fingerprint.proxy.IGFDaemonCallback;
import com.ralmetro.fingerprint.utils.ShenzhenTestResultParser;
import com.ralmetro.fingerprint.utils.TestParamEncoder;
import com.ralmetro.fingerprint.utils.TestResultParser;

import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One instance owns the daemon handle, the message handler and the three config objects. The
 * config getters hand callers newly built objects rather than the instances held here.
 */
public class GFService {
    public static final boolean DEBUG = true;
    protected static final int ERROR_CLIENT_DEFINED = 100;
    protected static final int ERROR_ESRCH = 3;
    public static final String MANAGE_FINGERPRINT = "android.permission.MANAGE_FINGERPRINT";
    private static final String TAG = "GFService";
    /**
     * Limit for getTestNum's polling loop. The counter reaches it on the tenth check, so the first
     * call with no data sleeps nine times at 40 ms, about 360 ms in all.
     */
    private static final int TEST_GET_CONFIG_MAX_RETRY_TIMES = 10;
    /**
     * Same limit for getLibaryVersion, which has its own counter but the same timing.
     */
    private static final int TEST_GET_VERSION_MAX_RETRY_TIMES = 10;
    public static final String USE_FINGERPRINT = "android.permission.USE_FINGERPRINT";
    private Context mContext;
    private DaemonManager mDaemonMgr;
    private ContentResolver mContentResolver;
    /**
     * Null until obtained. It is reset to null when the daemon dies or a send throws
     * RemoteException, and testCmd obtains it again on its next call.
     */
    private IGFDaemon daemon;
    private DaemonMessageHandlerBase mDaemonMessageHandler;
    private PowerManager pm;
    /**
     * Stays -1 when getOpUseFingerprint cannot read the AppOpsManager constant by reflection.
     */
    private int mOpUseFingerprint = -1;
    private String mOpPackageName;
    private int mUserId;
    private AppOpsManager mAppOps;
    /**
     * These three are created by field initializers. Initializers run before the constructor body
     * registers mDaemonCallback, so the callback always has objects to write into.
     */
    private GFConfig mConfig = new GFConfig();
    private GFDevice mDevice = new GFDevice();
    private GFShenzhenConfig mShenzhenConfig = new GFShenzhenConfig();

    /**
     * mGetSDKVersionRetryCount serves getTestNum and mGetVersionRetryCount serves
     * getLibaryVersion. Neither is reset in this class, so once a counter passes its limit, every
     * later call increments it past the limit and returns at once without sleeping.
     */
    int mGetSDKVersionRetryCount = 0;
    int mGetVersionRetryCount = 0;
    int mGetTestNumCount = 0;

    /**
     * Registered with DaemonManager by getFingerprintDaemon. It writes the same daemon, mConfig
     * and mShenzhenConfig fields that the public methods read.
     */
    private IGFDaemonCallback mDaemonCallback = new IGFDaemonCallback() {
        public void onDaemonDied() {
            // Clearing the handle makes the next testCmd ask DaemonManager for a new daemon. The
            // value -255 is the same one testCmd passes to handleMessage when a send fails.
            daemon = null;
            mDaemonMessageHandler.handleError(-255);
        }

        public void onDaemonMessage(long version, int mesgType, int command, byte[] data) {
            Log.d("GFService", "onDaemonMessage devId = " + version + " msgId=" + mesgType + " cmdId=" + command + " data=" + data);
            // Commands 5 and 1549 stop here and are not forwarded, so registered fingerprint
            // callbacks never see them. The int results of the two parse methods are discarded.
            if (command == 5) {
                onConfigCmd(data);
            } else if (1549 == command) {
                onShenzhenConfigCmd(data);
            } else {
                Log.d("GFService", "DaemonMessageHandler.handleMessage devId = " + version + " msgId=" + mesgType + " cmdId=" + command + " data=" + data);
                mDaemonMessageHandler.handleMessage(version, mesgType, command, data);
            }
        }
    };

    /**
     * startGetShenzhenConfigTask runs this on a new thread, so the preference read and the command
     * send happen off the constructor's thread.
     */
    public class GetShenzhenConfigTask implements Runnable {
        private GetShenzhenConfigTask() {
        }

        public void run() {
            // The load must come first. The 1549 reply ends in saveShenzhenConfig, which writes
            // every persisted field from memory. Fields the reply does not carry, such as sensor
            // position, colours and circle settings, therefore keep their stored values instead of
            // being replaced by whatever the in-memory object held.
            loadShenzhenConfig();
            testCmd(1549, null, mOpPackageName);
        }
    }

    /**
     * The message handler is created before getFingerprintDaemon registers mDaemonCallback,
     * because both callback methods dereference it. The config task starts last because it uses
     * mOpPackageName and sends through testCmd.
     */
    public GFService(Context context) {
        this.mContext = context;
        this.mAppOps = (AppOpsManager) context.getSystemService("appops");
        this.mUserId = getMyUserId();
        this.mOpPackageName = getAppOpPackageName();
        this.mOpUseFingerprint = getOpUseFingerprint();
        this.mDaemonMgr = DaemonManager.getInstance();
        this.mContentResolver = this.mContext.getContentResolver();
        this.mDaemonMessageHandler = new DaemonMessageHandlerBase();
        this.daemon = getFingerprintDaemon();
        startGetShenzhenConfigTask();
    }

    /**
     * Returns true for any package name. Every branch guarded by it therefore proceeds, and the
     * null returns in getConfig and getDevice are not reached.
     */
    private boolean canUseFingerprint(String opPackageName) {
        return true;
    }

    /**
     * enforceCallingOrSelfPermission throws SecurityException with the built message when neither
     * the binder caller nor this process holds the permission.
     */
    private void checkPermission(String permission) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Must have ");
        stringBuilder.append(permission);
        stringBuilder.append(" permission.");
        this.mContext.enforceCallingOrSelfPermission(permission, stringBuilder.toString());
    }

    private String getAppOpPackageName() {
        if (this.mContext == null) {
            return null;
        }
        String opPackageName = null;
        try {
            // getOpPackageName is looked up by reflection on the Context's runtime class. Any of
            // the caught failures is logged and leaves the result null.
            Method declaredMethod = this.mContext.getClass().getMethod("getOpPackageName", new Class[0]);
            declaredMethod.setAccessible(true);
            opPackageName = (String) declaredMethod.invoke(this.mContext, new Object[0]);
        } catch (NoSuchMethodException e) {
            Log.e("GFService", "getAppOpPackageName NoSuchMethodException: ", e);
        } catch (IllegalAccessException e) {
            Log.e("GFService", "getAppOpPackageName IllegalAccessException: ", e);
        } catch (IllegalArgumentException e) {
            Log.e("GFService", "getAppOpPackageName IllegalArgumentException: ", e);
        } catch (InvocationTargetException e) {
            Log.e("GFService", "getAppOpPackageName InvocationTargetException: ", e);
        }
        return opPackageName;
    }

    private IGFDaemon getFingerprintDaemon() {
        Log.d("GFService", "getFingerprintDaemon()");
        return this.mDaemonMgr.getRalmetroFingerprintDaemon(this.mDaemonCallback);
    }

    private int getMyUserId() {
        int userId = 0;
        try {
            // Calls the static UserHandle.myUserId by reflection, so invoke gets a null target. If
            // the class or method cannot be reached, the user id falls back to 0.
            userId = ((Integer) Class.forName("android.os.UserHandle").getMethod("myUserId", new Class[0]).invoke(null, new Object[0])).intValue();
        } catch (ClassNotFoundException e) {
            Log.e("GFService", "getMyUserId ClassNotFoundException: ", e);
        } catch (NoSuchMethodException e) {
            Log.e("GFService", "getMyUserId NoSuchMethodException: ", e);
        } catch (IllegalAccessException e) {
            Log.e("GFService", "getMyUserId IllegalAccessException: ", e);
        } catch (InvocationTargetException e) {
            Log.e("GFService", "getMyUserId InvocationTargetException: ", e);
        } catch (IllegalArgumentException e) {
            Log.e("GFService", "getMyUserId IllegalArgumentException: ", e);
        }
        return userId;
    }

    private int getOpUseFingerprint() {
        try {
            // getInt(null) works because the field is static. Any failure returns -1, which
            // matches the field's initial value.
            return AppOpsManager.class.getDeclaredField("OP_USE_FINGERPRINT").getInt(null);
        } catch (NoSuchFieldException e) {
            Log.e("GFService", "getOpUseFingerprint NoSuchFieldException: ", e);
            return -1;
        } catch (IllegalAccessException e) {
            Log.e("GFService", "getOpUseFingerprint IllegalAccessException: ", e);
            return -1;
        } catch (IllegalArgumentException e) {
            Log.e("GFService", "getOpUseFingerprint IllegalArgumentException: ", e);
            return -1;
        }
    }

    /**
     * Replaces each persisted field of mShenzhenConfig with its stored value, or with the given
     * default when the key is absent. For example, an empty file yields sensor_x 453, sensor_width
     * 173 and a touch sensitivity of 10. mLibaryVersion, mSDKVersion and mTestNum are not stored,
     * so they keep their current values.
     */
    private void loadShenzhenConfig() {
        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences("sensor_config_info", Context.MODE_PRIVATE);
        this.mShenzhenConfig.mShortExposureTime = sharedPreferences.getInt("short_exposure_time", 0);
        this.mShenzhenConfig.mRect_bmp_col = sharedPreferences.getInt("rect_bmp_col", 0);
        this.mShenzhenConfig.mRect_bmp_row = sharedPreferences.getInt("rect_bmp_row", 0);
        this.mShenzhenConfig.mSensorRow = sharedPreferences.getInt("sensor_row", 0);
        this.mShenzhenConfig.mSensorCol = sharedPreferences.getInt("sensor_col", 0);
        this.mShenzhenConfig.mSensorX = sharedPreferences.getInt("sensor_x", 453);
        this.mShenzhenConfig.mSensorY = sharedPreferences.getInt("sensor_y", 1918);
        this.mShenzhenConfig.mSensorWidth = sharedPreferences.getInt("sensor_width", 173);
        this.mShenzhenConfig.mSensorHeight = sharedPreferences.getInt("sensor_height", 173);
        this.mShenzhenConfig.mSensorLockAspectRatio = sharedPreferences.getBoolean("lock_aspect_ratio", true);
        this.mShenzhenConfig.mSensorAspectRatioWidth = sharedPreferences.getInt("aspect_ratio_width", 10);
        this.mShenzhenConfig.mSensorAspectRatioHeight = sharedPreferences.getInt("aspect_ratio_height", 10);
        this.mShenzhenConfig.mSensorPreviewScaleRatio = sharedPreferences.getInt("preview_scale_ratio", 150);
        this.mShenzhenConfig.mSensorAreaBackgroundColor = sharedPreferences.getInt("sensor_area_background_color", -1);
        this.mShenzhenConfig.mTouchSensitive = sharedPreferences.getInt("sensor_touch_sensitive", 10);
        this.mShenzhenConfig.mIsSupportGradient = sharedPreferences.getBoolean("support_gradient", false);
        this.mShenzhenConfig.mGradientColor = sharedPreferences.getInt("support_gradient_color", 0);
        this.mShenzhenConfig.mCircleRadius = sharedPreferences.getInt("sensor_circle_radius", 0);
        this.mShenzhenConfig.mCircleStokeWidth = sharedPreferences.getInt("sensor_stroke_width", 0);
        this.mShenzhenConfig.mCircleColor = sharedPreferences.getInt("sensor_circle_color", 0);
        this.mShenzhenConfig.mAutoBackgroundColor = sharedPreferences.getInt("sensor_auto_color", 0);
        this.mShenzhenConfig.mCircleRate = sharedPreferences.getInt("sensor_circle_rate", 0);
        this.mShenzhenConfig.mHighBrightness = sharedPreferences.getInt("sensor_high_brightness", 0);
        this.mShenzhenConfig.mMiddleBrightness = sharedPreferences.getInt("sensor_middle_brightness", 0);
        this.mShenzhenConfig.mLowBrightness = sharedPreferences.getInt("sensor_low_brightness", 0);
        this.mShenzhenConfig.mEnrollMinTemplateCount = sharedPreferences.getInt("enrolling_min_templates", 20);
        Log.e("GFService", "loadShenzhenConfig mHighBrightness : " + this.mShenzhenConfig.mHighBrightness);
        Log.e("GFService", "loadShenzhenConfig mMiddleBrightness : " + this.mShenzhenConfig.mMiddleBrightness);
        Log.e("GFService", "loadShenzhenConfig mLowBrightness : " + this.mShenzhenConfig.mLowBrightness);
        Log.e("GFService", "loadShenzhenConfig mLibaryVersion : " + this.mShenzhenConfig.mLibaryVersion);
        Log.e("GFService", "loadShenzhenConfig mSensorX : " + this.mShenzhenConfig.mSensorY);
        Log.e("GFService", "loadShenzhenConfig mIsSupportGradient : " + sharedPreferences.getBoolean("support_gradient", true));
        Log.e("GFService", "loadShenzhenConfig mGradientColor : " + sharedPreferences.getInt("support_gradient_color", 0));
        Log.e("GFService", "loadShenzhenConfig mCircleRadius : " + sharedPreferences.getInt("sensor_stroke_width", 0));
        Log.e("GFService", "loadShenzhenConfig mCircleStokeWidth : " + sharedPreferences.getInt("support_gradient_color", 0));
        Log.e("GFService", "loadShenzhenConfig mCircleColor : " + sharedPreferences.getInt("sensor_circle_color", 0));
        Log.e("GFService", "loadShenzhenConfig mAutoBackgroundColor : " + sharedPreferences.getInt("sensor_auto_color", 0));
        Log.e("GFService", "loadShenzhenConfig mCircleRate : " + sharedPreferences.getInt("sensor_circle_rate", 0));
        Log.e("GFService", "loadShenzhenConfig mEnrollMinTemplateCount : " + sharedPreferences.getInt("enrolling_min_templates", 20));
    }

    /**
     * Writes the same keys that loadShenzhenConfig reads, so a save followed by a load gives back
     * those fields. commit writes synchronously, and its boolean result is ignored.
     */
    private void saveShenzhenConfig() {
        Log.d("GFService", "saveShenzhenConfig");
        Log.e("GFService", "saveShenzhenConfig mSensorX : " + this.mShenzhenConfig.mSensorY);
        SharedPreferences.Editor edit = this.mContext.getSharedPreferences("sensor_config_info", Context.MODE_PRIVATE).edit();
        edit.putInt("short_exposure_time", this.mShenzhenConfig.mShortExposureTime);
        edit.putInt("rect_bmp_col", this.mShenzhenConfig.mRect_bmp_col);
        edit.putInt("rect_bmp_row", this.mShenzhenConfig.mRect_bmp_row);
        edit.putInt("sensor_x", this.mShenzhenConfig.mSensorX);
        edit.putInt("sensor_y", this.mShenzhenConfig.mSensorY);
        edit.putInt("sensor_row", this.mShenzhenConfig.mSensorRow);
        edit.putInt("sensor_col", this.mShenzhenConfig.mSensorCol);
        edit.putInt("sensor_width", this.mShenzhenConfig.mSensorWidth);
        edit.putInt("sensor_height", this.mShenzhenConfig.mSensorHeight);
        edit.putBoolean("lock_aspect_ratio", this.mShenzhenConfig.mSensorLockAspectRatio);
        edit.putInt("aspect_ratio_width", this.mShenzhenConfig.mSensorAspectRatioWidth);
        edit.putInt("aspect_ratio_height", this.mShenzhenConfig.mSensorAspectRatioHeight);
        edit.putInt("preview_scale_ratio", this.mShenzhenConfig.mSensorPreviewScaleRatio);
        edit.putInt("sensor_area_background_color", this.mShenzhenConfig.mSensorAreaBackgroundColor);
        edit.putBoolean("support_gradient", this.mShenzhenConfig.mIsSupportGradient);
        edit.putInt("support_gradient_color", this.mShenzhenConfig.mGradientColor);
        edit.putInt("sensor_touch_sensitive", this.mShenzhenConfig.mTouchSensitive);
        edit.putInt("sensor_circle_radius", this.mShenzhenConfig.mCircleRadius);
        edit.putInt("sensor_stroke_width", this.mShenzhenConfig.mCircleStokeWidth);
        edit.putInt("sensor_circle_color", this.mShenzhenConfig.mCircleColor);
        edit.putInt("sensor_auto_color", this.mShenzhenConfig.mAutoBackgroundColor);
        edit.putInt("sensor_circle_rate", this.mShenzhenConfig.mCircleRate);
        edit.putInt("sensor_high_brightness", this.mShenzhenConfig.mHighBrightness);
        edit.putInt("sensor_middle_brightness", this.mShenzhenConfig.mMiddleBrightness);
        edit.putInt("sensor_low_brightness", this.mShenzhenConfig.mLowBrightness);
        edit.putInt("enrolling_min_templates", this.mShenzhenConfig.mEnrollMinTemplateCount);
        edit.commit();
    }

    /**
     * Starts a new thread on each call. Within this class only the constructor calls it.
     */
    private void startGetShenzhenConfigTask() {
        new Thread(new GetShenzhenConfigTask()).start();
    }

    /**
     * Sends command 4 with no parameters. Both cancelUntrusted methods send exactly this.
     */
    public void cancelTestCmd(String opPackageName) {
        testCmd(4, null, opPackageName);
    }

    public void cancelUntrustedAuthentication(String opPackageName) {
        cancelTestCmd(opPackageName);
    }

    public void cancelUntrustedEnrollment(String opPackageName) {
        cancelTestCmd(opPackageName);
    }

    /**
     * Builds a new GFConfig from mConfig, which holds the merged result of every successful
     * command 5 reply. Before any reply it is the default-constructed object.
     */
    public GFConfig getConfig(String opPackageName) {
        if (!canUseFingerprint(opPackageName)) {
            return null;
        }
        return new GFConfig(this.mConfig);
    }

    /**
     * mDevice is never reassigned in this class, so the result is always built from the object
     * created at field initialization.
     */
    public GFDevice getDevice(String opPackageName) {
        if (!canUseFingerprint(opPackageName)) {
            return null;
        }
        return new GFDevice(this.mDevice);
    }

    /**
     * Returns the value last loaded from preferences or received under key 8057.
     * loadShenzhenConfig falls back to 0 when the key is missing.
     */
    public int getHightBrighness() {
        return this.mShenzhenConfig.mHighBrightness;
    }

    /**
     * Polls for the library version that onShenzhenConfigCmd stores from key 8056, sleeping 40 ms
     * between checks. Traced from a new instance with no reply: the counter goes from 1 to 9 with
     * a sleep each time and breaks at 10, about 360 ms. A second call raises it to 11 and breaks
     * at once. The result may still be null or empty.
     */
    public String getLibaryVersion() {
        // The retry counter is a field, so the retry budget is shared across calls
        while (true) {
            if (mShenzhenConfig.mLibaryVersion != null && !mShenzhenConfig.mLibaryVersion.isEmpty())
                break;
            mGetVersionRetryCount++;
            Log.i(TAG, "getLibaryVersion retry count : " + mGetVersionRetryCount);
            if (mGetVersionRetryCount >= TEST_GET_VERSION_MAX_RETRY_TIMES)
                break;
            try {
                // An interrupt is only printed, so the loop keeps polling until its count runs
                // out.
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mShenzhenConfig.mLibaryVersion != null)
            Log.i(TAG, "getLibaryVersion: " + mShenzhenConfig.mLibaryVersion);
        return mShenzhenConfig.mLibaryVersion;
    }

    /**
     * Holds the key 8059 value, with the same fallback of 0 when loaded.
     */
    public int getLowBrightness() {
        return this.mShenzhenConfig.mLowBrightness;
    }

    /**
     * Holds the key 8058 value, with the same fallback of 0 when loaded.
     */
    public int getMiddleBrightness() {
        return this.mShenzhenConfig.mMiddleBrightness;
    }

    public int getScreenBrightness() {
        // Falls back to 255 when the setting is absent.
        int brightness = Settings.System.getInt(this.mContentResolver, "screen_brightness", 255);
        LogHelper.debugLogWithInt(brightness, "getScreenBrightness ==", TAG);
        return brightness;
    }

    public GFShenzhenConfig getShenzhenConfig() {
        Log.d("GFService", "getShenzhenConfig");
        // Reloads from preferences before building the copy, so the persisted fields show the
        // stored file. The fields that are not persisted keep their in-memory values.
        loadShenzhenConfig();
        return new GFShenzhenConfig(this.mShenzhenConfig);
    }

    /**
     * Returns mSDKVersion, not mTestNum. Once a 1549 reply passes onShenzhenConfigCmd's early
     * returns, that field is set either from key 200 or from a fixed fallback string, so this
     * method then returns without polling. Before that, it polls exactly as getLibaryVersion does,
     * using its own counter.
     */
    public String getTestNum() {
        // The retry counter is a field, so the retry budget is shared across calls
        while (true) {
            if (mShenzhenConfig.mSDKVersion != null && !mShenzhenConfig.mSDKVersion.isEmpty())
                break;
            mGetSDKVersionRetryCount++;
            Log.i(TAG, "getTestNum retry count : " + mGetSDKVersionRetryCount);
            if (mGetSDKVersionRetryCount >= TEST_GET_CONFIG_MAX_RETRY_TIMES)
                break;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mShenzhenConfig.mSDKVersion != null)
            Log.i(TAG, "getTestNum: " + mShenzhenConfig.mSDKVersion);
        return mShenzhenConfig.mSDKVersion;
    }

    public void navigate(int flag, String opPackageName) {
        Log.d("GFService", "navigate");
        canUseFingerprint(opPackageName);
    }

    /**
     * Returns -1 when the parser yields null. Returns key 100's value when it is positive, leaving
     * mConfig untouched. Otherwise copies each present key into its mConfig field and returns 0.
     * Absent keys leave earlier values in place, so successive replies merge. Each value is cast
     * to Integer, so a value of another type throws ClassCastException.
     */
    public int onConfigCmd(byte[] data) {
        HashMap parseConfig = TestResultParser.parseConfig(data);
        if (parseConfig == null) {
            return -1;
        }
        // A positive value under key 100 aborts the update and becomes the return value. Zero or a
        // negative value lets parsing continue.
        if (parseConfig.containsKey(Integer.valueOf(100))) {
            Integer num = (Integer) parseConfig.get(Integer.valueOf(100));
            if (num.intValue() > 0) {
                return num.intValue();
            }
        }
        if (parseConfig.containsKey(Integer.valueOf(101))) {
            this.mConfig.mChipType = ((Integer) parseConfig.get(Integer.valueOf(101))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(102))) {
            this.mConfig.mChipSeries = ((Integer) parseConfig.get(Integer.valueOf(102))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(800))) {
            this.mConfig.mMaxFingers = ((Integer) parseConfig.get(Integer.valueOf(800))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(801))) {
            this.mConfig.mMaxFingersPerUser = ((Integer) parseConfig.get(Integer.valueOf(801))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(802))) {
            this.mConfig.mSupportKeyMode = ((Integer) parseConfig.get(Integer.valueOf(802))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(803))) {
            this.mConfig.mSupportFFMode = ((Integer) parseConfig.get(Integer.valueOf(803))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(804))) {
            this.mConfig.mSupportPowerKeyFeature = ((Integer) parseConfig.get(Integer.valueOf(804))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(805))) {
            this.mConfig.mForbiddenUntrustedEnroll = ((Integer) parseConfig.get(Integer.valueOf(805))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(806))) {
            this.mConfig.mForbiddenEnrollDuplicateFingers = ((Integer) parseConfig.get(Integer.valueOf(806))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(807))) {
            this.mConfig.mSupportBioAssay = ((Integer) parseConfig.get(Integer.valueOf(807))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(808))) {
            this.mConfig.mSupportPerformanceDump = ((Integer) parseConfig.get(Integer.valueOf(808))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(809))) {
            this.mConfig.mSupportNavMode = ((Integer) parseConfig.get(Integer.valueOf(809))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(810))) {
            this.mConfig.mNavDoubleClickTime = ((Integer) parseConfig.get(Integer.valueOf(810))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(811))) {
            this.mConfig.mNavLongPressTime = ((Integer) parseConfig.get(Integer.valueOf(811))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(812))) {
            this.mConfig.mEnrollingMinTemplates = ((Integer) parseConfig.get(Integer.valueOf(812))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(813))) {
            this.mConfig.mValidImageQualityThreshold = ((Integer) parseConfig.get(Integer.valueOf(813))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(814))) {
            this.mConfig.mValidImageAreaThreshold = ((Integer) parseConfig.get(Integer.valueOf(814))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(815))) {
            this.mConfig.mDuplicateFingerOverlayScore = ((Integer) parseConfig.get(Integer.valueOf(815))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(816))) {
            this.mConfig.mIncreaseRateBetweenStitchInfo = ((Integer) parseConfig.get(Integer.valueOf(816))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(817))) {
            this.mConfig.mScreenOnAuthenticateFailRetryCount = ((Integer) parseConfig.get(Integer.valueOf(817))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(818))) {
            this.mConfig.mScreenOffAuthenticateFailRetryCount = ((Integer) parseConfig.get(Integer.valueOf(818))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(819))) {
            this.mConfig.mScreenOnValidTouchFrameThreshold = ((Integer) parseConfig.get(Integer.valueOf(819))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(820))) {
            this.mConfig.mScreenOffValidTouchFrameThreshold = ((Integer) parseConfig.get(Integer.valueOf(820))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(821))) {
            this.mConfig.mImageQualityThresholdForMistakeTouch = ((Integer) parseConfig.get(Integer.valueOf(821))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(822))) {
            this.mConfig.mAuthenticateOrder = ((Integer) parseConfig.get(Integer.valueOf(822))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(823))) {
            this.mConfig.mReissueKeyDownWhenEntryFfMode = ((Integer) parseConfig.get(Integer.valueOf(823))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(824))) {
            this.mConfig.mReissueKeyDownWhenEntryImageMode = ((Integer) parseConfig.get(Integer.valueOf(824))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(825))) {
            this.mConfig.mSupportSensorBrokenCheck = ((Integer) parseConfig.get(Integer.valueOf(825))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(826))) {
            this.mConfig.mBrokenPixelThresholdForDisableSensor = ((Integer) parseConfig.get(Integer.valueOf(826))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(827))) {
            this.mConfig.mBrokenPixelThresholdForDisableStudy = ((Integer) parseConfig.get(Integer.valueOf(827))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(828))) {
            this.mConfig.mBadPointTestMaxFrameNumber = ((Integer) parseConfig.get(Integer.valueOf(828))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(829))) {
            this.mConfig.mReportKeyEventOnlyEnrollAuthenticate = ((Integer) parseConfig.get(Integer.valueOf(829))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(830))) {
            this.mConfig.mRequireDownAndUpInPairsForImageMode = ((Integer) parseConfig.get(Integer.valueOf(830))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(831))) {
            this.mConfig.mRequireDownAndUpInPairsForFFMode = ((Integer) parseConfig.get(Integer.valueOf(831))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(832))) {
            this.mConfig.mRequireDownAndUpInPairsForKeyMode = ((Integer) parseConfig.get(Integer.valueOf(832))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(833))) {
            this.mConfig.mRequireDownAndUpInPairsForNavMode = ((Integer) parseConfig.get(Integer.valueOf(833))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(834))) {
            this.mConfig.mSupportSetSpiSpeedInTEE = ((Integer) parseConfig.get(Integer.valueOf(834))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(835))) {
            this.mConfig.mSupportFrrAnalysis = ((Integer) parseConfig.get(Integer.valueOf(835))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(5200))) {
            this.mConfig.mTemplateUpateSaveThreshold = ((Integer) parseConfig.get(Integer.valueOf(5200))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(5800))) {
            this.mConfig.mSupportImageSegment = ((Integer) parseConfig.get(Integer.valueOf(5800))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(6200))) {
            this.mConfig.mSupportBaikalContinuousSampling = ((Integer) parseConfig.get(Integer.valueOf(6200))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(6201))) {
            this.mConfig.mContinuousSamplingNumber = ((Integer) parseConfig.get(Integer.valueOf(6201))).intValue();
        }
        // Keeps mMaxFingers at least mMaxFingersPerUser: for example, 5 total and 10 per user
        // becomes 10 and 10. This runs after every parse that gets this far, even when neither key
        // was present.
        if (this.mConfig.mMaxFingers < this.mConfig.mMaxFingersPerUser) {
            this.mConfig.mMaxFingers = this.mConfig.mMaxFingersPerUser;
        }
        return 0;
    }

    /**
     * Has the same early returns as onConfigCmd, then merges present keys into mShenzhenConfig.
     * Unlike the other fields, mTestNum and mSDKVersion are always reassigned: a missing key 515
     * gives 15, and a missing key 200 gives a fixed fallback string. Key 812 is also read by
     * onConfigCmd into GFConfig, and here it feeds mEnrollMinTemplateCount.
     */
    public int onShenzhenConfigCmd(byte[] data) {
        Log.d("GFService", "onShenzhenConfigCmd " + this.mShenzhenConfig.mLibaryVersion);
        HashMap parseConfig = TestResultParser.parseConfig(data);
        if (parseConfig == null) {
            return -1;
        }
        if (parseConfig.containsKey(Integer.valueOf(100))) {
            Integer num = (Integer) parseConfig.get(Integer.valueOf(100));
            if (num.intValue() > 0) {
                return num.intValue();
            }
        }
        if (parseConfig.containsKey(Integer.valueOf(6003))) {
            this.mShenzhenConfig.mShortExposureTime = ((Integer) parseConfig.get(Integer.valueOf(6003))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(6022))) {
            this.mShenzhenConfig.mRect_bmp_col = ((Integer) parseConfig.get(Integer.valueOf(6022))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(6023))) {
            this.mShenzhenConfig.mRect_bmp_row = ((Integer) parseConfig.get(Integer.valueOf(6023))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(6028))) {
            this.mShenzhenConfig.mSensorRow = ((Integer) parseConfig.get(Integer.valueOf(6028))).intValue();
            LogHelper.appendIntAndLog(new StringBuilder("mSensorRow "), this.mShenzhenConfig.mSensorRow, "GFService");
        }
        if (parseConfig.containsKey(Integer.valueOf(6027))) {
            this.mShenzhenConfig.mSensorCol = ((Integer) parseConfig.get(Integer.valueOf(6027))).intValue();
        }
        if (parseConfig.containsKey(Integer.valueOf(8056))) {
            // Cast to String rather than Integer. getLibaryVersion polls this field until it is
            // non-empty.
            this.mShenzhenConfig.mLibaryVersion = (String) parseConfig.get(Integer.valueOf(8056));
            LogHelper.appendStringAndLog(new StringBuilder("mLibaryVersion "), this.mShenzhenConfig.mLibaryVersion, "GFService");
        }
        if (parseConfig.containsKey(Integer.valueOf(8057))) {
            this.mShenzhenConfig.mHighBrightness = ((Integer) parseConfig.get(Integer.valueOf(8057))).intValue();
            LogHelper.appendIntAndLog(new StringBuilder("mHighBrightness "), this.mShenzhenConfig.mHighBrightness, "GFService");
        }
        if (parseConfig.containsKey(Integer.valueOf(8058))) {
            this.mShenzhenConfig.mMiddleBrightness = ((Integer) parseConfig.get(Integer.valueOf(8058))).intValue();
            LogHelper.appendIntAndLog(new StringBuilder("mMiddleBrightness "), this.mShenzhenConfig.mMiddleBrightness, "GFService");
        }
        if (parseConfig.containsKey(Integer.valueOf(8059))) {
            this.mShenzhenConfig.mLowBrightness = ((Integer) parseConfig.get(Integer.valueOf(8059))).intValue();
            LogHelper.appendIntAndLog(new StringBuilder("mLowBrightness "), this.mShenzhenConfig.mLowBrightness, "GFService");
        }
        if (parseConfig.containsKey(Integer.valueOf(812))) {
            this.mShenzhenConfig.mEnrollMinTemplateCount = ((Integer) parseConfig.get(Integer.valueOf(812))).intValue();
            LogHelper.appendIntAndLog(new StringBuilder("mEnrollMinTemplateCount "), this.mShenzhenConfig.mEnrollMinTemplateCount, "GFService");
        }
        if (parseConfig.containsKey(Integer.valueOf(515))) {
            this.mShenzhenConfig.mTestNum = ((Integer) parseConfig.get(Integer.valueOf(515))).intValue();
        } else {
            this.mShenzhenConfig.mTestNum = 15;
        }
        Log.d("GFService", "mTestNum " + this.mShenzhenConfig.mTestNum);
        if (parseConfig.containsKey(Integer.valueOf(200))) {
            this.mShenzhenConfig.mSDKVersion = (String) parseConfig.get(Integer.valueOf(200));
            LogHelper.appendStringAndLog(new StringBuilder("getTestNum from HAL: "), this.mShenzhenConfig.mSDKVersion, "GFService");
        } else {
            this.mShenzhenConfig.mSDKVersion = "1.3.06,20,1.3.06,17";
        }
        LogHelper.appendStringAndLog(new StringBuilder("getTestNum config: "), this.mShenzhenConfig.mSDKVersion, "GFService");
        // Runs before the save. If it throws, nothing from this reply is persisted, though the
        // in-memory fields are already updated.
        ShenzhenTestResultParser.checkTokens(this.mShenzhenConfig.mSDKVersion);
        // Persists the merged result, so after each successful reply the preferences file matches
        // memory for every stored key.
        saveShenzhenConfig();
        return 0;
    }

    public void openOrCloseHBMMode(int mode) {
        // Only 1 and 0 are acted on. Any other mode leaves the panel untouched.
        if (mode == 1) {
            setHBMMode(true);
        } else if (mode == 0) {
            setHBMMode(false);
        }
    }

    /**
     * Passes the callback to the same handler that receives forwarded daemon messages and testCmd
     * failure reports.
     */
    public void registerFingerprintCallback(IRalmetroFingerprintCallback iRalmetroFingerprintCallback) {
        Log.d("GFService", "GFService registerFingerprintCallback = " + iRalmetroFingerprintCallback);
        this.mDaemonMessageHandler.registerFingerprintCallback(iRalmetroFingerprintCallback);
    }

    public void setHBMMode(boolean enabled) {
        // Writes one of two fixed ASCII strings to a display parameter file resolved through
        // SettingsStore.deviceFile. The stream is closed in finally. Any failure, such as a
        // missing file or a refused write, is only logged, so callers get no signal.
        String value = enabled ? "0x20000" : "0xF0000";
        String path = "/sys/class/drm/card0-DSI-1/disp_param";
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("setHBMMode , mode = ");
            stringBuilder.append(enabled);
            Log.d("GFService", stringBuilder.toString());
            FileOutputStream fileOutputStream = new FileOutputStream(app.fingerprint.test2.SettingsStore.deviceFile(path));
            try {
                fileOutputStream.write(value.getBytes("ASCII"));
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("write file failed!");
            stringBuilder.append(e);
            Log.e("GFService", stringBuilder.toString());
        }
    }

    public void setScreenBrightness(int brightness) {
        // Automatic mode is switched off first, so the stored level stays in effect instead of
        // being adjusted automatically. The value is written as given, with no range check here.
        setScreenManualMode();
        Settings.System.putInt(this.mContentResolver, "screen_brightness", brightness);
    }

    public void setScreenBrightnessR15(int brightness) {
        // Writes the decimal text of brightness straight to a backlight file, bypassing system
        // settings; for example, 128 becomes the three bytes "128". Failures are only logged.
        String path = "/sys/class/backlight/panel/brightness";
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("setScreenBrightnessR15 , value = ");
            stringBuilder.append(brightness);
            Log.d("GFService", stringBuilder.toString());
            FileOutputStream fileOutputStream = new FileOutputStream(app.fingerprint.test2.SettingsStore.deviceFile(path));
            try {
                fileOutputStream.write(String.valueOf(brightness).getBytes("ASCII"));
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("write file failed!");
            stringBuilder.append(e);
            Log.e("GFService", stringBuilder.toString());
        }
    }

    public void setScreenManualMode() {
        try {
            // getInt without a default throws SettingNotFoundException when the setting is absent.
            // The exception is printed and the mode is left unchanged.
            int mode = Settings.System.getInt(this.mContentResolver, "screen_brightness_mode");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("getCurrent mode = ");
            stringBuilder.append(mode);
            Log.d("GFService", stringBuilder.toString());
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(this.mContentResolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the held object with one newly built from the argument and persists it at once.
     * Because this reassigns the field, a GFShenzhenConfig obtained earlier from getShenzhenConfig
     * is not affected. A null argument throws NullPointerException at the first log append.
     */
    public void setShenzhenConfig(GFShenzhenConfig gFShenzhenConfig) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setShenzhenConfig :mIsSupportGradient= ");
        stringBuilder.append(gFShenzhenConfig.mIsSupportGradient);
        stringBuilder.append(" mGradientColor= ");
        stringBuilder.append(gFShenzhenConfig.mGradientColor);
        Log.d("GFService", stringBuilder.toString());
        this.mShenzhenConfig = new GFShenzhenConfig(gFShenzhenConfig);
        saveShenzhenConfig();
    }

    public void stopNavigation(String opPackageName) {
        Log.d("GFService", "stopNavigation");
        canUseFingerprint(opPackageName);
    }

    /**
     * Every failure path reports through handleMessage(-1, -255, -1, null): no daemon available, a
     * non-zero mResultCode, or a RemoteException. Only the exception clears daemon; a non-zero
     * result keeps the handle for the next call. Success produces no local report, and any reply
     * from the daemon comes through mDaemonCallback.
     */
    public void testCmd(int cmdId, byte[] params, String opPackageName) {
        LogHelper.debugLogWithInt(cmdId, "testCmd ", TAG);
        if (canUseFingerprint(opPackageName)) {
            // Getting the daemon again here covers a null left by the constructor and the resets
            // in onDaemonDied and the RemoteException branch.
            if (this.daemon == null) {
                this.daemon = getFingerprintDaemon();
            }
            if (this.daemon == null) {
                Log.w("GFService", "stopTestCmd: no goodixfingeprintd!");
                this.mDaemonMessageHandler.handleMessage(-1, -255, -1, null);
                return;
            }
            try {
                if (this.daemon.sendCommand(cmdId, params).mResultCode != 0) {
                    this.mDaemonMessageHandler.handleMessage(-1, -255, -1, null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                this.daemon = null;
                this.mDaemonMessageHandler.handleMessage(-1, -255, -1, null);
            }
        } else {
            Log.w("GFService", "Calling not granted permission to use fingerprint");
        }
    }

    public void unRegisterFingerprintCallback() {
        this.mDaemonMessageHandler.unRegisterFingerprintCallback();
    }

    /**
     * Sends command 1542 without parameters.
     */
    public void untrustedAuthenticate(String opPackageName) {
        Log.e("GFService", "untrustedAuthenticate:" + opPackageName);
        testCmd(1542, null, opPackageName);
    }

    public void untrustedAuthenticate2(String str, String opPackageName) {
        Log.e("GFService", "untrustedAuthenticate2:" + opPackageName);
        // Sizes the buffer with TestParamEncoder for the byte length, then encodes the bytes under
        // tag 1210 at offset 0. getBytes uses the platform default charset. A null str throws
        // NullPointerException before anything is sent.
        byte[] params = new byte[TestParamEncoder.testEncodeSizeOfArray(str.getBytes().length)];
        TestParamEncoder.encodeArray(params, 0, 1210, str.getBytes(), str.getBytes().length);
        testCmd(1542, params, opPackageName);
    }

    public void untrustedEnroll(String opPackageName) {
        Log.e("GFService", "untrustedEnroll:" + opPackageName);
        // Sends command 1541 without parameters. untrustedEnroll2 sends the same command with an
        // encoded string.
        testCmd(1541, null, opPackageName);
    }

    public void untrustedEnroll2(String str, String opPackageName) {
        Log.e("GFService", "untrustedEnroll2:" + opPackageName);
        // Uses the same encoding as untrustedAuthenticate2, but the buffer goes out as command
        // 1541.
        byte[] params = new byte[TestParamEncoder.testEncodeSizeOfArray(str.getBytes().length)];
        TestParamEncoder.encodeArray(params, 0, 1210, str.getBytes(), str.getBytes().length);
        testCmd(1541, params, opPackageName);
    }

    public void untrustedRemove(IRalmetroFingerprintCallback callback, String opPackageName) {
    }
}
