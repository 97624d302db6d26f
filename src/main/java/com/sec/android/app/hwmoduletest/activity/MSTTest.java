package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.MstTransmitTask;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

import com.sec.android.app.hwmoduletest.R;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

/**
 * MST (magnetic stripe) transmit test. The first five buttons start a transmission that repeats
 * its tracks once a second until STOP (the sixth); the tester checks it with a card reader.
 * The handler (TestMessageHandler kind 7) enables and disables the buttons by the message sent:
 * 0 while one of the first two runs (only STOP left on), 3 to 5 while the third to fifth runs
 * (the others stay on to switch), 1 and 2 when nothing runs, 8 for the wireless charging warning.
 */
public class MSTTest extends BaseActivity implements View.OnClickListener {
    public final TestMessageHandler handler = new TestMessageHandler(this, Looper.getMainLooper(), 7);
    /** Set to end the running transmit task; each start clears it. */
    public volatile boolean stopRequested = false;
    /** True while the transmit task may write its tracks. */
    public volatile boolean transmitting = false;
    public Thread transmitThread;
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public Button fourthButton;
    public Button fifthButton;
    public Button sixthButton;

    public MSTTest() {
        super("MSTTest");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mst_test);
        this.firstButton = (Button) findViewById(R.id.mst_first_button);
        this.secondButton = (Button) findViewById(R.id.mst_second_button);
        this.thirdButton = (Button) findViewById(R.id.mst_third_button);
        this.fourthButton = (Button) findViewById(R.id.mst_fourth_button);
        this.fifthButton = (Button) findViewById(R.id.mst_fifth_button);
        this.sixthButton = (Button) findViewById(R.id.mst_sixth_button);
        this.firstButton.setOnClickListener(this);
        this.secondButton.setOnClickListener(this);
        this.thirdButton.setOnClickListener(this);
        this.fourthButton.setOnClickListener(this);
        this.fifthButton.setOnClickListener(this);
        this.sixthButton.setOnClickListener(this);
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tester judges the transmission at the reader; opening the test is its pass.
        setTestResult(true);
    }

    @Override
    public void onPause() {
        stopTransmit();
        this.handler.sendEmptyMessage(2);
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mst_sixth_button) {
            ModuleLog.logWithLevel(0, CLASS_NAME, "onClick", "stop");
            stopTransmit();
            this.handler.sendEmptyMessage(2);
            return;
        }
        // A device charging wirelessly cannot transmit; the tester is asked to stop charging.
        String wireless = SettingsStore.getString("WIRELESS_BATTERY", true);
        if (wireless != null && wireless.contains("1")) {
            this.handler.sendEmptyMessage(8);
            return;
        }
        if (id == R.id.mst_first_button) {
            startTransmit(0, new String[]{"1", "2"});
        } else if (id == R.id.mst_second_button) {
            startTransmit(0, new String[]{"1", "2", "3"});
        } else if (id == R.id.mst_third_button) {
            startTransmit(3, new String[]{"1"});
        } else if (id == R.id.mst_fourth_button) {
            startTransmit(4, new String[]{"2"});
        } else if (id == R.id.mst_fifth_button) {
            startTransmit(5, new String[]{"3"});
        }
    }

    /** Ends a running transmission and starts one that writes the given tracks in turn. */
    public final void startTransmit(int what, String[] tracks) {
        stopTransmit();
        this.stopRequested = false;
        this.transmitting = true;
        this.transmitThread = new Thread(new MstTransmitTask(this, what, tracks), "MstTransmit");
        this.transmitThread.start();
    }

    public final void stopTransmit() {
        this.stopRequested = true;
        this.transmitting = false;
        Thread thread = this.transmitThread;
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            this.transmitThread = null;
        }
    }
}
