/*
 * Two-phase optical SNR test on one handle. prepare registers OpticalPrepareSnrListener and sends
 * the prepare command. start swaps in OpticalSnrEventListener with this executor's generator and
 * sends the test command. Each phase replaces the previous listener, so events reach only the
 * current phase.
 */
package fingerprint.test2;

import egistec.optical.csa.client.api.Fingerprint;

import fingerprint.test.PassListener;
import fingerprint.test.PrepareListener;
import fingerprint.test.TestExecutor;

public final class OpticalSnrTestStep extends TestExecutor {
    public final Fingerprint fingerprint;

    public OpticalSnrTestStep(Fingerprint fingerprint, FpTestItemGenerator itemGenerator) {
        super(itemGenerator);
        this.fingerprint = fingerprint;
    }

    @Override
    public void prepare(PrepareListener prepareListener) {
        OpticalPrepareSnrListener listener = new OpticalPrepareSnrListener(prepareListener);
        this.fingerprint.setEventListener(listener);
        this.fingerprint.verifySensorState(100108, 0, 1, 0, 0);
    }

    @Override
    public void start(PassListener passListener) {
        OpticalSnrEventListener listener = new OpticalSnrEventListener(passListener, this.state);
        this.fingerprint.setEventListener(listener);
        this.fingerprint.verifySensorState(100111, 0, 0, 0, 0);
    }
}
