/*
 * Shows z-mean readings from the air-motion sensor hub in an oldest-first list and can log each
 * one. The sensor session follows resume and pause. onResume clears the list, registers the
 * listener, acquires a wake lock and, when the "logging" extra was true, opens a new GestureZmean
 * log. onPause unregisters the listener, releases the lock and stops the log. Each event appends a
 * row carrying a running count.
 */
package com.sec.android.app.hwmoduletest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.widget.ListView;

import com.sec.android.app.hwmoduletest.dummy.SensorHub;
import com.sec.android.app.hwmoduletest.dummy.SensorHubEvent;
import com.sec.android.app.hwmoduletest.dummy.SensorHubEventListener;
import com.sec.android.app.hwmoduletest.dummy.SensorHubManager;
import app.fingerprint.test2.ModuleLog;

import java.util.ArrayList;
import java.util.List;

public class GestureTestMode1Display extends Activity {

	private final static String TAG = "GestureTestMode1Display";

	private static final int TYPE_AIRMOTION = 2;
	private static SensorHubManager mSensorHubManager = null;
	private static SensorHub mSensorHub = null;

	private ListView mListView;
	private HistoryAdaptor1 mAdaptor;
	private List<HistoryItem1> mValueList = new ArrayList<HistoryItem1>(); 
	private static boolean mLoggingOn = false;
	private static LogSensorData mGestureLog = null;
	private int mCount = 0;
	private static PowerManager.WakeLock mWakeLock = null;
	private Handler mHandler = new Handler();
	private PowerManager mPowerManager= null;

	private final SensorHubEventListener mSensorHubEventListener = new SensorHubEventListener() {
		@Override
		public void onGetSensorHubData(SensorHubEvent event) {
			// x, y, high and IR are read, but only zmean is shown or logged.
			int x = (int) event.values[1];
			int y = (int) event.values[2];
			float zmean = event.values[3];
			float high = event.values[4];
			float IR = event.values[5];

			mCount++;
			ModuleLog.logInfo(TAG,"listenner: getSensorData()",", zmean = " + zmean);
			// Appends at the end, so the oldest reading stays at the top.
			mValueList.add(
					new HistoryItem1(mCount, zmean));
			mAdaptor.notifyDataSetChanged();
			if(mLoggingOn)
			{
				mGestureLog.writeSensorData(zmean);
				ModuleLog.logInfo(TAG,"onGetSensorHubData","write to log file ");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ModuleLog.logInfo(TAG, "onCreate", "onCreate start");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_test_mode1_display);
		mSensorHubManager = (SensorHubManager) getSystemService("sensorhub");
		mSensorHub = mSensorHubManager.getDefaultSensorHub(TYPE_AIRMOTION);

		mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Left reference counted, so each acquire in onResume is matched by the release in
		// onPause.
		mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
				"GestureTestMode2Display");

		Intent intent = getIntent();
		// Defaults to false when the extra is absent.
		mLoggingOn = intent.getBooleanExtra("logging", false);
		ModuleLog.logInfo(TAG, "onCreate", "logging flag value = "+ mLoggingOn);
		
		initTextView();
	}

	@Override
	protected void onResume() {
		ModuleLog.logInfo(TAG, "onResume", "onResume start");

		super.onResume();
		// Each resume starts with an empty list, but mCount is not reset: after five events, a
		// pause and a resume, the next row is numbered 6.
		mValueList.clear();
		mAdaptor.notifyDataSetChanged();
		mSensorHubManager.registerListener(mSensorHubEventListener, mSensorHub, 1);
		mWakeLock.acquire();

		if (mLoggingOn) {
			// Opens a fresh log on every resume while logging is on.
			mGestureLog = new LogSensorData("GestureZmean");
		}
	}

	@Override
	protected void onPause() {
		ModuleLog.logInfo(TAG, "onPause", "onPause start");
		
		super.onPause();
		mSensorHubManager.unregisterListener(mSensorHubEventListener, mSensorHub);
		// Releases only when held, since the lock was acquired in onResume.
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		if (mGestureLog != null) {
			// Stops the log on every pause without clearing the reference; the next resume
			// replaces it.
			mGestureLog.stop();
		}

	}

	@Override
	protected void onDestroy(){
		ModuleLog.logInfo(TAG, "onDestroy", "onDestroy start");

		super.onDestroy();
	}

	private void initTextView() {
		mAdaptor = new HistoryAdaptor1(this,
				R.layout.gesture_test_mode1_display_item, mValueList);
		mListView = (ListView) findViewById(R.id.hist_nv_list);
		mListView.setAdapter(mAdaptor);
		
	}

}
