package com.sec.android.app.hwmoduletest.logger.db;

import androidx.room.RoomDatabase;

import app.logging.LogSaver;

/**
 * The log database "hmt_log_db" (androidx Room): one table, test_log_table, whose rows are
 * app.logging.LogRecord, reached through its DAO.
 */
public abstract class LogDatabase extends RoomDatabase {

    public abstract LogSaver getTestLogDao();
}
