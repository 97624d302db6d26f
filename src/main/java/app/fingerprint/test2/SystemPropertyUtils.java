/*
 * Reads a system property after logging its name at debug level, returning "Unknown" when the
 * property is unset or empty.
 */
package app.fingerprint.test2;

import android.os.SystemProperties;

/**
 * Property access helpers.
 */
public abstract class SystemPropertyUtils {
    public static String getSystemProperty(String propertyName) {
        ModuleLog.logDebug("PropertyUtils", "Properties.get", "property=".concat(propertyName));
        String value = SystemProperties.get(propertyName, "Unknown");
        return value;
    }
}
