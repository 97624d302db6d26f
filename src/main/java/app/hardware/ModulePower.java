/*
 * Holds a single ModulePower per process whose lifecycle methods do nothing and which sets screen
 * brightness either on one window or as a temporary brightness on the default display.
 */
package app.hardware;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import fingerprint.test.PassListener;
import app.fingerprint.test2.ModuleLog;
import app.util.LogHelper;

public final class ModulePower extends ModuleBase {

    /**
     * Set by the first getInstance call; later calls return it whatever context they pass.
     */
    public static ModulePower sInstance;

    /** Returns the process-wide singleton, creating it on first call. */
    public static ModulePower getInstance(Context context) {
        if (sInstance == null) {
            ModulePower created = new ModulePower("ModulePower", context);
            ModuleLog.logWithLevel(2, "ModulePower", "ModulePower", "Create ModulePower");
            sInstance = created;
        }
        return sInstance;
    }

    public ModulePower(String tag, Context context) {
        super(tag, context);
    }

    @Override public IntentFilter getFilter() { return new IntentFilter(); }
    @Override public void start()    {}
    @Override public void stop()     {}
    @Override public void release()  {}
    @Override public int  getModuleId() { return -1; }
    @Override public void setListener(PassListener passListener) {}

    /** Sets the window's screenBrightness to value / 255; values outside 0..255 are only logged. */
    public final void setScreenBrightness(Window window, int value) {
        // An out-of-range value leaves the window's attributes untouched.
        if (value < 0 || value > 255) {
            LogHelper.logFormattedWithInt("invalid value=", value, 2, (String) this.tag, "changeScreenBrightness");
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The 0..255 level becomes a 0..1 fraction, for example 128 / 255 gives about 0.502.
        layoutParams.screenBrightness = value * 1.0f / 255.0f;
        window.setAttributes(layoutParams);
        String logMessage = "value=" + value;
        ModuleLog.logWithLevel(2, (String) this.tag, "changeScreenBrightness", logMessage);
    }

    /** Sets the default display's temporary screen brightness to full through DisplayManager. */
    public final void setFullBrightness() {
        // 255 / 255 gives full brightness 1.0.
        int logStr = 255;
        ModuleLog.logInfo((String) tag, "setBrightness", "brightness=" + logStr);
        // getDisplayService casts the context to Context; any failure there or in setting the
        // brightness is printed and otherwise ignored.
        try {
            float brightness = logStr / 255f;
            ((DisplayManager) getDisplayService()).setTemporaryBrightness(Display.DEFAULT_DISPLAY, brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
