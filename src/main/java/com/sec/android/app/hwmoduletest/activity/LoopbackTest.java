/*
 * A hardware test screen that builds one radio button for each configured audio loopback path,
 * plus a Stop button, and sends each selection to a loopback controller to start, switch or stop
 * loopback. Path keys and display names come from two comma-separated settings, and their counts
 * must match. A map from generated view ids to path indexes links a checked button back to its
 * key. If one path is "ear_ear", onStart sets that button's state from the headset plug broadcast
 * and hands the buttons to a headset receiver. onResume selects Stop and saves the music and
 * voice-call volumes, which onPause puts back after stopping loopback.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.util.LogHelper;

import app.fingerprint.BaseActivity;
import app.fingerprint.HeadsetPlugReceiver;
import app.fingerprint.LoopbackController;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;

import com.sec.android.app.hwmoduletest.R;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

public class LoopbackTest extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public LoopbackController controller;
    /**
     * Index in paths, pathsName and rbtn of the "ear_ear" path, or -1 when there is none; -1 makes
     * onStart skip receiver registration, and setButtonState indexes pathsName with it, so it must
     * be valid there.
     */
    public int earPhoneButtonIndex;
    /**
     * Maps each path button's generated view id to its index in paths; the Stop button has no
     * entry, so a failed lookup means the checked id is neither a path nor Stop.
     */
    public HashMap<Integer, Integer> hashMap;
    /**
     * Non-null only between registration in onStart and unregistration in onStop; the null check
     * in onStart prevents a second registration.
     */
    public HeadsetPlugReceiver mHeadsetPlugReceiver;
    /**
     * Keys handed to the controller, parallel to pathsName and rbtn by index.
     */
    public String[] paths;
    public String[] pathsName;
    public RadioButton pck;
    /**
     * Empty when the two settings have different counts, so the loops over it do nothing.
     */
    public RadioButton[] rbtn;
    public RadioGroup rg;

    public LoopbackTest() {
        super("LoopbackTest");
        this.earPhoneButtonIndex = -1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ModuleLog.logWithLevel(2, "LoopbackTest", "onCreate", "onCreate");
        super.onCreate(savedInstanceState);
        this.hashMap = new HashMap<>();
        setContentView(R.layout.loopbacktest_main_complex_loopback);
        this.rg = (RadioGroup) findViewById(R.id.radio_group_module);
        this.rg.setOnCheckedChangeListener(this);
        // Move the radio group below the display cutout
        ViewGroup.LayoutParams layoutParams = this.rg.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.topMargin = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            this.rg.setLayoutParams(marginParams);
        } else if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams absoluteParams = (AbsoluteLayout.LayoutParams) layoutParams;
            absoluteParams.y = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            this.rg.setLayoutParams(absoluteParams);
        } else {
            // Other layout types keep their position; the mismatch is only logged.
            ModuleLog.logWithLevel(2, "ViewAdjuster", "setTopMargin",
                    "params is not ViewGroup.MarginLayoutParams or AbsoluteLayout.LayoutParams.");
        }
        String path = SettingsStore.getString("SUPPORT_COMPLEX_LOOPBACK_PATH");
        String pathName = SettingsStore.getSettingFromTable("TestCase", "SUPPORT_COMPLEX_LOOPBACK_PATH", "testname", true);
        this.paths = path.split(",");
        this.pathsName = pathName.split(",");
        // For example, paths "spk_mic,ear_ear" and names "Speaker,Earphone" give buttons "Start :
        // Speaker" and "Start : Earphone", with earPhoneButtonIndex 1.
        if (this.paths.length == this.pathsName.length) {
            this.rbtn = new RadioButton[this.paths.length];
            for (int i = 0; i < this.pathsName.length; i++) {
                RadioButton pathButton = new RadioButton(this);
                pathButton.setText("Start : " + this.pathsName[i]);
                pathButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                // A generated id will not clash with ids from the layout, and recording it against
                // i lets onCheckedChanged recover the path index.
                int rgid = View.generateViewId();
                this.hashMap.put(rgid, i);
                pathButton.setId(rgid);
                this.rg.addView(pathButton);
                this.rbtn[i] = pathButton;
                // The match ignores case; if several entries match, the last one wins.
                if ("ear_ear".equalsIgnoreCase(this.paths[i])) {
                    this.earPhoneButtonIndex = i;
                    LogHelper.appendAndLogInt(new StringBuilder("earPhoneButtonIndex="), this.earPhoneButtonIndex, 2, "LoopbackTest", "onCreate");
                }
            }
            // Stop is added last and is recognized only by comparing against pck's id, not through
            // the map.
            RadioButton stopButton = new RadioButton(this);
            stopButton.setText("Stop");
            stopButton.setId(View.generateViewId());
            this.rg.addView(stopButton);
            this.pck = stopButton;
        } else {
            ModuleLog.logWithLevel(1, "LoopbackTest", "onCreate", "Check the SUPPORT_COMPLEX_LOOPBACK_PATH feature");
            // No path buttons; the Stop button is kept out of the group, so the screen stays empty.
            this.rbtn = new RadioButton[0];
            // A detached button keeps pck non-null for onResume and setButtonState.
            this.pck = new RadioButton(this);
        }
        // The context and audioManager fields are set directly, and onResume depends on
        // audioManager being present.
        LoopbackController loopbackController = new LoopbackController();
        this.controller = loopbackController;
        loopbackController.context = this;
        this.controller.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        RadioButton[] radioButtonArr = this.rbtn;
        // setTextSize(float) uses SP units, so 18 replaces the 15 set on the path buttons above.
        for (RadioButton radioButton : radioButtonArr) {
            radioButton.setTextSize(18.0f);
        }
        this.pck.setTextSize(18.0f);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group's current checked id is used rather than the checkedId parameter.
        int checkedId2 = group.getCheckedRadioButtonId();
        LogHelper.logFormattedWithInt("Radio button checked= ", checkedId2, 0, "LoopbackTest", "onCheckedChanged");
        if (checkedId2 == this.pck.getId()) {
            this.controller.stopLoopback();
            return;
        }
        // Voice-capable devices use mode 0, others mode 1; a running controller gets
        // setLoopbackPath and an idle one gets startLoopback, with the same mode in both cases.
        if (this.hashMap.containsKey(checkedId2)) {
            int path = this.hashMap.get(checkedId2).intValue();
            String pathname = this.paths[path];
            LogHelper.logFormattedTwo("path=", pathname, 0, "LoopbackTest", "onCheckedChanged");
            LoopbackController loopbackController = this.controller;
            if (loopbackController.running) {
                if (loopbackController.isVoiceCapable()) {
                    this.controller.setLoopbackPath(0, pathname);
                    return;
                } else {
                    this.controller.setLoopbackPath(1, pathname);
                    return;
                }
            }
            if (loopbackController.isVoiceCapable()) {
                this.controller.startLoopback(0, pathname);
                return;
            } else {
                this.controller.startLoopback(1, pathname);
                return;
            }
        }
        // Ids with no map entry, including -1 when the group is cleared, are only logged.
        ModuleLog.logWithLevel(0, "LoopbackTest", "onCheckedChanged", "path=null");
    }

    @Override
    public final void onDestroy() {
        ModuleLog.logWithLevel(2, "LoopbackTest", "onDestroy", "onDestroy");
        super.onDestroy();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        LogHelper.logFormattedWithInt("keyCode=", keyCode, 0, "UIBase", "onKeyUp");
        // The headset hook is consumed here so the headset button never
        // reaches the base class. Every key is reported as handled.
        if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK) {
            super.onKeyUp(keyCode, event);
            return true;
        }
        ModuleLog.logWithLevel(2, "LoopbackTest", "ignore", "KEYCODE_HEADSETHOOK");
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        LogHelper.logFormattedWithInt("keyCode=", keyCode, 0, "LoopbackTest", "onKeyDown");
        // Mirrors onKeyUp: the headset hook is swallowed, and every other key goes to the base
        // class but is reported as handled regardless of its result.
        if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        ModuleLog.logWithLevel(2, "LoopbackTest", "ignore", " KEYCODE_HEADSETHOOK");
        return true;
    }

    @Override
    public final void onStop() {
        ModuleLog.logWithLevel(2, "LoopbackTest", "onStop", "onStop");
        // Unregistering here pairs with the registration in onStart; nulling the field lets the
        // next onStart register a fresh receiver.
        HeadsetPlugReceiver headsetPlugReceiver = this.mHeadsetPlugReceiver;
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            this.mHeadsetPlugReceiver = null;
            ModuleLog.logWithLevel(2, "LoopbackTest", "unregisterTestReceiver", null);
        }
        super.onStop();
    }

    @Override
    public final void onStart() {
        int state;
        int microphoneState;
        ModuleLog.logWithLevel(2, "LoopbackTest", "onStart", "onStart");
        if (this.mHeadsetPlugReceiver == null) {
            int headPhoneButtonIndex = this.earPhoneButtonIndex;
            if (headPhoneButtonIndex != -1) {
                HeadsetPlugReceiver headsetPlugReceiver = new HeadsetPlugReceiver();
                headsetPlugReceiver.activity = this;
                headsetPlugReceiver.buttons = this.rbtn;
                headsetPlugReceiver.buttonIndex = headPhoneButtonIndex;
                this.mHeadsetPlugReceiver = headsetPlugReceiver;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.HEADSET_PLUG");
                // HEADSET_PLUG is sticky, so registration returns the last broadcast when there is
                // one and gives the current state without waiting; a null result is treated as
                // unplugged with no microphone.
                Intent intent = registerReceiver(this.mHeadsetPlugReceiver, intentFilter);
                if (intent != null) {
                    state = intent.getIntExtra("state", 0);
                } else {
                    state = 0;
                }
                if (intent != null) {
                    microphoneState = intent.getIntExtra("microphone", 0);
                } else {
                    microphoneState = 0;
                }
                ModuleLog.logWithLevel(2, "LoopbackTest", "onStart", "ACTION_HEADSET_PLUG state : " + state + ", microphoneState : " + microphoneState);
                // The button is enabled only when state and microphone are both 1; for example,
                // headphones without a microphone report microphone 0 and leave it disabled.
                setButtonState(this.rbtn[this.earPhoneButtonIndex], state == 1 && microphoneState == 1);
            }
        }
        super.onStart();
    }

    /**
     * Always relabels with pathsName[earPhoneButtonIndex], so it applies only to the earphone
     * button and needs earPhoneButtonIndex other than -1.
     */
    public final void setButtonState(RadioButton button, boolean isClicked) {
        ModuleLog.logWithLevel(0, "LoopbackTest", "setButtonState", button.getText() + " is " + isClicked);
        button.setClickable(isClicked);
        button.setEnabled(isClicked);
        if (isClicked) {
            button.setText("Start : " + this.pathsName[this.earPhoneButtonIndex]);
            button.setTextColor(Color.BLACK);
            return;
        }
        // If the earphone path was selected when it became disabled, checking Stop fires
        // onCheckedChanged, which stops loopback.
        if (this.rbtn[this.earPhoneButtonIndex].isChecked()) {
            ModuleLog.logWithLevel(0, "LoopbackTest", "setButtonState", "EP removed with selected EP Loopback");
            this.pck.setChecked(true);
        }
        button.setText("Start : " + this.pathsName[this.earPhoneButtonIndex] + " (Please insert Earphone)");
        // Gray shows the button is disabled.
        button.setTextColor(Color.GRAY);
    }

    @Override
    public final void onResume() {
        ModuleLog.logWithLevel(2, "LoopbackTest", "onResume", "onResume");
        // Checking Stop at every resume starts the screen idle and, through the group listener,
        // calls stopLoopback.
        this.pck.setChecked(true);
        // Remember the current volumes so they can be restored on pause
        LoopbackController loopbackController = this.controller;
        // Saved before any loopback can change them, so onPause can restore the user's levels.
        loopbackController.musicVolume = loopbackController.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        loopbackController.voiceVolume = loopbackController.audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        LogHelper.appendAndLogInt(new StringBuilder("current_music_vol=").append(loopbackController.musicVolume).append(", current_voice_vol="), loopbackController.voiceVolume, 2,
                "LoopbackTest.LoopbackTestController", "getExistingVolume");
        updateWindowFlags(true);
        super.onResume();
    }

    @Override
    public final void onPause() {
        ModuleLog.logWithLevel(2, "LoopbackTest", "onPause", "onPause");
        // Loopback is stopped first, so the restored volumes are not changed by a path that is
        // still active.
        this.controller.stopLoopback();
        // Restore the volumes saved in onResume
        LoopbackController loopbackController = this.controller;
        // Flag 0 sets the volume without showing volume UI; the values come from the last
        // onResume, which always runs before onPause.
        loopbackController.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, loopbackController.musicVolume, 0);
        loopbackController.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, loopbackController.voiceVolume, 0);
        LogHelper.appendAndLogInt(new StringBuilder("set_music_vol=").append(loopbackController.musicVolume).append(", set_voice_vol="), loopbackController.voiceVolume, 2,
                "LoopbackTest.LoopbackTestController", "rollBackToExistingVolume");
        super.onPause();
    }
}
