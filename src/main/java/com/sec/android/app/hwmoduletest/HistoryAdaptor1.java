/*
 * Binds each HistoryItem1 to a gesture mode 1 row showing its count and its Z mean value in red. A
 * row is inflated from gesture_test_mode1_display_item only when the list passes no recycled view.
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

import java.util.List;

class HistoryAdaptor1 extends ArrayAdapter<HistoryItem1>{
	public HistoryAdaptor1(Context context, int resource,
			List<HistoryItem1> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryItem1 item = getItem(position);
		
		LinearLayout itemView;
		if(convertView == null){
			itemView = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.gesture_test_mode1_display_item, parent, false);
						
		}else{
			itemView = (LinearLayout)convertView;
		}

		// Both texts come preformatted from HistoryItem1, so no formatting happens here.
		String countString = item.getCount();
		String Zmean = item.getValueRawDataA();

		TextView txt_count = (TextView)itemView.findViewById(R.id.measured_gesture_test_mode1_count);
		TextView txt_Zmean = (TextView)itemView.findViewById(R.id.measured_gesture_test_mode1_Zmean);
		txt_count.setText(countString);
		txt_Zmean.setText(Zmean);

		// Set on every bind, so a recycled row also shows the Z mean in red.
		txt_Zmean.setTextColor(Color.RED);
		
		return itemView;
	}
}
