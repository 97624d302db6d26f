/*
 * Runs a gyroscope factory self-test each time the screen resumes and shows its outcome. onCreate
 * inflates the layout and init caches the text views, which onResume then fills. onResume passes
 * three per-axis arrays to runGyroFactoryTest, formats bias and RMS from them, and maps the
 * returned code to a pass or fail label and activity result.
 */
package com.sec.android.app.hwmoduletest;

import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.hardware.SemGyroFactoryTest;

import app.fingerprint.BaseActivity;

public class GyroscopeSelfTest extends BaseActivity {

	private TextView txt_X;
	private TextView txt_Y;
	private TextView txt_Z;
	private TextView txt_sub1;
	private TextView txt_sub2;
	private TextView txt_sub3;
	private TextView txt_xyz_x;
	private TextView txt_prime_x;
	private TextView txtresult;
	private SensorManager mSensorManager;

	public GyroscopeSelfTest() {
		super(GyroscopeSelfTest.class.getSimpleName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gyroscope_self_test);

		init();

	}

	/**
	 * Must run after setContentView, or findViewById finds no views and onResume fails on null
	 * fields.
	 */
	private void init() {
		txtresult = (TextView)findViewById(R.id.result);

		txt_X = (TextView)findViewById(R.id.strX);
		txt_Y = (TextView)findViewById(R.id.strY);
		txt_Z = (TextView)findViewById(R.id.strZ);

		txt_sub1 = (TextView)findViewById(R.id.sub1_str);
		txt_sub2 = (TextView)findViewById(R.id.sub2_str);
		txt_sub3 = (TextView)findViewById(R.id.sub3_str);

		txt_xyz_x = (TextView)findViewById(R.id.xyz_x_str);
		txt_prime_x = (TextView)findViewById(R.id.prime_x_str);
	}

	@Override
	protected void onResume() {
		super.onResume();

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Out-parameters for the test call, one slot per axis, read back below as X, Y, Z.
		final int[] gyro_bias = new int[3];
		final short[] packet_cnt = new short[3];
		final float[] rms_val = new float[3];
		// A blocking call on the UI thread, repeated on every resume.
		int resultValue_Int = SemGyroFactoryTest
				.runGyroFactoryTest(mSensorManager, gyro_bias, packet_cnt, rms_val);

		float positionalNumber = 1000.0f;

		// Float division shifts three places, so a raw bias of 1234 shows as "1.234".
		String gyroBiasX = ((gyro_bias[0]) / positionalNumber) + "";
		String gyroBiasY = ((gyro_bias[1]) / positionalNumber) + "";
		String gyroBiasZ = ((gyro_bias[2]) / positionalNumber) + "";

		// Truncate RMS values to three decimal places
		String gyroRmsX = ((int)(rms_val[0] * positionalNumber) / positionalNumber) + "";
		// For 0.12345, 123.45 casts to 123 and then gives 0.123, and for -0.12345 it gives -0.123,
		// since the cast drops the fraction toward zero.
		String gyroRmsY = ((int)(rms_val[1] * positionalNumber) / positionalNumber) + "";
		String gyroRmsZ = ((int)(rms_val[2] * positionalNumber) / positionalNumber) + "";

		txt_X.setText("");
		txt_Y.setText("");
		txt_Z.setText("");

		txt_sub1.setText("Bias (LBS)");
		txt_xyz_x.setText("\nX : " + gyroBiasX + "\nY : " + gyroBiasY + "\nZ : " + gyroBiasZ);

		txt_sub2.setText("RMS (LSB-rms)");
		txt_prime_x
				.setText("\nX : " + gyroRmsX + "\nY : " + gyroRmsY + "\nZ : " + gyroRmsZ);

		// Only two groups are shown, so the third subtitle is hidden.
		txt_sub3.setVisibility(View.GONE);

		// Only a return of 0 passes. setResult hands RESULT_OK or RESULT_CANCELED to whichever
		// activity started this one.
		if (resultValue_Int == 0) {
			txtresult.setText(R.string.pass);
			txtresult.setTextColor(Color.BLUE);
			setResult(RESULT_OK);

		} else {
			txtresult.setText(R.string.fail);
			txtresult.setTextColor(Color.RED);
			setResult(RESULT_CANCELED);
		}

	}

}
