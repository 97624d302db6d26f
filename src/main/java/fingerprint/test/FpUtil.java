/*
 * Static helpers for the fingerprint test: checks of the sensor chip name and of two display
 * floating features, plus a writer that folds a list of test items into one comma-separated
 * summary file with an overall verdict.
 */
package fingerprint.test;

import android.text.TextUtils;

import com.samsung.android.feature.SemFloatingFeature;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

import java.nio.charset.Charset;
import java.util.List;

public abstract class FpUtil {
    public static boolean isSupportedChip() {
        String chipName = SettingsStore.getString("FINGERPRINT_CHIP_NAME", true);
        // A missing or empty chip name returns false; otherwise the name only has to contain one
        // of the two substrings.
        return !TextUtils.isEmpty(chipName) && (chipName.contains("ET71") || chipName.contains("EL72"));
    }

    public static boolean hasSelfMaskVersion() {
        // Any version of 1 or more counts as present.
        return SemFloatingFeature.getInstance().getInt("SEC_FLOATING_FEATURE_LCD_CONFIG_SELFMASK_VERSION") >= 1;
    }

    public static boolean hasLocalHbm() {
        // Only the exact value 1 counts.
        return SemFloatingFeature.getInstance().getInt("SEC_FLOATING_FEATURE_LCD_CONFIG_LOCAL_HBM") == 1;
    }

    public static void writeLogFile(List list, String path) {
        ModuleLog.logWithLevel(0, "FpUtil", "makeLogFile", "path :".concat(path));
        if (list == null || list.size() == 0) {
            ModuleLog.logWithLevel(0, "FpUtil", "makeLogFile", "empty");
            return;
        }

        StringBuilder sb = new StringBuilder();
        boolean pass = true;
        // Elements must be TestItem or the cast throws ClassCastException; each adds a comma and
        // its raw result, and any failed spec turns the verdict to FAIL.
        for (int i = 0; i < list.size(); i++) {
            sb.append(",");
            sb.append(((TestItem) list.get(i)).result);
            if (!((TestItem) list.get(i)).spec.pass) {
                pass = false;
            }
        }

        // The verdict goes in front only after the loop, e.g. passing results "12" and "ok" give
        // "PASS,12,ok".
        sb.insert(0, pass ? "PASS" : "FAIL");

        SettingsStore.writeFile(path, sb.toString().getBytes(Charset.defaultCharset()));
    }
}
