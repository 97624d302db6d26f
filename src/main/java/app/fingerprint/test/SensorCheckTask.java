/*
 * A Callable that checks one entry of a path array. It returns TRUE at once when the same string
 * occurs at an earlier index, so a repeated path is read only at its first position. Otherwise
 * mode 0 logs the file's content and returns FALSE, and any other mode returns whether the file
 * reads exactly "1".
 */
package app.fingerprint.test;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;

import java.util.concurrent.Callable;

public final class SensorCheckTask implements Callable
{
    public final int mode;
    public final int index;
    public final String[] values;
    public SensorCheckTask(int index, String[] values, int mode) {
        this.mode = mode;
        this.index = index;
        this.values = values;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                // E.g. values {a, b, a} with index 2 returns TRUE at i = 0 without reading any
                // file; with index 0 the loop does not run.
                for (int i = 0; i < this.index; i++) {
                    if (this.values[i].equals(this.values[this.index])) {
                        return Boolean.TRUE;
                    }
                }
                ModuleLog.logWithLevel(0, "GripSensorsManager", "SensorResetChecker.call",
                        ScanTextUtils.buildNumString(this.index, "Sensor Reset[", "] : ")
                                .append(SettingsStore.readFile(this.values[this.index], true))
                                .toString());
                return Boolean.FALSE;
            default:
                for (int i = 0; i < this.index; i++) {
                    if (this.values[i].equals(this.values[this.index])) {
                        return Boolean.TRUE;
                    }
                }
                // A null read gives false, since "1".equals(null) is false.
                return "1".equals(SettingsStore.readFile(this.values[this.index], true));
        }
    }
}
