package app.fingerprint;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import app.dialog.LoggerManager;
import app.fingerprint.test2.ModuleLog;
import app.invalidation.TestResultHolder;

/**
 * Base of the test screens. A screen started by a UI test item carries the item's request
 * Message as the Parcelable extra "KEY_UI_REPLY_MSG"; the verdict goes back through it.
 */
public abstract class BaseActivity extends Activity {
    /** The screen's log tag, given by the subclass. */
    public String CLASS_NAME;
    /** Answers the request of the test item that started this screen (if any). */
    public TestResultHolder resultHolder;
    /** True while the screen's test is running; the screen is kept on meanwhile. */
    public boolean running = false;

    public BaseActivity(String tag) {
        this.CLASS_NAME = tag;
    }

    public BaseActivity() {
        this.CLASS_NAME = getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logPhase(1, "");
        Message request = getIntent().getParcelableExtra("KEY_UI_REPLY_MSG");
        this.resultHolder = new TestResultHolder(request);
        // A screen recreated after its answer (e.g. on TIME_SET) does not answer again.
        this.resultHolder.notified = savedInstanceState != null && savedInstanceState.getBoolean("notified");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("notified", this.resultHolder != null && this.resultHolder.notified);
    }

    /**
     * Sends the verdict to the test item that started this screen, once: later verdicts are not
     * sent. Without a request it does nothing.
     */
    public void setTestResult(boolean passed) {
        ModuleLog.logWithLevel(0, CLASS_NAME, "setTestResult", "result : " + passed);
        logPhase(passed ? 4 : 5, "result : " + passed);
        if (this.resultHolder == null) {
            this.resultHolder = new TestResultHolder(getIntent().getParcelableExtra("KEY_UI_REPLY_MSG"));
        }
        if (!this.resultHolder.notified) {
            this.resultHolder.notified = true;
            this.resultHolder.sendResult(passed);
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
        updateWindowFlags(running);
    }

    /** Keeps the screen on (true) or lets it turn off again (false). */
    public void updateWindowFlags(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** The pause step of a screen that reports its verdict when it leaves the foreground. */
    public void handlePause(boolean passed) {
        super.onPause();
        setTestResult(passed);
    }

    @Override
    protected void onDestroy() {
        logPhase(6, "");
        super.onDestroy();
    }

    /** Writes a test phase (1 ENTER, 4 PASS, 5 FAIL, 6 END) of this screen to the log database. */
    private void logPhase(int testPhase, String message) {
        if (LoggerManager.instance != null) {
            LoggerManager.instance.log(testPhase, CLASS_NAME, message);
        }
    }
}
