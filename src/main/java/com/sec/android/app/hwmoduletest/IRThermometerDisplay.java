/*
 * Shows a live ambient temperature and, for the PARTRON body-temperature sensor, a history of
 * averaged readings. onResume starts a SensorTemp helper for id 9 and registers a
 * SensorEventListener for type 65566; onPause undoes both. SensorTemp callbacks store the latest
 * comma-separated id-9 string, and an id-0 callback posts a message so updateUI parses it on the
 * handler's thread. Body-temperature events reach getValueFromSensor, which acts only while the On
 * button is active. After a warm-up it averages groups of five readings and inserts a row at the
 * top of the list, optionally writing it to a log.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.sensors.SensorListener;
import com.sec.android.app.hwmoduletest.sensors.SensorTemp;
import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Receives SensorTemp callbacks through SensorListener and clicks from both buttons through
 * OnClickListener; body-temperature events arrive through the inner SensorTestListener instead.
 */
public class IRThermometerDisplay extends BaseActivity implements SensorListener, View.OnClickListener {
	/**
	 * The vendor is read once when the class loads. It is upper-cased so the "PARTRON" checks
	 * match whatever letter case the source uses. A missing value reads as "".
	 */
	public static final String vendor = Objects.toString(Support.Kernel.read("IR_THERMOMETER_SENSOR_VENDOR"), "").toUpperCase();
	private Button mIRThermometerOnButton;
	private Button mIRThermometerOffButton;
	private Sensor mBodyTempSensor;
	private SensorManager mSensorManager;
	private float mAmbientTemp;	
	private TextView mIRThermometerTempText;
	private SensorTestListener mSensorListener;
	private SensorTemp mSensorTemp;
	private ListView mListView;
	public final int MSG_GET_DATA = 0;
	private DecimalFormat mFormat;
	/**
	 * Formatted five-reading average of slot 4, which replaces that slot in each stored row.
	 */
	private String result_to = "";
	/**
	 * Warm-up counter; it stops at 10, and only events seen once it reaches 10 are averaged.
	 */
	private int getCount = 0;
	private int sumCount = 0;
	/**
	 * Running sum of slot 4 for the current group; it is divided by avg_length, so avg_length must
	 * stay equal to the group size of 5 tested in getValueFromSensor.
	 */
	private float sum_to = 0;
	private int avg_length = 5;
	private final List<HistoryItem> mValueList = new ArrayList<HistoryItem>();
	private HistoryAdaptor mAdaptor;
	/**
	 * Allocated only for PARTRON and refilled for every row; HistoryItem copies the strings out,
	 * so earlier rows keep their values.
	 */
	private String[] bodytempData_result = null;
	/**
	 * Number of rows added this session; it numbers the rows and caps the list at 120.
	 */
	private int mCount = 0;
	private boolean showBodyTemp = false;
	private boolean mLoggingOn = true;
	private LogSensorData mBodyTempLog = null;

	private TextView mBodyTempTitleText;
	private TextView mToDataTitleText;
	private TextView mTaDataTitleText;
	private TextView mRawToTitleText;
	private TextView mRawTaTitleText;

	public final int PARTRON_ITEMS = 5;

	private final Handler mHandler = new Handler();
	/**
	 * Starts as three zero fields so updateUI can read field 1 before any id-9 value arrives.
	 */
	private String mHumiTempValue = "0,0,0";

