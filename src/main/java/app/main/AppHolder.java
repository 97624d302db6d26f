/*
 * Lazily creates one shared holder with double-checked locking on the volatile instance; its hub
 * owns the worker pool that the static executor forwards to.
 */
package app.main;

import app.compat.CompatHelper;

public final class AppHolder extends CompatHelper {
    public static volatile AppHolder instance;
    public static final MainExecutor executor = new MainExecutor();
    public final ExecutorHolder hub = new ExecutorHolder();

    public static AppHolder getInstance() {
        AppHolder result;
        AppHolder appHolder = instance;
        if (appHolder != null) {
            return appHolder;
        }
        // The second check inside the lock makes two racing callers still get one instance.
        synchronized (AppHolder.class) {
            if (instance == null) {
                instance = new AppHolder();
            }
            result = instance;
        }
        return result;
    }
}
