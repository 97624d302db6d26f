/*
 * Entry screen for the magnetic test: a fullscreen layout with a next button, which stays hard to
 * leave by accident. From onCreate to onDestroy it blocks home, power, end-call and app-switch
 * keys for this component. Key handling ignores long presses and closes the screen only on two
 * back presses less than two seconds apart. onResume forces the screen brightness and registers
 * the fold listener, and onPause removes that listener.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.MagneticMainFoldListener;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.DispatchClickListener;

import app.hardware.ModulePower;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.samsung.android.view.SemWindowManager;

import com.sec.android.app.hwmoduletest.R;

import app.fingerprint.BaseActivity;

import app.fingerprint.test2.ModuleLog;

public class MagneticMainActivity extends BaseActivity{

    /**
     * Must be set by onCreate before onResume dereferences it to set the brightness.
     */
    public ModulePower helper = null;
    /**
     * The value -1 means no back press is waiting for its partner.
     */
    public long lastBackPressTime = -1L;
    /**
     * Latched true on the first long press and cleared only in onKeyUp.
     */
    public boolean longPressed = false;

    public static final int MODE_NONE = 0;
    public final TestMessageHandler messageHandler = new TestMessageHandler(this,
            Looper.getMainLooper(), 10);

    public boolean folded = false;
    public final MagneticMainFoldListener foldStateListener = new MagneticMainFoldListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnetic_main);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(lp);
        ModuleLog.setFullscreenCutout(getWindow());

        // A helper that is already set is kept, and otherwise the shared instance is fetched; the
        // field starts as null, so the first create always fetches.
        ModulePower modulePower = this.helper;
        if (modulePower == null){
            modulePower = ModulePower.getInstance(this);
        }
        this.helper = modulePower;

        ((Button) findViewById(R.id.button_next)).setOnClickListener(new DispatchClickListener(2, this));

        ModuleLog.logWithLevel(2, "MagneticMainActivity", "blockSystemKeys", "");
        // Each key registered here is unregistered in onDestroy with the same component name, so
        // the block lasts exactly from create to destroy.
        ModuleLog.registerSystemKeyEvent(KeyEvent.KEYCODE_HOME, getComponentName());
        ModuleLog.registerSystemKeyEvent(KeyEvent.KEYCODE_POWER, getComponentName());
        ModuleLog.registerSystemKeyEvent(KeyEvent.KEYCODE_ENDCALL, getComponentName());
        ModuleLog.registerSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, getComponentName());
    }

    @Override
    public final void onDestroy() {
        ModuleLog.logWithLevel(2, "MagneticMainActivity", "onDestroy", "Destroy MagneticMainActivity");
        ModuleLog.logWithLevel(2, "MagneticMainActivity", "unblockSystemKeys", "");
        ModuleLog.unregisterSystemKeyEvent(KeyEvent.KEYCODE_HOME, getComponentName());
        ModuleLog.unregisterSystemKeyEvent(KeyEvent.KEYCODE_POWER, getComponentName());
        ModuleLog.unregisterSystemKeyEvent(KeyEvent.KEYCODE_ENDCALL, getComponentName());
        ModuleLog.unregisterSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, getComponentName());
        // The keys are released before the base teardown runs.
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the latch holds, every key down is swallowed, so holding back can never count as a
        // double press.
        if (!longPressed) {
            longPressed = event.isLongPress();
        }

        if (longPressed) {
            return true;
        }

        // Any other key clears a pending back press; back, volume, back within two seconds does
        // not close the screen.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            this.lastBackPressTime = -1L;
            return true;
        }

        // Two back presses within two seconds close the test
        if (this.lastBackPressTime != -1L){
            // Example: a first back press at 10000 ms is stored; a second at 11500 gives 1500 <
            // 2000 and finishes, while a second at 12500 gives 2500 and becomes the new first
            // press.
            if (event.getEventTime() - this.lastBackPressTime < 2000){
                finish();
            } else {
                this.lastBackPressTime = event.getEventTime();
            }
        } else {
            this.lastBackPressTime = event.getEventTime();
        }
        return true;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Clears the long-press latch and consumes every key up.
        longPressed = false;
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        SemWindowManager.getInstance().unregisterFoldStateListener(foldStateListener);
    }

    @Override
    public final void onResume() {
        ModuleLog.logInfo("MagneticMainActivity", "onResume", "Resume MagneticMainActivity");
        // Reapplied on every resume, so brightness is forced again after returning from another
        // screen.
        this.helper.setScreenBrightness(getWindow(), 255);

        SemWindowManager.getInstance().registerFoldStateListener(foldStateListener, null);
        super.onResume();
    }

    @Override
    public final void onStart() {
        ModuleLog.logWithLevel(2, "MagneticMainActivity", "onStart", "Start MagneticMainActivity");
        ModuleLog.writeHmtLog("onStart MagneticMainActivity");
        super.onStart();
    }

    @Override
    public final void onStop() {
        ModuleLog.logWithLevel(2, "MagneticMainActivity", "onStop", "Stop MagneticMainActivity");
        ModuleLog.writeHmtLog("onStop MagneticMainActivity");
        super.onStop();
    }
}
