package reflect;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Locale;
import java.util.Optional;

import F0.d_2;

import appops.AppOpsHelper;

import app.fingerprint.test2.ModuleLog;

import q.g_2;

import syvelio.NullPointerSupplier;
import syvelio.ResultLogger;

import x.I_2;

import x0.e_2;
import x0.h_2;

/**
 * The lookup helpers log failures and return null or -1 instead of throwing.
 */
public abstract class ReflectUtils implements I_2 {
    @Override
    public void b(View view) {
    }

    @Override
    public void c() {
    }

    /**
     * The call is skipped when both are the same object, because a throwable may not suppress
     * itself.
     */
    public static void addSuppressedException(Throwable th, Throwable cause) {
        d_2.e(th, "<this>");
        d_2.e(cause, "exception");
        if (th != cause) {
            z0.c_2.a.a(th, cause);
        }
    }

    public static h_2 markEnabled(h_2 foreignKeySet) {
        e_2 map = foreignKeySet.b;
        map.b();
        map.m = true;
        return foreignKeySet;
    }

    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Returns 0 when granted, -1 when the permission is denied or no package exists for the uid,
     * and -2 when the app op is not allowed. A permission with no app op counts as granted once
     * the runtime check passes.
     */
    public static int checkOpPermission(String permission, Context context) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int permissionResult = context.checkPermission(permission, pid, uid);
        if (permissionResult == -1) {
            return -1;
        }
        String op = AppOpsHelper.permissionToOp(permission);
        if (op == null) {
            return 0;
        }
        // With no package name, the first package registered for this uid is used.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            String testPackageName = packagesForUid[0];
            packageName = testPackageName;
        }
        // The second call runs only if the first returns 0, and both must return 0 for this branch
        // to return 0.
        if (android.os.Process.myUid() == uid && w.b.a(context.getPackageName(), packageName)) {
            AppOpsManager appOpsManager = n.c_2.c(context);
            int noteOpResult = n.c_2.a(appOpsManager, op, Binder.getCallingUid(), packageName);
            if (noteOpResult == 0) {
                noteOpResult = n.c_2.a(appOpsManager, op, uid, n.c_2.b(context));
            }
            return noteOpResult != 0 ? -2 : 0;
        }
        // Any non-zero mode maps to -2.
        return AppOpsHelper.noteProxyOpNoThrow(AppOpsHelper.getService(context, AppOpsManager.class), op, packageName) != 0
                ? -2
                : 0;
    }

    /**
     * A null class and a missing field both return null. Only fields declared on clazz itself are
     * found, not inherited ones.
     */
    public static Field findField(Class clazz, String fieldName) {
        try {
            return ((Class) Optional.ofNullable(clazz).orElseThrow(new NullPointerSupplier())).getDeclaredField(fieldName);
        } catch (NoSuchFieldException | NullPointerException e) {
            ModuleLog.logException(e);
            return null;
        }
    }

    /**
     * Returns -1 when the class name is empty, the class or field is missing, or access fails, so
     * a field whose real value is -1 cannot be told apart.
     */
    public static int getStaticIntField(String className, String fieldName) {
        try {
            Class clazz = null;
            if (!TextUtils.isEmpty(className)) {
                try {
                    clazz = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    ModuleLog.logException(e);
                }
            }
            // Passing the Class as receiver works only for static fields. An instance field throws
            // IllegalArgumentException and also yields -1.
            return ((Field) Optional.ofNullable(findField(clazz, fieldName)).orElseThrow(new NullPointerSupplier())).getInt(clazz);
        } catch (IllegalAccessException | IllegalArgumentException | NullPointerException e) {
            ModuleLog.logException(e);
            return -1;
        }
    }

    /**
     * Unlike findField, getMethod finds public methods, including inherited ones.
     */
    public static Method findMethod(Class cls, String name, Class... parameterTypes) {
        try {
            return ((Class) Optional.ofNullable(cls).orElseThrow(new NullPointerSupplier())).getMethod(name, parameterTypes);
        } catch (NoSuchMethodException | SecurityException | NullPointerException e) {
            ModuleLog.logException(e);
            return null;
        }
    }

    /**
     * A null method, an exception in the target, or an access failure all return null, the same as
     * a method that returns null.
     */
    public static Object invokeMethod(Object instance, Method method, Object... args) {
        try {
            Object result = ((Method) Optional.ofNullable(method).orElseThrow(new NullPointerSupplier())).invoke(instance, args);
            Optional.ofNullable(result).ifPresent(new ResultLogger(result));
            return result;
        } catch (InvocationTargetException | IllegalAccessException | NullPointerException e) {
            ModuleLog.logException(e);
            return null;
        }
    }

    public static boolean isAtLeastTiramisu() {
        // True on API 33 and later, or on an API 32 preview build whose codename sorts at or after
        // Tiramisu, for example codename "Tiramisu" on SDK 32.
        return Build.VERSION.SDK_INT >= 33
                || Build.VERSION.SDK_INT >= 32 && !"REL".equals(Build.VERSION.CODENAME) && Build.VERSION.CODENAME.toUpperCase(Locale.ROOT).compareTo("Tiramisu".toUpperCase(Locale.ROOT)) >= 0;
    }

    /**
     * Maps the whole file read-only and returns null if it cannot be opened or an IOException
     * occurs. The mapping stays valid after the stream and descriptor are closed.
     */
    public static MappedByteBuffer mapFileToBuffer(Context context, Uri uri) {
        ParcelFileDescriptor parcelFileDescriptor;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            parcelFileDescriptor = g_2.a(contentResolver, uri, "r", null);
            if (parcelFileDescriptor == null) {
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
                return null;
            }
            MappedByteBuffer mappedByteBuffer;
            // On failure each resource is closed and any close error is attached as suppressed, so
            // the original exception propagates.
            try {
                FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                try {
                    FileChannel channel = fileInputStream.getChannel();
                    mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
                } catch (Throwable th) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                    throw th;
                }
                fileInputStream.close();
            } catch (Throwable th) {
                try {
                    parcelFileDescriptor.close();
                } catch (Throwable suppressed) {
                    th.addSuppressed(suppressed);
                }
                throw th;
            }
            parcelFileDescriptor.close();
            return mappedByteBuffer;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Clears fromIndex inclusive to toIndex exclusive. Bounds outside the array throw, and
     * fromIndex >= toIndex does nothing.
     */
    public static final void nullifyRange(Object[] objArr, int fromIndex, int toIndex) {
        d_2.e(objArr, "<this>");
        for (int i = fromIndex; i < toIndex; i++) {
            objArr[i] = null;
        }
    }
}
