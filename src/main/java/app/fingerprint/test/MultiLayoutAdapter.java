/*
 * Adapter whose row layout is chosen by a viewType fixed at construction. Type 0 shows a
 * ReadingRow as index plus coloured x, y and z columns. Type 1 shows a ResultRecord as a
 * four-field table row. Any other type falls back to the default ArrayAdapter text row. The items
 * must be of the class that matches the viewType, because getView casts them without checks. A
 * recycled convertView is reused only when it is the same layout class that the type inflates.
 */
package app.fingerprint.test;

import com.sec.android.app.hwmoduletest.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.List;

public final class MultiLayoutAdapter extends ArrayAdapter {
    public final int viewType;

    /**
     * This constructor always sets type 2, which uses the default text row and position-based
     * stable ids.
     */
    public MultiLayoutAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.viewType = 2;
    }

    public MultiLayoutAdapter(Context context, int resource, List objects, int viewType) {
        super(context, resource, objects);
        this.viewType = viewType;
    }

    @Override
    public boolean hasStableIds() {
        // For type 2, ids are item positions, and they are reported as stable.
        return viewType == 2 || super.hasStableIds();
    }

    @Override
    public long getItemId(int position) {
        return viewType == 2 ? position : super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (viewType) {
            case 0:
                View view;
                ReadingRow row = (ReadingRow) getItem(position);
                if (convertView == null) {
                    // Inflates with attachToRoot false, so the list view itself adds the row to
                    // the parent.
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    view = (LinearLayout) inflater.inflate(R.layout.sensordata_triple_item, parent, false);
                } else if (convertView instanceof LinearLayout) {
                    view = (LinearLayout) convertView;
                } else return null;

                TextView indexText = (TextView) view.findViewById(R.id.analysis_item_index);
                TextView xValue = (TextView) view.findViewById(R.id.analysis_item_x);
                TextView yValue = (TextView) view.findViewById(R.id.analysis_item_y);
                TextView zValue = (TextView) view.findViewById(R.id.analysis_item_z);

                indexText.setText(row.index);
                xValue.setText(row.xValue);
                yValue.setText(row.yValue);
                zValue.setText(row.zValue);

                // These ints are the ARGB values of Color.RED, Color.GREEN and Color.BLUE, so the
                // x, y and z columns are red, green and blue.
                xValue.setTextColor(-65536);
                yValue.setTextColor(-16711936);
                zValue.setTextColor(-16776961);

                return view;

            case 1:
                View tableView;
                ResultRecord record = (ResultRecord) getItem(position);
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    tableView = (TableLayout) inflater.inflate(R.layout.result_item_ble_test, parent, false);
                } else if (convertView instanceof TableLayout) {
                    tableView = (TableLayout) convertView;
                } else return null;

                TextView intervalText = (TextView) tableView.findViewById(R.id.result_item_interval);
                TextView distanceText = (TextView) tableView.findViewById(R.id.result_item_distance);
                TextView timestampText = (TextView) tableView.findViewById(R.id.result_item_timestamp);
                TextView statusText = (TextView) tableView.findViewById(R.id.result_item_status);

                // The fields map across names: label goes into the distance view and valueText
                // into the timestamp view.
                intervalText.setText(record.interval);
                distanceText.setText(record.label);
                timestampText.setText(record.valueText);
                statusText.setText(record.note);

                return tableView;

            default:
                // All types other than 0 and 1 use the superclass row, built with the text view id
                // passed to the constructor.
                return super.getView(position, convertView, parent);
        }
    }
}
