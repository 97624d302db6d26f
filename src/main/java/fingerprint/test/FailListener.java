/*
 * Callback for a failed test step; PassListener and PrepareListener extend it with their success
 * callbacks.
 */
package fingerprint.test;

public interface FailListener {
    void onFail();
}
