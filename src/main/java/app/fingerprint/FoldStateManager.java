/*
 * Gathers what a ProxyLightActivity needs for sensor-driven fold handling: the system
 * SensorManager, one sensor found by a numeric type, a FoldStateHandler tied to the main looper
 * and a SensorEventHandler built with argument 2. lastEventTime starts at 0 and is not set here.
 */
package app.fingerprint;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import app.fingerprint.test2.FoldStateHandler;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.activity.ProxyLightActivity;

public final class FoldStateManager {
    public final Sensor lightSensor;
    public final SensorManager sensorManager;
    public final ProxyLightActivity activity;
    public long lastEventTime;
    public final SensorEventHandler buffer;
    public final FoldStateHandler handler;

    public FoldStateManager(ProxyLightActivity proxyLightActivity, Context context) {
        this.activity = proxyLightActivity;
        this.buffer = new SensorEventHandler(2);
        // Bound to the main looper, so messages for this handler are processed on the UI thread.
        this.handler = new FoldStateHandler(this, Looper.getMainLooper());
        ModuleLog.logWithLevel(2, "FoldStateManager", "FoldStateManager", "init FoldStateManager");
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // get(0) takes the first sensor of type 65695; an empty list makes it throw, so
        // construction fails when no such sensor exists.
        this.lightSensor = (Sensor) this.sensorManager.getSensorList(65695).get(0);
    }
}
