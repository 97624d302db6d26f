/*
 * Groups static helpers for a hardware test app: leveled logcat output under one tag, a
 * line-capped HMT text log file, window flag changes for cutouts and immersive mode, command
 * execution for diagnostics, and reflective registration of system key events with the window
 * service. Most helpers send their output through logWithLevel or logException, so the shared
 * LOGGING_ENABLED and LOG_COUNTER fields decide whether non-error messages reach logcat. The class
 * holds no instance state, every method is static, and no call order is required.
 */
package app.fingerprint.test2;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;

import app.compat.CompatHelper;
import app.logging.LogSaver;
import reflect.ReflectUtils;

/** Provides hardware test logging, UI helpers, reflection helpers, and diagnostics utilities. */
public abstract class ModuleLog {
    /**
     * Level codes chosen in logWithLevel's switch: 0 goes to Log.d, 1 to Log.e, 2 to Log.i and 3
     * to Log.v, and any other value prints nothing. Error level also bypasses the LOGGING_ENABLED
     * gate.
     */
    static final int LEVEL_DEBUG = 0;
    static final int LEVEL_ERROR = 1;
    static final int LEVEL_INFO = 2;
    static final int LEVEL_VERBOSE = 3;

    private static final String LOG_TAG = "HwModuleTest";
    /**
     * Used only as the className part of runCommand's entries; those entries are still written
     * under LOG_TAG.
     */
    private static final String RUNTIME_TAG = "HwModuleTest";

    /**
     * Counts messages dropped while LOGGING_ENABLED is false; logWithLevel resets it to 0 and
     * turns logging back on once it passes 10.
     */
    public static int LOG_COUNTER = 0;
    /**
     * Public and writable; while false, logWithLevel drops every non-error message until its
     * counter turns it back on.
     */
    public static boolean LOGGING_ENABLED = true;

