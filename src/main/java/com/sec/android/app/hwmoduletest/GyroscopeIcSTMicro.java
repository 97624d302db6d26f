/*
 * Shows a gyroscope self test by reading a comma-separated record from a sysfs file each time the
 * activity resumes. Field 12 is the zero-rate flag and field 13 is the calibration flag; each
 * counts as passed when it contains the character "1". If zero-rate passes, a delayed task reveals
 * the detail table, fills in fields 0 to 11, and checks fields 9 to 11 against spec limits. That
 * check and the calibration flag together decide the final PASS or FAIL shown by displayResult.
 */
package com.sec.android.app.hwmoduletest;

import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.FileUtils;
import android.os.Handler;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.support.BaseActivity;
import com.sec.android.app.hwmoduletest.support.LtUtil;
import com.sec.android.app.hwmoduletest.support.Support;

import java.io.File;
import java.io.IOException;

public class GyroscopeIcSTMicro extends BaseActivity {

    /**
     * Log tag for the LtUtil.log_d call in onResume.
     */
    private static final String CLASS_NAME = "GyroscopeSensorTest";

    private SensorManager mSensorManager;
    /**
     * Recomputed on each resume; it is true only when the record has more than 13 fields and field
     * 12 contains "1".
     */
    private boolean mZeroRatePass = false;

    /**
     * Parsed fields of the selftest file, kept as a field so the delayed Runnable can read the
     * same array later.
     */
    private String[] mSelfTestResults;
    private TextView mGyroZeroRateText;
    private TableLayout mGyroSelfTestLayout;
    private TextView txt_fifo_zro_x;
    private TextView txt_fifo_zro_y;
    private TextView txt_fifo_zro_z;
    private TextView txt_zro_x;
    private TextView txt_zro_y;
    private TextView txt_zro_z;
    private TextView txt_bias_x;
    private TextView txt_bias_y;
    private TextView txt_bias_z;
    private TextView txt_diff_x;
    private TextView txt_diff_y;
    private TextView txt_diff_z;
    private TextView txt_gyro_cal;
    private TextView txt_gyro_cal_result;
    private TextView txt_gyro_test_result;


