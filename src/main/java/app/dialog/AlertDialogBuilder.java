package app.dialog;

import java.util.HashMap;

/**
 * The log's session-id holder: params maps each test id to its session number, and themeResId
 * holds the last number given out (LoggerManager.log).
 */
public final class AlertDialogBuilder {
    public final Object params; // HashMap of test id to session number
    public int themeResId;

    public AlertDialogBuilder(int themeResId) {
        this.params = new HashMap<>();
        this.themeResId = themeResId;
    }
}
