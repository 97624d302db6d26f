package fingerprint.test2;

import app.hardware.ModuleBase;

/**
 * Common base for cap and optical sensor tests. The item generator passes straight to ModuleBase.
 */
public abstract class FingerprintTestBase extends ModuleBase {
    public FingerprintTestBase(Object itemGenerator) {
        super(itemGenerator);
    }
}