    public GyroscopeIcSTMicro() {
        super("GyroscopeIcSTMicro");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gyroscope_icstmicro);
        init();
    }


    /**
     * Must run after setContentView, because findViewById only finds views in the layout that has
     * already been inflated.
     */
    private void init() {
        mGyroZeroRateText = (TextView) findViewById(R.id.gyro_zero_rate);
        mGyroSelfTestLayout = (TableLayout) findViewById(R.id.menu);

        txt_fifo_zro_x = (TextView) findViewById(R.id.fifo_zro_x);
        txt_fifo_zro_y = (TextView) findViewById(R.id.fifo_zro_y);
        txt_fifo_zro_z = (TextView) findViewById(R.id.fifo_zro_z);

        txt_zro_x = (TextView) findViewById(R.id.zro_x_str);
        txt_zro_y = (TextView) findViewById(R.id.zro_y_str);
        txt_zro_z = (TextView) findViewById(R.id.zro_z_str);

        txt_bias_x = (TextView) findViewById(R.id.bias_x_str);
        txt_bias_y = (TextView) findViewById(R.id.bias_y_str);
        txt_bias_z = (TextView) findViewById(R.id.bias_z_str);

        txt_diff_x = (TextView) findViewById(R.id.diff_x_str);
        txt_diff_y = (TextView) findViewById(R.id.diff_y_str);
        txt_diff_z = (TextView) findViewById(R.id.diff_z_str);


        txt_gyro_cal = (TextView) findViewById(R.id.gyro_cal);
        txt_gyro_cal_result = (TextView) findViewById(R.id.gyro_cal_result);

        txt_gyro_test_result = (TextView) findViewById(R.id.result);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * posted Runnables run on that thread and may touch views.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Comma-separated self test values read from the sensor driver
            mSelfTestResults = FileUtils.readTextFile(new File("/sys/class/sensors/gyro_sensor/selftest"), 8192, null).split(",");
            // At least 14 fields are needed so that indexes 12 and 13 both exist; a 13-field
            // record counts as a failure even if field 12 holds "1".
            if (mSelfTestResults.length > 13) {
                // contains is used rather than equals, so a value with surrounding spaces or a
                // newline, such as " 1", still passes.
                mZeroRatePass = mSelfTestResults[12].contains("1") ? true : false;
            } else {
                mZeroRatePass = false;
            }

            LtUtil.log_d(CLASS_NAME, "SelfTest", " ZeroRatePass : " + mZeroRatePass + ", length : " + mSelfTestResults.length);

            if (mZeroRatePass) {
                mGyroZeroRateText.setText("Zero Rate Level Check:  PASS");
                mGyroZeroRateText.setTextColor(Color.BLUE);
                // The table appears and the results are judged only after a 1000 ms delay.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        mGyroSelfTestLayout.setVisibility(View.VISIBLE);
                        showTestResults(mSelfTestResults, mSelfTestResults[13]);
                    }
                }, 1000);
            } else {

                // The failure text shows fields 0 to 2, the values the detail table labels as FIFO
                // zero-rate x, y and z.
                mGyroZeroRateText.setText(String.format("Zero Rate Level Check:  FAIL(%s,%s,%s)",
                        mSelfTestResults[0], mSelfTestResults[1], mSelfTestResults[2]));
                mGyroZeroRateText.setTextColor(Color.RED);
            }
        } catch (IOException e) {
            // A failed read prints the trace and reports the test as failed.
            e.printStackTrace();
            // A failed read shows FAIL for both the zero-rate line and the overall result, and the
            // detail table stays hidden.
            mZeroRatePass = false;
            mGyroZeroRateText.setText("Zero Rate Level Check:  FAIL");
            mGyroZeroRateText.setTextColor(Color.RED);
            displayResult(false);
        }

    }

    /**
     * data is the full parsed record, and GyroCal is its field 13.
     */
    private void showTestResults(String[] data, String GyroCal) {
        int mGyroSpecMin;
        int mGyroSpecMax;
        boolean PassedGyroCal;
        boolean mResult = true;

        if (GyroCal.contains("1")) {
            PassedGyroCal = true;
        } else {
            PassedGyroCal = false;
        }
        txt_gyro_cal.setVisibility(View.VISIBLE);
        txt_gyro_cal_result.setVisibility(View.VISIBLE);

        txt_fifo_zro_x.setText(data[0]);
        txt_fifo_zro_y.setText(data[1]);
        txt_fifo_zro_z.setText(data[2]);
        txt_zro_x.setText(data[3]);
        txt_zro_y.setText(data[4]);
        txt_zro_z.setText(data[5]);
        txt_bias_x.setText(data[6]);
        txt_bias_y.setText(data[7]);
        txt_bias_z.setText(data[8]);
        txt_diff_x.setText(data[9]);
        txt_diff_y.setText(data[10]);
        txt_diff_z.setText(data[11]);

        if (PassedGyroCal) {
            txt_gyro_cal_result.setText(R.string.PASS);
            txt_gyro_cal_result.setTextColor(Color.BLUE);
        } else {
            txt_gyro_cal_result.setText(R.string.FAIL);
            txt_gyro_cal_result.setTextColor(Color.RED);
        }

        // The limits are looked up by key on each call, so the spec range applies to each axis in
        // the same way.
        mGyroSpecMin = Support.Spec.getInt("GYROSCOPE_SELFTEST_MIN");
        mGyroSpecMax = Support.Spec.getInt("GYROSCOPE_SELFTEST_MAX");
        
        // The diff values must lie within the spec range
        for (int i = 9; i < 12; i++) {
            if ( mGyroSpecMin > Integer.parseInt(data[i])
                    || Integer.parseInt(data[i]) > mGyroSpecMax) {
                mResult = false;
            }
        }
        
        // The overall PASS needs both the diff range check and the calibration flag; either one
        // failing gives FAIL.
        if (mResult && PassedGyroCal) {
            displayResult(true);
        } else {
            displayResult(false);
        }
    }


    /**
     * This is the only place the overall result view is made visible, and it is reached from the
     * read-error path and from showTestResults.
     */
    private void displayResult(boolean pass) {
        txt_gyro_test_result.setVisibility(View.VISIBLE);
        if (pass) {
            txt_gyro_test_result.setText(R.string.PASS);
            txt_gyro_test_result.setTextColor(Color.BLUE);
        } else {
            txt_gyro_test_result.setText(R.string.FAIL);
            txt_gyro_test_result.setTextColor(Color.RED);
        }
    }
}
