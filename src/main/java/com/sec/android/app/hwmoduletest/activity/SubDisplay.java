/*
 * Runs a colour test on a secondary display obtained through ActivityLauncher. Each volume-up
 * press steps through green, blue, black, white and a tilt image, and the press after the tilt
 * finishes the activity. When the display's flags include 8 (Display.FLAG_PRESENTATION), a
 * SubPresentation is shown and recoloured directly; otherwise the launcher starts SubScreen and
 * colours are sent as SCREEN_BACKGROUND broadcasts. onResume picks the mode and starts the helper,
 * and onPause releases it and then dismisses the presentation or stops the launcher.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.SubPresentation;
import app.fingerprint.test2.ActivityLauncher;
import app.fingerprint.test2.BinaryTypeChecker;
import app.fingerprint.test2.ModuleLog;

import com.sec.android.app.hwmoduletest.R;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class SubDisplay extends BaseActivity {
    /**
     * Colour codes passed to setColor; setColor maps each one to a name, and any other value is
     * logged and broadcast as "NA".
     */
    public static final int COLOR_BLACK = 2004;
    public static final int COLOR_BLUE = 2003;
    public static final int COLOR_GREEN = 2002;
    public static final int COLOR_RED = 2001;
    public static final int COLOR_WHITE = 2005;
    private static final int INIT_STATE = -1;
    /**
     * States of the volume-up cycle. INIT_STATE is kept until a sub display is found on resume,
     * and because it matches no case, key presses before then do nothing.
     */
    public static final int RED_COLOR_STATE = 1001;
    public static final int GREEN_COLOR_STATE = 1002;
    public static final int BLUE_COLOR_STATE = 1003;
    public static final int BLACK_COLOR_STATE = 1004;
    public static final int WHITE_COLOR_STATE = 1005;
    public static final int TILT_STATE = 1006;

    public ActivityLauncher subDisplayHelper;
    public Display subDisplay;
    public SubPresentation presentation;
    public boolean presentationSupported = false;
    public int colorState = INIT_STATE;

    public SubDisplay() {
        super("SubDisplay");
    }

    /**
     * Each press moves one step. For example, from RED_COLOR_STATE, which onResume sets, the first
     * press shows green and moves to GREEN_COLOR_STATE; five presses reach TILT_STATE and the
     * sixth finishes. Red itself is never set by this method.
     */
    private void changePresentationColor() {
        ModuleLog.logWithLevel(2, CLASS_NAME, "changePresentationColor", "");
        switch (this.colorState) {
            case RED_COLOR_STATE:
                setColor(COLOR_GREEN);
                this.colorState = GREEN_COLOR_STATE;
                return;
            case GREEN_COLOR_STATE:
                setColor(COLOR_BLUE);
                this.colorState = BLUE_COLOR_STATE;
                return;
            case BLUE_COLOR_STATE:
                setColor(COLOR_BLACK);
                this.colorState = BLACK_COLOR_STATE;
                return;
            case BLACK_COLOR_STATE:
                setColor(COLOR_WHITE);
                this.colorState = WHITE_COLOR_STATE;
                return;
            case WHITE_COLOR_STATE:
                setTiltImage();
                this.colorState = TILT_STATE;
                return;
            case TILT_STATE:
                finish();
                return;
            default:
                return;
        }
    }

    public final void setColor(int color) {
        ModuleLog.logWithLevel(2, CLASS_NAME, "setColor", "Color : " +
                (color == COLOR_RED ? "RED" :
                 color == COLOR_GREEN ? "GREEN" :
                 color == COLOR_BLUE ? "BLUE" :
                 color == COLOR_BLACK ? "BLACK" :
                 color == COLOR_WHITE ? "WHITE" : "NA"));
        // The presentation receives the numeric code, while the broadcast carries the colour name.
        if (this.presentationSupported) {
            this.presentation.setPresentationColor(color);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.android.samsungtest.SCREEN_BACKGROUND");
            intent.putExtra("color", color == COLOR_RED ? "RED" :
                             color == COLOR_GREEN ? "GREEN" :
                             color == COLOR_BLUE ? "BLUE" :
                             color == COLOR_BLACK ? "BLACK" :
                             color == COLOR_WHITE ? "WHITE" : "NA");
            sendBroadcast(intent);
        }
    }

    private void setTiltImage() {
        ModuleLog.logWithLevel(2, CLASS_NAME, "setTiltImage", "");
        if (this.presentationSupported) {
            ModuleLog.logWithLevel(0, "SubDisplay.SubPresentation", "setPresentationTiltImage", "");
            // The tilt step sets a background resource on the presentation's content view instead
            // of passing a colour code.
            this.presentation.contentView.setBackgroundResource(2131165276);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.android.samsungtest.SCREEN_BACKGROUND");
            intent.putExtra("color", "TILT");
            sendBroadcast(intent);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returns true for every touch without acting on it.
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subdisplay);
        this.subDisplayHelper = ActivityLauncher.getInstance(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                changePresentationColor();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                finish();
                break;
        }
        super.onKeyDown(keyCode, event);
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // With no sub display, onResume started nothing, so there is nothing to release.
        if (this.subDisplay == null) {
            return;
        }
        this.subDisplayHelper.release();
        if (this.presentationSupported) {
            // The presentation is dismissed whenever one is shown. The
            // reference is cleared either way, so the next resume creates a new presentation.
            if (BinaryTypeChecker.isFactoryBinary() || this.presentation != null) {
                Dialog dialog = this.presentation;
                // This branch is reached only on a factory binary with no presentation; it returns
                // before the reference is cleared, but the reference is already null.
                if (dialog == null) {
                    ModuleLog.logWithLevel(2, CLASS_NAME, "dismissPresentation", "sub presentation is null");
                    return;
                }
                dialog.dismiss();
            }
            this.presentation = null;
        } else {
            // Without presentation mode, the launcher is stopped instead.
            this.subDisplayHelper.stop();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The display is read again on every resume; when none is found the test fails and
        // colorState is left unchanged.
        this.subDisplay = this.subDisplayHelper.display;
        if (this.subDisplay == null) {
            ModuleLog.logWithLevel(2, CLASS_NAME, "onResume", "Not Found SubDisplay");
            setTestResult(false);
            return;
        }
        // Reset to red on every resume, so the cycle starts again after a pause.
        this.colorState = RED_COLOR_STATE;
        setTestResult(true);
        this.subDisplayHelper.start();
        // For example, flags 0x8 or 0xC select presentation mode, while 0x4 selects the broadcast
        // mode.
        this.presentationSupported = (this.subDisplay.getFlags() & 8) == 8;
        ModuleLog.logWithLevel(2, CLASS_NAME, "setPresentationMode", "is presentation mode supported : " + this.presentationSupported);
        ModuleLog.logWithLevel(2, CLASS_NAME, "showSubDisplay", "");
        if (this.presentationSupported) {
            Display activeSubDisplay = this.subDisplay;
            ModuleLog.logWithLevel(2, CLASS_NAME, "showPresentation", "Show presentation to sub display.");
            // Created only when null; onPause clears the reference, so each resume after a pause
            // shows a new presentation.
            if (this.presentation == null) {
                this.presentation = new SubPresentation(getApplicationContext(), activeSubDisplay);
                this.presentation.show();
                ModuleLog.setRemoveSystemUI(getWindow());
            }
            return;
        }
        ModuleLog.logWithLevel(2, CLASS_NAME, "subActivityStart", "start Activity to sub display.");
        this.subDisplayHelper.launch(SubScreen.class);
        // Passing 0 and 0 turns off the transition animation for the launch.
        overridePendingTransition(0, 0);
    }
}
