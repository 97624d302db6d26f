/*
 * Writes diagnostic messages to a per-day log file on external storage, and reports whether a
 * device country-code property reads CN. printLog creates the log directory and appends to the
 * day's file. Only when it has just created that file does it sweep the directory and delete files
 * whose names parse as dates more than 30 days old. Each entry is prefixed with a timestamp and,
 * when one is found, the first stack frame from a class containing either package name.
 * getCountryISOCode reads a system property through reflection, and isChinaModel compares the
 * upper-cased value with CN.
 */
package com.samsung.android.sdk.health;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Shealth {
    public static final boolean ENABLE_HEALTH_SERVICE_UPDATE = false;
    private static final String HEALTH_SERVICE_PLATFORM = "com.sec.android.service.health";
    /**
     * Thirty days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
     */
    private static final long ONE_MONTH_IN_MILLIS = 2592000000L;
    public static final int SHEALTH_NEEDS_TO_BE_UPGRADED = 1001;
    public static final String S_HEALTH_PACKAGE = "com.sec.android.app.shealth";
    private static final String TAG = Shealth.class.getCanonicalName();

    // Appends the message to a daily log file and removes log files older than a month
    public static void printLog(String log) {
        // Null or empty messages return at once, so no directory or file is created for them.
        if (log != null && !"".equals(log)) {
            PrintWriter pw = null;
            try {
                File targetDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + S_HEALTH_PACKAGE + "/file/logs");
                targetDir.mkdirs();
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                File f = new File(targetDir + "/" + currentDate.format(calendar.getTime()) + ".log");
                // createNewFile returns true only for the call that actually creates the file, so
                // the cleanup sweep runs at most once per new daily file, not on every write.
                if (f.createNewFile()) {
                    File[] files = targetDir.listFiles();
                    for (File aFile : files) {
                        try {
                            // parse reads the leading yyyy-MM-dd of a name and ignores the
                            // trailing ".log", so dated files parse. A file dated 31 days back
                            // exceeds the limit and is deleted, while today's file is less than a
                            // day old and is kept. Names without a leading date throw
                            // ParseException and are left in place.
                            if (calendar.getTimeInMillis() - currentDate.parse(aFile.getName()).getTime() > ONE_MONTH_IN_MILLIS) {
                                aFile.delete();
                            }
                        } catch (ParseException e) {
                            Log.i(TAG, "File format is not the custom log file");
                        }
                    }
                }
                // Append mode lets every call on the same day add to one file instead of
                // overwriting it.
                pw = new PrintWriter(new BufferedWriter(new FileWriter(f, true)));
                int maxLogSize = 4096;
                int chunk = 1;
                StackTraceElement[] ste = Thread.currentThread().getStackTrace();
                String separator = " : ";
                if (ste != null) {
                    // Frames from Thread.getStackTrace and from printLog itself do not contain
                    // either package string, so the match lands on the first caller inside those
                    // packages. If none matches, the plain " : " separator is used.
                    for (StackTraceElement element : ste) {
                        if (element.getClassName() != null && (element.getClassName().contains(HEALTH_SERVICE_PLATFORM) || element.getClassName().contains(S_HEALTH_PACKAGE))) {
                            separator = ", " + element.getClassName() + " " + String.valueOf(element.getLineNumber()) + "line : ";
                            break;
                        }
                    }
                }
                SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String tlogContent = formatDate.format(calendar.getTime()) + separator + log;
                // Write long entries in chunks of maxLogSize characters
                while (tlogContent.length() > maxLogSize * chunk) {
                    pw.print(tlogContent.substring((chunk - 1) * maxLogSize, maxLogSize * chunk));
                    chunk++;
                }
                pw.println(tlogContent.substring((chunk - 1) * maxLogSize, tlogContent.length()));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                // Any other failure while logging is ignored
            } finally {
                // Closing the PrintWriter flushes the BufferedWriter. Without it, buffered text
                // could be lost.
                if (pw != null) {
                    pw.close();
                }
            }
        }
    }

    private static String getCountryISOCode() {
        String countryIsoCode = "";
        try {
            // SystemProperties is reached by reflection. If the lookup or invocation fails, the
            // exception is printed and the initial empty string is returned.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", new Class[]{String.class});
            countryIsoCode = (String) method.invoke(null, new Object[]{"ro.csc.countryiso_code"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryIsoCode;
    }

    public static boolean isChinaModel() {
        // Locale.US keeps upper-casing independent of the device locale. A failed lookup yields an
        // empty string, which never equals CN, so the result is false.
        if ("CN".equals(getCountryISOCode().toUpperCase(Locale.US))) {
            return true;
        }
        return false;
    }
}
