package app.logging;

import android.database.Cursor;
import android.view.MenuItem;
import android.view.ViewGroup;

import actionmode.ActionModeCallback;
import actionmode.ActionModeHandle;

import app.fingerprint.test.TestResultListener;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.invalidation.SqlQuery;
import app.util.Intrinsics;

import appcompat.AnimatorCallback;
import appcompat.HostActivity;

import com.sec.android.app.hwmoduletest.logger.db.LogDatabase;

import compat.ViewCompat;
import compat.ViewGroupCompat;
import compat.ViewPropertyAnimatorCompat;

import lazy.LazyHolder;

import loader.CacheLoader;

import popup.AnchorCallback;

import selftest.SelfTest;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What target and data hold depends on the constructor. Each method casts them to one type, so an
 * instance only works for the methods matching how it was built. The LogDatabase constructor
 * serves getMaxSessionId(). The two-argument constructor serves the action-mode methods, with a
 * HostActivity and a wrapped callback, or serves writeLog()/closeLog() with a FileOutputStream.
 * The String constructor serves run(). A mismatch throws ClassCastException.
 */
public final class LogSaver implements SelfTest, ActionModeCallback {

    /** LogDatabase, settings key String, or wrapped ActionModeCallback, depending on the constructor. */
    public Object target;
    /** FileOutputStream, String[] values, HostActivity or TestResultListener, depending on the constructor. */
    public Object data;

    public LogSaver(Object host, Object callback) { this.data = host; this.target = callback; }

    /**
     * data starts as a one-element array, so run() always has an element 0 to read even before any
     * setting is found.
     */
    public LogSaver(String name) { this.data = new String[]{""}; this.target = name; }

    public LogSaver(LogDatabase database) {
        this.target = database;
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(database, "database");
        // The listener reads from this database, starts with its flag false and builds its cache
        // lazily through the CacheLoader.
        TestResultListener selfTest = new TestResultListener();
        selfTest.source = database;
        selfTest.attributes = new AtomicBoolean(false);
        CacheLoader cLoader = new CacheLoader(1, selfTest);
        selfTest.cache = new LazyHolder(cLoader);
        this.data = selfTest;
    }

