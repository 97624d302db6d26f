/*
 * Shows live UV sensor readings for a hardware test screen as a table and a graph, laid out
 * according to the sensor vendor name. onCreate reads the vendor, Initialize picks the column
 * count and SetUI builds the table once. Sensor values arrive as comma-separated strings through
 * onSensorValueReceived and are stored in mValue. A Timer started in onResume posts a message
 * every 500 ms, and the Handler then copies mValue into the table cells and the graph unless the
 * hold toggle is on. onPause stops the sensor and the timer.
 */
package com.sec.android.app.hwmoduletest;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sec.android.app.hwmoduletest.sensors.SensorListener;
import com.sec.android.app.hwmoduletest.sensors.SensorUV;
import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.view.UVGraph;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Timer;
import java.util.TimerTask;

public class UVTest extends BaseActivity implements SensorListener, SensorEventListener, View.OnClickListener  {

	/**
	 * Written by no method here, so it stays 0.0.
	 */
	private double calc;
	
	private UVGraph mUVGraph;
	private ToggleButton mHoldButton;
	private DecimalFormat mFormat;
	
	private SensorUV mSensorUV;
	
	//String value
	private String[] Table_ColumnItem = {""};
	private String[] Table_RowItem = {""};
	
	private String mVendor;
	private int SeparatedTest_Number = 0;
	/**
	 * True while the hold toggle is checked. The handler then skips table and graph refreshes, but
	 * ReadValue keeps overwriting mValue, so releasing hold shows the newest reading.
	 */
	private boolean mIsHold=false;
	/**
	 * Sizes the header TextView array in SetUI, so it must be set by Initialize before SetUI runs
	 * and must not be smaller than Table_ColumnItem.length.
	 */
	private int ColumnNum = 0;
	
	private float[] mValue = new float[3]; // UV Index, UV A, UV B	
	
	private TextView[] txt_ItemName;
    private TextView[] txt_ItemValue;
    
    private Timer mTimer = null;
    private static final int INTERVAL = 500;
    
    private static final int ADI_TESTCASE = 2;
    private static final int MAXIM_TESTCASE = 1;
    private static final int STM_TESTCASE = 1;
    
    
	public UVTest(){
		super("UVTest");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uv_test);		
		
		DecimalFormatSymbols symbol = new DecimalFormatSymbols();
		symbol.setDecimalSeparator('.');
		// A fixed '.' separator keeps the decimal point whatever the device locale is. "#.#"
		// prints at most one fractional digit, so 80.0 shows as "80" and 10.5 as "10.5".
		mFormat = new DecimalFormat("#.#", symbol);

		// Sensor initiation
		mSensorUV = new SensorUV(this, getBaseContext());
		// The vendor string chosen here decides the column count, the row labels, which cells
		// exist and which mValue slots are shown, so it is read before Initialize and SetUI.
		mVendor = mSensorUV.getVendorName();

		// UI update: the table is built once, here
		Initialize();
		SetUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Sensor Start
		mSensorUV.SensorOn();		