	public IRThermometerDisplay() {
		super("IRThermometerDisplay");
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.irthermometer_display);
		// Builds the adapter over mValueList, which getValueFromSensor later updates through
		// mAdaptor.
		initTextView();
		mSensorListener = new SensorTestListener();
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// vendor-specific body temperature sensor type
		mBodyTempSensor = mSensorManager.getDefaultSensor(65566);
		// The decimal separator is forced to '.' whatever the locale; "#.##" keeps at most two
		// decimals and drops trailing zeros, so 36.456 prints as "36.46" and 36.5 as "36.5".
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		mFormat = new DecimalFormat("#.##", symbols);
		initialize();
	}

	private void initialize() {      
		mIRThermometerTempText = (TextView) findViewById(R.id.temp_status);

		mIRThermometerOnButton = (Button) findViewById(R.id.btn_thermo_display_on);
		mIRThermometerOffButton = (Button) findViewById(R.id.btn_thermo_display_off);

		mBodyTempTitleText = (TextView) findViewById(R.id.body_temp_title);
		mToDataTitleText = (TextView) findViewById(R.id.to_title);
		mTaDataTitleText = (TextView) findViewById(R.id.ta_title);
		mRawToTitleText = (TextView) findViewById(R.id.rawTo_title);
		mRawTaTitleText = (TextView) findViewById(R.id.rawTa_title);

		// Other vendors leave the array null; getValueFromSensor makes the same vendor check
		// before touching it.
		if("PARTRON".equals(vendor)){
			bodytempData_result = new String[PARTRON_ITEMS];
		}
		mIRThermometerTempText.setText("0");
		mValueList.clear();
		mIRThermometerOnButton.setOnClickListener(this);
		mIRThermometerOffButton.setOnClickListener(this);

		// Off starts disabled because nothing is shown until On is pressed.
		mIRThermometerOffButton.setClickable(false);
		mIRThermometerOffButton.setTextColor(Color.GRAY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// temperature sensor id of the sensor manager
		int[] mSensorTempID = {9};	
		mSensorTemp = new SensorTemp(this);
		mSensorTemp.SensorOn(this, mSensorTempID, 1000);
		mSensorManager.registerListener(mSensorListener, mBodyTempSensor,
				SensorManager.SENSOR_DELAY_NORMAL);			
	}

	@Override
	protected void onPause() {
		// Listener removal comes before the log is stopped and cleared, so no later event writes
		// through it.
		mSensorManager.unregisterListener(mSensorListener);
		if(mBodyTempLog!=null){
			mBodyTempLog.stop();
			mBodyTempLog = null;
		}	
		super.onPause();
		mSensorTemp.SensorOff();
	}

	@Override
	public void onClick(View v) {		
		ModuleLog.logDebug(CLASS_NAME, "onClick", "");
		switch (v.getId()) {
		case R.id.btn_thermo_display_off:
			ModuleLog.logDebug(CLASS_NAME, "onClick", "click to OFF");
			showBodyTemp = false;
			mIRThermometerOnButton.setClickable(true);
			mIRThermometerOnButton.setTextColor(Color.WHITE);
			mIRThermometerOffButton.setClickable(false);
			mIRThermometerOffButton.setTextColor(Color.GRAY);
			break;
		case R.id.btn_thermo_display_on:
			ModuleLog.logDebug(CLASS_NAME, "onClick", "click to ON");
			// Each On press opens a new log named "BodyTempData" for the session.
			if(mLoggingOn){
				mBodyTempLog = new LogSensorData("BodyTempData");
			}
			// Resets the counters and the list so a new session repeats the ten-event warm-up and
			// numbers its rows from 1.
			mCount=0;
			getCount = 0;
			sumCount = 0;
			sum_to = 0;
			showBodyTemp= true;
			mValueList.clear();
			mIRThermometerOnButton.setClickable(false);
			mIRThermometerOnButton.setTextColor(Color.GRAY);
			mIRThermometerOffButton.setClickable(true);
			mIRThermometerOffButton.setTextColor(Color.WHITE);
			break;
		}
	}

	/**
	 * Takes the second comma-separated field of the last id-9 value, so "24.3,25.4,40" shows
	 * "25.4"; a value with fewer than two fields throws here.
	 */
	public void updateUI(){
		String ambient_temp[] = mHumiTempValue.split(",");
		mAmbientTemp = Float.valueOf(ambient_temp[1]);
		mIRThermometerTempText.setText(mFormat.format(mAmbientTemp));
	}

	public final int MSG_UPDATE_UI = 0;
	/**
	 * Created with the looper of the thread that builds the activity, so updateUI runs there and
	 * not on the thread that delivered the callback.
	 */
	private final Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case MSG_UPDATE_UI:
				updateUI();
				break;
			}
		}
	};

	@Override
	public void onSensorValueReceived(int mSensor, String value) {
		ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived", value);
		// Id 9 only stores its value; the display changes on the next id-0 notification.
		switch (mSensor) {
		case 0:
			ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived", "NOTI : " + value);
			mUIHandler.sendEmptyMessage(MSG_UPDATE_UI);
			break;

		case 9:
			ModuleLog.logDebug(CLASS_NAME, "onSensorValueReceived", "ID_MANAGER_TEMP : " + value);
			mHumiTempValue = value;
			break;
		}				
	}

	/**
	 * The log line shows the slot order: 0 rawTa, 1 rawTo, 2 taData, 3 bodyTemp, 4 toData.
	 */
	private void getValueFromSensor(float[] rawdata) {
		if("PARTRON".equals(vendor) && showBodyTemp == true) {
			// The first nine events only advance getCount; from the tenth on, every event is added
			// to the sum.
			if(getCount < 10){
				getCount = getCount + 1;				
			}
			ModuleLog.logDebug(CLASS_NAME, "getValueFromSensor", "bodyTemp=" + rawdata[3] + ", toData=" + rawdata[4] +
					", taData=" + rawdata[2] + ", rawTo=" + rawdata[1] + ", rawTa=" + rawdata[0]);
			if(getCount == 10 ){
				sumCount = sumCount + 1;
				sum_to = sum_to + rawdata[4];
				// With slot-4 values 36.1, 36.2, 36.3, 36.4 and 36.5, the sum is 181.5 and the
				// average 36.3, stored as "36.3".
				if(sumCount == 5){
					float averageTemp_to = sum_to / avg_length;
					result_to = mFormat.format(averageTemp_to);
					ModuleLog.logDebug(CLASS_NAME, "getValueFromSensor", "Averaged To : " + averageTemp_to);
					ModuleLog.logDebug(CLASS_NAME, "getValueFromSensor", "result_to : " + result_to);
					// Slots 0 to 3 take only the fifth event's values, while slot 4 takes the
					// five-event average.
					for(int i=0; i<bodytempData_result.length; i++){
						if(i == 4){
							bodytempData_result[i] = result_to;
						} else {
							bodytempData_result[i] = mFormat.format(rawdata[i]);
						}
					}
					// Rows are inserted at index 0 so the newest is on top; mCount is
					// pre-incremented, so the first row is 1. After 120 rows, averages are still
					// computed but no longer stored or logged.
					if (mCount < 120 && bodytempData_result != null) {
						mValueList.add(0, new HistoryItem(++mCount, bodytempData_result));
						mAdaptor.notifyDataSetChanged();
						if(mLoggingOn && mBodyTempLog != null){
							mBodyTempLog.writeBodyTempSensorData(mCount, bodytempData_result);
						}
					}
					// Clearing both counters makes groups of five that do not overlap.
					sumCount = 0;
					sum_to = 0;
				}			
			}
		}
	}

	/**
	 * Immutable row that copies the five strings into named columns by slot; for other vendors
	 * every column stays "0".
	 */
	private static class HistoryItem {
		private String countvalue = "0";
		private String body_temp = "0";
		private String to_data = "0";
		private String ta_data = "0";
		private String rawto_data = "0";
		private String rawta_data = "0";


		public HistoryItem(int count, String[] bodyData) {
			countvalue = String.valueOf(count);
			if("PARTRON".equals(vendor)){
				body_temp = bodyData[3];
				to_data = bodyData[4];
				ta_data = bodyData[2];
				rawto_data = bodyData[1];
				rawta_data = bodyData[0];
			}
		}

		public String getCount() {
			return countvalue;
		}

		public String getValueBodyTemp() {
			return body_temp;
		}

		public String getValueToData() {
			return to_data;
		}

		public String getValueTaData() {
			return ta_data;
		}

		public String getRawto_data() {
			return rawto_data;
		}

		public String getRawta_data() {
			return rawta_data;
		}
	}

	private void initTextView(){
		mAdaptor = new HistoryAdaptor(this, 
				R.layout.irthermometer_display_item, mValueList);
		mListView = (ListView) findViewById(R.id.list_raw_data);
		mListView.setAdapter(mAdaptor);
	}

	/**
	 * Rebinds a recycled row layout when one is given, otherwise inflates one, then fills the six
	 * columns from the item at that position.
	 */
	private static class HistoryAdaptor extends ArrayAdapter<HistoryItem> {
		public HistoryAdaptor(Context context, int resource, List<HistoryItem> items) {
			super(context, resource, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			HistoryItem item = getItem(position);
			if (convertView == null) {
				LayoutInflater li = LayoutInflater.from(getContext());
				view = (LinearLayout) li.inflate(
						R.layout.irthermometer_display_item, parent, false);
			} else {
				view = (LinearLayout) convertView;
			}
			TextView countView = (TextView) view
					.findViewById(R.id.irtemplist_count);

			TextView bodytempView = (TextView) view
					.findViewById(R.id.irtemplist_body_temp);

			TextView todataView = (TextView) view
					.findViewById(R.id.irtemplist_to_data);

			TextView tadataView = (TextView) view
					.findViewById(R.id.irtemplist_ta_data);

			TextView rawtoView = (TextView) view
					.findViewById(R.id.irtemplist_rawto_data);

			TextView rawtaView = (TextView) view
					.findViewById(R.id.irtemplist_rawta_data);

			if("PARTRON".equals(vendor)){
				String countString = item.getCount();
				String bodytempStr = item.getValueBodyTemp();
				String todataStr = item.getValueToData();
				String tadataStr = item.getValueTaData();
				String rawtodataStr = item.getRawto_data();
				String rawtadataStr = item.getRawta_data();

				countView.setText(countString);
				bodytempView.setText(bodytempStr);
				todataView.setText(todataStr);
				tadataView.setText(tadataStr);
				rawtoView.setText(rawtodataStr);
				rawtaView.setText(rawtadataStr);
			}
			return view;
		}
	}

	/**
	 * Forwards only type 65566 events to getValueFromSensor; accuracy changes are ignored.
	 */
	private class SensorTestListener implements SensorEventListener {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			switch (event.sensor.getType()) {
			case 65566:				
				getValueFromSensor(event.values);
				break;
			}			
		}
	}
}
