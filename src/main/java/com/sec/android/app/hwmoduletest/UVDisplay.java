/*
 * Shows a once-per-second log of UV sensor readings in a list, newest row first, with columns
 * chosen by the sensor's vendor name. onCreate reads the vendor, builds the header row and creates
 * the adapter. onResume switches the sensor on and starts a Timer whose task posts each row-add to
 * the main thread through mHandler. The On and Off buttons only flip OnOff, which the task checks
 * before adding a row, and Count caps the log at 120 rows. For the STM vendor the value comes from
 * onSensorValueReceived, which splits the text into mValue; other vendors read SensorUV getters.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.sensors.SensorListener;
import com.sec.android.app.hwmoduletest.sensors.SensorUV;
import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UVDisplay extends BaseActivity implements SensorListener, SensorEventListener, View.OnClickListener {
	private final static String CLASS_NAME = "UVDisplay";
	private static final String MAXIM = "MAXIM";
	private static final String ADI = "ADI";
	private static final String STM = "STMicroelectronics";
	
	/**
	 * Delay and period of the display timer in milliseconds; with the 120-row cap in startDisplay
	 * this gives at most two minutes of rows.
	 */
	private static final int INTERVAL = 1000;
	
	private SensorUV mSensorUV;
	private Button btnOn;
	private Button btnOff;
	private Timer mTimer;
	/**
	 * Rows shown in the list, newest at index 0; the adapter made in SetUI wraps this same list,
	 * so rows added here appear once notifyDataSetChanged is called.
	 */
	private List<TestItem> mItemList = new ArrayList<TestItem>();
	private DisplayAdapter mDisplayAdapter;
	
	/**
	 * Header labels set by Initialize; the first, empty label heads the count column, and the
	 * number of labels per vendor matches the values each TestItem carries and the TextViews
	 * getView fills.
	 */
	private String[] TableColumn;
	private String mVendor;
	/**
	 * Latest comma-separated fields from ReadValue; only index 2 is read, by the STM branch of
	 * startDisplay.
	 */
	private String[] mValue = new String[3];
	
	/**
	 * Set by the On and Off buttons; while false the timer keeps ticking but adds no rows and
	 * Count does not advance.
	 */
	private boolean OnOff = false;
	private Handler mHandler = new Handler();
	
	private DecimalFormat mFormat;

	/**
	 * Rows added so far; it is not reset in onResume, so pauses and resumes share one 120-row
	 * limit.
	 */
	private int Count = 0;
	
	public UVDisplay() {
		super(CLASS_NAME);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uv_display);
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        // "#.#" prints at most one decimal and drops a zero fraction, with '.' as separator
        // whatever the locale: 12.5 prints "12.5", 50.0 prints "50".
        mFormat = new DecimalFormat("#.#", dfs);
		
		mSensorUV = new SensorUV(this, getBaseContext());
		mVendor = mSensorUV.getVendorName();
		// Initialize must run before SetUI, because SetTableUpper reads TableColumn. The table is
		// built once, here; SetUI makes the adapter before onResume starts the display.
		Initialize();
		SetUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		mSensorUV.SensorOn();
		startDisplay();
	}

	@Override
	protected void onPause() {
		mSensorUV.SensorOff();
		// A cancelled Timer cannot be scheduled again, which is why startDisplay makes a new one
		// on each resume.
		mTimer.cancel();
		super.onPause();
	}

	/**
	 * Timer tasks run on a background thread, so each tick posts its work to mHandler, created
	 * with the activity on the main thread, where the list and adapter are touched.
	 */
	private void startDisplay() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Once Count reaches 120 the task still runs every second but does nothing.
				if(Count < 120) {	//timmer 1s --> 2mins
					if(OnOff) {
						mHandler.post(new Runnable() {
							public void run() {
								// Each branch builds a row whose value count matches TableColumn
								// for that vendor, e.g. MAXIM gives count, ADC and UV calc; Count
								// is pre-incremented so the first row shows 1.
								if (mVendor.equalsIgnoreCase(MAXIM)) {
									mItemList.add(0,
											new TestItem(new String[] {
													Integer.toString(++Count),
													mSensorUV.getADC(),
													Calculate_UVcal(mSensorUV
															.getUVIndex()) }));
									ModuleLog.logDebug(
											CLASS_NAME,
											"startDisplay",
											"Count:" + Count + " ADC:"
													+ mSensorUV.getADC()
													+ " UV calc:"
													+ Calculate_UVcal(mSensorUV
															.getUVIndex()));
								} else if (mVendor.equalsIgnoreCase(ADI)) {
									mItemList
											.add(0,
													new TestItem(
															new String[] {
																	Integer.toString(++Count),
																	mSensorUV.getUVA(),
																	mSensorUV.getUVB(),
																	Calculate_UVcal(mSensorUV.getUVIndex()) }));
									ModuleLog.logDebug(
											CLASS_NAME,
											"startDisplay",
											"Count:" + Count + " UV A:"
													+ mSensorUV.getUVA()
													+ " UV B:"
													+ mSensorUV.getUVB()
													+ " calc:"
													+ Calculate_UVcal(mSensorUV
															.getUVIndex()));
								} else if (mVendor.equalsIgnoreCase(STM)) {
									// This branch reads the third comma-separated field stored by
									// ReadValue. No row is added until a reading with at least
									// three fields has arrived.
									if (mValue[2] == null) {
										return;
									}
									mItemList
											.add(0,
													new TestItem(
															new String[] {
																	Integer.toString(++Count),
																	(mValue[2]),
																	 Calculate_UVcal(Float.parseFloat(mValue[2]))
																	}));
									ModuleLog.logDebug(
											CLASS_NAME,
											"startDisplay",
											"Count:" + Count + " ADC:"
													+ (mValue[2]) + " UV calc:"
													+ Calculate_UVcal(Float.parseFloat(mValue[2])));
								} else {
									// Unknown vendors get a count-only row, matching the single
									// header column.
									mItemList
											.add(0,
													new TestItem(new String[] {Integer.toString(++Count) }));
								}
								// Redraws the list so the row just inserted at the top becomes
								// visible.
								mDisplayAdapter.notifyDataSetChanged();
							}
						});
					}
				}
			}
		}, INTERVAL, INTERVAL);
	}

	/**
	 * Vendor names are matched ignoring case; any name other than the three known ones gets only
	 * the count column.
	 */
	private void Initialize() {
		if(mVendor.equalsIgnoreCase(MAXIM)) {
			TableColumn = new String[]{"","ADC","UV calc"};	
		} else if (mVendor.equalsIgnoreCase(ADI)){
			TableColumn = new String[]{"","UV A","UV B","UV calc"};
		} else if (mVendor.equalsIgnoreCase(STM)) {
			TableColumn = new String[]{"","ADC","UV calc"};
		} else {
			TableColumn = new String[]{""};
		}
	}
	
	private void SetUI() {
		btnOn = (Button) findViewById(R.id.uv_display_on);
		btnOff = (Button) findViewById(R.id.uv_display_off);
		
		btnOn.setOnClickListener(this);
		btnOff.setOnClickListener(this);
		
		SetTableUpper();
		
		ListView lv = (ListView) findViewById(R.id.uv_display_listview);
		mDisplayAdapter = new DisplayAdapter(this, R.layout.uv_display_item, mItemList);
		lv.setAdapter(mDisplayAdapter);
	}

	/**
	 * Builds one header row with a white, centred TextView per TableColumn label, all sharing one
	 * LayoutParams with one-pixel side margins.
	 */
	private void SetTableUpper() {
		LinearLayout tableLayout = (LinearLayout) findViewById(R.id.uv_display_upper);
		TableRow.LayoutParams layoutParams_txt = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		
		layoutParams_txt.setMargins(1, 0, 1, 0); // left, top, right, bottom

		TableRow tableRow_classification = new TableRow(getBaseContext());
		TextView[] classification = new TextView[TableColumn.length];
		
		for (int i = 0; i < TableColumn.length; i++) {
			classification[i] = new TextView(getBaseContext());
			classification[i].setText(TableColumn[i]);
			classification[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			classification[i].setGravity(Gravity.CENTER_HORIZONTAL);
			classification[i].setBackgroundColor(Color.WHITE);
			classification[i].setTextColor(Color.BLACK);
			classification[i].setLayoutParams(layoutParams_txt);
			tableRow_classification.addView(classification[i]);
		}
		
		tableLayout.addView(tableRow_classification);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uv_display_on:
			OnOff = true;
			ModuleLog.logDebug(CLASS_NAME, "onClick", "Click button on");
			break;
		case R.id.uv_display_off:
			OnOff = false;
			ModuleLog.logDebug(CLASS_NAME, "onClick", "Click button off");
			break;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	/**
	 * Only sensor id 11 is handled; readings for other ids are ignored.
	 */
	@Override
	public void onSensorValueReceived(int mSensor, String value) {
		switch (mSensor) {
		case 11: // UV sensor
			ReadValue(value);
			break;
		}
	}
	
	/**
	 * A null value is logged and leaves mValue unchanged; otherwise fields overwrite mValue from
	 * index 0, so with fewer than three fields the later entries keep their older values.
	 */
	public void ReadValue(String value) {
		String[] arrayValue = null;
		if (value != null) {
			arrayValue = value.split(",");
		}
		if (arrayValue == null) {
			ModuleLog.logInfo(CLASS_NAME, "ReadValue", "arrayValue is null");
		} else {
			for (int i = 0; i < arrayValue.length; i++) {
				mValue[i] = arrayValue[i];
			}
		}
	}
	
	/**
	 * Scales the index by 25 and formats with mFormat: an index of 0.5 gives 12.5, shown as
	 * "12.5"; 2 gives 50, shown as "50".
	 */
	private String Calculate_UVcal(float index) {
		
		return mFormat.format(index * 25.0f);
	}
	
	private String Calculate_UVcal(String value) {
		
		return mFormat.format(Double.parseDouble(value) * 25.0f);
	}
	
	/**
	 * Adapter over mItemList that fills each row of uv_display_item with the columns used by the
	 * current vendor.
	 */
	public class DisplayAdapter extends ArrayAdapter<TestItem> {
		public DisplayAdapter(Context context, int resource,
				List<TestItem> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TestItem item = getItem(position);

			LinearLayout layout;
			TextView[] txt_Contents;
			// Inflates a new row only when no recycled one is passed, so the vendor-specific
			// visibility below is applied again to every row returned.
			if (convertView == null) {
				layout = (LinearLayout) LayoutInflater.from(getContext())
						.inflate(R.layout.uv_display_item, parent, false);
			} else {
				layout = (LinearLayout) convertView;
			}
			// The TextViews picked in each branch run in the same order as the values in the row's
			// TestItem, and columns the vendor lacks are set GONE.
			if (mVendor.equalsIgnoreCase(MAXIM)) {
				txt_Contents = new TextView[] { 
						(TextView) layout.findViewById(R.id.measured_count),
						(TextView) layout.findViewById(R.id.measured_adc),
						(TextView) layout.findViewById(R.id.measured_calc) };
				
				TextView UVA_content = (TextView) layout.findViewById(R.id.measured_uva);
				UVA_content.setVisibility(View.GONE);
				TextView UVB_content = (TextView) layout.findViewById(R.id.measured_uvb);
				UVB_content.setVisibility(View.GONE);
			} else if (mVendor.equalsIgnoreCase(ADI)){
				txt_Contents = new TextView[] { 
						(TextView) layout.findViewById(R.id.measured_count),
						(TextView) layout.findViewById(R.id.measured_uva),
						(TextView) layout.findViewById(R.id.measured_uvb),
						(TextView) layout.findViewById(R.id.measured_calc) };

				TextView ADC_content = (TextView) layout.findViewById(R.id.measured_adc);
				ADC_content.setVisibility(View.GONE);
			} else if (mVendor.equalsIgnoreCase(STM)) {
				txt_Contents = new TextView[] { 
						(TextView) layout.findViewById(R.id.measured_count),
						(TextView) layout.findViewById(R.id.measured_adc),
						(TextView) layout.findViewById(R.id.measured_calc) };
				
				TextView UVA_content = (TextView) layout.findViewById(R.id.measured_uva);
				UVA_content.setVisibility(View.GONE);
				TextView UVB_content = (TextView) layout.findViewById(R.id.measured_uvb);
				UVB_content.setVisibility(View.GONE);
			} else {
				txt_Contents = new TextView[]{(TextView)layout.findViewById(R.id.measured_count)};
			}
			
			// Column i shows value i of the item, so txt_Contents and the TestItem must have the
			// same length.
			for( int i = 0; i < txt_Contents.length; i++ ) {
				txt_Contents[i].setText(item.getItem(i));
			}
			return layout;
		}
	}

	/**
	 * Holds one row's strings in display order: the count first, then the vendor's values.
	 */
	private static class TestItem {
		public ArrayList<String> List = new ArrayList<String>();

		public TestItem(String[] ItemList) {
			for (int i = 0; i < ItemList.length; i++) {
				List.add(ItemList[i]);
			}
		}

		public String getItem(int idx) {
			return List.get(idx);
		}
	}

	
}
