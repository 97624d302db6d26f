/*
 * Builds a health-sensor test menu from the sensor test list in Support.SensorTestMenu. initialize
 * hides each IR thermometer, ECG or glucose section whose suit is not listed, points every button
 * at its own test activity and scales text by a UI rate. A SensorTask runs on a Timer every 10 ms
 * but only works between onResume and onPause. It takes turns with mHandler through the volatile
 * work_thread flag: the timer thread produces a value, then the main thread shows it in
 * mIRThermometerVerText. onCreate must call initialize before scheduling, because the task object
 * is created there, and onDestroy cancels the timer.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HealthSensorTest extends BaseActivity
implements View.OnClickListener
{
	/**
	 * Period in milliseconds between SensorTask runs; the first run starts with no delay.
	 */
	private final int TIMER_TASK_PERIOD = 10;
    /**
     * The message what value that updateUI posts and mHandler reacts to; pause removes queued ones
     * by this value.
     */
    private final byte MSG_UPDATE_SENSOR_VALUE = 10;

	/**
	 * Each flag is set only in initialize, when an entry in the sensor test list has the matching
	 * suit; a flag left false hides its section.
	 */
	private boolean use_IR_Thermometer = false;
	private boolean use_Glucose = false;
	private boolean use_ECG = false;

	private LinearLayout mBackground;
	private SensorManager mSensorManager;
	private Sensor mIRThermometerSensor;
	private SensorTask mSensorTask;
	/**
	 * Runs SensorTask on its own background thread; it is cancelled in onDestroy and not reused
	 * after that.
	 */
	private final Timer mTimer = new Timer();
	private final byte WORK_SENSOR_THREAD = 0;
	private final byte WORK_HANDLER_THREAD = 1;
	// Alternates between the timer task reading the sensor and the handler updating the UI
	private volatile byte work_thread = WORK_SENSOR_THREAD;
	Thread mThreadGetData = null;

	/**
	 * Built in onCreate with '.' as the separator, so a version of 36.456 prints as "36.46"
	 * whatever the default locale is.
	 */
	private DecimalFormat mFormat;

	private TextView mIRThermometerTitleText;
	private Button mIRThermometerTestButton;
	private Button mIRThermometerDisplayButton;
	private TextView mIRThermometerVerText;
	private View mIRThermometerSeparator;
	private TextView mGlucoseTitleText;
	private Button mGlucoseSelfTestButton;
	private Button mGlucoseCheckButton;
	private View mGlucoseSeparator;
	private TextView mECGSensorTitleText;
	private TextView mECGSensorFwVerText;
	private View mECGSeparator;
	private Button mECGSensorTestButton;
	private Button mECGSensorGraphButton;

	public HealthSensorTest() {
		super("HealthSensorTest");
		ModuleLog.logDebug(CLASS_NAME, "HealthSensorTest()", "HealthSensorTest");
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.health_sensor_test);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must run before the schedule call below, because it creates mSensorTask; scheduling a
		// null task would throw.
		initialize();

		DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
		decimalFormatSymbols.setDecimalSeparator('.');
		mFormat = new DecimalFormat("#.##", decimalFormatSymbols);

		// Starts ticking at once, but run does nothing until onResume calls mSensorTask.resume.
		mTimer.schedule(mSensorTask, 0, TIMER_TASK_PERIOD);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read again on every resume, so the label shows the value returned by Support.Kernel.read
		// at that time.
		String fw_ver = Support.Kernel.read("ECG_SENSOR_FW_VERSION");
		mECGSensorFwVerText.setText("VER : " + fw_ver);
		mBackground.setBackgroundColor(getResources().getColor(R.color.white));

		// Lets the timer task work; paired with pause in onPause.
		mSensorTask.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the task and drops queued UI updates, so no update reaches the view while paused.
		mSensorTask.pause();
	}

	@Override
	protected void onDestroy () {
		super.onDestroy();
		// Stops the timer thread; the scheduled task is discarded and this Timer cannot schedule
		// again.
		mTimer.cancel();
	}

	@Override
	public void onClick(View view) {
		Intent intent;

		// Each button opens its own test activity; ids not listed fall through and do nothing.
		switch (view.getId()) {
			case R.id.btn_thermo_test:
				intent = new Intent(this, IRThermometerTest.class);
				startActivity(intent);
				break;
			case R.id.btn_thermo_display:
				intent = new Intent(this, IRThermometerDisplay.class);
				startActivity(intent);
				break;
			case R.id.btn_glucose_selftest:
				intent = new Intent(this, GlucoseSelfTest.class);
				startActivity(intent);
				break;
			case R.id.btn_glucose_check:
				intent = new Intent(this, GlucoseCheck.class);
				startActivity(intent);
				break;
			case R.id.btn_ecg_test:
				intent = new Intent(this, ECG.class);
				startActivity(intent);
				break;
			case R.id.btn_ecg_graph:
				intent = new Intent(this, ECGGraphActivity.class);
				startActivity(intent);
				break;
		}
	
	}

	private void initialize () {
		String[] sensorList;
		ArrayList<String> list = new ArrayList<String>();
		
		sensorList = Support.SensorTestMenu.getSensorTest();
		list.addAll(Arrays.asList(sensorList));

		// Walks the list in slices of three, visiting every entry once; for example 7 entries give
		// the slices [0,3), [3,6) and [6,7).
		for (int i = 0; i < list.size(); i += 3) {
			List<String> sublist = list.subList(i, ((i + 3 >= list.size()) ? list.size() : i + 3));

			for (String item : sublist) {
				// The name is not read again. The suit line below needs a comma in every entry: an
				// entry without one splits into a single element, and index 1 throws
				// ArrayIndexOutOfBoundsException.
				String name = item.split(",")[0];
				// The limit keeps an empty suit ("name,") as "" instead of dropping it.
				String suit = item.split(",", -1)[1];
				
				// Suits are matched case-sensitively; a suit matching none of the three leaves all
				// flags unchanged, and a repeated suit only sets its flag again.
				if ("IR_Thermometer".equals(suit)) use_IR_Thermometer = true;
				if ("Glucose".equals(suit)) use_Glucose = true;
				if ("ECG".equals(suit)) use_ECG = true;
			}
		}

		ModuleLog.logDebug(CLASS_NAME, "initialize", "[IR Thermometer=>" + use_IR_Thermometer + "][Glucose=>" + use_Glucose + "]");

		mBackground = (LinearLayout) findViewById(R.id.background);

		mIRThermometerTitleText = (TextView) findViewById(R.id.thermo_title);
		mIRThermometerSeparator = findViewById(R.id.thermo_separator);
		mIRThermometerVerText = (TextView) findViewById(R.id.thermo_lib_version);
		mIRThermometerTestButton = (Button) findViewById(R.id.btn_thermo_test);
		mIRThermometerDisplayButton = (Button) findViewById(R.id.btn_thermo_display);

		// GONE rather than INVISIBLE, so hidden sections take no space; their buttons still get
		// click listeners below.
		if (!use_IR_Thermometer) {
			mIRThermometerTitleText.setVisibility(View.GONE);
			mIRThermometerSeparator.setVisibility(View.GONE);
			mIRThermometerVerText.setVisibility(View.GONE);
			mIRThermometerTestButton.setVisibility(View.GONE);
			mIRThermometerDisplayButton.setVisibility(View.GONE);
		}

		mECGSensorTitleText = (TextView) findViewById(R.id.ecg_title);
		mECGSensorFwVerText = (TextView) findViewById(R.id.txt_ecg_fw_version);
		mECGSeparator = findViewById(R.id.ecg_separator);
		mECGSensorTestButton = (Button) findViewById(R.id.btn_ecg_test);
		mECGSensorGraphButton = (Button) findViewById(R.id.btn_ecg_graph);

		if (!use_ECG) {
			mECGSensorTitleText.setVisibility(View.GONE);
			mECGSensorFwVerText.setVisibility(View.GONE);
			mECGSeparator.setVisibility(View.GONE);
			mECGSensorTestButton.setVisibility(View.GONE);
			mECGSensorGraphButton.setVisibility(View.GONE);
		}

		mGlucoseTitleText = (TextView) findViewById(R.id.glucose_title);
		mGlucoseSeparator = findViewById(R.id.glucose_separator);
		mGlucoseSelfTestButton = (Button) findViewById(R.id.btn_glucose_selftest);
		mGlucoseCheckButton = (Button) findViewById(R.id.btn_glucose_check);

		if (!use_Glucose) {
			mGlucoseTitleText.setVisibility(View.GONE);
			mGlucoseSeparator.setVisibility(View.GONE);
			mGlucoseSelfTestButton.setVisibility(View.GONE);
			mGlucoseCheckButton.setVisibility(View.GONE);
		}

		// Must exist before onCreate schedules it and before onResume calls resume on it.
		mSensorTask = new SensorTask();

		mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        mIRThermometerSensor = mSensorManager.getDefaultSensor(65566);

		mIRThermometerTestButton.setOnClickListener(this);
		mIRThermometerDisplayButton.setOnClickListener(this);
        mGlucoseSelfTestButton.setOnClickListener(this);
        mGlucoseCheckButton.setOnClickListener(this);
		mECGSensorTestButton.setOnClickListener(this);
		mECGSensorGraphButton.setOnClickListener(this);

		// Text is scaled only when the rate is neither 0 nor 1; for example a 30 px label with
		// rate 1.5 becomes 45 px. getTextSize returns pixels, hence COMPLEX_UNIT_PX.
		float uiRate = Support.HwTestMenu.getUIRate(9);
		if (uiRate != 0 && uiRate != 1) {
			mIRThermometerTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIRThermometerTitleText.getTextSize() * uiRate);
			mIRThermometerVerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIRThermometerVerText.getTextSize() * uiRate);
			mIRThermometerTestButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIRThermometerTestButton.getTextSize() * uiRate);
			mIRThermometerDisplayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIRThermometerDisplayButton.getTextSize() * uiRate);
			
			mGlucoseTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mGlucoseTitleText.getTextSize() * uiRate);
			mGlucoseSelfTestButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mGlucoseSelfTestButton.getTextSize() * uiRate);
			mGlucoseCheckButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mGlucoseCheckButton.getTextSize() * uiRate);

			mECGSensorTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mECGSensorTitleText.getTextSize() * uiRate);
			mECGSensorFwVerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mECGSensorFwVerText.getTextSize() * uiRate);
			mECGSensorTestButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mECGSensorTestButton.getTextSize() * uiRate);
			mECGSensorGraphButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mECGSensorGraphButton.getTextSize() * uiRate);
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is constructed, so messages are
	 * handled on that thread's looper, the main thread. Several messages can queue while it is the
	 * handler's turn: only the first one handled updates the text and hands the turn back, and
	 * later ones find WORK_SENSOR_THREAD and do nothing.
	 */
	private final Handler mHandler = new Handler () {
		@Override
		public void handleMessage (Message msg) {
			switch(msg.what) {
				case MSG_UPDATE_SENSOR_VALUE:
					if(work_thread == WORK_HANDLER_THREAD){
						mIRThermometerVerText.setText(mSensorTask.getIRThermometerSensorVersionString());
						work_thread = WORK_SENSOR_THREAD;
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Serves as the timer task and as the sensor listener; run is called every TIMER_TASK_PERIOD
	 * ms on the Timer thread.
	 */
	private class SensorTask extends TimerTask implements SensorEventListener {
		private final String TAG = "SensorTask";
		/**
		 * Written on the main thread by resume and pause and read on the Timer thread, hence
		 * volatile.
		 */
		private volatile boolean mIsRunningTask = false;
		/**
		 * Written by readToIRThermometerSensor on the Timer thread and read on the main thread
		 * when the handler formats the text.
		 */
		private float mIRThermometerVer = 0.0f;
		private void resume(){
			mIsRunningTask = true;
		}
		
		private void pause(){
			mIsRunningTask = false;
			// Removes messages already posted by updateUI, so the handler does not touch the text
			// after pause.
			if(mHandler.hasMessages(MSG_UPDATE_SENSOR_VALUE)) {
				mHandler.removeMessages(MSG_UPDATE_SENSOR_VALUE);
			}
		}

		@Override
		public void run() {
			// Tick 1 reads the value and hands the turn to the handler. Ticks 2, 3 and onward each
			// post a message until the handler handles one and hands the turn back, and the next
			// tick reads again.
			if(mIsRunningTask){
				if(work_thread == WORK_SENSOR_THREAD) {
					readToIRThermometerSensor();
					work_thread = WORK_HANDLER_THREAD;
				} else updateUI();
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			
		}

		/**
		 * Posts to mHandler so the TextView is changed on the main thread and not on the Timer
		 * thread.
		 */
		private synchronized void updateUI(){
			mHandler.sendEmptyMessage(MSG_UPDATE_SENSOR_VALUE);
		}

		private void readToIRThermometerSensor(){
			// Sets the stored version to 0, which the handler then shows as "VER : 0".
			mIRThermometerVer = 0;
		}

		private String getIRThermometerSensorVersionString(){
			// Formats with mFormat from onCreate; for example 0 gives "VER : 0".
			return "VER : " + mFormat.format(mIRThermometerVer);
		}
	} 
}
