/*
 * Reads the sensor info string through the hidden semGetSensorInfo method by reflection. It parses
 * the string into test items and hands them to the listener as soon as that listener is
 * registered.
 */
package fingerprint.test;

import android.hardware.fingerprint.FingerprintManager;

import app.compat.CompatHelper;
import app.fingerprint.test2.ModuleLog;
import parser.ItemParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SensorInfoTest extends CompatHelper {

    public SensorInfoTest() {}

    @Override
    public final void onListenerRegistered(PassListener listener) {
        ItemParser parser = new ItemParser();
        String res = "";
        ModuleLog.logWithLevel(0, "a", "semGetSensorInfo", "");
        try {
            Method method = FingerprintManager.class.getMethod("semGetSensorInfo");
            res = (String) method.invoke(CompatHelper.fingerprintManager);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException | NullPointerException e) {
            e.printStackTrace();
        }
        // A reflection failure or a null manager leaves res empty, yet onPass is still called;
        // onFail is never called here.
        listener.onPass(parser.parse(res));
    }
}
