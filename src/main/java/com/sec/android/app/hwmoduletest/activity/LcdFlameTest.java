package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;

import com.sec.android.app.hwmoduletest.R;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * LCD check on the main display: the whole screen is filled red, green, blue, black and white in
 * turn, each touch or volume-up showing the next. After white the panel has been seen in every
 * colour and the test passes; volume-down stops it with a fail.
 */
public class LcdFlameTest extends BaseActivity {
    public static final int[] COLORS = {R.color.RED, R.color.GREEN, R.color.BLUE, R.color.BLACK, R.color.White};
    public View panel;
    public int colorIndex = 0;

    public LcdFlameTest() {
        super("LcdFlameTest");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.panel = new View(this);
        setContentView(this.panel);
        ModuleLog.setRemoveSystemUI(getWindow());
        showColor();
    }

    public final void showColor() {
        ModuleLog.logWithLevel(2, CLASS_NAME, "showColor", "color index : " + this.colorIndex);
        this.panel.setBackgroundColor(getResources().getColor(COLORS[this.colorIndex], null));
    }

    /** Shows the next colour; after the last one the test passes and the screen closes. */
    public final void nextColor() {
        if (this.colorIndex + 1 < COLORS.length) {
            this.colorIndex++;
            showColor();
            return;
        }
        setTestResult(true);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            nextColor();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            nextColor();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            setTestResult(false);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
