package app.hardware;

import android.content.Context;
import android.content.IntentFilter;

import app.fingerprint.SamsungTestReceiver;
import fingerprint.test.FpUtil;
import fingerprint.test.PassListener;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;


import parser.ItemParser;


import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Base class for the hardware driver modules.
 *
 * <p><code>context</code> holds the constructor's context-like object and <code>tag</code>
 * the log tag; the fingerprint runners also reuse <code>tag</code> for their listener.
 */
public abstract class ModuleBase {

    /**
     * Each helper below casts context and tag to the type it needs. The cast fails if they hold
     * anything else.
     */
    public final Object context;
    public Object tag;

    public ModuleBase(String tag, Context context) {
        this.context = context;
        this.tag = tag;
    }
    public ModuleBase(Object context) {
        this.context = context;
    }
    /**
     * The no-argument constructor fixes the tag to "OQCTest" and the context to a new
     * SamsungTestReceiver.
     */
    public ModuleBase() {
        tag = "OQCTest";
        context = new SamsungTestReceiver();
    }

    /*
     * The module roles differ in what they need: the OQC tests only stop and release, the
     * fingerprint runners only take a listener. A role that does not need a step leaves it as
     * this no-op.
     */
    public IntentFilter getFilter() { return new IntentFilter(); }
    public void start() {}
    public void stop() {}
    public void release() {}
    public int getModuleId() { return -1; }

    public void setListener(PassListener passListener) {}

    public Object getDisplayService() {
        ModuleLog.logWithLevel(2, (String) tag, "getSystemService", "service=display");
        return ((Context) context).getSystemService("display");
    }

    /**
     * Parses the raw log string into a list, notifies the listener and appends the
     * list to <code>/data/log/FingerNormalData.log</code>.
     */
    public void exportFingerData(String rawLog) {
        // context must be an ItemParser and tag a PassListener. The listener is notified before
        // the file is written.
        List parsed = ((ItemParser) context).parse(rawLog);
        ((PassListener) tag).onPass(parsed);
        FpUtil.writeLogFile(parsed, "/data/log/FingerNormalData.log");
    }

    /** Writes the result payload to a file named after <code>filename</code> in the OQC result directory. */
    public void writeOqcResult(int filename, String content) {
        // The file is named by the number, so 3 writes dir + "/3". An existing file is
        // overwritten, and try-with-resources closes the stream.
        String dir = SettingsStore.getString("SECEFS_OQCSBFTT_DIRECTORY");
        try (FileOutputStream fos = new FileOutputStream(SettingsStore.deviceFile(dir + "/" + filename))) {
            ModuleLog.logWithLevel(0, (String) tag, "writeOQCResult", "data : " + content);
            fos.write(content.getBytes(Charset.defaultCharset()));
        } catch (IOException e) {
            ModuleLog.logException(e);
        }
    }
}
