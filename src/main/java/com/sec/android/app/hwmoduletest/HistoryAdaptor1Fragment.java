/*
 * Does the same binding as HistoryAdaptor1, but for HistoryItem1Fragment rows and the
 * gesture_test_mode1_fragment_item layout. The count and Z mean strings are copied into the row,
 * with the Z mean drawn in red. Each call logs the convertView it received.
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

import app.fingerprint.test2.ModuleLog;

import java.util.List;

class HistoryAdaptor1Fragment extends ArrayAdapter<HistoryItem1Fragment>{

	private static final String TAG="HistoryAdaptor1Fragment";

	public HistoryAdaptor1Fragment(Context context, int resource,
			List<HistoryItem1Fragment> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryItem1Fragment item = getItem(position);
		
		LinearLayout itemView;
		// A null convertView means the list has no row to recycle, so a new one is inflated
		// without attaching it to parent; the list view adds it itself.
		if(convertView == null){
			ModuleLog.logInfo(TAG, "getView()", "convertView = " + convertView);
			itemView = (LinearLayout)LayoutInflater.from(getContext()).
						inflate(R.layout.gesture_test_mode1_fragment_item, parent, false);		
		}else{
			ModuleLog.logInfo(TAG, "getView()", "convertView = " + convertView);
			itemView = (LinearLayout)convertView;
		}

		String countString = item.getCount();
		String Zmean = item.getValueRawDataA();

		TextView txt_count = (TextView)itemView.findViewById(R.id.measured_gesture_test_mode1_count);
		TextView txt_Zmean = (TextView)itemView.findViewById(R.id.measured_gesture_test_mode1_Zmean);
		txt_count.setText(countString);
		txt_Zmean.setText(Zmean);

		// Set on every bind, so recycled rows also show the Z mean in red.
		txt_Zmean.setTextColor(Color.RED);

		return itemView;
	}
}
