package fingerprintcontrol;

import android.content.Context;

import com.qualcomm.qti.biometrics.fingerprint.QFSManager;
import com.qualcomm.qti.biometrics.fingerprint.QFSScanListener;
import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import fingerprint.test.FingerprintHelper;
import fingerprint.test2.SensorInfoReader;
import fingerprinttest.UntouchScanTask;
import parser.ItemParser;

/**
 * The Qualcomm (ultrasonic) sensor's tests, all on the Qualcomm fingerprint service: the normal
 * scan reads the service's NRSC report, the sensor info its raw info, and the SNR runs in two
 * steps, startTest (noise floor, then the service waits for the stimulus) and start (the capture
 * with the stimulus), both reporting to the same scan listener.
 */
public final class FingerprintControl extends FingerprintHelper {
    private static final String TAG = "QCFingerprintTestManager";
    public QFSManager qfsManager;

    public FingerprintControl(Context context) {
        super(context);
    }

    @Override
    public void runAllTests() {
        qfsManager = new QFSManager(context);
        createScanTask();
        createSensorInfoTest();
        createVersionTest();
    }

    @Override
    public void createScanTask() {
        UntouchScanTask task = new UntouchScanTask(new ItemParser(), 1);
        task.capManager = qfsManager;
        TestCallbackAdapter callback = new TestCallbackAdapter(14, false);
        // The adapter reports the service's status to the task, and the task starts the scan
        // with the adapter as its listener.
        callback.target = task;
        task.resultCallback = callback;
        scanTask = task;
    }

    @Override
    public void createSensorInfoTest() {
        SensorInfoReader reader = new SensorInfoReader(3);
        reader.handle = qfsManager;
        sensorInfoTest = reader;
    }

    @Override
    public void createVersionTest() {
        ResultDispatcher reader = new ResultDispatcher(0, false);
        reader.target = qfsManager;
        versionTest = reader;
    }

    /** SNR, first step. */
    public void startTest(QFSScanListener listener) {
        ModuleLog.logWithLevel(0, TAG, "startTest", "SNR");
        qfsManager.startSnrTest(listener);
    }

    /** SNR, second step, once the stimulus is on the sensor. */
    public void start(QFSScanListener listener) {
        ModuleLog.logWithLevel(0, TAG, "start", "SNR capture");
        qfsManager.continueSnrTest(listener);
    }
}
