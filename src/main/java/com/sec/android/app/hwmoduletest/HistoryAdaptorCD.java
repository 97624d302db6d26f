/*
 * Binds each HistoryItemCD to a count-delta row holding a count and four channel values A to D,
 * shown as the preformatted strings the item returns. A row is inflated from
 * gesture_test_count_delta_display_item only when the list offers no recycled view. Otherwise the
 * given view is reused and all five texts are overwritten, so no earlier values remain.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class HistoryAdaptorCD extends ArrayAdapter<HistoryItemCD> {
	public HistoryAdaptorCD(Context context, int resource,
			List<HistoryItemCD> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryItemCD item = getItem(position);

		LinearLayout itemView;
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());

			// attachToRoot is false: the row gets parent's layout params, but the list view adds
			// it itself.
			itemView = (LinearLayout) layoutInflater
					.inflate(R.layout.gesture_test_count_delta_display_item,
							parent, false);

			
		} else {
			itemView = (LinearLayout) convertView;
		}

		String countString = item.getCount();
		String ChAString = item.getValueRawDataA();
		String ChBString = item.getValueRawDataB();
		String ChCString = item.getValueRawDataC();
		String ChDString = item.getValueRawDataD();

		TextView txt_count = (TextView)itemView.findViewById(
				R.id.measured_gesture_test_count_delta_count);
		TextView txt_ChA = (TextView)itemView.findViewById(
				R.id.measured_gesture_test_count_delta_ChA);
		TextView txt_ChB = (TextView)itemView.findViewById(
				R.id.measured_gesture_test_count_delta_ChB);
		TextView txt_ChC = (TextView)itemView.findViewById(
				R.id.measured_gesture_test_count_delta_ChC);
		TextView txt_ChD = (TextView)itemView.findViewById(
				R.id.measured_gesture_test_count_delta_ChD);

		txt_count.setText(countString);
		txt_ChA.setText(ChAString);
		txt_ChB.setText(ChBString);
		txt_ChC.setText(ChCString);
		txt_ChD.setText(ChDString);

		return (View) itemView;
	}
}
