package app.executor;

/**
 * A job that polls once per interval on the thread of DispatchTask kind 9, until that thread is
 * interrupted. tag is the log tag of the job.
 */
public abstract class PollingExecutor {
    public String tag;
    public long intervalMillis;

    public abstract void poll();
}
