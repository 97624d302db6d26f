/*
 * Scan task that keeps one event listener for its whole lifetime. setListener stores the pass
 * listener, registers the event listener on the handle and sends the scan command. Results come
 * back later through exportFingerData.
 */
package fingerprint.test2;

import egistec.csa.client.api.Fingerprint;

import fingerprint.test.PassListener;

public final class CapSensorTest extends FingerprintTestBase {
    public final CapFingerprintEventListener listener;
    public final Fingerprint fingerprint;

    public CapSensorTest(Fingerprint fingerprint, FpTestItemGenerator itemGenerator) {
        super(itemGenerator);
        this.fingerprint = fingerprint;
        this.listener = new CapFingerprintEventListener(this);
    }

    @Override
    public void setListener(PassListener l) {
        this.tag = l;
        // The listener is installed before the command, so the events the command produces reach
        // it.
        this.fingerprint.setEventListener(this.listener);
        this.fingerprint.verifySensorState(100103, 0, 0, 0, 0);
    }

}
