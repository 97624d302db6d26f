package app.hardware;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import app.fingerprint.SamsungTestReceiver;
import fingerprint.test.FpUtil;
import fingerprint.test.PassListener;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

import appcompat.HostActivity;

import collection.MenuItemCache;

import menu.SupportMenuItem;

import parser.ItemParser;

import popup.MenuItemWrapper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Base class for the hardware driver modules.
 *
 * <p><code>context</code> holds the constructor's context-like object and <code>tag</code>
 * the log tag; subclasses and helpers also reuse <code>tag</code> for a receiver,
 * a menu item cache or a listener.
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

    public abstract IntentFilter getFilter();
    public abstract void start();
    public abstract void stop();
    public abstract void release();
    public abstract int getModuleId();

    public abstract void setListener(PassListener passListener);

    /** Returns a cached wrapper for support menu items; other items are returned as is. */
    public MenuItem wrapMenuItem(MenuItem key) {
        if (!(key instanceof SupportMenuItem)) return key;
        // tag must be null or a MenuItemCache here. A String tag throws ClassCastException.
        if ((MenuItemCache) tag == null) {
            tag = new MenuItemCache();
        }
        // One wrapper is created per support item and reused on later calls.
        MenuItem value = (MenuItem) ((MenuItemCache) tag).getOrDefault(key, null);
        if (value == null) {
            value = new MenuItemWrapper((Context) context, (SupportMenuItem) key);
            ((MenuItemCache) tag).put(key, value);
        }
        return value;
    }

    public Object getDisplayService() {
        ModuleLog.logWithLevel(2, (String) tag, "getSystemService", "service=display");
        return ((Context) context).getSystemService("display");
    }

    public void unregister() {
        // tag must be null or a SamsungTestReceiver, and context must be a HostActivity.
        SamsungTestReceiver receiver = (SamsungTestReceiver) this.tag;
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException when the receiver
            // isn't registered; that case is ignored.
            try {
                ((HostActivity) context).appContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            // Clearing tag makes the next register() create a fresh receiver.
            this.tag = null;
        }
    }

    /** Re-registers the receiver for the actions of {@link #getFilter()}, if there are any. */
    public void register() {
        unregister();
        IntentFilter filter = getFilter();
        // With no actions the old receiver is still unregistered, and tag stays null.
        if (filter.countActions() == 0) return;
        if ((SamsungTestReceiver) tag == null) {
            tag = new SamsungTestReceiver(4, this);
        }
        ((HostActivity) context).appContext.registerReceiver((SamsungTestReceiver) this.tag, filter);
    }

    /**
     * Parses the raw log string into a list, notifies the listener and appends the
     * list to <code>/data/log/FingerNormalData.log</code>.
     */
    public void exportFingerData(String rawLog) {
        // context must be an ItemParser and tag a PassListener. The listener is notified before
        // the file is written.
        List<String> parsed = ((ItemParser) context).parse(rawLog);
        ((PassListener) tag).onPass(parsed);
        FpUtil.writeLogFile(parsed, "/data/log/FingerNormalData.log");
    }

    /** Writes the result payload to a file named after <code>filename</code> in the OQC result directory. */
    public void writeOqcResult(int filename, String content) {
        // The file is named by the number, so 3 writes dir + "/3". An existing file is
        // overwritten, and try-with-resources closes the stream.
        String dir = SettingsStore.getValue("SECEFS_OQCSBFTT_DIRECTORY");
        try (FileOutputStream fos = new FileOutputStream(dir + "/" + filename)) {
            ModuleLog.logWithLevel(0, (String) tag, "writeOQCResult", "data : " + content);
            fos.write(content.getBytes(Charset.defaultCharset()));
        } catch (IOException e) {
            ModuleLog.logException(e);
        }
    }
}
