/*
 * Fragment embedded in GestureTestMode1 that runs the z-mean test on demand. The activity calls
 * starGestureZmeanTest and stopGestureZmeanTest from its toggle and setLogingFlag from its
 * checkbox. Starting registers the sensor listener and, if the flag is set, opens a GestureZmean
 * log. Each event adds a newest-first row and writes to the log when one exists. A wake lock is
 * taken in onResume and released in onPause or on stop, and onDestroy stops the test and frees the
 * lock and the log.
 */
package com.sec.android.app.hwmoduletest;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sec.android.app.hwmoduletest.dummy.SensorHub;
import com.sec.android.app.hwmoduletest.dummy.SensorHubEvent;
import com.sec.android.app.hwmoduletest.dummy.SensorHubEventListener;
import com.sec.android.app.hwmoduletest.dummy.SensorHubManager;
import app.fingerprint.test2.ModuleLog;

import java.util.ArrayList;
import java.util.List;

public class GestureTestMode1Fragment extends Fragment {

	private final static String TAG = "GestureTestMode1Fragment";

	private static final int TYPE_AIRMOTION = 2;
	private static SensorHubManager mSensorHubManager = null;
	private static SensorHub mSensorHub = null;

	private ListView mListView;
	private HistoryAdaptor1Fragment mAdaptor;
	private List<HistoryItem1Fragment> mValueList = new ArrayList<HistoryItem1Fragment>();
	private static boolean mLoggingFlag = false;
	private static LogSensorData mGestureLog = null;
	private int mCount = 0;
	private static PowerManager.WakeLock mWakeLock = null;
	private Handler mHandler = new Handler();
	private PowerManager mPowerManager = null;

	private final SensorHubEventListener mSensorHubEventListener = new SensorHubEventListener() {
		@Override
		public void onGetSensorHubData(SensorHubEvent event) {
			// Only index 3, the z-mean value, is used.
			float zmean = event.values[3];

			mCount++;
			ModuleLog.logInfo(TAG, "listenner: getSensorData()", ", zmean = "
					+ zmean);
			// Inserting at 0 puts the newest reading at the top.
			mValueList.add(0, new HistoryItem1Fragment(mCount, zmean));
			mAdaptor.notifyDataSetChanged();
			// The null check covers logging switched on before any start has opened a log.
			if (mLoggingFlag && mGestureLog != null) {
				mGestureLog.writeSensorData(zmean);
				ModuleLog.logInfo(TAG, "onGetSensorHubData",
						"write to log file ");
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ModuleLog.logInfo(TAG, "onCreate", "onCreate start");

		super.onCreate(savedInstanceState);

		mSensorHubManager = (SensorHubManager) getActivity().getSystemService(
				"sensorhub");
		mSensorHub = mSensorHubManager.getDefaultSensorHub(TYPE_AIRMOTION);
		mPowerManager = (PowerManager) getActivity().getSystemService(
				Context.POWER_SERVICE);
		mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
				"GestureTestMode2Display");
		// Cleared on each creation, matching the activity's checkbox, which also starts unchecked.
		mLoggingFlag = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ModuleLog.logInfo(TAG, "onCreateView", "onCreateView start");

		return inflater.inflate(R.layout.gesture_test_mode1_fragment,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		ModuleLog.logInfo(TAG, "onActivityCreated", "onActivityCreated start");

		super.onActivityCreated(savedInstanceState);

		// initTextView looks up the list view in the activity's layout, so it must wait until the
		// activity is created.
		initTextView();
	}

	@Override
	public void onResume() {
		ModuleLog.logInfo(TAG, "onResume", "onResume start");

		super.onResume();
		mWakeLock.acquire();
	}

	@Override
	public void onPause() {
		ModuleLog.logInfo(TAG, "onPause", "onPause start");

		super.onPause();
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	@Override
	public void onDestroy() {
		ModuleLog.logInfo(TAG, "onDestroy", "onDestroy start");

		super.onDestroy();
		// stopGestureZmeanTest releases the lock when held, so the check that follows usually
		// finds it already released.
		stopGestureZmeanTest();
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
			mWakeLock = null;
		}
		if (mGestureLog != null) {
			mGestureLog.stop();
			mGestureLog = null;
		}
	}

	private void initTextView() {
		mAdaptor = new HistoryAdaptor1Fragment(getActivity(), R.layout.gesture_test_mode1_fragment_item, mValueList);
		// The list view is found through the activity rather than this fragment's own view.
		mListView = (ListView) getActivity().findViewById(R.id.geture_sensor_test_mode1_list);
		mListView.setAdapter(mAdaptor);
		mValueList.clear();
	}

	public void starGestureZmeanTest() {
		if(mSensorHubManager != null) {
			mSensorHubManager.registerListener(mSensorHubEventListener, mSensorHub, 1);
		}
		// The flag is read only at start, so a change during a run applies from the next start.
		if (mLoggingFlag) {
			mGestureLog = new LogSensorData("GestureZmean");			
			ModuleLog.logInfo(TAG, "resume()", "new LogSensorData()");
		}
		
	}

	public void stopGestureZmeanTest() {
		if(mSensorHubManager != null) {
			mSensorHubManager.unregisterListener(mSensorHubEventListener, mSensorHub);
		}
		// The wake lock taken in onResume is released here and is reacquired only on the next
		// onResume.
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		if (mGestureLog != null) {
			// Stopped but not cleared; the next start with logging on replaces it.
			mGestureLog.stop();
		}
	}
	
	public void setLogingFlag(boolean setLoggingFlag) {
		// Takes effect at the next starGestureZmeanTest call.
		mLoggingFlag = setLoggingFlag;
	}

}
