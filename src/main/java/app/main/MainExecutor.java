/*
 * Runs each command on the shared holder's four-thread pool, and creates the holder on first use.
 */
package app.main;

import java.util.concurrent.Executor;

public final class MainExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        AppHolder.getInstance().hub.executor.execute(command);
    }
}
