/*
 * A plain holder pairing a timestamp with an enabled flag, both public and mutable.
 */
package app.fingerprint;

public final class TimedFlag {
    public long timestamp;
    public boolean enabled;

    public TimedFlag() {
    }
}
