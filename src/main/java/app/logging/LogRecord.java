package app.logging;

/**
 * Plain holder for one row of test_log_table (columns id, time_stamp, session_id, test_id,
 * test_phase, msg), with no behavior of its own.
 */
public final class LogRecord {
    public long id;
    public long timestamp;
    public int sessionId;
    public String tag;
    public int statusCode;
    public String message;
}
