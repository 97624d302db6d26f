/*
 * Runs the ECG modes through the sensor manager and shows the results that come back as
 * broadcasts. onCreate registers the receiver first and then the ECG listener; a button click
 * starts one mode; the receiver writes each reply into its text view; onDestroy undoes the setup.
 * The sensor manager is torn down only when the listener registration succeeded, but the receiver
 * is always removed.
 */
package com.sec.android.app.hwmoduletest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.sdk.health.sensor._private._PrivilegeSensorDevice;
import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.service.health.sensor.manager.InternalAndroidSensorManager;

/**
 * The ECG sensor test of the health cover: each button runs one measurement mode of the cover
 * (D_range, Frequency, Self_test, System noise, Impedance). The screen shows the peak-to-peak
 * deltas of the ECG signal that the cover protocol reports (filtered, raw counts and raw mV) and
 * the heart rate.
 */
public class ECG extends BaseActivity implements View.OnClickListener {

	/**
	 * The three broadcasts the receiver handles: each carries its values as string extras, and the
	 * detach broadcast carries none.
	 */
	private static final String ACTION_ECG_DATA = "com.sec.factory.app.factorytest.ECG_DATA";
	private static final String ACTION_HEART_RATE = "com.sec.factory.app.factorytest.HEART_RATE";
	private static final String ACTION_DEVICE_DETACHED = "com.sec.factory.app.factorytest.DEVICE_DETACHED";

	private TextView mModeText;
	private TextView mDeltaText;
	private TextView mHeartRateText;

	private _PrivilegeSensorDevice mEcgDevice;
	/**
	 * True only when registerListener succeeded in onCreate; onDestroy checks it before touching
	 * the sensor manager.
	 */
	private boolean registered = false;

	public ECG() {
		super("ECG");
	}

	/**
	 * Registered without a handler, so onReceive runs on the main thread and can set the views
	 * directly. A missing extra is null, which the concatenation prints as "null".
	 */
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_ECG_DATA.equals(action)) {
				mDeltaText.setText("Delta : " + intent.getStringExtra("ecg_delta")
						+ "\nDelta raw : " + intent.getStringExtra("ecg_delta_rawData")
						+ "\nDelta raw (mV) : " + intent.getStringExtra("ecg_delta_rawData_mV"));
			} else if (ACTION_HEART_RATE.equals(action)) {
				mHeartRateText.setText("Heart rate : " + intent.getStringExtra("heart_rate"));
			} else if (ACTION_DEVICE_DETACHED.equals(action)) {
				mModeText.setText("Device detached");
			}
			// Every received action is logged, whichever branch handled it.
			ModuleLog.logInfo(CLASS_NAME, "onReceive", action);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecg_test);

		mModeText = (TextView) findViewById(R.id.ecg_test_mode);
		mDeltaText = (TextView) findViewById(R.id.ecg_test_delta);
		mHeartRateText = (TextView) findViewById(R.id.ecg_test_heart_rate);
		int[] buttons = { R.id.btn_ecg_d_range, R.id.btn_ecg_frequency, R.id.btn_ecg_self_test,
				R.id.btn_ecg_system_noise, R.id.btn_ecg_impedance };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_ECG_DATA);
		filter.addAction(ACTION_HEART_RATE);
		filter.addAction(ACTION_DEVICE_DETACHED);
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app's
		// broadcasts reach the receiver.
		registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

		// The same ECG device as the graph screen.
		mEcgDevice = new _PrivilegeSensorDevice("ECG", "ECG", 1, 10025, 4, null);
		InternalAndroidSensorManager.getInstance().initialize(getApplicationContext(), null);
		// The result decides the teardown in onDestroy; a failed registration leaves the buttons
		// working, but no data arrives.
		registered = InternalAndroidSensorManager.getInstance().registerListener(mEcgDevice, mEcgDevice.getObjectId(), null);
		ModuleLog.logInfo(CLASS_NAME, "onCreate", "registerListener registered : " + registered);
	}

	@Override
	public void onClick(View v) {
		// The button text is the protocol's name of the mode.
		String mode = ((Button) v).getText().toString();
		// The old delta and heart rate are cleared, so the values on screen always belong to the
		// mode just started.
		mModeText.setText("Mode : " + mode);
		mDeltaText.setText("");
		mHeartRateText.setText("");
		// The mode name is passed exactly as the button shows it.
		InternalAndroidSensorManager.getInstance().startReceivingData(false, mode);
	}

	@Override
	protected void onDestroy() {
		// Teardown runs in reverse order of setup: first the listener is unregistered, then
		// receiving stops, then the manager is deinitialized.
		if (registered) {
			InternalAndroidSensorManager.getInstance().unregisterListener(mEcgDevice, mEcgDevice.getObjectId());
			InternalAndroidSensorManager.getInstance().stopReceivingData();
			InternalAndroidSensorManager.getInstance().deinitialize();
		}
		// This call is unconditional because onCreate always registers the receiver.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
}
