/*
 * Singleton wrapper around a Samsung input device service that switches touchscreen devices on or
 * off by reflection. The constructor looks up the service name from a static Context field,
 * fetches the service, and caches its device ids and force on/off mode constants from static
 * fields on the service's class. applyTspState then maps a boolean to one of those cached modes
 * and reflectively calls setTspEnabled on the cached service. If construction fails partway, the
 * fields keep their defaults, and applyTspState only does anything when the service object was
 * obtained.
 */
package devices;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

import app.fingerprint.test2.ModuleLog;

public final class TspInputDevice {
    /**
     * Filled by the first getInstance call; the Context passed on later calls is ignored.
     */
    public static TspInputDevice instance;

    public final String tag;
    public Object inputDeviceService;
    public int defaultTspDevId;
    public int extraTspDevId;
    public int forceOnMode;
    public int forceOffMode;

    public TspInputDevice(Context context) {
        tag = getClass().getSimpleName();
        try {
            // Fields assigned before a failing lookup keep their values and the rest stay at null
            // or 0; for example, a missing FORCE_ON leaves the service and both device ids set but
            // both modes at 0.
            String serviceName = (String) Context.class.getDeclaredField("SEM_INPUT_DEVICE_SERVICE").get(Context.class);
            Object service = context.getSystemService(serviceName);
            inputDeviceService = service;
            Class<?> cls = service.getClass();
            defaultTspDevId = (Integer) cls.getDeclaredField("DEVID_DEFAULT_TSP").get(cls);
            extraTspDevId = (Integer) cls.getDeclaredField("DEVID_EXTRA_TSP").get(cls);
            forceOnMode = (Integer) cls.getDeclaredField("FORCE_ON").get(cls);
            forceOffMode = (Integer) cls.getDeclaredField("FORCE_OFF").get(cls);
            ModuleLog.logWithLevel(0, tag, "SemInputDeviceManager", "init success");
        } catch (NoSuchFieldException | IllegalAccessException e) {
            ModuleLog.logException(e);
        }
    }

    public static TspInputDevice getInstance(Context context) {
        if (instance == null) {
            instance = new TspInputDevice(context);
        }
        return instance;
    }

    public final int getDefaultTspDevId() {
        return defaultTspDevId;
    }

    public final int getExtraTspDevId() {
        return extraTspDevId;
    }

    public final void applyTspState(int devId, boolean state) {
        // true picks the cached FORCE_ON value, false FORCE_OFF; after a failed init both are 0,
        // so either state sends mode 0.
        int forceMode = state ? forceOnMode : forceOffMode;
        Object service = inputDeviceService;
        ModuleLog.logWithLevel(0, tag, "setTspEnabled", "devid : " + devId + ", mode : " + forceMode + ", state : false");
        // The service is null when init failed before it was fetched; then only the log line above
        // is produced.
        if (service == null) {
            return;
        }
        try {
            Class<?> cls = service.getClass();
            Class<?> clsInt = Integer.TYPE;
            // The third argument is passed as false in every call, so state only chooses
            // forceMode; the Integer returned is unboxed and logged.
            ModuleLog.logWithLevel(0, tag, "setTspEnabled", "ret : " + ((Integer) cls.getDeclaredMethod("setTspEnabled", clsInt, clsInt, Boolean.TYPE).invoke(service, devId, forceMode, false)).intValue());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            ModuleLog.logException(e);
        }
    }
}
