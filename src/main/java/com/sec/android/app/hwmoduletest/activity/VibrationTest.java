/*
 * Plays one vibration pattern through a background HandlerThread: each resume sets the result to
 * pass, rebuilds a waveform of 1500 ms at full amplitude followed by 2000 ms off, and posts
 * message 11 to vibrationHandler. Pausing cancels the vibrator and drops a pending message 11,
 * destroying quits the thread, and any touch closes the activity.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.util.LogHelper;

import app.fingerprint.SamsungTestReceiver;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.BaseActivity;

import factory.oqc.OqcReader;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.MotionEvent;
import android.view.View;

import reflect.ReflectUtils;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;

public class VibrationTest extends BaseActivity {
    /**
     * Pairs with timings: -1 is VibrationEffect's default amplitude for the first step and 0 is
     * off for the second.
     */
    public static final int[] amplitudes = {-1, 0};
    public final OqcReader vibrationPlayer;
    public AudioAttributes audioAttributes;
    public final long[] timings = {1500, 2000};
    public Vibrator vibrator;
    public VibrationEffect vibrationEffect;
    /**
     * Reset to 0 on each resume.
     */
    public int step = 0;
    public HandlerThread vibrationThread;
    public TestMessageHandler vibrationHandler;

    public VibrationTest() {
        super("VibrationTest");
        OqcReader player = new OqcReader();
        ResultDispatcher dispatcher = new ResultDispatcher(11, player);
        player.activity = this;
        ((SamsungTestReceiver) player.context).target = dispatcher;
        this.vibrationPlayer = player;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HandlerThread handlerThread = new HandlerThread("VibrationTest");
        this.vibrationThread = handlerThread;
        handlerThread.start();
        // The handler runs on vibrationThread's looper, so its work stays off the main thread.
        this.vibrationHandler = new TestMessageHandler(this, this.vibrationThread.getLooper(), 21);
        View mainView = new View(this);
        mainView.setBackgroundColor(getResources().getColor(2131034141, null));
        ModuleLog.setRemoveSystemUI(getWindow());
        setContentView(mainView);
        // The flag value is read by reflection from AudioAttributes and logged before the
        // attributes are built.
        int flag = ReflectUtils.getStaticIntField("android.media.AudioAttributes", "FLAG_BYPASS_INTERRUPTION_POLICY");
        this.audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_UNKNOWN).setFlags(flag).build();
        LogHelper.logFormattedWithInt("FLAG : ", flag, 2, this.CLASS_NAME, "setVibrationAttr");
        this.vibrator = ((VibratorManager) getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
    }

    @Override
    public final void onDestroy() {
        this.vibrator = null;
        // quit returns false when the thread has no looper, and that case is only logged.
        if (!this.vibrationThread.quit()) {
            ModuleLog.logWithLevel(1, this.CLASS_NAME, "onDestroy", "looper is absent");
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.vibrationPlayer.release();
        // Cancels any vibration in progress, and removing message 11 stops a queued start after
        // pause.
        this.vibrator.cancel();
        if (this.vibrationHandler.hasMessages(11)) {
            this.vibrationHandler.removeMessages(11);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTestResult(true);
        this.vibrationPlayer.stop();
        this.step = 0;
        // Repeat index -1 plays the waveform once: 1500 ms on, then 2000 ms off.
        this.vibrationEffect = VibrationEffect.createWaveform(this.timings, amplitudes, -1);
        // The default amplitude of the on-steps is played at full strength.
        this.vibrationEffect = this.vibrationEffect.resolve(VibrationEffect.MAX_AMPLITUDE);
        this.vibrationHandler.sendEmptyMessage(11);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Any touch ends the test, and the result stays as set in onResume.
        finish();
        return false;
    }
}
