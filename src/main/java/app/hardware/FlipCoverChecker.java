/*
 * Walks a flip cover test through detach, close and open steps by reading a comma-separated status
 * from the FLIP_COVER_DETECTOR_STATUS setting. resetStage writes "1" to that setting and starts at
 * step 1, while refresh writes "0" instead of restarting. Each getStatus call advances at most one
 * step and returns 1 on the close step, 2 on the open step and 3 otherwise.
 */
package app.hardware;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.util.LogHelper;

public final class FlipCoverChecker extends StatusChecker {
    public String[] statusFields;

    public FlipCoverChecker(int index) {
        super(index);
    }

    @Override
    public final void resetStage() {
        SettingsStore.setSetting("FLIP_COVER_DETECTOR_STATUS", "1");
        this.stage = 1;
    }

    /**
     * Overrides the base refresh, so the stage is left as it is.
     */
    @Override
    public final void refresh() {
        SettingsStore.setSetting("FLIP_COVER_DETECTOR_STATUS", "0");
    }

    @Override
    public final int getStatus() {
        String rawStatus = SettingsStore.getString("FLIP_COVER_DETECTOR_STATUS", false);

        if (rawStatus != null) {
            this.statusFields = rawStatus.split(",");
            boolean detached = "DETACH".equals(this.statusFields[0]);
            this.logStatus(this.index, detached);
        }

        // 3 means no step was completed on this call.
        int returnVal = 3;

        // stage numbers the steps from 1; the cases go by the step's position from 0.
        switch (this.stage - 1) {
            case 0:
                if ("DETACH".equals(this.statusFields[0])) {
                    ModuleLog.logWithLevel(2, "HallLessChecker", "getStatus", "stage : ".concat(LogHelper.toInitStateName(this.stage)));
                    this.stage = 2;
                }
                break;

            // Step 2 needs at least 16 fields; field 15 reporting PASS marks the cover closed.
            case 1:
                if ("PASS".equals(this.statusFields[15])) {
                    ModuleLog.logWithLevel(2, "HallLessChecker", "getStatus", "stage : ".concat(LogHelper.toInitStateName(this.stage)));
                    this.closed = true;
                    this.stage = 3;
                    returnVal = 1;
                }
                break;

            // Step 3 needs fields 16 and 17 both at PASS; from step 4 on every call returns 3.
            case 2:
                if ("PASS".equals(this.statusFields[16]) && "PASS".equals(this.statusFields[17])) {
                    ModuleLog.logWithLevel(2, "HallLessChecker", "getStatus", "stage : ".concat(LogHelper.toInitStateName(this.stage)));
                    this.opened = true;
                    this.stage = 4;
                    returnVal = 2;
                }
                break;
        }

        return returnVal;
    }
}
