// Stand-in for Samsung's framework class com.samsung.android.view.SemWindowManager (fold-state
// listeners of a foldable phone's window manager). Only the members the program calls. The host
// has no hinge, so the window manager never reports a fold change: listeners are only kept.
package com.samsung.android.view;

import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SemWindowManager {
    public interface FoldStateListener {
        void onFoldStateChanged(boolean isFolded);

        void onTableModeChanged(boolean isTabletop);
    }

    private static SemWindowManager instance;
    private final Map<FoldStateListener, Handler> listeners = new LinkedHashMap<>();

    private SemWindowManager() {
    }

    public static synchronized SemWindowManager getInstance() {
        if (instance == null) {
            instance = new SemWindowManager();
        }
        return instance;
    }

    /** A null handler delivers the callbacks on the reporting thread. */
    public synchronized void registerFoldStateListener(FoldStateListener listener, Handler handler) {
        listeners.put(listener, handler);
    }

    public synchronized void unregisterFoldStateListener(FoldStateListener listener) {
        listeners.remove(listener);
    }
}
