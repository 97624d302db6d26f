/*
 * Static helpers for strings and logging. Some build concatenated messages, some send them to
 * android.util.Log or ModuleLog, and some map small state ints to names or codes. The lookups
 * treat unknown input differently: toStateName, validateState and toHttpStatus throw
 * NullPointerException through throw null, while toInitStateName and toResultName return the text
 * "null".
 */
package app.util;

import android.util.Log;

import java.util.HashMap;


import app.fingerprint.test2.ModuleLog;


public abstract class LogHelper {

    /**
     * The int comes first in the arguments but is appended after hint, and input2 is the tag: (5,
     * "count=", "TAG") logs "count=5" under TAG.
     */
    public static void logErrorWithInt(int input, String hint, String input2) {
        Log.e(input2, new StringBuilder(hint).append(input).toString());
    }

    /**
     * Works like logErrorWithInt but with a float: ("ratio=", 0.5f, "TAG") logs "ratio=0.5".
     */
    public static void logErrorWithFloat(String input, float hint, String input2) {
        Log.e(input2, new StringBuilder(input).append(hint).toString());
    }
    
    /**
     * Accepts 1 through 6 only.
     */
    public static String toStateName(int state) {
        switch (state) {
            case 1: return "ENTER";
            case 2: return "START";
            case 3: return "RUNNING";
            case 4: return "PASS";
            case 5: return "FAIL";
            case 6: return "END";
            default: throw null;
        }
    }

    /**
     * Accepts 1 through 7; any other value, including 0, returns the string "null", not a null
     * reference.
     */
    public static String toInitStateName(int state) {
        switch (state) {
            case 1: return "INIT";
            case 2: return "WAITING_CLOSED";
            case 3: return "WAITING_OPEN";
            case 4: return "TEST_DONE";
            case 5: return "WAITING_FIRST_DETECT";
            case 6: return "WAITING_FIRST_RELEASE";
            case 7: return "WAITING_SECOND_DETECT";
            default: return "null";
        }
    }

    /**
     * Accepts 1 through 9; any other value returns the string "null".
     */
    public static String toResultName(int result) {
        switch (result) {
            case 1: return "WORKING_DONE";
            case 2: return "RELEASED_DONE";
            case 3: return "NOT_CHANGED";
            case 4: return "N_DETECT_DONE";
            case 5: return "FIRST_RELEASED_DONE";
            case 6: return "S_DETECT_DONE";
            case 7: return "N_DETECT_WORKING_DONE";
            case 8: return "S_DETECT_WORKING_DONE";
            case 9: return "TEST_FAIL";
            default: return "null";
        }
    }

