/*
 * Base for sensor readers: each subclass fills a string map of named values through putValue, and
 * update refreshes those values.
 */
package app.sensor;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;

public abstract class SensorBase {
    public final HashMap values = new HashMap();
    public final DecimalFormat formatter;

    public SensorBase() {
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        // Fixing the separator to '.' keeps output the same in every locale; for example, 3.14159
        // formats as 3.14.
        dfs.setDecimalSeparator('.');
        this.formatter = new DecimalFormat("#.##", dfs);
    }

    public final String getValue(String key, String defaultValue) {
        String value = (String)this.values.getOrDefault(key, defaultValue);
        // A key stored with a null value also yields the default.
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    public final void putValue(String key, String value) {
        this.values.put(key, value);
    }

    public abstract void update();
}
