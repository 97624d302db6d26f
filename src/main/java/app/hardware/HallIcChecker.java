/*
 * Tracks a two-pole Hall IC test by reading the N and S pole states, mapping them to a DetectState
 * and advancing a stage counter. A typical run from resetStage: N seen returns 4 at stage 6, no
 * pole returns 5 at stage 7, and S then returns 8 and, with both poles seen, sets closed and stage
 * 3. A later no-pole reading returns 2, sets opened and ends at stage 4.
 */
package app.hardware;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

public final class HallIcChecker extends StatusChecker {
    /**
     * Set once each pole has been seen in stage 5 or 7 and cleared only by resetStage.
     */
    public boolean nDetected = false;
    public boolean sDetected = false;

    public HallIcChecker(int index) {
        super(index);
    }

    @Override
    public final void resetStage() {
        // Starts at stage 5; the base default stage 2 has no case here, so getStatus returns 3
        // until resetStage or refresh runs.
        this.stage = 5;
        this.nDetected = false;
        this.sDetected = false;
    }

    @Override
    public final int getStatus() {
        DetectState state;

        String nValue = SettingsStore.getString("PATH_N_POLE_HALLIC_DETECT_STATE", true);
        String sValue = SettingsStore.getString("PATH_S_POLE_HALLIC_DETECT_STATE", true);

        String sysfsData = "n: " + nValue + ", s: " + sValue;
        ModuleLog.logWithLevel(2, "ModuleDevice.HallIC", "getHallICState", sysfsData);

        if (DetectState.isCloseValue(nValue) && DetectState.isCloseValue(sValue)) {
            state = DetectState.BOTH_DETECT;
        } else if (DetectState.isCloseValue(nValue)) {
            // With bottom mounting set, a close reading on the N path counts as an S detection and
            // the reverse.
            state = SettingsStore.getBoolean("BIPOLAR_HALL_IC_BOTTOM_MOUNTING") ?
                    DetectState.S_DETECT : DetectState.N_DETECT;
        } else if (DetectState.isCloseValue(sValue)) {
            state = SettingsStore.getBoolean("BIPOLAR_HALL_IC_BOTTOM_MOUNTING") ?
                    DetectState.N_DETECT : DetectState.S_DETECT;
        } else {
            state = DetectState.NONE_DETECT;
        }

        logStatus(index, state);

        int result = 3;

        // Both poles at once ends the test at stage 4 with result 9, without setting closed or
        // opened.
        if (state == DetectState.BOTH_DETECT) {
            this.stage = 4;
            return 9;
        }

        // stage numbers the steps from 1; the cases go by the step's position from 0.
        switch (this.stage - 1) {
            case 2:
                if (state == DetectState.NONE_DETECT) {
                    this.stage = 4;
                    this.opened = true;
                    result = 2;
                }
                break;

            case 4:
                if (state == DetectState.N_DETECT) {
                    this.stage = 6;
                    this.nDetected = true;
                    result = 4;
                } else if (state == DetectState.S_DETECT) {
                    this.stage = 6;
                    this.sDetected = true;
                    result = 6;
                }
                break;

            case 5:
                if (state == DetectState.NONE_DETECT) {
                    this.stage = 7;
                    result = 5;
                }
                break;

            // Stage 7 reports 5 while no pole reads, 4 or 6 for the first pole seen and 7 or 8
            // once the other pole has also been seen.
            case 6:
                result = 5;
                if (state != DetectState.NONE_DETECT) {
                    if (state == DetectState.N_DETECT) {
                        this.nDetected = true;
                        result = this.sDetected ? 7 : 4;
                    } else if (state == DetectState.S_DETECT) {
                        this.sDetected = true;
                        result = this.nDetected ? 8 : 6;
                    } else {
                        result = 3;
                    }
                }

                if (this.nDetected && this.sDetected) {
                    this.stage = 3;
                    this.closed = true;
                }
                break;
        }

        return result;
    }
}