    /**
     * Appends a timestamped HMT diagnostic message to the HMT log file.
     */
    public static void writeHmtLog(String message) {
        // Each entry is prefixed with month-day and time to the millisecond, then " HMT : ", and
        // ends with a newline.
        Date now = new Date(System.currentTimeMillis());
        String formattedLog =
                new SimpleDateFormat("MM-dd HH:mm:ss:SSS").format(now) + " HMT : " + message + "\n";
        ArrayList<String> lineList = new ArrayList<>();
        // The whole existing file is read into memory so it can be rewritten with the new entry
        // appended; if reading fails, for example because the file does not exist yet, the
        // exception is logged and the file is rewritten holding only the new entry.
        try {
            try (BufferedReader bufferedReader =
                         new BufferedReader(openFileReader(SettingsStore.deviceFile("/data/log/hmtlog.txt").getPath()))) {
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    lineList.add(line);
                }
            }
        } catch (Exception e) {
            logException(e);
        }
        // Only the oldest line is removed per call: a file read back with 5001 lines is rewritten
        // as 5000 old lines plus the new entry, so a file at that size stays at 5001 lines.
        if (lineList.size() > 5000) {
            lineList.remove(0);
        }
        // Every kept line is rejoined with newlines and written together with the new entry in a
        // single writeFile call.
        StringBuilder newLog = new StringBuilder();
        for (String line : lineList) {
            newLog.append(line).append("\n");
        }
        SettingsStore.writeFile("/data/log/hmtlog.txt", newLog.append(formattedLog).toString(), false);
    }

    /**
     * Applies fullscreen cutout behavior to the supplied window.
     */
    public static void setFullscreenCutout(Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.layoutInDisplayCutoutMode = 1; // short edges
        attrs.systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.setAttributes(attrs);
        // The decor view receives the same combined flags as the window attributes, including any
        // that were already set.
        window.getDecorView().setSystemUiVisibility(attrs.systemUiVisibility);
    }

    /**
     * Opens an {@link InputStreamReader} for the given text file path.
     */
    public static InputStreamReader openFileReader(String filePath) throws FileNotFoundException {
        // Decodes with the platform default charset; a file that cannot be opened raises
        // FileNotFoundException, which writeHmtLog catches.
        return new InputStreamReader(new FileInputStream(filePath), Charset.defaultCharset());
    }

    /**
     * Resolves the cutout height from window insets or falls back to the standard status bar height.
     */
    public static int getCutoutHeight(WindowInsets windowInsets, Context context) {
        // Stays 0 when windowInsets is null, or when there is no cutout and the status_bar_height
        // dimension cannot be found.
        int cutoutHeight = 0;
        if (windowInsets != null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout == null) {
                // Without a cutout, the framework's status_bar_height dimension in pixels is used
                // instead; getIdentifier returns 0 for a missing resource, which the check below
                // treats as not found.
                String statusBarHeight = "status_bar_height";
                Resources resources = context.getResources();
                int statusBarResId =
                        resources.getIdentifier(statusBarHeight, "dimen", "android");
                if (statusBarResId > 0) {
                    cutoutHeight = context.getResources().getDimensionPixelSize(statusBarResId);
                }
            } else {
                // Difference between the top and bottom safe insets with the sign dropped: a top
                // inset of 80 and a bottom of 0 give 80, and equal insets give 0.
                cutoutHeight =
                        Math.abs(displayCutout.getSafeInsetTop() - displayCutout.getSafeInsetBottom());
            }
        }
        return cutoutHeight;
    }

    /**
     * Returns true when {@link BinaryTypeChecker#isSupported()} is false.
     */
    public static boolean isNoFingerprint() {
        // Result is the negation of BinaryTypeChecker.isFactoryBinary().
        return !BinaryTypeChecker.isFactoryBinary();
    }

    /**
     * Prints to logcat when logging is enabled or the level is error. Otherwise the message is
     * dropped and LOG_COUNTER advances; starting from 0, the eleventh dropped call lifts it to 11,
     * which resets it to 0 and re-enables logging, though that call itself is not printed.
     */
    public static void logWithLevel(int level, String className, String methodName, String content) {
        if (LOGGING_ENABLED || level == LEVEL_ERROR) {
            String tag;
            if (className == null || className.equals("")) {
                className = " ";
            }
            if (methodName == null || methodName.equals("")) {
                methodName = " ";
            }
            if (content == null || content.equals("")) {
                content = " ";
            }
            // Null or empty parts were replaced by a single space above, so a null className,
            // methodName "run" and content "ok" give "[ $run] ok".
            tag = "[" + className + "$" + methodName + "] " + content;
            switch (level) {
                case LEVEL_DEBUG:
                    Log.d(LOG_TAG, tag);
                    return;
                case LEVEL_ERROR:
                    Log.e(LOG_TAG, tag);
                    return;
                case LEVEL_INFO:
                    Log.i(LOG_TAG, tag);
                    return;
                case LEVEL_VERBOSE:
                    Log.v(LOG_TAG, tag);
            }
            // Unrecognized levels reach here with no output and without touching the counter.
            return;
        }
        LOG_COUNTER++;
        if (LOG_COUNTER > 10) {
            LOG_COUNTER = 0;
            LOGGING_ENABLED = true;
        }
    }

    public static void logDebug(String className, String methodName, String content) {
        logWithLevel(LEVEL_DEBUG, className, methodName, content);
    }

    /**
     * Logs an exception and its stack trace at warning level.
     */
    public static void logException(Exception exception) {
        // Writes one warning line for the exception's string form, then one per stack frame, all
        // under LOG_TAG; unlike logWithLevel, it ignores LOGGING_ENABLED.
        StackTraceElement[] stackTraceElements = exception.getStackTrace();
        Log.w(LOG_TAG, "WARNING: " + exception);
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            Log.w(LOG_TAG, "WARNING:     " + stackTraceElement);
        }
    }

    /**
     * Uses error level with fixed class and method names, so the message is printed even while
     * logging is disabled.
     */
    public static void logRestoreSettings(String message) {
        logWithLevel(
                ModuleLog.LEVEL_ERROR,
                "PowerNoiseGraphSubActivity",
                "restoreSettings",
                message);
    }

    /**
     * Logs a message at info level.
     */
    public static void logInfo(String className, String methodName, String content) {
        logWithLevel(LEVEL_INFO, className, methodName, content);
    }

    /**
     * Dumps filesystem details for a path when the build is not a production image.
     */
    public static void dumpFileInfo(String filePath) {
        // A missing property defaults to "true", so only builds that set it to another value run
        // the commands below; surrounding whitespace is trimmed before the comparison.
        String productShip = SystemProperties.get("ro.product_ship", "true").trim();
        if ("true".equals(productShip)) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ls -alZ ").append(filePath);
        runCommand(stringBuilder.toString());

        // Clearing the builder lets the second command reuse it; runCommand logs each command's
        // output lines.
        stringBuilder.setLength(0);
        stringBuilder.append("readlink -e ").append(filePath);
        runCommand(stringBuilder.toString());
    }

    /**
     * Executes a command and mirrors its stdout into the log.
     */
    public static void runCommand(String command) {
        try {
            logInfo(RUNTIME_TAG, "runCommand", command);
            // exec(String) splits the command on whitespace with no shell, so a path containing
            // spaces becomes several arguments. Only stdout is read; stderr is not consumed, and
            // the process is destroyed and waited on once its output has been read.
            Process process = Runtime.getRuntime().exec(command);
            InputStream commandInputStream = process.getInputStream();
            try (InputStreamReader inputStreamReader = new InputStreamReader(commandInputStream, StandardCharsets.UTF_8);
                 BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                 Scanner scanner = new Scanner(bufferedReader)) {
                scanner.useDelimiter(System.getProperty("line.separator"));
                // The line separator is the delimiter, so each stdout line is logged as its own
                // info entry.
                while (scanner.hasNext()) {
                    logInfo(RUNTIME_TAG, "runCommand", scanner.next());
                }
            } finally {
                // Runs even if reading threw, so the child's remaining streams are closed on every
                // path.
                process.getOutputStream().close();
                process.getErrorStream().close();
                process.destroy();
                process.waitFor();
            }
        } catch (Exception e) {
            // Any failure here, including an interrupted waitFor, is logged and swallowed, so
            // callers never see an exception.
            logException(e);
        }
    }

    /**
     * Hides the navigation bar using immersive system UI flags.
     */
    public static void setRemoveSystemUI(Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Immersive mode plus hidden navigation. The flags are ORed into the window attributes
        // only and are not copied to the decor view as in setFullscreenCutout.
        int systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        logInfo("HwModuleTest", "setRemoveSystemUI", "systemUiVisibility: " + systemUiVisibility);
        attrs.systemUiVisibility |= systemUiVisibility;
        window.setAttributes(attrs);
    }

    /**
     * Registers the given component to receive system key events through {@link
     * android.view.IWindowManager}.
     */
    public static void registerSystemKeyEvent(int keyCode, ComponentName componentName) {
        // The window binder comes from reflectively calling the static
        // ServiceManager.getService("window"), which is why the receiver passed below is null.
        Class[] getServiceParameterTypes = {String.class};
        Object[] getServiceArguments = {"window"};
        Class cls;
        if (!TextUtils.isEmpty("android.os.ServiceManager")) {
            try {
                cls = Class.forName("android.os.ServiceManager");
            } catch (ClassNotFoundException e) {
                logException(e);
                cls = null;
            }
        } else {
            cls = null;
        }
        // CompatHelper wraps the binder. Its data field is used as the class searched for the
        // method, and its target field as the object the method is invoked on.
        LogSaver serviceInfo =
                CompatHelper.getWindowManagerInterface(
                        (IBinder)
                                ReflectUtils.invokeMethod(
                                        null,
                                        ReflectUtils.findMethod(
                                                cls, "getService", getServiceParameterTypes),
                                        getServiceArguments));
        try {
            Method method = ReflectUtils.findMethod((Class) serviceInfo.data,
                    "registerSystemKeyEvent",
                    new Class[] {int.class, ComponentName.class, int.class});
            // The third argument is always the fixed value 15. Only NullPointerException and
            // IllegalArgumentException reaching this block are caught and logged.
            ReflectUtils.invokeMethod(serviceInfo.target,
                    method,
                    new Object[] {Integer.valueOf(keyCode), componentName, Integer.valueOf(15)});
        } catch (NullPointerException | IllegalArgumentException e) {
            logException(e);
        }
    }

    /**
     * Unregisters previously registered system key events through {@link
     * android.view.IWindowManager}.
     */
    public static void unregisterSystemKeyEvent(int keyCode, ComponentName componentName) {
        // Repeats registerSystemKeyEvent's service lookup; only the method name and its
        // two-argument signature differ.
        Class[] getServiceParameterTypes = {String.class};
        Object[] getServiceArguments = {"window"};
        Class cls;
        if (!TextUtils.isEmpty("android.os.ServiceManager")) {
            try {
                cls = Class.forName("android.os.ServiceManager");
            } catch (ClassNotFoundException e) {
                logException(e);
                cls = null;
            }
        } else {
            cls = null;
        }
        LogSaver serviceInfo =
                CompatHelper.getWindowManagerInterface(
                        (IBinder)
                                ReflectUtils.invokeMethod(
                                        null,
                                        ReflectUtils.findMethod(
                                                cls, "getService", getServiceParameterTypes),
                                        getServiceArguments));
        try {
            Method method =
                    ReflectUtils.findMethod(
                            (Class) serviceInfo.data,
                            "unregisterSystemKeyEvent",
                            new Class[] {int.class, ComponentName.class});
            ReflectUtils.invokeMethod(
                    serviceInfo.target,
                    method,
                    new Object[] {Integer.valueOf(keyCode), componentName});
        } catch (NullPointerException | IllegalArgumentException e) {
            logException(e);
        }
    }
}
