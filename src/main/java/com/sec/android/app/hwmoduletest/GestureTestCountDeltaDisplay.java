/*
 * Shows a live, newest-first list of four channel delta readings from the air-motion sensor hub,
 * and can write each reading to a log file. onCreate looks up the sensor hub and a screen-bright
 * wake lock, reads the "logging" intent extra, and builds the list adapter, plus the log when
 * logging is on. onResume registers the listener and acquires the lock, and onPause unregisters
 * it. onDestroy releases the lock, stops the log and broadcasts a media-mounted intent for
 * external storage. Each sensor event bumps a count, inserts a row at index 0 and refreshes the
 * adapter.
 */
package com.sec.android.app.hwmoduletest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

public class GestureTestCountDeltaDisplay extends Activity {

	private final static String TAG = "GestureTestCountDeltaDisplay";

	private static final int TYPE_AIRMOTION = 2;
	/**
	 * Static, so every instance shares it; each onCreate reassigns it.
	 */
	private static SensorHubManager mSensorHubManager = null;
	private static SensorHub mSensorHub = null;
	
	private ListView mListView;
	private HistoryAdaptorCD mAdaptor;
	private List<HistoryItemCD> mValueList = new ArrayList<HistoryItemCD>(); 
	/**
	 * Static and overwritten from the launching intent in every onCreate.
	 */
	private static boolean mLoggingOn = false;
	private LogSensorData mGestureLog = null;
	private int mCount = 0;
	private PowerManager.WakeLock mWakeLock = null;
	private Handler mHandler = new Handler();
	private PowerManager mPowerManager= null;

	private final SensorHubEventListener mSensorHubEventListener = new SensorHubEventListener() {
		@Override
		public void onGetSensorHubData(SensorHubEvent event) {
			// Indices 5 to 8 carry channels A to D, so each event must hold at least nine values.
			float a_Delta = event.values[5];
			float b_Delta = event.values[6];
			float c_Delta = event.values[7];
			float d_Delta = event.values[8];

			// The first event gets count 1, the second count 2, and so on.
			mCount++;
			ModuleLog.logInfo(TAG,"listenner: getSensorData()","count = " + mCount + ", Ch A = " + a_Delta + ", Ch B = " + b_Delta + ", Ch C = " + c_Delta + ", Ch D = " + d_Delta);
			// Inserting at index 0 keeps the newest reading on top: after three events the rows
			// read 3, 2, 1.
			mValueList.add(0,
					new HistoryItemCD(mCount, a_Delta, b_Delta, c_Delta,
							d_Delta));
			mAdaptor.notifyDataSetChanged();
			// mGestureLog is created in initTextView only when this flag was true at that point.
			if(mLoggingOn)
			{
				mGestureLog.writeSensorData(a_Delta, b_Delta, c_Delta, d_Delta);
				ModuleLog.logInfo(TAG,"onGetSensorHubData","write to log file ");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ModuleLog.logInfo(TAG, "onCreate", "onCreate start");
		setContentView(R.layout.gesture_test_count_delta_display);
		mSensorHubManager = (SensorHubManager) getSystemService("sensorhub");
		mSensorHub = mSensorHubManager.getDefaultSensorHub(TYPE_AIRMOTION);

		mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
				"GestureTestCountDeltaDisplay");
		// Not reference counted, so a single release undoes any number of acquire calls from
		// repeated onResume.
		mWakeLock.setReferenceCounted(false);
		
		Intent intent = getIntent();
		// Defaults to false when the extra is absent.
		mLoggingOn = intent.getBooleanExtra("logging", false);
		ModuleLog.logInfo(TAG, "onCreate", "logging flag value = " + mLoggingOn);

		// Runs after mLoggingOn is read, because initTextView uses that flag to decide whether to
		// open a log.
		initTextView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ModuleLog.logInfo(TAG, "onResume", "onResume start");
		mSensorHubManager.registerListener(mSensorHubEventListener, mSensorHub, 1);
		mWakeLock.acquire();
	}
	
	@Override
	protected void onPause() {
		ModuleLog.logInfo(TAG, "onPause", "onPause start");
		// Only the listener is dropped here; the wake lock stays held until onDestroy.
		mSensorHubManager.unregisterListener(mSensorHubEventListener, mSensorHub);
		super.onPause();
	}	

	@Override
	protected void onDestroy(){
		ModuleLog.logInfo(TAG, "onDestroy", "onDestroy start");
		// mWakeLock is set to null only when it was held and has just been released.
		if(mWakeLock.isHeld()){
			mWakeLock.release();
			mWakeLock =null;
		}
		if(mGestureLog != null){
			mGestureLog.stop();
			mGestureLog = null;
			// Announces external storage as mounted so the system rescans it and the finished log
			// file becomes visible.
			Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath()));
    		sendBroadcast(intent);
		}
		super.onDestroy();
	}

	private void initTextView() {
		mAdaptor = new HistoryAdaptorCD(this,
				R.layout.gesture_test_count_delta_display_item, mValueList);
		mListView = (ListView) findViewById(R.id.hist_nv_list);
		mListView.setAdapter(mAdaptor);
		// The adapter holds this same list, so clearing it empties the display before any event
		// arrives.
		mValueList.clear();

		if (mLoggingOn) {
			mGestureLog = new LogSensorData("GestureCountDelta");
		}
	}

}
