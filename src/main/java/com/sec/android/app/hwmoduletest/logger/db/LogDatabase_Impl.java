package com.sec.android.app.hwmoduletest.logger.db;

import app.util.Intrinsics;

import app.invalidation.DatabaseConfig;
import app.invalidation.HitGrid;
import app.invalidation.InvalidationTracker;

import app.sqlite.SupportOpenHelper;

import app.sqlite.framework.FrameworkOpenHelper;

import app.logging.LogSaver;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.fingerprint.test2.ResultDispatcher;

/**
 * Concrete database whose tracker watches the single table "test_log_table".
 */
public final class LogDatabase_Impl extends LogDatabase {
    public volatile LogSaver testLogDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "test_log_table");
    }

    @Override
    public final SupportOpenHelper createOpenHelper(DatabaseConfig databaseConfig) {
        ResultDispatcher callback = new ResultDispatcher(10, this);
        HitGrid hitGrid = new HitGrid(1, 0);
        // The config and callback are attached to hitGrid before the helper is built, so the
        // helper sees them from the start.
        hitGrid.config = databaseConfig;
        hitGrid.callback = callback;

        Context context = databaseConfig.context;
        // The context must be non-null. The name is passed through as given.
        Intrinsics.checkNotNullParameter(context, "context");
        String name = databaseConfig.name;
        return new FrameworkOpenHelper(context, name, hitGrid);
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // LogSaver maps to an empty list, so it needs no type converters.
        hashMap.put(LogSaver.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Double-checked locking. The volatile field publishes the lazily built LogSaver, and at most
     * one is created per database.
     */
    @Override
    public final LogSaver getTestLogDao() {
        LogSaver testLogDao;
        if (this.testLogDao != null) {
            return this.testLogDao;
        }
        synchronized (this) {
            if (this.testLogDao == null) {
                this.testLogDao = new LogSaver(this);
            }
            testLogDao = this.testLogDao;
        }
        return testLogDao;
    }
}
