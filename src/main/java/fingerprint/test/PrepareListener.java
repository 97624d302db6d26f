/*
 * Listener passed to TestExecutor.prepare: onReady reports readiness, and the inherited onFail
 * reports failure.
 */
package fingerprint.test;

public interface PrepareListener extends FailListener {
    void onReady();
}
