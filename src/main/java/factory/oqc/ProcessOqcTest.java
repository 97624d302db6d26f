/*
 * stop writes NV index 5 while test mode is on, and release reports the config buffer as OQC
 * result 406; config must be set before release in that mode.
 */
package factory.oqc;

import app.hardware.ModuleBase;

import config.TestConfig;

import android.text.TextUtils;

/**
 * Process OQC test module.
 */
public final class ProcessOqcTest extends ModuleBase {
    public boolean keyPressed;
    public boolean longPressed;
    public TestConfig config;

    @Override
    public final void stop() {
        if (TestModeController.getInstance().enabled) {
            TestModeController.getInstance().writeNv(5, (byte) 69);
        }
    }

    @Override
    public final void release() {
        if (TestModeController.getInstance().enabled) {
            TestConfig cfg = config;
            // isEmpty also covers null, so substring never sees a length of zero.
            if (!TextUtils.isEmpty(cfg.buffer)) {
                // Report the value without its last character
                String result = cfg.buffer;
                writeOqcResult(406, result.substring(0, result.length() - 1));
            }
        }
    }
}
