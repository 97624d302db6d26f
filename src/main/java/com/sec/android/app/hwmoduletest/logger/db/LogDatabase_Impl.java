/*
 * Implements the log database for a single table, test_log_table, using Room's open helper.
 * createOpenHelper sets up schema version 1 with create and drop statements and no migrations.
 * createInvalidationTracker watches the same table and is wired to each opened database in onOpen.
 * clearAllTables empties it. getTestLogDao lazily builds one shared LogSaver bound to this
 * database.
 */
package com.sec.android.app.hwmoduletest.logger.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.logging.LogSaver;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LogDatabase_Impl extends LogDatabase {
    /**
     * Volatile so that a thread taking the unlocked fast path in getTestLogDao sees a fully
     * constructed LogSaver published by another thread.
     */
    public volatile LogSaver testLogDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Only test_log_table is tracked; the two empty maps mean no shadow tables and no views
        // take part in invalidation.
        return new InvalidationTracker(this, hashMap, hashMap2, "test_log_table");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfig) {
        // The 1 passed to the delegate is the schema version; getAutoMigrations and
        // getRequiredAutoMigrationSpecs below supply none.
        RoomOpenHelper.Delegate callback = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is assigned by SQLite; time_stamp and session_id are required, while test_id,
                // test_phase and msg may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `test_log_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_stamp` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `test_id` TEXT, `test_phase` INTEGER, `msg` TEXT)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `test_log_table`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Hooks the invalidation tracker to the database as it opens, so writes to
                // test_log_table can notify observers.
                internalInitInvalidationTracker(db);
            }
        };
        RoomOpenHelper openCallback = new RoomOpenHelper(databaseConfig, callback, "test_log_table", "test_log_table");

        Context context = databaseConfig.context;
        String name = databaseConfig.name;
        return databaseConfig.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openCallback).build());
    }

    @Override
    public final void clearAllTables() {
        // Rows are deleted but the table stays, and AUTOINCREMENT keeps its counter in
        // sqlite_sequence, so new ids continue past the last one used.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `test_log_table`");
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // LogSaver is registered with an empty list, meaning it needs no type converters.
        hashMap.put(LogSaver.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final LogSaver getTestLogDao() {
        LogSaver testLogDao;
        // Fast path once the DAO exists, avoiding the lock on every call.
        if (this.testLogDao != null) {
            return this.testLogDao;
        }
        synchronized (this) {
            // Rechecked under the lock so two threads that both passed the first check still
            // create only one LogSaver.
            if (this.testLogDao == null) {
                this.testLogDao = new LogSaver(this);
            }
            testLogDao = this.testLogDao;
        }
        return testLogDao;
    }
}
