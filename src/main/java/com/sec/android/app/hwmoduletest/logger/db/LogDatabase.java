package com.sec.android.app.hwmoduletest.logger.db;

import app.util.Intrinsics;

import app.invalidation.DatabaseConfig;
import app.invalidation.InvalidationTracker;
import app.invalidation.ObserverProvider;

import app.sqlite.SupportOpenHelper;
import app.sqlite.SupportQuery;

import app.sqlite.framework.Database;

import app.logging.LogSaver;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.collections.EmptyList;
import app.collections.EmptyMap;
import app.collections.EmptySet;

/**
 * Base for the log database. Subclasses supply the invalidation tracker, the open helper and the
 * DAO.
 */
public abstract class LogDatabase {

    /**
     * This field initializer calls the abstract createInvalidationTracker before any subclass
     * constructor body runs, so an override must not rely on subclass fields.
     */
    public final InvalidationTracker invalidationTracker = createInvalidationTracker();
    public final LinkedHashMap backingFieldMap = new LinkedHashMap();
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public Executor queryExecutor;
    public SupportOpenHelper openHelper;
    public boolean allowMainThreadQueries;
    public List callbacks;
    public volatile Database database;
    public final ThreadLocal suspendingTransactionId = new ThreadLocal();

    public final LinkedHashMap typeConverters;

    public LogDatabase() {
        Intrinsics.checkNotNullExpressionValue(Collections.synchronizedMap(new LinkedHashMap()), "synchronizedMap(mutableMapOf())");
        typeConverters = new LinkedHashMap();
    }

    /**
     * Follows ObserverProvider wrappers inward until one helper is an instance of cls. Returns
     * null when the chain ends without a match.
     */
    public static Object findWrappedInstance(Class cls, SupportOpenHelper helper) {
        if (cls.isInstance(helper)) {
            return helper;
        }
        if (helper instanceof ObserverProvider) {
            return findWrappedInstance(cls, ((ObserverProvider) helper).getObserver());
        }
        return null;
    }

    public final void assertNotMainThread() {
        // Passes when main-thread queries are allowed or the caller is off the main thread.
        if (allowMainThreadQueries || Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }
        throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.".toString());
    }

    public final void assertNotSuspendingTransaction() {
        // Throws only when this thread has a suspending-transaction id set but the writable
        // database is not in a transaction.
        if (getOpenHelper().getWritableDatabase().inTransaction() || suspendingTransactionId.get() == null) {
            return;
        }
        throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.".toString());
    }

    public abstract InvalidationTracker createInvalidationTracker();

    public abstract SupportOpenHelper createOpenHelper(DatabaseConfig databaseConfig);

    public List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        Intrinsics.checkNotNullParameter(autoMigrationSpecs, "autoMigrationSpecs");
        return EmptyList.INSTANCE;
    }

    /**
     * Throws if openHelper has not been assigned yet.
     */
    public final SupportOpenHelper getOpenHelper() {
        SupportOpenHelper supportOpenHelper = openHelper;
        if (supportOpenHelper != null) {
            return supportOpenHelper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("internalOpenHelper");
        throw null;
    }

    public Set getRequiredAutoMigrationSpecs() {
        return EmptySet.INSTANCE;
    }

    public Map getRequiredTypeConverters() {
        return EmptyMap.INSTANCE;
    }

    public final void refreshInvalidationTracker() {
        getOpenHelper().getWritableDatabase().validate();
        // No refresh is queued while a transaction is open. compareAndSet keeps at most one
        // refresh queued until pendingRefresh is cleared again.
        if (getOpenHelper().getWritableDatabase().inTransaction()) {
            return;
        }
        InvalidationTracker invalidationTracker = this.invalidationTracker;
        if (invalidationTracker.pendingRefresh.compareAndSet(false, true)) {
            // The executor is read from the tracker's database, so queryExecutor must be set
            // before any refresh.
            Executor executor = invalidationTracker.database.queryExecutor;
            if (executor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("internalQueryExecutor");
                throw null;
            }
            executor.execute(invalidationTracker.refreshRunnable);
        }
    }

    public abstract LogSaver getTestLogDao();

    /**
     * Both assertions run before every query. The cancellation signal is passed only when it is
     * non-null.
     */
    public final Cursor query(SupportQuery query, CancellationSignal cancellationSignal) {
        Cursor query2;
        assertNotMainThread();
        assertNotSuspendingTransaction();
        if (cancellationSignal != null) {
            query2 = getOpenHelper().getWritableDatabase().query(query, cancellationSignal);
        } else {
            query2 = getOpenHelper().getWritableDatabase().query(query);
        }
        return query2;
    }
}
