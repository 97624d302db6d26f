package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import app.hardware.AudioRouteController;

import com.sec.android.app.hwmoduletest.R;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Receiver (earpiece) test: while the screen is in the foreground a 1 kHz tone loops on the
 * receiver route; the tester answers with PASS or FAIL, which goes back to the test item.
 */
public class ReceiverTest extends BaseActivity implements View.OnClickListener {
    public AudioRouteController audioRoute;
    public Button passButton;
    public Button failButton;

    public ReceiverTest() {
        super("ReceiverTest");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receiver_test);
        this.audioRoute = AudioRouteController.getInstance(this);
        this.passButton = (Button) findViewById(R.id.receiver_pass_button);
        this.failButton = (Button) findViewById(R.id.receiver_fail_button);
        this.passButton.setTextColor(Color.BLUE);
        this.failButton.setTextColor(Color.RED);
        this.passButton.setOnClickListener(this);
        this.failButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ModuleLog.logWithLevel(2, CLASS_NAME, "onResume", "play on receiver");
        // The launcher's SPK loop shares the route controller; it stops before the receiver tone plays.
        this.audioRoute.stopSpeakerTest(0);
        this.audioRoute.prepareAudioPath((String) this.audioRoute.parameters.get("RCV"), null);
        MediaPlayer player = MediaPlayer.create(this, R.raw.mp3_1khz);
        this.audioRoute.player = player;
        player.setLooping(true);
        player.start();
    }

    @Override
    public void onPause() {
        this.audioRoute.stopSpeakerTest(0);
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        boolean passed = view.getId() == R.id.receiver_pass_button;
        ModuleLog.logWithLevel(2, CLASS_NAME, "onClick", passed ? "PASS" : "FAIL");
        setTestResult(passed);
        finish();
    }
}