    /**
     * Returns its input unchanged for 1 through 6, so it works as a range check that throws for
     * any other value.
     */
    public static int validateState(int input) {
        switch (input) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            case 6: return 6;
            default: throw null;
        }
    }

    /**
     * Maps 1 through 10 to fixed codes, for example 3 to 404 and 10 to 417; 0 or 11 throws.
     */
    public static int toHttpStatus(int state) {
        switch (state) {
            case 1: return 401;
            case 2: return 402;
            case 3: return 404;
            case 4: return 405;
            case 5: return 406;
            case 6: return 407;
            case 7: return 408;
            case 8: return 409;
            case 9: return 410;
            case 10: return 417;
            default: throw null;
        }
    }

    // helper: string + int + string
    public static String concatWithInt(int value, String prefix, String suffix) {
        // The int becomes its decimal text: (7, "a", "b") gives "a7b".
        return prefix + value + suffix;
    }

    // helper: Map.get(key).toString()
    public static String mapValueToString(int key, HashMap target) {
        // The int key is autoboxed to Integer, so the map must use Integer keys; a missing key
        // makes get return null, and toString then throws NullPointerException.
        return target.get(key).toString();
    }

    // helper: string + float + string
    public static String concatWithFloat(String prefix, float value, String suffix) {
        // The float is written as Float.toString writes it: ("x", 2f, "y") gives "x2.0y".
        return prefix + value + suffix;
    }

    // helper: string + string
    public static String concatTwo(String a, String b) {
        return a + b;
    }

    // helper: string + string + float + string
    public static String concatMixed(String a, String b, float f, String c) {
        // Concatenation runs left to right, so ("a", "b", 1.5f, "c") gives "ab1.5c".
        return a + b + f + c;
    }

    // helper: StringBuilder.append(a).append(b).toString()
    public static String appendAndGet(StringBuilder sb, String a, String b) {
        // Appends to the caller's builder, so the result keeps the builder's earlier contents and
        // the builder stays changed.
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    // helper: new StringBuilder(prefix).append(int).append(sep).append(int).append(suffix)
    public static StringBuilder buildMessage(String prefix, int a, int b, String sep, String suffix) {
        // Returns the builder rather than a String so callers can keep appending: ("[", 3, 4, ",",
        // "]") holds "[3,4]".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(a);
        sb.append(sep);
        sb.append(b);
        sb.append(suffix);
        return sb;
    }

    // helper: new StringBuilder().append(a).append(b)
    public static StringBuilder newPairBuilder(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb;
    }

    // helper: new StringBuilder(a).append(b).append(c)
    public static StringBuilder newTripleBuilder(String a, String b, String c) {
        // A null a makes the StringBuilder constructor throw NullPointerException.
        return new StringBuilder(a).append(b).append(c);
    }

    // helper: Log.d(tag, prefix + int)
    public static void debugLogWithInt(int a, String b, String tag) {
        // As in logErrorWithInt, the int is the first argument but ends the message; this one logs
        // at debug level.
        Log.d(tag, new StringBuilder(b).append(a).toString());
    }

    /**
     * Lets only null through; any other object throws ClassCastException.
     */
    public static void requireNullObject(Object arg) {
        if (!(arg == null)) {
            throw new ClassCastException();
        }
    }

    // helper: Log.d(tag, string + float)
    public static void debugLogWithFloat(String a, float b, String tag) {
        Log.d(tag, new StringBuilder(a).append(b).toString());
    }

    // helper: ModuleLog.logWithLevel(level, tag, msg, string + int)
    public static void logFormattedWithInt(String a, int b, int level, String tag, String msg) {
        // level, tag and msg go straight to ModuleLog.logWithLevel; only the fourth argument is
        // built here.
        ModuleLog.logWithLevel(level, tag, msg, new StringBuilder(a).append(b).toString());
    }

    // helper: Log.d(tag, string + int + string + int)
    public static void debugLogTwoInts(String a, int x, String sep, int y, String tag) {
        // ("x=", 1, ", y=", 2, tag) logs "x=1, y=2".
        Log.d(tag, new StringBuilder(a).append(x).append(sep).append(y).toString());
    }

    // helper: ModuleLog.logWithLevel(level, tag, msg, string + string)
    public static void logFormattedTwo(String a, String b, int level, String tag, String msg) {
        ModuleLog.logWithLevel(level, tag, msg, new StringBuilder(a).append(b).toString());
    }

    // helper: Log.d(tag, a + b)
    public static void debugLogTwo(String a, String b, String tag) {
        Log.d(tag, new StringBuilder(a).append(b).toString());
    }

    // helper: Log.d(tag, a + b + c + int)
    public static void debugLogMixed(String a, String b, String c, int x, String tag) {
        Log.d(tag, new StringBuilder(a).append(b).append(c).append(x).toString());
    }

    // helper: StringBuilder.append(int) + ModuleLog.logWithLevel
    public static void appendAndLogInt(StringBuilder sb, int x, int level, String tag, String msg) {
        // The int stays appended to sb after the call, so reusing the builder repeats it in later
        // messages.
        sb.append(x);
        ModuleLog.logWithLevel(level, tag, msg, sb.toString());
    }

    // helper: StringBuilder.append(int) + Log.d
    public static void appendIntAndLog(StringBuilder sb, int x, String tag) {
        // sb is changed in place, and its whole content, not only x, is logged.
        sb.append(x);
        Log.d(tag, sb.toString());
    }

    // helper: StringBuilder.append(string) + Log.d
    public static void appendStringAndLog(StringBuilder sb, String s, String tag) {
        // As with appendIntAndLog, the string stays in sb and the full builder is logged.
        sb.append(s);
        Log.d(tag, sb.toString());
    }

}
