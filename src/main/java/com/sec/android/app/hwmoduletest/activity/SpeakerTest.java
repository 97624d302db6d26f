package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.SpeakerButtonClickListener;
import app.fingerprint.SpeakerButtonResetTask;
import app.fingerprint.test.TaskRunner;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.hardware.AudioRouteController;

import com.sec.android.app.hwmoduletest.R;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Speaker test opened by the launcher's speaker button. Each speaker button (one per speaker,
 * SPEAKER_COUNT of them) plays the test sound once through its own speaker (audio route "spk",
 * speaker path spk1 to spk4); PASS or FAIL ends the test.
 */
public class SpeakerTest extends BaseActivity {
    /**
     * Speaker numbers as playSpeaker and SpeakerButtonResetTask take them. The first speaker is
     * always 0; the number n plays on speaker path "spk" + (n + 1).
     */
    public int speakerTwo = 1;
    public int speakerThree = 2;
    public int speakerFour = 3;
    public Button speakerOneButton;
    public Button speakerTwoButton;
    public Button speakerThreeButton;
    public Button speakerFourButton;
    public Button passButton;
    public Button failButton;
    public TextView resultText;
    public AudioRouteController audioRoute;
    /** The speaker whose sound is playing, or -1. */
    public int playingSpeaker = -1;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SpeakerTest() {
        super("SpeakerTest");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speaker_test);
        this.audioRoute = AudioRouteController.getInstance(this);
        this.speakerOneButton = (Button) findViewById(R.id.speaker_one_button);
        this.speakerTwoButton = (Button) findViewById(R.id.speaker_two_button);
        this.speakerThreeButton = (Button) findViewById(R.id.speaker_three_button);
        this.speakerFourButton = (Button) findViewById(R.id.speaker_four_button);
        this.passButton = (Button) findViewById(R.id.speaker_pass_button);
        this.failButton = (Button) findViewById(R.id.speaker_fail_button);
        this.resultText = (TextView) findViewById(R.id.speaker_result);
        // Speaker buttons and PASS are blue, FAIL is red.
        this.speakerOneButton.setTextColor(Color.BLUE);
        this.speakerTwoButton.setTextColor(Color.BLUE);
        this.speakerThreeButton.setTextColor(Color.BLUE);
        this.speakerFourButton.setTextColor(Color.BLUE);
        this.passButton.setTextColor(Color.BLUE);
        this.failButton.setTextColor(Color.RED);
        // As many speaker buttons as the phone has speakers (Feature SPEAKER_COUNT).
        Button[] speakerButtons = {this.speakerOneButton, this.speakerTwoButton, this.speakerThreeButton, this.speakerFourButton};
        for (int i = SettingsStore.getInt("Feature", "SPEAKER_COUNT"); i >= 0 && i < speakerButtons.length; i++) {
            speakerButtons[i].setVisibility(View.GONE);
        }
        this.speakerOneButton.setOnClickListener(view -> {
            playSpeaker(0);
            this.speakerOneButton.setTextColor(Color.WHITE);
            this.speakerOneButton.setBackgroundColor(Color.BLUE);
        });
        this.speakerTwoButton.setOnClickListener(new SpeakerButtonClickListener(this, 0));
        this.speakerThreeButton.setOnClickListener(new SpeakerButtonClickListener(this, 1));
        this.passButton.setOnClickListener(new SpeakerButtonClickListener(this, 2));
        this.speakerFourButton.setOnClickListener(new SpeakerButtonClickListener(this, 3));
        this.failButton.setOnClickListener(new SpeakerButtonClickListener(this, 4));
    }

    @Override
    public void onPause() {
        stopSound();
        super.onPause();
    }

    /**
     * Plays the test sound once on the given speaker. Its button and FAIL stay disabled until the
     * sound ends; a sound still playing is stopped first and its button given back.
     */
    public final void playSpeaker(int speaker) {
        ModuleLog.logWithLevel(2, CLASS_NAME, "playSpeaker", "speaker : " + speaker);
        stopSound();
        // The launcher's SPK loop shares the route controller; it stops before this sound plays.
        this.audioRoute.stopSpeakerTest(0);
        this.failButton.setEnabled(false);
        Button button = speakerButton(speaker);
        if (button != null) {
            button.setEnabled(false);
        }
        this.audioRoute.prepareAudioPath("spk", (String) this.audioRoute.parameters.get("SPK" + (speaker + 1)));
        MediaPlayer player = MediaPlayer.create(this, R.raw.speaker_test_tone);
        this.audioRoute.player = player;
        this.playingSpeaker = speaker;
        player.setOnCompletionListener(mediaPlayer -> stopSound());
        player.start();
    }

    /** Stops the sound of the speaker playing, if any, and posts the reset of its buttons. */
    public final void stopSound() {
        if (this.playingSpeaker == -1) {
            return;
        }
        int speaker = this.playingSpeaker;
        this.playingSpeaker = -1;
        this.audioRoute.stopSpeakerTest(0);
        this.handler.post(new SpeakerButtonResetTask(this, speaker));
    }

    /** Shows the verdict, answers the caller, and closes the screen a second later. */
    public final void showResult(int color, String result) {
        ModuleLog.logWithLevel(2, CLASS_NAME, "showResult", result);
        stopSound();
        this.resultText.setTextColor(color);
        this.resultText.setText(result);
        setTestResult("PASS".equals(result));
        this.handler.postDelayed(new TaskRunner(17, this), 1000);
    }

    public final Button speakerButton(int speaker) {
        if (speaker == 0) {
            return this.speakerOneButton;
        } else if (speaker == this.speakerTwo) {
            return this.speakerTwoButton;
        } else if (speaker == this.speakerThree) {
            return this.speakerThreeButton;
        } else if (speaker == this.speakerFour) {
            return this.speakerFourButton;
        }
        return null;
    }
}
