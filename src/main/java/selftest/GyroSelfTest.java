package selftest;

import java.util.Arrays;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

/**
 * The gyroscope self test that the sensor driver runs when its self-test node is read. The node
 * holds a comma list: fields 0 to 2 are the x, y and z zero-rate values, 3 to 5 and 6 to 8 two
 * further rows of x, y, z results, 9 to 11 the x, y, z differences, field 12 the zero-rate flag
 * and field 13 the calibration flag; a flag passes when it contains a "1".
 */
public final class GyroSelfTest implements SelfTest {
    /** The settings key of the self-test node, e.g. GYRO_SENSOR_SELFTEST. */
    public final String key;
    /** The node's fields as read by the last run; empty before the first run or when unread. */
    public String[] samples = new String[0];
    /** The twelve shown values, fields 0 to 11; a field the node lacks is "". */
    public String[] results = new String[12];

    public GyroSelfTest(String key) {
        this.key = key;
        Arrays.fill(this.results, "");
    }

    /** Reads the node again and tells whether every check passed. */
    @Override
    public boolean run() {
        String value = SettingsStore.getString(this.key, true);
        this.samples = value == null ? new String[0] : value.split(",");
        for (int i = 0; i < this.results.length; i++) {
            this.results[i] = i < this.samples.length ? this.samples[i].trim() : "";
        }
        boolean passed = isPassed();
        ModuleLog.logWithLevel(0, "GyroSelfTest", "run", this.key + " : " + value + " -> " + (passed ? "PASS" : "FAIL"));
        return passed;
    }

    /** The zero-rate flag, field 12. */
    public boolean zeroRatePass() {
        return this.samples.length > 12 && this.samples[12].contains("1");
    }

    /** The zero-rate values pass when the driver's zero-rate flag passes. */
    public boolean isValuePassed() {
        return zeroRatePass();
    }

    /** The calibration flag, field 13. */
    public boolean isRowPassed() {
        return this.samples.length > 13 && this.samples[13].contains("1");
    }

    /**
     * Each difference (fields 9 to 11) must lie within the spec range GYROSCOPE_SELFTEST_MIN ..
     * GYROSCOPE_SELFTEST_MAX, bounds included; a difference that is no number fails.
     */
    public boolean isMinPassed() {
        int specMin = SettingsStore.getInt("HardwareSpec", "GYROSCOPE_SELFTEST_MIN");
        int specMax = SettingsStore.getInt("HardwareSpec", "GYROSCOPE_SELFTEST_MAX");
        for (int i = 9; i < 12; i++) {
            int difference;
            try {
                difference = Integer.parseInt(this.results[i]);
            } catch (NumberFormatException e) {
                return false;
            }
            if (difference < specMin || difference > specMax) {
                return false;
            }
        }
        return true;
    }

    public boolean isPassed() {
        return isValuePassed() && isRowPassed() && isMinPassed();
    }
}
