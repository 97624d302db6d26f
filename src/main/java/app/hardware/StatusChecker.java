/*
 * Base Hall sensor checker: each getStatus call reads the Hall IC state for its one-based slot,
 * logs it when it changes, and moves stage 2 to 3 on a closed reading, then 3 to 4 on an open one.
 * It returns 1 or 2 on those steps and 3 otherwise. Subclasses replace the reading and the steps
 * but share stage, closed, opened and logStatus.
 */
package app.hardware;

import app.fingerprint.test2.ModuleLog;
import app.model.TaggedValue;

public class StatusChecker {
    public TaggedValue logger;
    public boolean closed = false;
    public boolean opened = false;
    public int stage = 2;
    public final int index;

    public StatusChecker(int index) {
        // The index given is zero-based, so 0 reads slot 1, the unnumbered settings key.
        this.index = index + 1;
    }

    /**
     * Calls resetStage virtually, so a subclass override decides the starting stage.
     */
    public void refresh() {
        this.resetStage();
    }

    public int getStatus() {
        int idx = this.index;
        HallIcState state  = HallIcState.fromIndex(idx);

        logStatus(idx, state);

        int status = 3;

        // stage numbers the steps from 1; the cases go by the step's position from 0.
        switch (this.stage - 1) {
            case 1:
                if (state == HallIcState.CLOSED) {
                    ModuleLog.logWithLevel(2, "HallChecker", "getStatus", "closed");
                    this.closed = true;
                    this.stage = 3;
                    status = 1;
                }
                break;

            case 2:
                if (state == HallIcState.OPEN) {
                    ModuleLog.logWithLevel(2, "HallChecker", "getStatus", "open");
                    this.opened = true;
                    this.stage = 4;
                    status = 2;
                }
                break;
        }
        return status;
    }

    /** Logs the state whenever it differs from the last logged one. */
    public final void logStatus(int idx, Object state) {
        // The logger is made on the first call and keeps this first slot number for later calls.
        if (this.logger == null) {
            TaggedValue c = new TaggedValue(state);
            c.value = idx;
            c.state = "HallIcStatusChangedLogger";
            ModuleLog.logWithLevel(2, "HallIcStatusChangedLogger", "constructor", String.valueOf(idx));
            this.logger = c;
        }
        TaggedValue c = this.logger;
        if (!state.equals(c.source)) {
            c.source = state;
            ModuleLog.logWithLevel(2, (String) c.state, "printLog", c.getDescription());
        }
    }

    public void resetStage() {
        this.stage = 2;
    }
}
