/*
 * Reads one Hall IC's detect value from settings and maps it to open, closed or error.
 */
package app.hardware;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

public enum HallIcState {
    OPEN,
    CLOSED,
    ERROR;

    /**
     * Slot 1 maps to the unnumbered "PATH_HALLIC_DETECT_STATE" key, any other slot N
     * maps to "PATH_HALLIC_DETECT_STATE<N>".
     */
    public static HallIcState fromIndex(int slot) {
        String key = (slot == 1) ? "PATH_HALLIC_DETECT_STATE" : ("PATH_HALLIC_DETECT_STATE" + slot);
        String value;
        // Any failure while reading the setting is logged and reported as ERROR.
        try {
            value = SettingsStore.getString(key, false);
        } catch (Exception e) {
            ModuleLog.logWithLevel(2, "ModuleDevice.HallIC", "getHallICState", "Exception");
            return ERROR;
        }

        if ("OPEN".equals(value) || "1".equals(value)) {
            return OPEN;
        }
        // Values other than OPEN, 1, CLOSE or 0, including null, give ERROR.
        return (("CLOSE".equals(value) || "0".equals(value)) ? CLOSED : ERROR);
    }
}
