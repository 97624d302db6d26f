/*
 * Runs a factory test screen for an IR body-temperature sensor and an ambient temperature source.
 * Readings from the SensorManager listener reach getValueFromSensor, which only acts for a
 * "PARTRON" vendor while continuous or one-shot mode is on. After a warm-up of ten events it
 * averages toData over five events and shows that average with the other fields from the last
 * event, as text and in the graph. Ambient values arrive separately through onSensorValueReceived
 * and are drawn by a Handler. The two buttons lock each other out so only one mode runs at a time.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.sensors.SensorListener;
import com.sec.android.app.hwmoduletest.sensors.SensorTemp;
import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;
import com.sec.android.app.hwmoduletest.view.BodyTempGraph;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Objects;

public class IRThermometerTest extends BaseActivity implements SensorListener, View.OnClickListener {

	/**
	 * Read once when the class loads and upper-cased, so the "PARTRON" checks ignore the case of
	 * the kernel value. A missing value reads as "".
	 */
	public static final String vendor = Objects.toString(Support.Kernel.read("IR_THERMOMETER_SENSOR_VENDOR"), "").toUpperCase();

	private float mAmbientTemp;
	private TextView mBodyTempTitleText;
	private TextView mToDataTitleText;
	private TextView mTaDataTitleText;
	private TextView mRawToTitleText;
	private TextView mRawTaTitleText;
	private TextView mBodyTempText;
	private TextView mToDataText;
	private TextView mTaDataText;
	private TextView mRawToText;
	private TextView mRawTaText;
	private TextView mAmbientTempText;
	private Button mIRThermometerOnOffButton;
	private Button mIRThermometerOneTestButton;
	private BodyTempGraph mBodyTempGraph;

	/**
	 * Last averaged toData, formatted by mFormat.
	 */
	private String result_to = "";
	/**
	 * Counts body-temperature events up to a ceiling of 10; averaging starts only once it reaches
	 * 10.
	 */
	private int getCount = 0;
	private int sumCount = 0;
	private float sum_to = 0;
	/**
	 * Divisor of the average; it must stay equal to the literal 5 that ends the window in
	 * getValueFromSensor, or the result is not a true mean.
	 */
	private int avg_length = 5;
	/**
	 * Continuous mode: a new average is shown every five events until switched off.
	 */
	private boolean showBodyTemp = false;
	/**
	 * One-shot mode: cleared after the first average is shown.
	 */
	private boolean showBodyTemp_onetime = false;

	private DecimalFormat mFormat;


	// for ir temperature sensor
	private SensorManager mSensorManager;
	private Sensor mBodyTempSensor;
	private SensorTemp mSensorTemp;
	private final SensorTestListener mSensorListener = new SensorTestListener();

	/**
	 * Stays null unless the vendor is "PARTRON", which is also the only case in which
	 * getValueFromSensor writes to it.
	 */
	private String[] bodytempData_result = null;

	public final int PARTRON_ITEMS = 5;

	/**
	 * Seeded with three fields so updateTempUI can read index 1 before the first ambient value
	 * arrives.
	 */
	private String mHumiTempValue = "0,0,0";

	public final int MSG_UPDATE_UI = 0;
	public final int MSG_UPDATE_ONETEST = 1;
	public final int MSG_FINISH_ONETEST = 2;

	public int DELAY = 1000;

	public IRThermometerTest() {
		super("IRThermometerTest");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.irthermometer_test);
		mBodyTempGraph = (BodyTempGraph) findViewById(R.id.bodytemp_sensor_graph);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// vendor-specific IR body temperature sensor type
		mBodyTempSensor = mSensorManager.getDefaultSensor(65566);
		DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols();
		decimalSymbols.setDecimalSeparator('.');
		// The '.' separator keeps the output readable by Float.parseFloat in any locale; "#.##"
		// keeps at most two decimals and drops trailing zeros, so 36.50 becomes "36.5".
		mFormat = new DecimalFormat("#.##", decimalSymbols);
		initialize();
	}

	private void initialize() {
		mBodyTempTitleText = (TextView) findViewById(R.id.body_temp_title);
		mToDataTitleText = (TextView) findViewById(R.id.to_title);
		mTaDataTitleText = (TextView) findViewById(R.id.ta_title);
		mRawToTitleText = (TextView) findViewById(R.id.rawTo_title);
		mRawTaTitleText = (TextView) findViewById(R.id.rawTa_title);
		mBodyTempText = (TextView) findViewById(R.id.body_temp);
		mToDataText = (TextView) findViewById(R.id.to_value);
		mTaDataText = (TextView) findViewById(R.id.ta_value);
		mRawToText = (TextView) findViewById(R.id.rawTo_value);
		mRawTaText = (TextView) findViewById(R.id.rawTa_value);
		mAmbientTempText = (TextView) findViewById(R.id.temp_status);
		mIRThermometerOnOffButton = (Button) findViewById(R.id.btn_thermo_test_onoff);
		mIRThermometerOneTestButton = (Button) findViewById(R.id.btn_thermo_test_onetest);
		ModuleLog.logDebug(CLASS_NAME, "initialize", "Vendor" + vendor);
		// For other vendors the value fields keep their layout text and the result array stays
		// null.
		if (("PARTRON").equals(vendor)) {
			if (("PARTRON").equals(vendor)) {
				bodytempData_result = new String[PARTRON_ITEMS];
			}
			mToDataText.setText("0");
			mTaDataText.setText("0");
			mRawToText.setText("0");
			mRawTaText.setText("0");
			mAmbientTempText.setText("0");
		}
		mIRThermometerOnOffButton.setOnClickListener(this);
		mIRThermometerOneTestButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ID_MANAGER_TEMP
		int[] mSensorTempID = {9};
		mSensorTemp = new SensorTemp(this);
		mSensorTemp.SensorOn(this, mSensorTempID, DELAY);
		mSensorManager.registerListener(mSensorListener, mBodyTempSensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		mSensorManager.unregisterListener(mSensorListener);
		// onResume makes a new SensorTemp each time, so the old one is switched off here.
		mSensorTemp.SensorOff();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class SensorTestListener implements SensorEventListener {

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			// Only the IR body-temperature sensor type registered in onResume is handled; other
			// types are ignored.
			switch (event.sensor.getType()) {
				case 65566 : {
					getValueFromSensor(event.values);
					break;
				}
			}
		}
	}

	/**
	 * Array order: 0 rawTa, 1 rawTo, 2 taData, 3 bodyTemp, 4 toData. Expects at least PARTRON_ITEMS
	 * values; the first PARTRON_ITEMS are copied into bodytempData_result.
	 */
	private void getValueFromSensor(float[] rawdata) {
		if (("PARTRON").equals(vendor) && (showBodyTemp || showBodyTemp_onetime)) {
			// Warm-up trace: events 1 to 9 raise getCount without being used; the 10th raises it
			// to 10 and is the first one summed.
			if (getCount < 10) {
				getCount += 1;
			}
			ModuleLog.logDebug(CLASS_NAME, "getValueFromSensor", "bodyTemp=" + rawdata[3] + ", toData=" + rawdata[4] + ", taData=" + rawdata[2] + ", rawTo=" + rawdata[1] + ", rawTa=" + rawdata[0]);
			if (getCount == 10) {
				sumCount += 1;
				// Only toData (index 4) is averaged; the other four fields shown come from the
				// fifth event of the window.
				sum_to += rawdata[4];
				if (sumCount == 5) {
					// Example: toData readings 36.1, 36.2, 36.3, 36.2, 36.2 sum to 181.0, and
					// 181.0 / 5 gives 36.2, shown as "36.2".
					float averageTemp_to = sum_to / avg_length;
					result_to = mFormat.format(averageTemp_to);
					ModuleLog.logDebug(CLASS_NAME, "getValueFromSensor", "Averaged To : " + averageTemp_to);
					ModuleLog.logDebug(CLASS_NAME, "getValueFromSensor", "result_to : " + result_to);
					// Indices 0 to 3 are formatted from the current event, and index 4 takes the
					// averaged string.
					for (int i=0; i<PARTRON_ITEMS; i++) {
						if (i == 4) {
							bodytempData_result[i] = result_to;
						} else {
							bodytempData_result[i] = mFormat.format(rawdata[i]);
						}
					}				
					if (bodytempData_result != null) {
						// Graph arguments are taData, averaged toData and bodyTemp, parsed back
						// from the formatted strings.
						mBodyTempGraph.addValueTemp(Float.parseFloat(bodytempData_result[2]), Float.parseFloat(bodytempData_result[4]), Float.parseFloat(bodytempData_result[3]));
						mBodyTempText.setText(bodytempData_result[3]);
						mToDataText.setText(bodytempData_result[4]);
						mTaDataText.setText(bodytempData_result[2]);
						mRawToText.setText(bodytempData_result[1]);
						mRawTaText.setText(bodytempData_result[0]);
					}
					// Resetting getCount makes the next one-shot wait through a full ten-event
					// warm-up again.
					if (showBodyTemp_onetime) {
						showBodyTemp_onetime = false;
						getCount = 0;
						mIRThermometerOnOffButton.setClickable(true);
						mIRThermometerOnOffButton.setTextColor(Color.WHITE);
					}
					// In continuous mode getCount stays at 10, so each further five events produce
					// a new result without another warm-up.
					sumCount = 0;
					sum_to = 0;
				}
			}
		}
	}

	public void updateTempUI() {
		// Expects at least two comma-separated fields, with a number in the second; the ambient
		// temperature is index 1.
		String[] headerValues = mHumiTempValue.split(",");
		mAmbientTemp = Float.valueOf(headerValues[1]);
		mAmbientTempText.setText(mFormat.format(mAmbientTemp));
	}

	@Override
	public void onSensorValueReceived(int mSensor, String value) {
		ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived", value);
		switch (mSensor) {
			// Id 0 only triggers a redraw, which uses whatever id 9 stored last.
			case 0 : {
				ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived", "NOTI : " + value);
				mUIHandler.sendEmptyMessage(MSG_UPDATE_UI);
				break;
			}
			case 9 : {
				ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived", "ID_MANAGER_TEMP : " + value);
				mHumiTempValue = value;
				break;
			}
		}
	}

	/**
	 * Created with the activity, so updateTempUI runs on the thread that built the activity rather
	 * than the one calling onSensorValueReceived.
	 */
	private final Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_UPDATE_UI: {
					updateTempUI();
					break;
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		ModuleLog.logDebug(CLASS_NAME, "onClick", "");
		switch (v.getId()) {
			case R.id.btn_thermo_test_onoff:
				if (!showBodyTemp) {
					ModuleLog.logDebug(CLASS_NAME, "onClick", "click to ON");
					showBodyTemp = true;
					// The one-test button is locked while continuous mode runs, so the two flags
					// are not set together from the buttons.
					mIRThermometerOneTestButton.setClickable(false);
					mIRThermometerOneTestButton.setTextColor(Color.GRAY);
				} else if (showBodyTemp) {
					ModuleLog.logDebug(CLASS_NAME, "onClick", "click to OFF");
					showBodyTemp = false;
					// Clearing all counters makes the next ON start again from the ten-event
					// warm-up.
					getCount = 0;
					sumCount = 0;
					sum_to = 0;
					mIRThermometerOneTestButton.setClickable(true);
					mIRThermometerOneTestButton.setTextColor(Color.WHITE);
				}
				break;
			case R.id.btn_thermo_test_onetest:
				ModuleLog.logDebug(CLASS_NAME, "onClick", "click to One Test");
				// No counters are reset here; the on/off button can only be off at this point, and
				// switching it off already cleared them.
				showBodyTemp_onetime = true;
				mIRThermometerOnOffButton.setClickable(false);
				mIRThermometerOnOffButton.setTextColor(Color.GRAY);
				break;
		}
	}

}
