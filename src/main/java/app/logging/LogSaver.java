package app.logging;

import android.database.Cursor;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import androidx.room.RoomSQLiteQuery;

import com.sec.android.app.hwmoduletest.logger.db.LogDatabase;

import selftest.SelfTest;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * What target and data hold depends on the constructor. Each method casts them to one type, so an
 * instance only works for the methods matching how it was built. The LogDatabase constructor
 * serves getMaxSessionId() and insert(). The two-argument constructor serves writeLog()/closeLog()
 * with a FileOutputStream.
 * The String constructor serves run(). A mismatch throws ClassCastException.
 */
public final class LogSaver implements SelfTest {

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
        // Room's shared query pool hands out the query with the same SQL and zero bind arguments.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(session_id) FROM test_log_table", 0);

        ((LogDatabase) this.target).assertNotSuspendingTransaction();
        LogDatabase db = (LogDatabase) this.target;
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
