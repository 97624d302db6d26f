package fingerprint.test;

import android.content.Context;

import app.parser.ItemParser;
import app.timeout.TestTimeout;

import com.samsung.android.bio.sdk.test.SemFingerprintTest;

public final class TzTestManager extends ContextHolder {
    public TzTestManager(Context ctx) {
        super(ctx);
    }
    public SemFingerprintTest sensorTest;
    @Override
    public final void runAllTests() {
        // sensorTest must exist before createExecutor, which passes it to the runner; unlike the
        // non-TZ manager, no test is started here.
        sensorTest = new SemFingerprintTest(context);
        createExecutor();
        createInfoTest();
        createTimeout();
    }

    @Override
    public final void createExecutor() {
        SensorTestRunner testRunner = new SensorTestRunner(new ItemParser());
        testRunner.sensorTest = sensorTest;
        runner = testRunner;
    }

    @Override
    public final void createInfoTest() {
        infoTest = new SensorInfoTest();
    }

    @Override
    public final void createTimeout() {
        timeout = new TestTimeout(10);
    }
}
