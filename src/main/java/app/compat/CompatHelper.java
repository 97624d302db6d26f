/*
 * Static helpers for a device-test app. They save and read the app-locales record in private
 * storage, read device text files, and keep a capped history log under /efs. They also reach
 * hidden display and window-manager APIs through reflection, build sensor and self-test objects
 * from display names, and resolve parent activities. Two static fields cache state between calls:
 * getFingerprintHelper creates the fingerprint helper once and keeps it, and isTraceEnabled fills
 * its reflection cache on first use. recordNvHistory relies on readFileText to load the old
 * history and on logDebugMessage and logStackTrace to report its writes, and it reports failures
 * through logs rather than exceptions.
 */
package app.compat;

import app.fingerprint.test2.BinaryTypeChecker;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;


import fingerprint.test.FingerprintHelper;
import fingerprint.test.FpUtil;
import fingerprint.test.PassListener;
import fingerprint.test.TzTestManager;

import fingerprint.test2.EgisFingerprintTestManager;
import fingerprint.test2.OpticalFingerprintTestManager;

import fingerprinttest.FingerprintTestFactory;

import fingerprintcontrol.FingerprintControl;


import app.logging.LogSaver;

import app.dialog.LoggerManager;

import app.sensor.AccelerometerSensor;
import app.sensor.GyroscopeSensor;

import selftest.GyroSelfTest;
import selftest.SelfTest;

import sensors.SensorTypes;

import reflect.ReflectUtils;

import syvelio.NullPointerSupplier;


import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Optional;
import java.util.concurrent.Executor;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Apart from the single abstract listener hook, every member is static, so the helpers are called
 * without an instance.
 */
public abstract class CompatHelper {

    public static FingerprintManager fingerprintManager;

    /**
     * Reflective handle to Trace.isTagEnabled(long), filled on the first reflective call of
     * isTraceEnabled. While it is null, isTraceEnabled first tries the public Trace.isEnabled.
     */
    public static Method isTagEnabledMethod;

    /**
     * Value read from Trace.TRACE_TAG_APP at the same moment isTagEnabledMethod is cached. It is
     * passed as the argument on every reflective call.
     */
    public static long traceTag;

    /**
     * Set once by getFingerprintHelper and returned on later calls. No shown method clears it, so
     * the context and vendor chosen on the first call stick.
     */
    public static FingerprintHelper fingerprintHelper;

