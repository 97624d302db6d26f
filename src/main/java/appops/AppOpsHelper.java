/*
 * Thin static pass-throughs to Context and AppOpsManager: each method forwards its arguments
 * unchanged and returns the platform result, covering service lookup, proxy op noting with or
 * without throwing, and permission-to-op mapping.
 */
package appops;

import android.app.AppOpsManager;
import android.content.Context;

public abstract class AppOpsHelper {
    public static <T> T getService(Context context, Class<T> cls) {
        return context.getSystemService(cls);
    }

    public static int noteProxyOp(AppOpsManager appOpsManager, String op, String packageName) {
        return appOpsManager.noteProxyOp(op, packageName);
    }

    public static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String op, String packageName) {
        return appOpsManager.noteProxyOpNoThrow(op, packageName);
    }

    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }
}
