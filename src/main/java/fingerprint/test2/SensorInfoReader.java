/*
 * Reads sensor information from the object in handle, with mode choosing how that object is cast
 * and queried. Modes 0 and 1 use the two Fingerprint client APIs and report at once. Mode 2
 * registers a result callback and starts an asynchronous read. Any other value treats the handle
 * as a QFSManager. The handle type must match the mode, or the cast throws ClassCastException.
 */
package fingerprint.test2;

import app.compat.CompatHelper;
import app.fingerprint.StringMap;
import app.fingerprint.test2.ModuleLog;

import com.ralmetro.cap.fingerprint.sec.mt.CapGFTestManager;
import com.qualcomm.qti.biometrics.fingerprint.QFSManager;

import egistec.csa.client.api.Fingerprint;

import fingerprint.test.PassListener;

import app.fingerprint.test.TestResultListener;

import parser.ItemParser;

import qcinfo.RawSensorInfoParser;

import java.util.AbstractMap;
import java.util.ArrayList;

public final class SensorInfoReader extends CompatHelper {
    public Object handle;
    public final int mode;

    public SensorInfoReader(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void onListenerRegistered(PassListener l) {
        switch (mode) {
            case 0:
                // EGIS (Fingerprint Lib)
                Fingerprint fp = (Fingerprint) handle;
                ItemParser parser0 = new ItemParser();
                l.onPass(parser0.parseSensorInfo(fp.getSensorInfo()));
                break;
                
            case 1:
                // EGIS_OPTICAL
                egistec.optical.csa.client.api.Fingerprint opticalFp = (egistec.optical.csa.client.api.Fingerprint) handle;
                ItemParser parser1 = new ItemParser();
                l.onPass(parser1.parseSensorInfo(opticalFp.getSensorInfo()));
                break;
                
            case 2:
                // RALMETRO
                CapGFTestManager gfMgr = (CapGFTestManager) handle;
                // In mode 2 the pass listener is stored as the result listener's cache, and
                // nothing is reported here; the result can only arrive through the registered
                // callback.
                TestResultListener resultListener = new TestResultListener();
                // Maps the Ralmetro result keys to their display names. Properties start empty and
                // are filled through the callback.
                AbstractMap keyNames = new StringMap();
                keyNames.put(927, "UI Product ID");
                keyNames.put(914, "Module Test");
                keyNames.put(929, "Calibration");
                keyNames.put(928, "UID");
                resultListener.attributes = keyNames;
                resultListener.source = new ArrayList<>();
                resultListener.cache = l;
                // The callback is registered before startGetSensorInfo, so a result delivered
                // during the start call has a receiver.
                gfMgr.registerResultCallback(resultListener);
                gfMgr.startGetSensorInfo();
                break;
                
            default:
                // QUALCOMM
                QFSManager qfsMgr = (QFSManager) handle;
                // parsedList stays null when the status check fails, and that null leads to onFail
                // below.
                ArrayList parsedList = null;
                // 3001 is the SENSOR_OK status
                if (qfsMgr.getSensorStatus() == 3001) {
                    RawSensorInfoParser qcParser = new RawSensorInfoParser();
                    parsedList = qcParser.parseSensorInfo(qfsMgr.getSensorInfo());
                } else {
                    ModuleLog.logWithLevel(1, "QCSensorInfoReader", "getRawSensorInfo", " Fail - SensorStatus is Not SENSOR_OK");
                }
                // cancelTest runs on both paths before the listener is told. A null result from
                // parseSensorInfo also ends in onFail.
                qfsMgr.cancelTest();
                if (parsedList != null) l.onPass(parsedList);
                else l.onFail();
                break;
        }
    }
}
