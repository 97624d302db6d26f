/*
 * Collects temperature and humidity readings from manager sensors 9 and 10 and adds one row to a
 * scrolling history list every five seconds, up to 120 rows. The sensor callback stores each
 * sensor's latest comma-separated string. A notification with ID 0 makes the UI handler parse
 * those strings into comp, raw and check floats. A Timer fires every 5000 ms and posts a Runnable
 * to the main handler, which copies the current floats into a HistoryItem and refreshes the
 * adapter. onResume switches the sensors on, onPause switches them off and sets the pause flag,
 * and onDestroy cancels the timer.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.sensors.SensorHumid;
import com.sec.android.app.hwmoduletest.sensors.SensorListener;
import com.sec.android.app.hwmoduletest.sensors.SensorTemp;
import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TempHumidDisplay extends BaseActivity implements SensorListener {

	private SensorTemp mSensorTemp;
	private SensorHumid mSensorHumid;

	private final float TEXT_SCALING_COOR = 57.32484f;

	/**
	 * Backing list that mAdaptor reads directly, so rows appended here appear only after
	 * notifyDataSetChanged; rows are only appended from Runnables posted to mHandler.
	 */
	private List<HistoryItem> mValueList = new ArrayList<TempHumidDisplay.HistoryItem>();

	private HistoryAdaptor mAdaptor;
	
	/**
	 * Latest parsed readings, written by updateUI and read by the timer Runnable; all stay 0 until
	 * the first ID 0 notification is handled.
	 */
	private float mTempComp;
	private float mHumidComp;
	private float mTempRaw;
	private float mHumidRaw;
	private float mTempCheck;
	private float mHumidCheck;
	

	/**
	 * Last string received per sensor, read by updateUI as comp, raw, check at indexes 0, 1, 2;
	 * the "0,0,0" default lets parsing succeed before any reading arrives.
	 */
	private String TempSensorMgrValue = "0,0,0";
	private String HumidSensorMgrValue = "0,0,0";

	public final int MSG_UPDATE_UI = 0;
	
	/**
	 * Rows added so far; it numbers the rows and stops the timer from adding more after 120.
	 */
	private int mCount = 0;

	private ListView mListView;
	
	private Handler mHandler = new Handler();

	private Timer mTimer;

	// Set while the screen is paused and its sensors are off, so no rows are added then.
	private volatile boolean mPaused;

	public TempHumidDisplay() {
		super("TempHumidDisplay");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temphumid_display);
		initTextView();
		// Runs after initTextView because the posted Runnables call mAdaptor.notifyDataSetChanged.
		startTempHumidDisplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPaused = false;
		// Manager sensor IDs: 9 = temperature, 10 = humidity
		final int[] mSensorTempID = { 9 };
		final int[] mSensorHumidID = { 10 };
		// New sensor objects are made on every resume and are switched off again in onPause.
		mSensorTemp = new SensorTemp(this);
		mSensorTemp.SensorOn(this, mSensorTempID, 1000);

		mSensorHumid = new SensorHumid(this);
		mSensorHumid.SensorOn(this, mSensorHumidID, 1000);
	}
	
	private void startTempHumidDisplay() {
		mValueList.clear();
		displayValueFromSensor();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPaused = true;
		mSensorTemp.SensorOff();
		mSensorHumid.SensorOff();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer started in onCreate ends with the screen.
		mTimer.cancel();
	}

	@Override
	public void onSensorValueReceived(int mSensor, String value) {
		ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived", value);
		switch (mSensor) {
		case 0:
			// notification: refresh values
			ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived", "NOTI : " + value);
			mUIHandler.sendEmptyMessage(MSG_UPDATE_UI);
			break;
		case 9:
			ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived", "ID_MANAGER_TEMP : " + value);
			TempSensorMgrValue = value;
			break;
		case 10:
			ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived", "ID_MANAGER_HUMID : " + value);

			HumidSensorMgrValue = value;
			break;
		default:
			break;
		}

	}

	/**
	 * Example: a temperature string "25.1,24.8,3.0" gives mTempComp 25.1, mTempRaw 24.8 and
	 * mTempCheck 3.0. No view changes here; the next timer tick puts the values into a row.
	 */
	public void updateUI() {

		String[] TempCompRaw = TempSensorMgrValue.split(",");
		
		mTempComp = Float.valueOf(TempCompRaw[0]);
		mTempRaw = Float.valueOf(TempCompRaw[1]);
		mTempCheck = Float.valueOf(TempCompRaw[2]);
		
		TempCompRaw = HumidSensorMgrValue.split(",");
		
		mHumidComp = Float.valueOf(TempCompRaw[0]);
		mHumidRaw = Float.valueOf(TempCompRaw[1]);
		mHumidCheck = Float.valueOf(TempCompRaw[2]);

	}

	private Handler mUIHandler = new Handler() {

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

	/**
	 * The TimerTask runs on the timer's own thread, so it only posts work to mHandler, and the
	 * list and adapter change on the main thread. It starts at once and repeats every 5000 ms, so
	 * 120 rows take about ten minutes.
	 */
	private void displayValueFromSensor() {
		mTimer = new Timer();

		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (mCount < 120 && !mPaused) {

					mHandler.post(new Runnable() {
						@Override
						public void run() {

							// Skips rows while no row exists yet and all four readings are still
							// 0, which is the state before the first notification; after the first
							// row mCount is nonzero and every tick adds a row.
							if (mCount != 0 || mTempRaw != 0 || mHumidRaw != 0 
									|| mTempComp != 0 || mHumidComp != 0) {
									// The pre-increment numbers rows from 1.
									mValueList.add(new HistoryItem(++mCount
													, mTempRaw
													, mHumidRaw
													, mTempComp
													, mHumidComp
													, mTempCheck
													, mHumidCheck));
									mAdaptor.notifyDataSetChanged();
							}
						}
					});
				}
			}

		}, /* delay */0, /* period */5000);
	}

	private void initTextView() {

		mAdaptor = new HistoryAdaptor(this, R.layout.temphumid_display_item,
				mValueList);

		mListView = (ListView) findViewById(R.id.hist_nv_list);
		mListView.setAdapter(mAdaptor);
	}

	private static class HistoryAdaptor extends ArrayAdapter<HistoryItem> {

		public HistoryAdaptor(Context context, int layout,
				List<HistoryItem> items) {
			super(context, layout, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HistoryItem item = getItem(position);

			LinearLayout layout;
			// A recycled row is reused and only inflated when none is given.
			if (convertView == null) {
				LayoutInflater li = LayoutInflater.from(getContext());
				layout = (LinearLayout) li.inflate(
						R.layout.temphumid_display_item, parent, false);
			} else {
				layout = (LinearLayout) convertView;
			}

			String countString = item.getCount();
			String tempRawVal = item.getValueTempRaw();
			String humidRawVal = item.getValueHumidRaw();
			String tempCompVal = item.getValueTempComp();
			String humidCompVal = item.getValueHumidComp();
			String CompckeckVal = item.getValueCompCheck();
			
			TextView countView = (TextView) layout.findViewById(R.id.measured_count);
			TextView tempRawView = (TextView) layout.findViewById(R.id.measured_value_temp_raw);
			TextView humidRawView = (TextView) layout.findViewById(R.id.measured_value_humid_raw);
			TextView tempCompView = (TextView) layout.findViewById(R.id.measured_value_temp_comp);
			TextView humidCompView = (TextView) layout.findViewById(R.id.measured_value_humid_comp);
			TextView resultView = (TextView) layout.findViewById(R.id.measured_value_comp_check);

			countView.setText(countString);
			tempRawView.setText(tempRawVal);
			humidRawView.setText(humidRawVal);
			tempCompView.setText(tempCompVal);
			humidCompView.setText(humidCompVal);
			resultView.setText(CompckeckVal);
			
			// Raw values are red, compensated values blue and the check pair cyan; colours are set
			// on every bind because rows are recycled.
			tempRawView.setTextColor(Color.RED);
			humidRawView.setTextColor(Color.RED);
			tempCompView.setTextColor(Color.BLUE);
			humidCompView.setTextColor(Color.BLUE);
			resultView.setTextColor(Color.CYAN);
		
			return layout;
		}

	}

	/**
	 * Values are turned into strings when the item is built, so later readings never change rows
	 * already shown; the check column reads e.g. "3.0 / 3.0" as temperature then humidity.
	 */
	private static class HistoryItem {
		private String countvalue;
		private String tempRawValue;
		private String humidRawValue;
		private String tempCompValue;
		private String humidCompValue;
		private String compCheckValue;

		public HistoryItem(int count, float tempRaw, float humidRaw, float tempComp, float humidComp, float TempCheck, float HumidCheck) {
			countvalue = String.valueOf(count);
			tempRawValue = String.valueOf(tempRaw);
			humidRawValue = String.valueOf(humidRaw);
			tempCompValue = String.valueOf(tempComp);
			humidCompValue = String.valueOf(humidComp);
			compCheckValue = String.valueOf(TempCheck) + " / " + String.valueOf(HumidCheck);
		}

		public String getCount() {
			return countvalue;
		}

		public String getValueTempRaw() {
			return tempRawValue;
		}
		
		public String getValueHumidRaw() {
			return humidRawValue;
		}
		
		public String getValueTempComp() {
			return tempCompValue;
		}
		
		public String getValueHumidComp() {
			return humidCompValue;
		}

		public String getValueCompCheck() {
			return compCheckValue;
		}

	}
}
