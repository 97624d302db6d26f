package config;

import android.view.KeyEvent;

/**
 * The OQC key log of the key test. Each key event adds an entry such as "VOLUME_UPPS," (pressed),
 * then "VOLUME_UPRS," (released after a short press) or "VOLUME_UPRL," (after a long press);
 * ProcessOqcTest writes the buffer as OQC item 406.
 */
public final class TestConfig {
    public String buffer = "";

    public final void append(String entry) {
        buffer = buffer + entry;
    }

    /**
     * The log name of a key: its KeyEvent name without the "KEYCODE_" prefix, e.g. "VOLUME_UP"
     * for 24. Codes that Android has no name for are not logged ("KEY_NO_NEED_TO_WRITE").
     */
    public static String getKeyName(int keyCode) {
        String name = KeyEvent.keyCodeToString(keyCode);
        if (!name.startsWith("KEYCODE_") || keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            return "KEY_NO_NEED_TO_WRITE";
        }
        return name.substring("KEYCODE_".length());
    }
}
