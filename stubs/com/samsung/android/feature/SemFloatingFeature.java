// Stand-in for Samsung's framework class com.samsung.android.feature.SemFloatingFeature (the device's
// "floating feature" list: which hardware features a model has, as key/value pairs). Only the members
// the program calls. It reads the list of the stand-in device: the file
// system/etc/floating_feature.properties (KEY=value lines) under the device root, the system property
// hwmoduletest.device.root. A key that is not listed answers as a device without that feature:
// "" / false / 0.
package com.samsung.android.feature;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class SemFloatingFeature {
    private static SemFloatingFeature instance;
    private final String root;
    private final Properties features = new Properties();

    private SemFloatingFeature(String root) {
        this.root = root;
        String file = root + "/system/etc/floating_feature.properties";
        try (InputStream in = new FileInputStream(file)) {
            features.load(in);
        } catch (IOException e) {
            // No list: a device without any of these features.
        }
    }

    /** The list of the device under the current device root (read again when the root changes). */
    public static synchronized SemFloatingFeature getInstance() {
        String root = System.getProperty("hwmoduletest.device.root", "");
        if (instance == null || !instance.root.equals(root)) {
            instance = new SemFloatingFeature(root);
        }
        return instance;
    }

    public String getString(String key) {
        return features.getProperty(key, "").trim();
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public int getInt(String key) {
        try {
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
