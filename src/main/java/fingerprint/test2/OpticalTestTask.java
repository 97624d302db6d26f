/*
 * Optical scan task that mirrors CapSensorTest. It keeps one OpticalEventListener for its whole
 * lifetime, and setListener stores the pass listener, registers that event listener and sends the
 * scan command. Results come back through exportFingerData.
 */
package fingerprint.test2;

import egistec.optical.csa.client.api.Fingerprint;

import fingerprint.test.PassListener;

public final class OpticalTestTask extends FingerprintTestBase {
    public final OpticalEventListener listener;
    public final Fingerprint fingerprint;

    public OpticalTestTask(Fingerprint fingerprint, FpTestItemGenerator itemGenerator) {
        super(itemGenerator);
        this.fingerprint = fingerprint;
        this.listener = new OpticalEventListener(this);
    }

    @Override
    public void setListener(PassListener l) {
        this.tag = l;
        // The listener is registered before the command, so the events the command produces are
        // caught.
        this.fingerprint.setEventListener(this.listener);
        this.fingerprint.verifySensorState(100103, 0, 0, 0, 0);
    }
}
