/*
 * Runs the SNR test in two phases on one sensor handle. prepare installs a listener that waits for
 * the ready event, and start installs a listener that parses the result. Each phase swaps the
 * handle's event listener before sending its command, so only the current phase hears events.
 */
package fingerprint.test2;

import egistec.csa.client.api.Fingerprint;

import fingerprint.test.PassListener;
import fingerprint.test.PrepareListener;
import fingerprint.test.TestExecutor;

public final class CapSnrTestStep extends TestExecutor {
    public final Fingerprint fingerprint;

    public CapSnrTestStep(Fingerprint fingerprint, FpTestItemGenerator itemGenerator) {
        super(itemGenerator);
        this.fingerprint = fingerprint;
    }

    @Override
    public void prepare(PrepareListener prepareListener) {
        CapSnrPrepareListener listener = new CapSnrPrepareListener(prepareListener);
        this.fingerprint.setEventListener(listener);
        this.fingerprint.verifySensorState(100106, 0, 0, 0, 0);
    }

    @Override
    public void start(PassListener passListener) {
        // this.state becomes the SNR parser, and FingerprintTestManagerBase.runAllTests writes its
        // conceptVersion.
        CapSnrEventListener listener = new CapSnrEventListener(passListener, this.state);
        this.fingerprint.setEventListener(listener);
        this.fingerprint.verifySensorState(100107, 0, 0, 0, 0);
    }
}
