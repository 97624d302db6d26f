/*
 * Turns a list of HistoryItem gesture readings into list rows, filling a count and up to eight
 * value columns. The gesture sensor vendor, read once when the adapter is built, decides the
 * mapping. MAXIM rows show raw data A to D in four columns and hide the rest; AMS rows show a
 * decoded direction plus seven more values; any other vendor gets only the count. setISWVGA800
 * picks the row layout used when a row is inflated.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.support.Support;

import java.util.List;

class HistoryAdaptor extends ArrayAdapter<HistoryItem>{
	private boolean ISWVGA800 = false;
	/**
	 * Read once per adapter instance, so an existing adapter does not see later changes to the
	 * kernel value.
	 */
	private String vendor = Support.Kernel.read("GESTURE_SENSOR_VENDOR");

	public HistoryAdaptor(Context context, int resource,
			List<HistoryItem> items) {
		super(context, resource, items);
	}

	/**
	 * Only affects rows inflated afterwards; recycled rows keep the layout they were built with.
	 */
	public void setISWVGA800(boolean mISWVGA800){
		ISWVGA800 = mISWVGA800;
	}

	/**
	 * Overwritten on every getView call, so they refer to the views of the last row bound.
	 */
	TextView txt_item1,txt_item2,txt_item3;
	TextView txt_item4,txt_item5,txt_item6;
	TextView txt_item7,txt_item8;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryItem item = getItem(position);
		
		LinearLayout itemView;
		// A recycled row is reused as it is, keeping its earlier text, colors and visibility until
		// they are set below.
		if(convertView == null){	
			int resId;
			if(ISWVGA800)
				resId= R.layout.gesture_test_mode2_display_item_480;
			else
				resId = R.layout.gesture_test_mode2_display_item;

			itemView = (LinearLayout)LayoutInflater.from(getContext()).inflate(resId, parent, false);		
		}else{
			itemView = (LinearLayout)convertView;
		}
		txt_item1 = (TextView)itemView.findViewById(R.id.measured_gesture_test_mode2_item1);
		txt_item2 = (TextView)itemView.findViewById(R.id.measured_gesture_test_mode2_item2);
		txt_item3 = (TextView)itemView.findViewById(R.id.measured_gesture_test_mode2_item3);
		txt_item4 = (TextView)itemView.findViewById(R.id.measured_gesture_test_mode2_item4);
		txt_item5 = (TextView)itemView.findViewById(R.id.measured_gesture_test_mode2_item5);
		txt_item6 = (TextView)itemView.findViewById(R.id.measured_gesture_test_mode2_item6);
		txt_item7 = (TextView)itemView.findViewById(R.id.measured_gesture_test_mode2_item7);
		txt_item8 = (TextView)itemView.findViewById(R.id.measured_gesture_test_mode2_item8);

		String countString = item.getCount();
		TextView txt_count = (TextView)itemView.findViewById(R.id.measured_gesture_test_mode2_count);
		txt_count.setText(countString);

		// Columns 5 to 8 stay hidden when the row is reused; vendor has no setter, so this adapter
		// never binds AMS data into such a row.
		if("MAXIM".equals(vendor)){
			txt_item5.setVisibility(View.GONE);
			txt_item6.setVisibility(View.GONE);
			txt_item7.setVisibility(View.GONE);
			txt_item8.setVisibility(View.GONE);

			String Zdelta = item.getValueRawDataA();
			String peak2peak = item.getValueRawDataB();
			String Validcnt = item.getValueRawDataC();
			String Angle = item.getValueRawDataD();

			txt_item1.setText(Zdelta);
			txt_item2.setText(peak2peak);
			txt_item3.setText(Validcnt);
			txt_item4.setText(Angle);

			txt_item1.setTextColor(Color.RED);
			txt_item2.setTextColor(Color.RED);
			txt_item3.setTextColor(Color.BLUE);
			txt_item4.setTextColor(Color.BLUE);
		}else if("AMS".equals(vendor)){
			// Columns are not in letter order: column 2 shows C, column 3 shows H, column 4 shows
			// B, and D to G fill columns 5 to 8.
			String nswe_gesture = item.getValueRawDataA();
			String cross_angle = item.getValueRawDataC();
			String count = item.getValueRawDataH();
			String max_sum_nswe = item.getValueRawDataB();
			String enter_angle = item.getValueRawDataD();
			String exit_angle = item.getValueRawDataE();
			String enter_mag = item.getValueRawDataF();
			String exit_mag = item.getValueRawDataG();

			String DirectionWeSee ;
			// Maps the gesture code to a letter, for example "3" becomes "L"; any other value,
			// null included, becomes "N".
			if("5".equals(nswe_gesture)){
				DirectionWeSee = "U";
			}else if("4".equals(nswe_gesture)){
				DirectionWeSee = "D";
			}else if("3".equals(nswe_gesture)){
				DirectionWeSee = "L";
			}else if("2".equals(nswe_gesture)){
				DirectionWeSee = "R";
			}else {
				DirectionWeSee = "N";
			}

			txt_item1.setText(DirectionWeSee);
			txt_item2.setText(cross_angle);
			txt_item3.setText(count);
			txt_item4.setText(max_sum_nswe);
			txt_item5.setText(enter_angle);
			txt_item6.setText(exit_angle);
			txt_item7.setText(enter_mag);
			txt_item8.setText(exit_mag);

			// The first three columns are red and the other five blue, set on every bind so
			// recycled rows get the same colors.
			txt_item1.setTextColor(Color.RED);
			txt_item2.setTextColor(Color.RED);
			txt_item3.setTextColor(Color.RED);
			txt_item4.setTextColor(Color.BLUE);
			txt_item5.setTextColor(Color.BLUE);
			txt_item6.setTextColor(Color.BLUE);
			txt_item7.setTextColor(Color.BLUE);
			txt_item8.setTextColor(Color.BLUE);
		}
		// For any other vendor only the count was set, and the item columns keep whatever the
		// layout or the recycled row held.
		return itemView;
	}
}
