/*
 * Reflection helpers that catch their checked and null-pointer exceptions, log them, and return
 * null or -1 instead of throwing. Optional.orElseThrow with NullPointerSupplier turns a null
 * class, field or method into an NPE that the same catch block handles, so failures chain cleanly:
 * a null class from getStaticIntField makes findField return null, which then becomes -1.
 * invokeMethod logs each non-null result through ResultLogger.
 */
package reflect;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Optional;

import kotlin.jvm.internal.Intrinsics;

import app.fingerprint.test2.ModuleLog;

import syvelio.NullPointerSupplier;
import syvelio.ResultLogger;


public abstract class ReflectUtils {
    public static void addSuppressedException(Throwable th, Throwable cause) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        Intrinsics.checkNotNullParameter(cause, "exception");
        // Throwable.addSuppressed throws IllegalArgumentException when an exception suppresses
        // itself, so the identity check skips that case.
        if (th != cause) {
            th.addSuppressed(cause);
        }
    }

    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static Field findField(Class clazz, String fieldName) {
        try {
            // getDeclaredField sees only fields declared on clazz itself, not inherited ones.
            return ((Class) Optional.ofNullable(clazz).orElseThrow(new NullPointerSupplier())).getDeclaredField(fieldName);
        } catch (NoSuchFieldException | NullPointerException e) {
            ModuleLog.logException(e);
            return null;
        }
    }

    public static int getStaticIntField(String className, String fieldName) {
        try {
            Class clazz = null;
            // An empty or null className leaves clazz null, and so does a ClassNotFoundException
            // after logging; both paths end in -1 through findField's null result.
            if (!TextUtils.isEmpty(className)) {
                try {
                    clazz = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    ModuleLog.logException(e);
                }
            }
            // getInt ignores the receiver for a static field; for an instance field, clazz is not
            // an instance, so IllegalArgumentException is caught and -1 returned.
            return ((Field) Optional.ofNullable(findField(clazz, fieldName)).orElseThrow(new NullPointerSupplier())).getInt(clazz);
        } catch (IllegalAccessException | IllegalArgumentException | NullPointerException e) {
            ModuleLog.logException(e);
            return -1;
        }
    }

    public static Method findMethod(Class cls, String name, Class... parameterTypes) {
        try {
            // getMethod searches public methods, inherited ones included, unlike findField's
            // declared-only lookup.
            return ((Class) Optional.ofNullable(cls).orElseThrow(new NullPointerSupplier())).getMethod(name, parameterTypes);
        } catch (NoSuchMethodException | SecurityException | NullPointerException e) {
            ModuleLog.logException(e);
            return null;
        }
    }

    public static Object invokeMethod(Object instance, Method method, Object... args) {
        try {
            Object result = ((Method) Optional.ofNullable(method).orElseThrow(new NullPointerSupplier())).invoke(instance, args);
            // A null result skips logging and is returned as null, the same value a caught failure
            // gives.
            Optional.ofNullable(result).ifPresent(new ResultLogger(result));
            return result;
        } catch (InvocationTargetException | IllegalAccessException | NullPointerException e) {
            ModuleLog.logException(e);
            return null;
        }
    }

    public static boolean isAtLeastTiramisu() {
        // True on API 33 and up, or on an API 32 preview build whose codename sorts at or after
        // TIRAMISU; for example codename "Tiramisu" gives compareTo 0 and so true, while "REL"
        // marks a release build and is excluded.
        return Build.VERSION.SDK_INT >= 33
                || Build.VERSION.SDK_INT >= 32 && !"REL".equals(Build.VERSION.CODENAME) && Build.VERSION.CODENAME.toUpperCase(Locale.ROOT).compareTo("Tiramisu".toUpperCase(Locale.ROOT)) >= 0;
    }

}
