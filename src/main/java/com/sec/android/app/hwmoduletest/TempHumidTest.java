/*
 * Shows the latest temperature and humidity from manager sensors 9 and 10 as accuracy, raw and
 * compensated text. The sensor callback stores each sensor's comma-separated string. A
 * notification with ID 0 sends MSG_UPDATE_UI to the handler, which splits the strings and fills
 * six TextViews. onResume switches the sensors on; onPause logs the last values, switches the
 * sensors off and drops any queued update.
 */
package com.sec.android.app.hwmoduletest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.sensors.SensorHumid;
import com.sec.android.app.hwmoduletest.sensors.SensorListener;
import com.sec.android.app.hwmoduletest.sensors.SensorTemp;
import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;

public class TempHumidTest extends BaseActivity implements SensorListener {

	private String TempSensorMgrValue = "0,0,0";
	private String HumidSensorMgrValue = "0,0,0";

	public final int MSG_UPDATE_UI = 0;

	/**
	 * Last split values, in comp, raw, accuracy order; updateUI keeps the previous array when a
	 * new string has no comma, and onPause logs these.
	 */
	public String[] tempCompRaw = { "0", "0", "0" };
	public String[] humiCompRaw = { "0", "0", "0" };
	private SensorTemp mSensorTemp;
	private SensorHumid mSensorHumid;

	private TextView mTemp_Acc;
	private TextView mTemp_Raw;
	private TextView mTemp_Comp;
	private TextView mHumid_Acc;
	private TextView mHumid_Raw;
	private TextView mHumid_Comp;

	private Handler mHandler;

	public TempHumidTest() {
		super("TempHumidTest");
		// The handler runs updateUI for MSG_UPDATE_UI and ignores other messages.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_UPDATE_UI:
					updateUI();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp_humid_test);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Manager sensor IDs: 9 = temperature, 10 = humidity
		final int[] mSensorTempID = { 9 };
		final int[] mSensorHumidID = { 10 };
		mSensorTemp = new SensorTemp(this);
		mSensorTemp.SensorOn(this, mSensorTempID, 1000);

		mSensorHumid = new SensorHumid(this);
		mSensorHumid.SensorOn(this, mSensorHumidID, 1000);
	}

	@Override
	public void onSensorValueReceived(int mSensor, String value) {
		ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived", value);
		switch (mSensor) {
		case 0:
			// notification: refresh the display
			ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived", "NOTI : " + value);
			mHandler.sendEmptyMessage(MSG_UPDATE_UI);
			break;
		case 9:
			ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived",
					"ID_MANAGER_TEMP : " + value);
			TempSensorMgrValue = value;
			break;
		case 10:
			ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived",
					"ID_MANAGER_HUMID : " + value);

			HumidSensorMgrValue = value;
			break;
		default:
			break;
		}
	}

	public void updateUI() {

		if (TempSensorMgrValue != null && TempSensorMgrValue.contains(",")) {
			tempCompRaw = TempSensorMgrValue.split(",");
		}
		// The compensated value is shown only when the third field is exactly "3.0"; e.g.
		// "25.1,24.8,2.0" shows "- -" for compensated and 2 for accuracy.
		if ("3.0".equals(tempCompRaw[2]))
			mTemp_Comp.setText(tempCompRaw[0]);
		else
			mTemp_Comp.setText("- -");

		// The accuracy text is truncated to an integer, so "3.0" is shown as 3.
		int tempACC = (int) Float.parseFloat(tempCompRaw[2]);

		mTemp_Acc.setText("" + tempACC);
		mTemp_Raw.setText(tempCompRaw[1]);

		if (HumidSensorMgrValue != null && HumidSensorMgrValue.contains(",")) {
			humiCompRaw = HumidSensorMgrValue.split(",");
		}
		if ("3.0".equals(humiCompRaw[2]))
			mHumid_Comp.setText(humiCompRaw[0]);
		else
			mHumid_Comp.setText("- -");

		int humidACC = (int) Float.parseFloat(humiCompRaw[2]);

		mHumid_Acc.setText("" + humidACC);

		mHumid_Raw.setText(humiCompRaw[1]);
	}

	@Override
	protected void onPause() {
		// Logs the last shown values before the sensors are switched off.
		ModuleLog.logDebug(
				CLASS_NAME,
				"onPause",
				"Temp ACC :" + tempCompRaw[2] + ", Temp Raw :" + tempCompRaw[1]
						+ ", Temp Comp :" + tempCompRaw[0] + "Humid ACC :"
						+ humiCompRaw[2] + ", Humid Raw :" + humiCompRaw[1]
						+ ", Humid Comp :" + humiCompRaw[0]);
		mSensorTemp.SensorOff();
		mSensorHumid.SensorOff();
		// Drops a refresh still in the queue so updateUI does not run after the sensors are off.
		mHandler.removeMessages(MSG_UPDATE_UI);
		super.onPause();
	}

	private void init() {
		mTemp_Acc = (TextView) findViewById(R.id.temp_acc);
		mTemp_Raw = (TextView) findViewById(R.id.temp_raw);
		mTemp_Comp = (TextView) findViewById(R.id.temp_comp);

		mHumid_Acc = (TextView) findViewById(R.id.humid_acc);
		mHumid_Raw = (TextView) findViewById(R.id.humid_raw);
		mHumid_Comp = (TextView) findViewById(R.id.humid_comp);
	}
}