		// The TimerTask runs on a background thread, so it only posts a message. The Handler was
		// created on the thread that built the activity and does the view updates on that thread's
		// looper. A new Timer is needed on each resume because onPause cancels the old one, and a
		// cancelled Timer cannot be scheduled again.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {			
			@Override
			public void run()
			{
				mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATE_UI));
			}
		}, 0, INTERVAL);
		
	
	}
	
	@Override
	protected void onPause() {
		// Sensor Stop
		mSensorUV.SensorOff();		
		// Drops refresh messages that are already queued, so no UpdateTable or UpdateGraph runs
		// after the sensor is turned off.
		mHandler.removeMessages(MSG_UPDATE_UI);
		mTimer.cancel();
		
		super.onPause();
	}
	
    public void Initialize() {
		ModuleLog.logInfo(CLASS_NAME, "initialize","Initialize values");
    	
    	mUVGraph = (UVGraph)findViewById(R.id.uv_sensor_graph);
    	mHoldButton = (ToggleButton) findViewById(R.id.uv_hold_btn);
        mHoldButton.setOnClickListener(this);
        
    	// ADI needs three columns (row name, UV A, UV B). MAXIM and STM need two (name, value).
    	// Any other vendor gets one.
    	if(ADI_VENDOR.equalsIgnoreCase(mVendor)) //ADI
    		ColumnNum = 3;
    	else if(MAXIM_VENDOR.equalsIgnoreCase(mVendor)) //MAXIM_VENDOR
    		ColumnNum = 2;
    	else if(STM_VENDOR.equalsIgnoreCase(mVendor)) //STM_VENDOR
    		ColumnNum = 2;
    	else 
    		ColumnNum = 1;
    }
	
	/**
	 * Sets the header labels, the row labels and how many leading rows get one cell per data
	 * column (SeparatedTest_Number). The remaining rows get a single value cell.
	 */
	private void setTestItems(){
		if(ADI_VENDOR.equalsIgnoreCase(mVendor)) //ADI
		{
			Table_ColumnItem = new String[]{"","UV A", "UV B"};
			Table_RowItem = new String[]{"UV ADC","UV calc"};
			
			SeparatedTest_Number = 1;
		}
		else if(MAXIM_VENDOR.equalsIgnoreCase(mVendor)) //MAXIM
		{			
			Table_ColumnItem = new String[]{};
			Table_RowItem = new String[]{"UV ADC","UV calc"};
			
			SeparatedTest_Number = 0;
		}
		else if(STM_VENDOR.equalsIgnoreCase(mVendor)) //STM
		{
			Table_ColumnItem = new String[]{};
			Table_RowItem = new String[]{"UV ADC","UV calc"};
			
			SeparatedTest_Number = 0;
		}
		else
		{
			Table_ColumnItem = new String[]{""};
			Table_RowItem = new String[]{""};
			
			SeparatedTest_Number  = 0;
		}		
	}	
	private void SetUI(){
		ModuleLog.logInfo(CLASS_NAME, "SetUI", "");
		
		setTestItems();
		
		TableLayout.LayoutParams layoutParams_upper = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TableRow.LayoutParams layoutParams_txt = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TableLayout tableLayout = (TableLayout) findViewById(R.id.uv_table);
		
		// A negative result is harmless for MAXIM and STM, whose column list is empty (0 - 1 =
		// -1), because SeparatedTest_Number is 0 and the multiplication below then ignores it.
		int TableContent_Num = Table_ColumnItem.length - 1 ; // the first column holds the row names
		int CommonTest_Num = Table_RowItem.length - SeparatedTest_Number;
			
		txt_ItemName= new TextView[Table_RowItem.length];
		// ADI: 1*2 + 1 = 3 cells (UV A, UV B, UV calc). MAXIM and STM: 0*(-1) + 2 = 2 cells (ADC,
		// calc). Other vendors: 0*0 + 1 = 1 cell. UpdateTable writes by these fixed indexes.
		txt_ItemValue = new TextView[SeparatedTest_Number*TableContent_Num+CommonTest_Num];
			
		layoutParams_txt.setMargins(1, 0, 1, 0);		
		layoutParams_upper.setMargins(2, 2, 2, 2);
			
		TableRow tableRow_classification = new TableRow(this);
		tableRow_classification.setLayoutParams(layoutParams_upper);

		TextView[] classification = new TextView[ColumnNum];
		// The loop runs over the label count, not ColumnNum. MAXIM and STM have no labels, so
		// their header row stays empty.
		for(int i=0; i<Table_ColumnItem.length; i++)
		{
			classification[i] = new TextView(this);
			classification[i].setText(Table_ColumnItem[i]);			
			classification[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20); // 20dp

			classification[i].setGravity(Gravity.CENTER_HORIZONTAL);
			classification[i].setBackgroundColor(Color.WHITE);
			classification[i].setTextColor(Color.BLACK);
			classification[i].setLayoutParams(layoutParams_txt);
			tableRow_classification.addView(classification[i]);
		}
		
		tableLayout.addView(tableRow_classification);

		// l indexes row names and m indexes value cells. Both carry on from the per-column rows
		// into the single-cell rows, so the cells fill txt_ItemValue in display order.
		int k,j;
		int l=0,m=0;
		for(k=0; k<SeparatedTest_Number; k++)
		{
			// Dynamic layout making by column length
			layoutParams.setMargins(2, 2, 2, 2);
				
			TableRow tableRow = new TableRow(this);
			tableRow.setLayoutParams(layoutParams);

			txt_ItemName[l] = new TextView(this);
			txt_ItemName[l].setText(Table_RowItem[l]);
			txt_ItemName[l].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20); 
			txt_ItemName[l].setGravity(Gravity.CENTER_HORIZONTAL);
			txt_ItemName[l].setBackgroundColor(Color.WHITE);
			txt_ItemName[l].setTextColor(Color.BLACK);
			txt_ItemName[l].setLayoutParams(layoutParams_txt);
			tableRow.addView(txt_ItemName[l]);
			l++;
				
			for(j=0; j<TableContent_Num; j++)
			{
				txt_ItemValue[m] = new TextView(this);
				txt_ItemValue[m].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20); 
				txt_ItemValue[m].setGravity(Gravity.CENTER_HORIZONTAL);
				txt_ItemValue[m].setBackgroundColor(Color.WHITE);
				txt_ItemValue[m].setTextColor(Color.BLACK);
				txt_ItemValue[m].setLayoutParams(layoutParams_txt);
				tableRow.addView(txt_ItemValue[m]);	
				m++;
			}
				
			tableLayout.addView(tableRow);
		}
			
		// rows with a single value cell
		for(k=0; k<CommonTest_Num; k++)
		{
			// Dynamic layout making by column length
			layoutParams.setMargins(2, 2, 2, 2);
				
			TableRow tableRow = new TableRow(this);
			tableRow.setLayoutParams(layoutParams);

			txt_ItemName[l] = new TextView(this);
			txt_ItemName[l].setText(Table_RowItem[l]);
			txt_ItemName[l].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20); 
			txt_ItemName[l].setGravity(Gravity.CENTER_HORIZONTAL);
			txt_ItemName[l].setBackgroundColor(Color.WHITE);
			txt_ItemName[l].setTextColor(Color.BLACK);
			txt_ItemName[l].setLayoutParams(layoutParams_txt);
			tableRow.addView(txt_ItemName[l]);
			l++;
				
			txt_ItemValue[m] = new TextView(this);
			txt_ItemValue[m].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20); 
			txt_ItemValue[m].setGravity(Gravity.CENTER_HORIZONTAL);
			txt_ItemValue[m].setBackgroundColor(Color.WHITE);
			txt_ItemValue[m].setTextColor(Color.BLACK);
			txt_ItemValue[m].setLayoutParams(layoutParams_txt);
			
			// For ADI the single "UV calc" cell spans two columns, so it lines up under both the
			// UV A and UV B cells of the row above.
			if(ADI_VENDOR.equalsIgnoreCase(mVendor)) //ADI
			{
				TableRow.LayoutParams params=new TableRow.LayoutParams();
				params.span=2;
				tableRow.addView(txt_ItemValue[m],params);
			}
			else
			tableRow.addView(txt_ItemValue[m]);	
			
			m++;
				
			tableLayout.addView(tableRow);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.uv_hold_btn:
			if (mHoldButton.isChecked()) 
				mIsHold=true;			
			else 
				mIsHold=false;			
			break;
		default:
			break;
		}
	}
	
	private static final int MSG_UPDATE_UI = 0;
	 private Handler mHandler = new Handler()
	 {
		 @Override
		public void handleMessage(Message msg) {
			 
			 switch(msg.what)
			 {
			 case MSG_UPDATE_UI:
				 // The early exit while held also leaves the graph frozen, because no values are
				 // added to it.
				 if (mIsHold == false)
				 {
					 UpdateTable();
					 UpdateGraph();
			 	 }
				 break;
			 }
		}
	 };
	 
	 /**
	  * The cell indexes follow the order SetUI created the cells in. Raw counts are cut to int,
	  * not rounded. For an unknown vendor, no cell is written.
	  */
	 private void UpdateTable(){
		 if(ADI_VENDOR.equalsIgnoreCase(mVendor)) //ADI
		 {
			 	txt_ItemValue[0].setText(Integer.toString((int)mValue[1]));
			 	txt_ItemValue[1].setText(Integer.toString((int)mValue[2]));
			 	
			 	txt_ItemValue[2].setText(mFormat.format(Calculate_UVcal(mValue[0])));
			 	
			 	ModuleLog.logDebug(CLASS_NAME, "UpdateTable", "UV A:"+(int)mValue[1] + " UV B:"+ (int)mValue[2] + " UV calc:" + mFormat.format(Calculate_UVcal(mValue[0]))+ " UV Index:" + mValue[0]);
		 }
		 else if(MAXIM_VENDOR.equalsIgnoreCase(mVendor)) //MAXIM_VENDOR
		 {
			 	txt_ItemValue[0].setText(Integer.toString((int)mValue[1]));
			 	txt_ItemValue[1].setText(mFormat.format(Calculate_UVcal(mValue[0])));
			 	
			 	ModuleLog.logDebug(CLASS_NAME, "UpdateTable", "UV ADC:"+(int)mValue[1]  + " UV calc:" + mFormat.format(Calculate_UVcal(mValue[0]))+ " UV Index:" + mValue[0]);
		 }
		else if(STM_VENDOR.equalsIgnoreCase(mVendor)) //STM
		 {
			// STM shows the ADC value from mValue[2] with one decimal. String.format uses the
			// default locale here, unlike mFormat.
			txt_ItemValue[0].setText(String.format("%.1f", mValue[2]));
			txt_ItemValue[1].setText(mFormat.format(Calculate_UVcal(mValue[0])));
		 	
			ModuleLog.logDebug(CLASS_NAME, "UpdateTable","UV ADC:"+ mValue[2] + " UV calc:" + mFormat.format(Calculate_UVcal(mValue[0]))+ " UV Index:" + mValue[0]);
		 }	 
	 }

	 private void UpdateGraph(){
		 if(ADI_VENDOR.equalsIgnoreCase(mVendor)) //ADI
		 {
			// ADI plots two series. MAXIM plots mValue[1] and STM plots mValue[2], matching the
			// slots shown in the ADC cell of the table.
			mUVGraph.addValue1((int)mValue[1]);
			mUVGraph.addValue2((int)mValue[2]);
		 }
		 else if(MAXIM_VENDOR.equalsIgnoreCase(mVendor)) //MAXIM_VENDOR
		 {
			mUVGraph.addValue1((int)mValue[1]);
		 }
		 else if(STM_VENDOR.equalsIgnoreCase(mVendor)) //STM
		 {
			mUVGraph.addValue1((int)mValue[2]);
		 } 	 
	 }
	 
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
	}

	@Override
	public void onSensorValueReceived(int type, String value) {
		switch(type)
		{
		case 11: // UV sensor
			ReadValue(value);
			break;
		default:
			break;
		}
	}
	/**
	 * Fields are parsed in order into mValue. For example, "1.5,320,140" gives index 1.5, UV A 320
	 * and UV B 140. A string with fewer fields leaves the later slots at their previous values. A
	 * field that is not a number makes Float.parseFloat throw a NumberFormatException, which this
	 * method does not catch.
	 */
	public void ReadValue(String value){
		String[] arrayValue = null;
		 if(value != null)
			arrayValue = value.split(",");
		
		 if(arrayValue == null){
			 ModuleLog.logInfo(CLASS_NAME, "ReadValue", "arrayValue is null");
		 }
		 else
		 {
			for(int i=0; i<arrayValue.length ; i++)
				if(arrayValue[i] !=null)
				mValue[i] = Float.parseFloat(arrayValue[i]);	 
		 }
	}
	
	// UV calc
	private double Calculate_UVcal(float index)
	{	
		// Turns the UV index into the "UV calc" value by multiplying by 25. An index of 3.2 gives
		// 80.0, shown as "80".
		return 25*index;
	}
	/**
	 * These names are matched to the vendor name with equalsIgnoreCase, so case differences in the
	 * name still select the same layout.
	 */
	private static final String ADI_VENDOR = "ADI";
	private static final String MAXIM_VENDOR = "MAXIM";
	private static final String STM_VENDOR = "STMicroelectronics";
}
