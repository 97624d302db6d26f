/*
 * Runs a hardware key check: each key press is matched to an entry of keyBindings.state, and an
 * active entry is marked ready and colors the background, while a second Home press in a row
 * switches to a separate color. On a press that leaves keyPressed false, or on any Back press, the
 * pass is sent once every entry passes ResultFilter(2); closing without a pass sends a failure.
 * When TestModeController is enabled, onKeyDown, onKeyLongPress and onKeyUp also write press,
 * long-press and release entries into keyLogger's text buffer, sharing its keyPressed and
 * longPressed flags.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.invalidation.TestResultHolder;

import config.TestConfig;

import app.fingerprint.IntValue;
import app.fingerprint.BaseActivity;
import app.fingerprint.ResultFilter;

import app.dialog.LoggerManager;

import app.hardware.SlotIndexPredicate;

import factory.oqc.TestModeController;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.fingerprint.test2.ModuleLog;
import app.hardware.SlotState;
import factory.oqc.ProcessOqcTest;

public class SubKeyTest extends BaseActivity {
    public RelativeLayout backgroundLayout;
    public final LoggerManager keyBindings = new LoggerManager(3);
    /**
     * Key code remembered from the last active Home press, or -1 when there is none; every
     * onKeyDown clears it, so only back-to-back presses match.
     */
    public final IntValue lastPressedKey;
    /**
     * Holds the keyPressed and longPressed flags and the config buffer that the key handlers write
     * to in test mode.
     */
    public final ProcessOqcTest keyLogger;

    public SubKeyTest() {
        super("SubKeyTest");
        IntValue pressedKey = new IntValue();
        // -1 matches no key code, so the first press never counts as a repeat.
        pressedKey.value = -1;
        this.lastPressedKey = pressedKey;
        ProcessOqcTest processor = new ProcessOqcTest();
        processor.keyPressed = false;
        processor.longPressed = false;
        TestConfig config = new TestConfig();
        // The buffer starts empty, and entries are appended in press order.
        config.buffer = "";
        processor.config = config;
        this.keyLogger = processor;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427423);
        int color = Color.rgb(30, 30, 30);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(2131230800);
        this.backgroundLayout = relativeLayout;
        relativeLayout.setBackgroundColor(color);
    }

    @Override
    public final void onDestroy() {
        TestResultHolder testResultHolder = this.resultHolder;
        // A failure is sent only if no result went out yet, so a test that already passed sends
        // nothing more on close.
        if (!testResultHolder.notified) {
            testResultHolder.sendResult(false);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: Home on an active slot stores its code, the next Home press matches and takes
        // the first branch, and any other key does not; a third Home press then sees -1 and goes
        // through the slot path again.
        boolean isPressedTwoTimesInARow = this.lastPressedKey.value == keyCode;
        if (isPressedTwoTimesInARow) {
            ModuleLog.logWithLevel(0, "KeyPressChecker", "isPressedTwotimesInarow", "");
        }
        this.lastPressedKey.value = -1;
        ProcessOqcTest processor = this.keyLogger;
        if (isPressedTwoTimesInARow) {
            this.backgroundLayout.setBackgroundColor(getResources().getColor(2131034146));
        } else {
            if (TestModeController.getInstance().enabled) {
                // Log the press only once while the key is held
                if (!processor.keyPressed) {
                    String keyName = TestConfig.getKeyName(keyCode);
                    if (!keyName.equals("KEY_NO_NEED_TO_WRITE")) {
                        // A press of key name X adds "XPS,", which onKeyLongPress may turn into
                        // "XPL,".
                        processor.config.append(keyName.concat("PS,"));
                    }
                }
                if (TestModeController.getInstance().enabled) {
                    processor.keyPressed = true;
                    if (event != null) {
                        // Tracking is what lets the system deliver onKeyLongPress for this key.
                        event.startTracking();
                    }
                }
            }
            // First slot whose index matches keyCode according to SlotIndexPredicate; a key with
            // no slot gives null and changes nothing.
            SlotState currentSlot = (SlotState) ((ArrayList) this.keyBindings.state).stream().filter(new SlotIndexPredicate(keyCode)).findFirst().orElse(null);
            if (currentSlot != null) {
                if (currentSlot.active) {
                    ModuleLog.logWithLevel(2, this.CLASS_NAME, "onKeyDown", "" + keyCode);
                    // Only active slots are marked ready and recolor the screen with the slot's
                    // group color resource.
                    currentSlot.ready = true;
                    this.backgroundLayout.setBackgroundColor(getResources().getColor(currentSlot.group));
                    if (keyCode == KeyEvent.KEYCODE_HOME) {
                        this.lastPressedKey.value = keyCode;
                    }
                }
            }
        }
        // In test mode keyPressed is true by now, so the pass check and super.onKeyDown run only
        // for Back. The event is consumed either way.
        if (!processor.keyPressed || keyCode == KeyEvent.KEYCODE_BACK) {
            // allMatch is true on an empty list, so a list with no entries passes at once.
            if (((ArrayList) this.keyBindings.state).stream().allMatch(new ResultFilter(2))) {
                TestResultHolder testResultHolder = this.resultHolder;
                if (!testResultHolder.notified) {
                    // notified is set before sendResult, so the pass is reported only once.
                    testResultHolder.notified = true;
                    testResultHolder.sendResult(true);
                }
            }
            // The return value of super is ignored, and the event is consumed either way.
            super.onKeyDown(keyCode, event);
            return true;
        }
        return true;
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        ProcessOqcTest processor = this.keyLogger;
        // This callback depends on startTracking in onKeyDown, which is called only in test mode.
        if (TestModeController.getInstance().enabled) {
            processor.longPressed = true;
            TestConfig config = processor.config;
            if (!TestConfig.getKeyName(keyCode).equals("KEY_NO_NEED_TO_WRITE")) {
                // Replace the trailing "S," of the last entry with "L,"
                String buffer = config.buffer;
                // Example: a buffer ending in "XPS," becomes "XPL,"; this needs at least two
                // characters, which the press entry for the same key supplies.
                config.buffer = buffer.substring(0, buffer.length() - 2) + "L,";
            }
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        ProcessOqcTest processor = this.keyLogger;
        if (TestModeController.getInstance().enabled) {
            boolean longPressed = processor.longPressed;
            TestConfig config = processor.config;
            String keyName = TestConfig.getKeyName(keyCode);
            if (!keyName.equals("KEY_NO_NEED_TO_WRITE")) {
                // A release adds "XRS," after a short press or "XRL," after a long one, so one
                // press of X logs "XPS,XRS," or "XPL,XRL,".
                config.append(keyName.concat("R"));
                if (longPressed) {
                    config.append("L,");
                } else {
                    config.append("S,");
                }
            }
        }
        // Both flags are cleared in every mode so that the next press of any key is logged again.
        processor.keyPressed = false;
        processor.longPressed = false;
        super.onKeyUp(keyCode, event);
        return true;
    }

    @Override
    public final void onPause() {
        this.keyLogger.release();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.keyLogger.stop();
    }
}
