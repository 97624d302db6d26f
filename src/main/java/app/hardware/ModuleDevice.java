/*
 * Holds a single ModuleDevice per process whose lifecycle methods do nothing and whose
 * runTspCommand passes a device index and command to the TSP input device service, logging the
 * call and folding its reply into a status and value pair.
 */
package app.hardware;

import android.content.Context;
import android.content.IntentFilter;

import fingerprint.test.PassListener;
import app.fingerprint.test2.ModuleLog;
import devices.TspInputDevice;

import java.lang.reflect.InvocationTargetException;

public final class ModuleDevice extends ModuleBase {

    /**
     * Set by the first getInstance call; later calls return it even for a different context.
     */
    public static ModuleDevice sInstance;

    /** Returns the process-wide singleton, creating it on first call. */
    public static ModuleDevice getInstance(Context context) {
        if (sInstance == null) {
            ModuleDevice created = new ModuleDevice("ModuleDevice", context);
            ModuleLog.logWithLevel(2, "ModuleDevice", "ModuleDevice", "Create ModuleDevice");
            sInstance = created;
        }
        return sInstance;
    }

    public ModuleDevice(String tag, Context context) {
        super(tag, context);
    }

    /**
     * The filter is empty: this module listens for no broadcasts.
     */
    @Override public IntentFilter getFilter() { return new IntentFilter(); }
    @Override public void start()    {}
    @Override public void stop()     {}
    @Override public void release()  {}
    @Override public int  getModuleId() { return -1; }
    @Override public void setListener(PassListener passListener) {}

    /**
     * Forwards a raw TSP command to the input device service's "runEmergency" method
     * through reflection.
     *
     * @param subId   TSP device index
     * @param command raw command string
     * @return <code>["OK", value]</code>, <code>["NOT_APPLICABLE", "NA"]</code>,
     *         or <code>["FAIL", "NG"]</code>
     */
    public final String[] runTspCommand(int subId, String command) {
        // The service object comes from TspInputDevice.getInstance for this module's context,
        // which must be an android Context.
        TspInputDevice ipd = TspInputDevice.getInstance((Context) context);
        Object   service       = ipd.inputDeviceService;
        String   logStr        = "devid : " + subId + ", cmd : " + command;
        String   logTag        = ipd.tag;
        ModuleLog.logWithLevel(0, logTag, "runEmergency", logStr);
        String   result        = "";
        try {
            // The method is looked up by name on the service's own class, so runEmergency must be
            // declared there with an int and a String parameter.
            result = (String) service.getClass().getDeclaredMethod("runEmergency", int.class, String.class)
                    .invoke(service, subId, command);
            logStr = "res : " + result;
            ModuleLog.logWithLevel(0, logTag, "runEmergency", logStr);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
            ModuleLog.logException(e);
            result = null;
        }
        String logStr1 = "command : " + command + " / result : " + result;
        ModuleLog.logWithLevel(2, (String) tag, "runTspCmdInputDeviceManager", logStr1);

        // For example "NG" gives ["FAIL", "NG"], "NA" gives ["NOT_APPLICABLE", "NA"] and "12"
        // gives ["OK", "12"].
        if (result != null && !"NG".equals(result)) {
            if ("NA".equals(result)) {
                return new String[]{"NOT_APPLICABLE", "NA"};
            }
            return new String[]{"OK", result};
        } else {
            return new String[]{"FAIL", "NG"};
        }
    }

    @Override
    public final void finalize() throws Throwable {
        ModuleLog.logWithLevel(2, (String) this.tag, "ModuleDevice", "finalize ModuleDevice");
        super.finalize();
    }
}
