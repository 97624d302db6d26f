package fingerprint.spec;

import app.fingerprint.test2.SettingsStore;

import java.util.LinkedHashMap;

/**
 * Where each item of a comma-separated result line stands, and its spec. The result line of mode
 * 1 (normal scan) and mode 4 (SNR) lists values in the column order the sensor's test concept
 * version fixes; the device settings give that order as "name:column,name:column..." under
 * FINGERPRINT_ITEMS_&lt;mode&gt;_&lt;concept version&gt;, and each item's bounds under
 * FINGERPRINT_SPEC_&lt;name&gt;_MIN and _MAX.
 */
public final class RangeTable {
    public final int mode;
    public final int conceptVersion;
    public final LinkedHashMap<String, Integer> defaultRanges;
    public final LinkedHashMap<String, Integer> modeOneRanges;
    public final LinkedHashMap<String, Integer> modeFourRanges;

    public RangeTable(int mode, int conceptVersion) {
        this.mode = mode;
        this.conceptVersion = conceptVersion;
        this.modeOneRanges = columns(1, conceptVersion);
        this.modeFourRanges = columns(4, conceptVersion);
        this.defaultRanges = columns(0, conceptVersion);
    }

    /** The bound (suffix MIN or MAX) of an item; null when the device gives none. */
    public static String suffixedKey(String key, String suffix) {
        return SettingsStore.getString("FINGERPRINT_SPEC_" + key + "_" + suffix, false);
    }

    private static LinkedHashMap<String, Integer> columns(int mode, int conceptVersion) {
        LinkedHashMap<String, Integer> columns = new LinkedHashMap<>();
        String layout = SettingsStore.getString("FINGERPRINT_ITEMS_" + mode + "_" + conceptVersion, false);
        if (layout == null) {
            return columns;
        }
        for (String entry : layout.split(",")) {
            int colon = entry.lastIndexOf(':');
            if (colon > 0) {
                try {
                    columns.put(entry.substring(0, colon).trim(), Integer.parseInt(entry.substring(colon + 1).trim()));
                } catch (NumberFormatException e) {
                    // an entry without a column number names no column
                }
            }
        }
        return columns;
    }
}
