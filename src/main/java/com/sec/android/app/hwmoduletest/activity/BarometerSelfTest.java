package com.sec.android.app.hwmoduletest.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.fingerprint.BaseActivity;
import app.fingerprint.test.BarometerSelfTestRunner;
import app.fingerprint.test.TaskRunner;
import app.fingerprint.test2.ModuleLog;

import com.sec.android.app.hwmoduletest.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Barometer self test: samples the barometer, then shows pressure, temperature and altitude with
 * the verdict (pressure 300..1100 hPa and temperature within the vendor's range) and reports it.
 */
public class BarometerSelfTest extends BaseActivity {
    /** The display waits this long, so the runner's 600 ms sampling is over. */
    public static final long RESULT_DELAY_MS = 1000L;

    public BarometerSelfTestRunner selfTestRunner;
    public final DecimalFormat numberFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    public final Handler handler = new Handler(Looper.getMainLooper());

    public BarometerSelfTest() {
        super("BarometerSelfTest");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barometer_self_test);
    }

    @Override
    public void onResume() {
        super.onResume();
        ModuleLog.logWithLevel(0, CLASS_NAME, "triggerSelfTest", "");
        // Without a callback the runner only samples; this screen shows and reports the verdict.
        this.selfTestRunner = new BarometerSelfTestRunner(this, null);
        this.selfTestRunner.run();
        this.handler.postDelayed(new TaskRunner(1, this), RESULT_DELAY_MS);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.handler.removeCallbacksAndMessages(null);
        this.selfTestRunner.sensorManager.unregisterListener(this.selfTestRunner.listener);
    }
}
