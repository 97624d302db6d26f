package config;

import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * The OQC key log of the key test. Each key event adds an entry such as "VOLUME_UPPS," (pressed),
 * then "VOLUME_UPRS," (released after a short press) or "VOLUME_UPRL," (after a long press);
 * ProcessOqcTest writes the buffer as OQC item 406.
 */
public final class TestConfig {
    private static HashMap<Integer, String> keyNames;

    public String buffer = "";

    public final void append(String entry) {
        buffer = buffer + entry;
    }

    /**
     * The log name of a key: the name of its KeyEvent constant without "KEYCODE_", e.g.
     * "VOLUME_UP" for 24. Codes that Android has no constant for are not logged
     * ("KEY_NO_NEED_TO_WRITE").
     */
    public static synchronized String getKeyName(int keyCode) {
        if (keyNames == null) {
            keyNames = new HashMap<>();
            for (Field field : KeyEvent.class.getFields()) {
                if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())
                        && field.getName().startsWith("KEYCODE_") && !field.getName().equals("KEYCODE_UNKNOWN")) {
                    try {
                        keyNames.putIfAbsent(field.getInt(null), field.getName().substring("KEYCODE_".length()));
                    } catch (IllegalAccessException e) {
                        // Public constants are always readable.
                    }
                }
            }
        }
        String name = keyNames.get(keyCode);
        return name != null ? name : "KEY_NO_NEED_TO_WRITE";
    }
}
