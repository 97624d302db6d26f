package app.logging;

/**
 * Plain holder for one log row, with no behavior of its own.
 */
public final class LogRecord {
    public long id;
    public int level;
    public String tag;
    public int code;
    public String message;
}
