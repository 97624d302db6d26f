/*
 * Forwards callbacks to the object it was built with. onReadData picks a behaviour by kind, 0 for
 * the accelerometer test, 1 for the light test and any other value for the proximity test, and
 * each acts only on its own code, 410, 408 or 407, returning quietly otherwise. parse and
 * onFingerprintEvent ignore kind and cast target to FpTestItemGenerator or UntouchScanTask, so a
 * forwarder built for an OQC test must not receive those calls.
 */
package factory.oqc;

import com.qualcomm.qti.biometrics.fingerprint.QFSEventListener;

import fingerprint.test2.FpTestItemGenerator;

import fingerprint.spec.DataListener;
import app.fingerprint.SensorTimerTask2;
import app.fingerprint.test2.ModuleLog;
import app.sensor.AccelerometerSensor;
import app.sensor.LightSensor;
import app.util.LogHelper;

import fingerprinttest.UntouchScanTask;

import java.util.List;
import java.util.Timer;

public final class SensorEventForwarder implements ReadDataListener, DataListener, QFSEventListener {
    public final int kind;
    public final Object target;

    public SensorEventForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReadData(int read, int time) {
        switch (this.kind) {
            case 0:
                AccelerometerOqcTest accelerometerTest = (AccelerometerOqcTest) this.target;
                accelerometerTest.getClass();
                int code = read;
                if (code == 410) {
                    LogHelper.logFormattedWithInt("NV_O_ACSENSOR time : ", time, 0, "AccelerometerSensorOQCTest", "onReceiveReadData");
                    // time becomes the Timer delay in milliseconds before the data read task runs.
                    long delay = (long) time;
                    ModuleLog.logWithLevel(0, "AccelerometerSensorOQCTest", "accumulateData", "");
                    AccelerometerSensor s = accelerometerTest.resultStore;
                    s.reset();
                    s.averaging = true;
                    // The timer is created on demand because release cancels and nulls it.
                    if (accelerometerTest.timer == null) {
                        accelerometerTest.timer = new Timer("OqcDataReadTimer");
                    }
                    accelerometerTest.timer.schedule(new SensorTimerTask2(4, accelerometerTest), delay);
                    return;
                }
                return;
            case 1:
                SensorOqcTest lightTest = (SensorOqcTest) this.target;
                code = read;
                if (code == 408) {
                    ModuleLog.logWithLevel(0, (String) lightTest.tag, "onReceiveReadData", "");
                    // The lux reading is sent as text, with "0" passed as the default to getValue.
                    lightTest.writeOqcResult(408, ((LightSensor) lightTest.reader).getValue("lux", "0"));
                    return;
                }
                lightTest.getClass();
                return;
            default:
                SensorOqcTest proximityTest = (SensorOqcTest) this.target;
                code = read;
                if (code == 407) {
                    ModuleLog.logWithLevel(0, (String) proximityTest.tag, "onReceiveReadData", "");
                    // Only a value equal to true, ignoring case, reports FOUND; the default passed
                    // is "false", which reports NOT FOUND.
                    boolean parseBoolean = Boolean.parseBoolean(proximityTest.reader.getValue("isWorking", "false"));
                    String str = "NOT FOUND";
                    if (parseBoolean) {
                        str = "FOUND";
                    }
                    proximityTest.writeOqcResult(407, str);
                    return;
                }
                proximityTest.getClass();
                return;
        }
    }

    @Override
    public List parse(String name) {
        return FpTestItemGenerator.getItemList((FpTestItemGenerator) this.target, name);
    }

    @Override
    public void onFingerprintEvent(int eventId, Object eventData) {
        ((UntouchScanTask) this.target).getClass();
        // eventData must be non-null, since its toString is called.
        ModuleLog.logWithLevel(0, "QCNormalScanner", "onFingerprintEvent", "eventId : " + eventId + ", eventData : " + eventData.toString());
    }
}
