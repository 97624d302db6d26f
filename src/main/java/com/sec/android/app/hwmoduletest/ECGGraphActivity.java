/*
 * Shows a live ECG trace and heart rate during a hardware module test. onCreate subscribes a
 * broadcast receiver, initializes the sensor manager and registers an ECG device as a listener
 * with it. A start-button press tells the manager to begin sending data. Incoming broadcasts carry
 * float sample arrays, which are appended to the graph view, and heart-rate strings, which are
 * shown in a text view. onPause runs the teardown only when registration succeeded; onDestroy
 * unsubscribes the receiver.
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
import com.sec.android.app.hwmoduletest.view.ECGGraph;
import com.sec.android.service.health.sensor.manager.BaseSensorManager;
import com.sec.android.service.health.sensor.manager.InternalAndroidSensorManager;

public class ECGGraphActivity extends BaseActivity implements View.OnClickListener {

	private ECGGraph mECGGraph;
	private Button mButton_Start;
	private TextView mTextView_HeartRate;

	/**
	 * Holds the result of registerListener in onCreate; onPause runs unregister, stop and
	 * deinitialize only when this is true.
	 */
	private boolean registered = false;

	/**
	 * Device descriptor used for both registerListener and unregisterListener, each keyed by its
	 * object id, so both calls refer to the same registration.
	 */
	_PrivilegeSensorDevice mEcgDevice = null;

	
	public ECGGraphActivity() {
		super("ECGGraphActivity");
	}

	/**
	 * Called once from onCreate; onDestroy unregisters the same receiver, so calling this twice
	 * would leave one registration behind.
	 */
	public void startReceiver(){
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.sec.factory.app.factorytest.ECG_DATA");
		mFilter.addAction("com.sec.factory.app.factorytest.ECG_ALL_DATA");
		mFilter.addAction("com.sec.factory.app.factorytest.HEART_RATE");
		mFilter.addAction("com.sec.factory.app.factorytest.DEVICE_DETACHED");
		// The actions are sent from inside this program (the cover protocol), so the receiver is
		// not exported; Android 14 requires the flag.
		registerReceiver(mBroadcastReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
	}


	/**
	 * Must run before registerListener in onCreate; it is passed the application context, not the
	 * activity.
	 */
	private void initializeSensorManager() {
		BaseSensorManager sensorManager = InternalAndroidSensorManager.getInstance();
		sensorManager.initialize(getApplicationContext(), null);
	}
	
	
	/**
	 * Called from onPause after the listener is unregistered and data stops, so it is the last
	 * step of the teardown.
	 */
	public void deinitializeSensorManager() {
		BaseSensorManager sensorManager = InternalAndroidSensorManager.getInstance();
		sensorManager.deinitialize();		
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// Broadcasts are delivered on the main thread, so updating the graph and text view here
		// needs no extra handoff.
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if ("com.sec.factory.app.factorytest.ECG_ALL_DATA".equals(action)) {
				// The whole array from the "ecg_float" extra is drawn; ECG_DATA broadcasts are
				// only logged and never reach the graph.
				float[] ecg_all_data = intent.getExtras().getFloatArray("ecg_float");
				drawGraph(ecg_all_data);
				
				ModuleLog.logInfo(CLASS_NAME, "onReceive", "Received ecg_bundle");
			}else if ("com.sec.factory.app.factorytest.ECG_DATA".equals(action)) {
				String ecg_delta 			= intent.getStringExtra("ecg_delta");
				String ecg_delta_rawData 	= intent.getStringExtra("ecg_delta_rawData");
				
				ModuleLog.logInfo(CLASS_NAME, "onReceive", "ecg_delta : " + ecg_delta);
				ModuleLog.logInfo(CLASS_NAME, "onReceive", "ecg_delta_rawData : " + ecg_delta_rawData);

			}
			else if ("com.sec.factory.app.factorytest.HEART_RATE".equals(action)) {
				String HR = intent.getStringExtra("heart_rate");
				ModuleLog.logInfo(CLASS_NAME, "onReceive", "HR : " + HR);
				// The extra must be a decimal integer string, for example "72" gives "Heart rate :
				// 72"; a missing or non-numeric value makes parseInt throw.
				int heat_rate_decimal = Integer.parseInt(HR);
				mTextView_HeartRate.setText("Heart rate : " + heat_rate_decimal);
			}else if ("com.sec.factory.app.factorytest.DEVICE_DETACHED".equals(action)){
				ModuleLog.logInfo(CLASS_NAME, "onReceive", "Device have beean detached!");
			}
			
			
		}
	};
	
	
	/**
	 * Appends the samples to the graph in array order, so the trace keeps sample order; an empty
	 * array adds nothing.
	 */
	private void drawGraph(float[] input){

		for (int i = 0; i < input.length ;i ++){
			mECGGraph.addValue(input[i]);
		}

	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.start_button:
			ModuleLog.logInfo(CLASS_NAME, "onClick", "start_button Click");
			
			
			// Data starts flowing only after this press; registering the listener in onCreate
			// alone does not start it.
			InternalAndroidSensorManager.getInstance().startReceivingData(false, "Graph");
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecg_graph_activity);
		mECGGraph = (ECGGraph) findViewById(R.id.ecg_sensor_graph);

		// Start receiving from sensors
		startReceiver();

		mEcgDevice = new _PrivilegeSensorDevice("ECG", "ECG", 1, 10025, 4, null);
		// Order matters: initialize first, then register the device.
		initializeSensorManager();
		registered = InternalAndroidSensorManager.getInstance().registerListener(mEcgDevice, mEcgDevice.getObjectId(), null);
		ModuleLog.logInfo(CLASS_NAME, "onCreate", "registerListener registered : " + registered);

		mButton_Start = (Button)findViewById(R.id.start_button);
		mButton_Start.setOnClickListener(this);


		mTextView_HeartRate = (TextView) findViewById(R.id.hr_value_txt);


	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The order is unregister the listener, stop the data, then deinitialize.
		if (registered){
			InternalAndroidSensorManager.getInstance().unregisterListener(mEcgDevice, mEcgDevice.getObjectId());
			InternalAndroidSensorManager.getInstance().stopReceivingData();
			deinitializeSensorManager();
		}


	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);

		super.onDestroy();
	}	

}
