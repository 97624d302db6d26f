/*
 * A plain holder with no behavior, grouping a StatusChecker, a LogSaver, a slot number and a
 * HallIcPointView.
 */
package app.fingerprint;

import app.logging.LogSaver;
import app.fingerprint.test.HallIcPointView;
import app.hardware.StatusChecker;

public final class TestItemHolder {
    public StatusChecker checker;
    public LogSaver logSaver;
    public int slot;
    public HallIcPointView pointView;
}
