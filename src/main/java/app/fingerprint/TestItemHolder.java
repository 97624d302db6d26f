package app.fingerprint;

import app.logging.LogSaver;
import app.fingerprint.test.HallIcPointView;
import app.hardware.StatusChecker;

/**
 * Plain holder with no logic. Fields stay null or 0 until a caller assigns them.
 */
public final class TestItemHolder {
    public StatusChecker HardwareUtil;
    public LogSaver IntentUtil;
    public int SessionManager;
    public HallIcPointView pointView;
}
