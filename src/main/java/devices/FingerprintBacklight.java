/*
 * Reads a fingerprint backlight value from a SemDisplaySolutionManager through a reflective call,
 * so the method is looked up only at runtime; any reflection failure is printed and yields 0.0f
 * instead of propagating.
 */
package devices;

import com.samsung.android.displaysolution.SemDisplaySolutionManager;

import java.lang.reflect.InvocationTargetException;

import app.fingerprint.test2.ModuleLog;

public abstract class FingerprintBacklight {
    public static float getFingerprintBacklight(SemDisplaySolutionManager displaySolutionManager, int i) {
        float f;
        ModuleLog.logDebug("a", "getFingerPrintBacklightValue", "");
        try {
            // The int argument is boxed to match the Integer.TYPE parameter signature, and the
            // boxed Float result is unboxed into f.
            f = (Float) SemDisplaySolutionManager.class.getMethod("getFingerPrintBacklightValue", Integer.TYPE).invoke(displaySolutionManager, Integer.valueOf(i));
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
            // Callers get 0.0f whenever the method is absent, inaccessible or throws inside.
            f = 0.0f;
        }
        return f;
    }
}
