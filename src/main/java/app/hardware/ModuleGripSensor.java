/*
 * Builds sysfs paths for the grip sensors listed in the comma-separated GRIPSENSOR_TYPE setting,
 * which is read and split once when the class loads.
 */
package app.hardware;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.util.LogHelper;

public abstract class ModuleGripSensor {
    /**
     * The static block below runs after these fields, so gripCount is set when it logs.
     */
    public static final String[] gripTypes = SettingsStore.getString("GRIPSENSOR_TYPE").split(",");
    public static final int gripCount = gripTypes.length;

    public static String getSysfsPath(int gripTypeNumber, String name) {
        // An index at or past the number of types gives null; a negative index throws.
        if (gripCount <= gripTypeNumber) {
            String logMessage = "gripCount:" + gripCount + ", number:" + gripTypeNumber;
            ModuleLog.logWithLevel(2, "ModuleGripSensor", "getSysfsPath", logMessage);
            return null;
        }

        String logMessage = "name:" + name + ", number:" + gripTypeNumber + ", gripType:" + gripTypes[gripTypeNumber];
        ModuleLog.logWithLevel(2, "ModuleGripSensor", "getSysfsPath", logMessage);

        // SUB2 is tested before SUB because a SUB2 type also contains SUB.
        String suffix =
                gripTypes[gripTypeNumber].contains("SUB2") ? "_sub2" :
                        (gripTypes[gripTypeNumber].contains("SUB") ? "_sub" :
                                (gripTypes[gripTypeNumber].contains("WIFI") ? "_wifi" : ""));

        // For example, types "MAIN,SUB" with index 1 and name "raw_data" give
        // "/sys/class/sensors/grip_sensor_sub/raw_data".
        String sysfsPath = "/sys/class/sensors/grip_sensor" + suffix + "/" + name;
        logMessage = "result - name:" + name + ", number:" + gripTypeNumber + ", sysfsPath:" + sysfsPath;
        ModuleLog.logWithLevel(0, "ModuleGripSensor", "getSysfsPath", logMessage);

        return sysfsPath;
    }
    static {
        // Logs the configured grip sensor types once at class load
        LogHelper.appendAndLogInt(
                new StringBuilder("gripType:")
                        .append(SettingsStore.getString("GRIPSENSOR_TYPE"))
                        .append(", gripCount:"), ModuleGripSensor.gripCount, 0,
                "ModuleGripSensor", "ModuleGripSensor initialize");
    }
}
