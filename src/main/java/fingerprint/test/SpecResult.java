/*
 * Outcome of checking one result against its limits: the spec text to show, the pass flag and the
 * value type.
 */
package fingerprint.test;

import android.text.TextUtils;

public final class SpecResult {
    public static boolean isEmptyOrNa(String s) {
        // Null, empty, "NA" and "Unknown" in any letter case all count as having no spec.
        return (TextUtils.isEmpty(s) || "".equals(s)) || ("NA".equalsIgnoreCase(s) || "Unknown".equalsIgnoreCase(s));
    }

    public Object spec;
    public boolean pass = false;
    public int type;
}