    @Override
    public boolean onCreateActionMode(ActionModeHandle mode, AnchorCallback menu) {
        HostActivity toolbarActionModeCallback = (HostActivity) this.data;
        ViewGroupCompat.setTransitionGroup(toolbarActionModeCallback.actionModeContainer);
        ActionModeCallback callback = (ActionModeCallback) this.target;
        return callback.onCreateActionMode(mode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionModeHandle mode) {
        // The wrapped callback is torn down first, and only then is the host's action-mode state
        // reset.
        ActionModeCallback wrapper = (ActionModeCallback) this.target;
        wrapper.onDestroyActionMode(mode);
        HostActivity toolbarActionMode = (HostActivity) this.data;

        if (toolbarActionMode.actionModeView != null) {
            // A pending hideAction is removed so it cannot run after the mode has ended.
            toolbarActionMode.window.getDecorView().removeCallbacks(toolbarActionMode.hideAction);
        }
        if (toolbarActionMode.actionModeAnchor != null) {
            ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = toolbarActionMode.fadeAnimator;
            if (viewPropertyAnimatorCompat != null) {
                // A fade still running is cancelled so only the new animator drives the anchor's
                // alpha. The new one is kept in fadeAnimator so a later call can cancel it in
                // turn.
                viewPropertyAnimatorCompat.cancel();
            }

            ViewPropertyAnimatorCompat viewPropertyAnimatorCompat2 = ViewCompat.animate(toolbarActionMode.actionModeAnchor);
            viewPropertyAnimatorCompat2.setAlpha(0.0f);
            toolbarActionMode.fadeAnimator = viewPropertyAnimatorCompat2;
            AnimatorCallback listenerAdapter = new AnimatorCallback(2, this);
            viewPropertyAnimatorCompat2.setListener(listenerAdapter);
        }

        // actionMode is cleared before updateWindowState() so the window update sees no active
        // mode.
        toolbarActionMode.actionMode = null;
        ViewGroup container = toolbarActionMode.actionModeContainer;
        ViewGroupCompat.setTransitionGroup(container);
        toolbarActionMode.updateWindowState();
    }

    @Override
    public boolean onPrepareActionMode(ActionModeHandle mode, AnchorCallback menu) {
        ActionModeCallback callback = (ActionModeCallback) this.target;
        return callback.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionModeHandle mode, MenuItem item) {
        ActionModeCallback callback = (ActionModeCallback) this.target;
        return callback.onActionItemClicked(mode, item);
    }

    public void closeLog() {
        // When ModuleLog.isNoFingerprint() is true nothing is flushed or closed, and the stream
        // stays open.
        if (ModuleLog.isNoFingerprint()) {
            ModuleLog.logWithLevel(0, "BarometerWaterProofDataSaver", "SaveData", "In user BIN, Do not write logging in the file");
            return;
        }
        FileOutputStream stream = (FileOutputStream) this.data;
        // A null stream, as left by the no-argument constructor, makes this a no-op.
        if (stream == null) {
            return;
        }
        try {
            // An IOException is logged and not rethrown.
            stream.flush();
            ((FileOutputStream) this.data).close();
        } catch (IOException e) {
            ModuleLog.logException(e);
        }
    }

    public Integer getMaxSessionId() {
        Integer num = null;
        // The pool is shared, so take and removal happen under its lock. ceilingEntry(0) picks the
        // smallest key of 0 or more, and removing it hands that query to this caller alone.
        TreeMap<Integer, SqlQuery> treeMap = SqlQuery.queryPool;
        SqlQuery acquire;
        // Reuse a pooled query if one is available, otherwise create a new one.
        synchronized(treeMap) {
            acquire = null;
            Map.Entry<Integer, SqlQuery> ceilingEntry = treeMap.ceilingEntry(0);
            if (ceilingEntry != null) {
                int intValue = ceilingEntry.getKey();
                treeMap.remove(intValue);
                acquire = ceilingEntry.getValue();
                acquire.query = "SELECT MAX(session_id) FROM test_log_table";
                acquire.argCount = 0;
            }
        }

        // The pool was empty or had no such key. Both paths set the same SQL with zero bind
        // arguments.
        if (acquire == null) {
            acquire = new SqlQuery();
            acquire.query = "SELECT MAX(session_id) FROM test_log_table";
            acquire.argCount = 0;
        }

        ((LogDatabase) this.target).assertNotSuspendingTransaction();
        LogDatabase db = (LogDatabase) this.target;
        Intrinsics.checkNotNullParameter(db, "db");
        // The query runs only after the transaction assertion above.
        Cursor query = db.query(acquire, null);

        try {
            // MAX over an empty table yields one row holding NULL, so null is returned when no
            // session exists.
            if (query.moveToFirst() && !query.isNull(0)) {
                num = Integer.valueOf(query.getInt(0));
            }
        }
        finally {
            // The cursor is closed and the query released even if reading the row throws.
            query.close();
            acquire.release();
        }

        return num;
    }

    public void writeLog(String message) {
        if (ModuleLog.isNoFingerprint()) {
            ModuleLog.logWithLevel(0, "BarometerWaterProofDataSaver", "SaveData", "In user BIN, Do not write logging in the file");
            return;
        }
        FileOutputStream fileOutputStream = (FileOutputStream) this.data;
        if (fileOutputStream == null) {
            return;
        }
        try {
            // No line separator is added; callers include one in message if they want it.
            Charset defaultCharset = Charset.defaultCharset();
            byte[] bytes = message.getBytes(defaultCharset);
            fileOutputStream.write(bytes);
        } catch (IOException e) {
            ModuleLog.logException(e);
        }
    }

    @Override
    public boolean run() {
        // A null setting keeps the previous array. For example "1,0" gives true and "0,1" gives
        // false, because only an element 0 of exactly "1" passes.
        String string = SettingsStore.getString((String) this.target, true);
        if (string != null) {
            this.data = string.split(",");
        }
        return "1".equals(((String[]) this.data)[0]);
    }

    public LogSaver() {}
}
