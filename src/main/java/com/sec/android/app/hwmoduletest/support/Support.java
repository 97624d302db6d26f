package com.sec.android.app.hwmoduletest.support;

import java.util.ArrayList;

import app.fingerprint.test2.ConfigReader;
import app.fingerprint.test2.SettingsStore;
import app.fingerprint.test2.TestMenuEntry;

/**
 * The device's settings as the older screens read them, by kind. Each kind reads through
 * {@link SettingsStore} (keys and device nodes) or {@link ConfigReader} (configuration tables).
 */
public final class Support {
    private Support() {
    }

    /** Device nodes addressed by key. */
    public static final class Kernel {
        /** The node's content; null when the key or node is missing. */
        public static String read(String key) {
            return SettingsStore.getString(key, true);
        }
    }

    /** Values set by key (the binary type ...). */
    public static final class Properties {
        public static String get(String key) {
            return SettingsStore.getString(key, true);
        }
    }

    /** The HardwareSpec table. */
    public static final class Spec {
        /** -1 when missing. */
        public static int getInt(String key) {
            return SettingsStore.getInt("HardwareSpec", key);
        }

        /** -1 when missing or no number. */
        public static float getFloat(String key) {
            try {
                return Float.parseFloat(getString(key).trim());
            } catch (NumberFormatException e) {
                return -1f;
            }
        }

        /** "" when missing. */
        public static String getString(String key) {
            return SettingsStore.getSettingFromTable("HardwareSpec", key, "value", true);
        }

        public static boolean getBoolean(String key) {
            return Boolean.parseBoolean(getString(key));
        }
    }

    /** The Feature table. */
    public static final class Feature {
        public static boolean getBoolean(String key) {
            return Boolean.parseBoolean(SettingsStore.getSettingFromTable("Feature", key, "value", true));
        }
    }

    /** The TestCase table. */
    public static final class TestCase {
        public static boolean getEnabled(String key) {
            return Boolean.parseBoolean(SettingsStore.getSettingFromTable("TestCase", key, "enable", true));
        }

        /** "" when missing. */
        public static String getString(String key) {
            return SettingsStore.getSettingFromTable("TestCase", key, "value", true);
        }
    }

    /** The sensor test menu. */
    public static final class SensorTestMenu {
        /** "name,testcase" of each enabled entry. */
        public static String[] getSensorTest() {
            ArrayList<String> list = new ArrayList<>();
            for (TestMenuEntry entry : ConfigReader.getInstance().getEntries("SensorTestMenu")) {
                if ("true".equals(entry.getAttribute("enable"))) {
                    String testCase = entry.getAttribute("testcase");
                    list.add(entry.getAttribute("name") + "," + (testCase == null ? "" : testCase));
                }
            }
            return list.toArray(new String[0]);
        }

        /** The test case of the entry with this name; "" when missing. */
        public static String getTestCase(String name) {
            return ConfigReader.getInstance().getAttribute("SensorTestMenu", "name", name, "testcase");
        }
    }

    /** The hardware test menu. */
    public static final class HwTestMenu {
        /** The UI scale of the menu entry (action written with two digits at least); 0 when missing. */
        public static float getUIRate(int action) {
            String rate = ConfigReader.getInstance().getAttribute("HwTestMenu", "action", String.format("%02d", action), "uirate");
            try {
                return Float.parseFloat(rate.trim());
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
    }
}