    /**
     * An empty string deletes the record file instead of writing it. Otherwise the file is
     * replaced with a standalone UTF-8 document holding one locales tag. For example, "en-US,fr"
     * becomes the application_locales attribute of that tag. A null str throws at equals. Open and
     * serialize failures are only logged.
     */
    public static void saveAppLocales(String str, Context context) {
        if (str.equals("")) {
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            return;
        }
        FileOutputStream fileOutputStreamOpenFileOutput;
        try {
            // Mode 0 is Context.MODE_PRIVATE, so an existing record is overwritten, not appended
            // to.
            fileOutputStreamOpenFileOutput = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0);
        } catch (FileNotFoundException e) {
            Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
            return;
        }
        XmlSerializer xmlSerializerNewSerializer = Xml.newSerializer();
        try {
            xmlSerializerNewSerializer.setOutput(fileOutputStreamOpenFileOutput, null);
            xmlSerializerNewSerializer.startDocument("UTF-8", Boolean.TRUE);
            xmlSerializerNewSerializer.startTag(null, "locales");
            xmlSerializerNewSerializer.attribute(null, "application_locales", str);
            xmlSerializerNewSerializer.endTag(null, "locales");
            xmlSerializerNewSerializer.endDocument();
            Log.d("AppLocalesStorageHelper", "Storing App Locales : app-locales: " + str + " persisted successfully.");
        } catch (Exception e2) {
            Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales: ".concat(str), e2);
        } finally {
            // The stream is closed whether serialization succeeded or not, and a failure while
            // closing is ignored.
            if (fileOutputStreamOpenFileOutput != null) {
                try {
                    fileOutputStreamOpenFileOutput.close();
                } catch (IOException e3) {
                }
            }
        }
    }

    /**
     * The path is resolved through SettingsStore.deviceFile. "Unknown", matched
     * case-insensitively, returns "" without opening anything. Each line is prefixed with "\n" and
     * the result is trimmed, so lines "a" and "b" give "\na\nb", then "a\nb". An empty file gives
     * "". If reading fails midway, the lines gathered so far are returned untrimmed, and the error
     * is only logged.
     */
    public static String readFileText(String path) {
        String str = "";
        if ("Unknown".equalsIgnoreCase(path)) {
            return "";
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(SettingsStore.deviceFile(path)));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                str = str + "\n" + line;
            }
            if (str != null) {
                str = str.trim();
            }
        } catch (Exception e) {
            logStackTrace(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    logStackTrace(e2);
                }
            }
        }
        return str;
    }

    /**
     * Returns the application_locales attribute of the first locales element, or "" when the file
     * is missing or cannot be parsed. An empty result also deletes the file, so a later call takes
     * the not-found path.
     */
    public static String readAppLocales(Context context) {
        String str = "";
        FileInputStream fileInputStreamOpenFileInput;
        try {
            fileInputStreamOpenFileInput = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        } catch (FileNotFoundException e) {
            Log.w("AppLocalesStorageHelper", "Reading app Locales : Locales record file not found: androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            return "";
        }
        try {
            XmlPullParser xmlPullParserNewPullParser = Xml.newPullParser();
            xmlPullParserNewPullParser.setInput(fileInputStreamOpenFileInput, "UTF-8");
            // The depth is taken before the first next(), so only the end of the document or an
            // end tag at that outer level stops the scan.
            int depth = xmlPullParserNewPullParser.getDepth();
            while (true) {
                int next = xmlPullParserNewPullParser.next();
                // stop at the end of the document or at the end tag of the starting depth
                if (next == 1 || (next == 3 && xmlPullParserNewPullParser.getDepth() <= depth)) {
                    break;
                }
                // In XmlPullParser, 3 is END_TAG and 4 is TEXT. Skipping them means getName is
                // read only from start tags, where it names the element.
                if (next != 3 && next != 4 && xmlPullParserNewPullParser.getName().equals("locales")) {
                    str = xmlPullParserNewPullParser.getAttributeValue(null, "application_locales");
                    break;
                }
            }
        } catch (XmlPullParserException | IOException e3) {
            Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        } finally {
            if (fileInputStreamOpenFileInput != null) {
                try {
                    fileInputStreamOpenFileInput.close();
                } catch (IOException e4) {
                }
            }
        }
        // Deleting the file here removes a record that yielded nothing usable.
        if (!str.isEmpty()) {
            Log.d("AppLocalesStorageHelper", "Reading app Locales : Locales read from file: androidx.appcompat.app.AppCompatDelegate.application_locales_record_file , appLocales: ".concat(str));
        } else {
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        }
        return str;
    }

    /**
     * Appends one line of the form "<timestamp>:HMT:code:data:flag" to the history. For example,
     * code 5, data (byte)0xFF and flag true give ":HMT:5:-1:true", because the byte is widened as
     * signed. When the stored history already has 100 or more lines, the oldest line is dropped
     * and the file is rewritten before the append. So 100 lines become 99 plus the new one, which
     * gives 100 again.
     */
    public static void recordNvHistory(int code, byte data, boolean flag) {
        Date date = new Date(System.currentTimeMillis());
        String str = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(date) + ":HMT:" + code + ":" + ((int) data) + ":" + flag + "\n";
        String history = readFileText("/efs/FactoryApp/jhist_nv");
        // A history with only one line holds no "\n" after readFileText trims it, so it skips the
        // trimming branch entirely.
        if (history != null && history.contains("\n")) {
            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(history.split("\n")));
            // Only one line is removed per call. A file holding 105 lines stays at 105 after the
            // append.
            if (arrayList.size() >= 100) {
                boolean written = false;
                logDebugMessage("NVAccessor", "recordHistSetNV", "over num of line100, remove hist " + arrayList.get(0));
                arrayList.remove(0);
                StringBuffer stringBuffer = new StringBuffer();
                Iterator<String> it = arrayList.iterator();
                while (it.hasNext()) {
                    stringBuffer.append(it.next() + "\n");
                }
                String string = stringBuffer.toString();
                if (string == null) {
                    logDebugMessage("NVUtil", "writeNsync", "value=null");
                } else {
                    byte[] bytes = string.getBytes();
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(SettingsStore.deviceFile("/efs/FactoryApp/jhist_nv"));
                        fileOutputStream.write(bytes);
                        fileOutputStream.flush();
                        // The sync pushes the rewritten history to storage before its result is
                        // logged.
                        fileOutputStream.getFD().sync();
                        written = true;
                    } catch (Exception e) {
                        logStackTrace(e);
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e2) {
                                // A failed close turns the logged result to false even though the
                                // write itself went through.
                                written = false;
                                logStackTrace(e2);
                            }
                        }
                    }
                    logDebugMessage("NVUtil", "writeNsync", "path=/efs/FactoryApp/jhist_nv, res=" + written + ", value=" + string);
                }
            }
        }
        // The new entry is appended in the next open, with append set to true. This runs whether
        // or not the rewrite above happened or succeeded.
        byte[] bytes2 = str.getBytes();
        FileOutputStream fileOutputStream2 = null;
        try {
            fileOutputStream2 = new FileOutputStream(SettingsStore.deviceFile("/efs/FactoryApp/jhist_nv"), true);
            fileOutputStream2.write(bytes2);
            fileOutputStream2.flush();
            fileOutputStream2.getFD().sync();
        } catch (Exception e3) {
            logStackTrace(e3);
        } finally {
            if (fileOutputStream2 != null) {
                try {
                    fileOutputStream2.close();
                } catch (IOException e4) {
                    logStackTrace(e4);
                }
            }
        }
    }

    /**
     * Reaches DeviceStateManager, DeviceStateRequest and its Callback by name through reflection.
     * It builds a request with the (int, int) constructor and the arguments 4 and 0, then calls
     * requestState with a null executor and a null callback. Any failure, including missing
     * classes or methods, is printed and swallowed. cancelDeviceStateRequest is the matching call
     * that drops the request.
     */
    public static void requestDualDisplayMode(Context context) {
        try {
            ModuleLog.logWithLevel(2, "DeviceStateManagerReflection", "requestDualDisplayMode: ", null);
            Class<?> cls = Class.forName("android.hardware.devicestate.DeviceStateManager");
            Class<?> cls2 = Class.forName("android.hardware.devicestate.DeviceStateRequest");
            Class<?> callbackClass = Class.forName("android.hardware.devicestate.DeviceStateRequest$Callback");
            Object systemService = context.getSystemService(cls);
            Constructor<?> declaredConstructor = cls2.getDeclaredConstructor(Integer.TYPE, Integer.TYPE);
            declaredConstructor.setAccessible(true);
            Object objNewInstance = declaredConstructor.newInstance(4, 0);
            Method declaredMethod = cls.getDeclaredMethod("requestState", cls2, Executor.class, callbackClass);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(systemService, objNewInstance, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a LogSaver whose data holds the IWindowManager class, or null, and whose target
     * holds the result of IWindowManager.Stub.asInterface(iBinder). When that result is null,
     * target falls back to an instance made through a declared no-argument constructor of the
     * class. Each lookup failure is logged and leaves its value null instead of throwing.
     */
    public static LogSaver getWindowManagerInterface(IBinder iBinder) {
        Class[] clsArr = {IBinder.class};
        Object[] objArr = {iBinder};
        Object instance = null;
        Class stubClass;
        if (!TextUtils.isEmpty("android.view.IWindowManager$Stub")) {
            try {
                stubClass = Class.forName("android.view.IWindowManager$Stub");
            } catch (ClassNotFoundException e) {
                ModuleLog.logException(e);
                stubClass = null;
            }
        } else {
            stubClass = null;
        }
        // The result of the reflective call can be null, and only the null case takes the
        // constructor fallback below.
        Object objInvokeMethod = ReflectUtils.invokeMethod(null, ReflectUtils.findMethod(stubClass, "asInterface", clsArr), objArr);
        LogSaver logSaver = new LogSaver();
        Class windowManagerClass;
        if (!TextUtils.isEmpty("android.view.IWindowManager")) {
            try {
                windowManagerClass = Class.forName("android.view.IWindowManager");
            } catch (ClassNotFoundException e) {
                ModuleLog.logException(e);
                windowManagerClass = null;
            }
        } else {
            windowManagerClass = null;
        }
        logSaver.data = windowManagerClass;
        if (objInvokeMethod == null) {
            Constructor declaredConstructor;
            try {
                // orElseThrow stops on a null class before getDeclaredConstructor is reached, and
                // the handler logs that case like a missing constructor.
                declaredConstructor = ((Class) Optional.ofNullable(windowManagerClass).orElseThrow(new NullPointerSupplier())).getDeclaredConstructor((Class[]) null);
            } catch (NoSuchMethodException | NullPointerException e) {
                ModuleLog.logException(e);
                declaredConstructor = null;
            }
            try {
                instance = ((Constructor) Optional.ofNullable(declaredConstructor).orElseThrow(new NullPointerSupplier())).newInstance((Object[]) null);
            } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NullPointerException e2) {
                ModuleLog.logException(e2);
            }
            objInvokeMethod = instance;
        }
        logSaver.target = objInvokeMethod;
        return logSaver;
    }

    /**
     * Calls the hidden cancelStateRequest with no arguments on the same system service that
     * requestDualDisplayMode uses. Errors are printed, not thrown.
     */
    public static void cancelDeviceStateRequest(Context context) {
        try {
            ModuleLog.logWithLevel(2, "DeviceStateManagerReflection", "cancelRequest", null);
            Class<?> cls = Class.forName("android.hardware.devicestate.DeviceStateManager");
            Object systemService = context.getSystemService(cls);
            Method declaredMethod = cls.getDeclaredMethod("cancelStateRequest", new Class[0]);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(systemService, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes a resource at the end of a block. A null closeable does nothing. With no primary
     * error th, a close failure propagates, checked or not, through rethrowUnchecked. With th set,
     * a close failure is attached to th through ReflectUtils.addSuppressedException and is not
     * thrown, and th itself is not thrown here either.
     */
    public static final void closeFinally(Closeable closeable, Throwable th) {
        try {
            if (closeable == null) {
                return;
            }
            if (th == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable th2) {
                ReflectUtils.addSuppressedException(th, th2);
            }
        } catch (Throwable th3) {
            // rethrowUnchecked throws before it can return. The outer throw only marks this path
            // as ending the method.
            throw rethrowUnchecked(th3);
        }
    }

    /**
     * Maps a sensor display name to its self-test. Acc variants get a LogSaver, "Magnetic" gets a
     * LoggerManager, and Gyro variants get a GyroSelfTest. Any other name falls back to the main
     * gyro self-test. A null name throws, as a string switch does.
     */
    public static SelfTest createSelfTestSensor(String str) {
        switch (str) {
            case "Acc":
                return new LogSaver("ACCEL_SENSOR_SELFTEST");
            case "Magnetic":
                return new LoggerManager(5);
            case "Gyro":
                return new GyroSelfTest("GYRO_SENSOR_SELFTEST");
            case "Sub Acc":
                return new LogSaver("SUB_ACCEL_SENSOR_SELFTEST");
            case "Sub Gyro":
                return new GyroSelfTest("SUB_GYRO_SENSOR_SELFTEST");
            case "Sub2 Acc":
                return new LogSaver("SUB2_ACCEL_SENSOR_SELFTEST");
            case "Sub2 Gyro":
                return new GyroSelfTest("SUB2_GYRO_SENSOR_SELFTEST");
            default:
                return new GyroSelfTest("GYRO_SENSOR_SELFTEST");
        }
    }

    /**
     * The first argument is the Android sensor type: 1 is Sensor.TYPE_ACCELEROMETER, and the sub
     * sensors use private type values. "Acc High-G" passes an empty last argument. The default
     * shares its first three arguments with "Acc" but passes "MOTOR_LPF" instead of a sysfs path.
     */
    public static AccelerometerSensor createAccelRawSensor(String str) {
        switch (str) {
            case "Acc":
                return new AccelerometerSensor(1, "Acc", "ACCEL_SENSOR_RAW", "/sys/class/sensors/accelerometer_sensor/lowpassfilter");
            case "Sub Acc":
                return new AccelerometerSensor(SensorTypes.ACCELEROMETER_SUB_TYPE, "Sub Acc", "SUB_ACCEL_SENSOR_RAW", "/sys/class/sensors/sub_accelerometer_sensor/lowpassfilter");
            case "Sub2 Acc":
                return new AccelerometerSensor(SensorTypes.DEVICE_PRIVATE_BASE_TYPE + 165, "Sub2 Acc", "SUB2_ACCEL_SENSOR_RAW", "/sys/class/sensors/sub2_accelerometer_sensor/lowpassfilter");
            case "Acc High-G":
                return new AccelerometerSensor(SensorTypes.DEVICE_PRIVATE_BASE_TYPE + 114, "Acc High-G", "ACCEL_SENSOR_RAW_256G", "");
            default:
                return new AccelerometerSensor(1, "Acc", "ACCEL_SENSOR_RAW", "MOTOR_LPF");
        }
    }

    /**
     * Type 4 is Sensor.TYPE_GYROSCOPE. Unknown names give the same object as "Gyro".
     */
    public static GyroscopeSensor createGyroSensor(String str) {
        switch (str) {
            case "Gyro":
                return new GyroscopeSensor("Gyro", 4);
            case "Sub Gyro":
                return new GyroscopeSensor("Sub Gyro", SensorTypes.GYROSCOPE_SUB_TYPE);
            case "Sub2 Gyro":
                return new GyroscopeSensor("Sub2 Gyro", SensorTypes.DEVICE_PRIVATE_BASE_TYPE + 167);
            default:
                return new GyroscopeSensor("Gyro", 4);
        }
    }

    /**
     * Returns null when the activity declares no parent. If the parent has no parent of its own,
     * the intent is built with Intent.makeMainActivity, which adds ACTION_MAIN and the launcher
     * category. Otherwise the intent only names the component. For example, if A's parent is B and
     * B is a root, this returns a main-activity intent for B. A missing component throws
     * NameNotFoundException.
     */
    public static Intent getParentIntent(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(context, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName2 = new ComponentName(componentName.getPackageName(), parentActivityName);
        if (getParentActivityName(context, componentName2) == null) {
            return Intent.makeMainActivity(componentName2);
        }
        return new Intent().setComponent(componentName2);
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        // The flags are a fixed bit mask passed unchanged to getActivityInfo.
        ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, 269222528);
        String str = activityInfo.parentActivityName;
        // The manifest parentActivityName attribute wins over the support-library meta-data entry
        // checked below.
        if (str != null) {
            return str;
        }
        Bundle bundle = activityInfo.metaData;
        if (bundle == null) {
            return null;
        }
        String string = bundle.getString("android.support.PARENT_ACTIVITY");
        if (string == null) {
            return null;
        }
        // A leading dot is expanded with the calling context's package, not the component's
        // package. For example, ".Main" in package pkg.demo becomes "pkg.demo.Main".
        if (string.charAt(0) == '.') {
            string = context.getPackageName() + string;
        }
        return string;
    }

    /**
     * Creates the helper on the first call only. A non-factory binary gets a TzTestManager. On a
     * factory binary the FINGERPRINT_VENDOR setting chooses the helper: EGIS or EGISTEC pick the
     * optical or Egis manager depending on FpUtil.isSupportedChip, QCOM picks FingerprintControl,
     * and RALMETRO picks FingerprintTestFactory mode 1 for chip names containing "GW95", otherwise
     * mode 0. An unknown vendor throws and leaves the field null, so the next call tries again.
     */
    public static FingerprintHelper getFingerprintHelper(Context context) {
        if (fingerprintHelper == null) {
            if (BinaryTypeChecker.isFactoryBinary()) {
                // String.valueOf turns a missing setting into "null", which reaches the default
                // case as "Not supported vendor : null".
                String strValueOf = String.valueOf(SettingsStore.getString("FINGERPRINT_VENDOR", true));
                switch (strValueOf) {
                    case "EGISTEC":
                    case "EGIS":
                        fingerprintHelper = FpUtil.isSupportedChip() ? new OpticalFingerprintTestManager(context) : new EgisFingerprintTestManager(context);
                        break;
                    case "QCOM":
                        fingerprintHelper = new FingerprintControl(context);
                        break;
                    case "RALMETRO":
                        String chipName = SettingsStore.getString("FINGERPRINT_CHIP_NAME", true);
                        if (!TextUtils.isEmpty(chipName) && chipName.contains("GW95")) {
                            fingerprintHelper = new FingerprintTestFactory(context, 1);
                        } else {
                            fingerprintHelper = new FingerprintTestFactory(context, 0);
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Not supported vendor : ".concat(strValueOf));
                }
            } else {
                fingerprintHelper = new TzTestManager(context);
            }
            // The vendor's tests are built once, with its manager.
            fingerprintHelper.runAllTests();
        }
        return fingerprintHelper;
    }

    /**
     * Before anything is cached, it returns Trace.isEnabled, and it falls through to reflection
     * only if that class or method is missing. The reflective path caches TRACE_TAG_APP and
     * isTagEnabled and calls them on every later call. An exception thrown inside isTagEnabled is
     * rethrown unchecked. Any other reflection failure is logged and yields false.
     */
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoClassDefFoundError | NoSuchMethodError e) {
        }
        try {
            if (isTagEnabledMethod == null) {
                traceTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            return ((Boolean) isTagEnabledMethod.invoke(null, Long.valueOf(traceTag))).booleanValue();
        } catch (Exception e2) {
            if (e2 instanceof InvocationTargetException) {
                Throwable cause = e2.getCause();
                if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) cause);
                }
                throw new RuntimeException(cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e2);
            return false;
        }
    }

    /**
     * tag and method must not be null, but message may be. Empty parts become a single space. For
     * example, the output reads "[NVUtil$writeNsync](1234) value=null".
     */
    public static void logDebugMessage(String tag, String method, String message) {
        if (tag.equals("")) {
            tag = " ";
        }
        if (method.equals("")) {
            method = " ";
        }
        if (message == null || message.equals("")) {
            message = " ";
        }
        // The thread id tells apart interleaved lines from different threads under the shared log
        // tag.
        int tid = android.os.Process.myTid();
        Log.d("jomission_avoidance", "[" + tag + "$" + method + "](" + tid + ") " + message);
    }

    /**
     * Logs the exception's toString, then one warning line per stack frame, all under the same
     * tag. Frames of the cause chain are not printed.
     */
    public static void logStackTrace(Exception exc) {
        StackTraceElement[] stackTrace = exc.getStackTrace();
        Log.w("jomission_avoidance", "WARNNING: " + exc.toString());
        for (int i = 0; i < stackTrace.length; i++) {
            Log.w("jomission_avoidance", "WARNNING:     " + stackTrace[i]);
        }
    }

    public static void traverseParents(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // editorInfo is dereferenced only when inputConnection is non-null, so it may be null when
        // there is no connection.
        if (inputConnection != null && editorInfo.hintText == null) {
            // walks up the view parents without acting on them
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }

    /**
     * The only abstract member. Each subclass defines what happens when a PassListener is
     * registered.
     */
    public abstract void onListenerRegistered(PassListener listener);

    // throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is unchecked after
        // erasure, so checked exceptions pass through undeclared.
        throw (T) thrown;
    }
}
