/*
 * Shows a full-screen colored background on the sub display, turning the screen on and registering
 * screenReceiver for the SCREEN_BACKGROUND broadcast.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.SamsungTestReceiver;
import app.fingerprint.BaseActivity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.fingerprint.test2.ModuleLog;

public class SubScreen extends BaseActivity {
    public final SamsungTestReceiver screenReceiver = new SamsungTestReceiver(1, this);
    public View subBackground;

    public SubScreen() {
        super("SubScreen");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModuleLog.logWithLevel(2, this.CLASS_NAME, "onCreate", "Create Activity for sub display");
        setContentView(2131427380);
        View view = findViewById(2131230800);
        this.subBackground = view;
        view.setBackgroundColor(getResources().getColor(2131034212));
        // Wakes the display when this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.samsungtest.SCREEN_BACKGROUND");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the receiver.
        registerReceiver(this.screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Lets the content draw into the display cutout area.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        lp.systemUiVisibility |= 1024;
        window.setAttributes(lp);
        // The same system UI flags are applied to the decor view as well as to the window
        // attributes.
        window.getDecorView().setSystemUiVisibility(lp.systemUiVisibility);
        ModuleLog.setRemoveSystemUI(getWindow());
    }

    @Override
    public final void onDestroy() {
        // Zero animation resources close the activity without a transition.
        overridePendingTransition(0, 0);
        super.onDestroy();
    }
}
