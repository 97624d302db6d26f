package app.fingerprint.test2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * The device's settings: feature flags and values addressed by key, device nodes addressed by key,
 * node files addressed by path, and the tables of the test configuration (HardwareSpec, Feature,
 * TestCase ...).
 *
 * <p>The key table is {@code settings.properties} beside this class. A line {@code KEY=value} gives
 * a setting's value; a line {@code node.KEY=/sys/...} addresses a device node by key, so reading the
 * key reads the node and writing the key writes it. A key that is in neither form is missing:
 * reads give null.
 *
 * <p>Node paths are taken under the device root, the system property
 * {@code hwmoduletest.device.root}; on a device it is unset, which is the real root.
 *
 * <p>The boolean {@code log} argument of the read and write methods says whether the call is logged.
 */
public abstract class SettingsStore {
    public static final String DEVICE_ROOT_PROPERTY = "hwmoduletest.device.root";
    private static final String TAG = "SettingsStore";
    private static final String NODE_PREFIX = "node.";

    private static Properties keyTable;

    private static synchronized Properties keyTable() {
        if (keyTable == null) {
            Properties properties = new Properties();
            try (InputStream in = SettingsStore.class.getResourceAsStream("settings.properties")) {
                if (in != null) {
                    properties.load(in);
                } else {
                    ModuleLog.logWithLevel(1, TAG, "load", "settings.properties not found");
                }
            } catch (IOException e) {
                ModuleLog.logException(e);
            }
            keyTable = properties;
        }
        return keyTable;
    }

    /** The file that a device path names: the path under the device root. */
    public static File deviceFile(String path) {
        return new File(System.getProperty(DEVICE_ROOT_PROPERTY, "") + path);
    }

    /** The node path of a key, or null when the key is no node. */
    public static String getNodePath(String key) {
        return key == null ? null : keyTable().getProperty(NODE_PREFIX + key);
    }

    public static boolean hasKey(String key) {
        return key != null && (keyTable().containsKey(key) || keyTable().containsKey(NODE_PREFIX + key));
    }

    public static String getString(String key) {
        return getString(key, true);
    }

    /** The key's value: the content of its node for a node key, else its value; null when missing. */
    public static String getString(String key, boolean log) {
        String value;
        String path = getNodePath(key);
        if (path != null) {
            value = readFile(path, false);
        } else {
            value = key == null ? null : keyTable().getProperty(key);
        }
        if (log) {
            ModuleLog.logWithLevel(0, TAG, "getString", key + " = " + value);
        }
        return value;
    }

    /** A flag: true only when the key's value is "true" (any case). */
    public static boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key, true));
    }

    /** The key's value as a float; -1 when it is missing or no number. */
    public static float getFloatSetting(String key) {
        String value = getString(key, true);
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            ModuleLog.logWithLevel(1, TAG, "getFloatSetting", key + " : no number (" + value + ")");
            return -1f;
        }
    }

    /** An attribute of an entry of a configuration table (the entry's "id" is the key); "" when missing. */
    public static String getSettingFromTable(String table, String key, String attribute, boolean log) {
        String value = ConfigReader.getInstance().getAttribute(table, "id", key, attribute);
        if (log) {
            ModuleLog.logWithLevel(0, TAG, "getSettingFromTable", table + "/" + key + "/" + attribute + " = " + value);
        }
        return value;
    }

    /** The "value" of an entry of a configuration table as an int; -1 when it is missing or no number. */
    public static int getInt(String table, String key) {
        String value = getSettingFromTable(table, key, "value", true);
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            ModuleLog.logWithLevel(1, TAG, "getInt", table + "/" + key + " : no number (" + value + ")");
            return -1;
        }
    }

    /** Writes a value to the node of a key; false when the key is no node or the write fails. */
    public static boolean setSetting(String key, String value) {
        return setSetting(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean setSetting(String key, byte[] value) {
        String path = getNodePath(key);
        if (path == null) {
            ModuleLog.logWithLevel(1, TAG, "setSetting", key + " is no device node");
            return false;
        }
        ModuleLog.logWithLevel(0, TAG, "setSetting", key + " <- " + (value == null ? null : new String(value, StandardCharsets.UTF_8)));
        return writeFile(path, value, false);
    }

    /** The content of the file at a device path, trimmed; null when it cannot be read. */
    public static String readFile(String path) {
        return readFile(path, true);
    }

    public static String readFile(String path, boolean log) {
        String value = null;
        if (path != null) {
            try {
                value = new String(Files.readAllBytes(deviceFile(path).toPath()), StandardCharsets.UTF_8).trim();
            } catch (IOException | RuntimeException e) {
                ModuleLog.logWithLevel(1, TAG, "readFile", path + " : " + e);
            }
        }
        if (log) {
            ModuleLog.logWithLevel(0, TAG, "readFile", path + " = " + value);
        }
        return value;
    }

    /** Writes a value to the file at a device path (replacing its content); false when it fails. */
    public static boolean writeFile(String path, String value, boolean log) {
        if (log) {
            ModuleLog.logWithLevel(0, TAG, "writeFile", path + " <- " + value);
        }
        return writeFile(path, value == null ? null : value.getBytes(StandardCharsets.UTF_8), false);
    }

    public static boolean writeFile(String path, byte[] value) {
        return writeFile(path, value, true);
    }

    public static boolean writeFile(String path, byte[] value, boolean log) {
        if (log) {
            ModuleLog.logWithLevel(0, TAG, "writeFile", path + " <- " + (value == null ? 0 : value.length) + " bytes");
        }
        if (path == null || value == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(deviceFile(path))) {
            out.write(value);
            return true;
        } catch (IOException | RuntimeException e) {
            ModuleLog.logWithLevel(1, TAG, "writeFile", path + " : " + e);
            return false;
        }
    }
}
