/*
 * Shows a periodically refreshed history of device temperature readings on a hardware test screen.
 * On creation it binds an ArrayAdapter to a list backed by mValueList, then schedules a
 * java.util.Timer task that fires at once and then every 10 seconds. Each tick posts to the
 * main-thread Handler, which reads kernel values through Support.Kernel, formats them, appends a
 * HistoryItem and notifies the adapter. Rows stop being added after 120. mTimer is cancelled and
 * nulled in onPause and recreated in onResume, while the list and counter persist across pauses,
 * so row numbering continues from where it stopped.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TempHumidThermistor extends BaseActivity {

    private ListView mListView;
    private HistoryAdaptor mAdaptor;
    /**
     * Backing list shared with mAdaptor; it is changed only on the main thread, either in onCreate
     * or inside the posted runnables.
     */
    private List<HistoryItem> mValueList = new ArrayList<HistoryItem>();
    private Handler mHandler = new Handler();
    /**
     * Number of rows added so far. The timer thread reads it to stop at 120, and the main thread
     * pre-increments it so rows are numbered from 1.
     */
    private int mCount = 0;
    /**
     * Created eagerly so that the first onResume after onCreate sees a non-null timer and does not
     * schedule a second sampling task.
     */
    private Timer mTimer = new Timer();

    private String thermistor_ap;
    private String thermistor_pam;
    private String thermistor_batt;
    private String thermistor_SensorHub_CHG;
    private String thermistor_SensorHub_BATT;

    public TempHumidThermistor() {
        super("TempHumidThermistor");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.temphumid_thermistor);
        // Without sensor hub support, the two sensor hub header cells are blanked, and rows then
        // carry a single space in those columns.
        if(!Support.Feature.getBoolean("IS_SUPPORT_SENSOR_HUB_THERMS")){
            TextView tv4 = (TextView) findViewById(R.id.measured_value_thermistor_sensorhub_batt1);
            TextView tv5 = (TextView) findViewById(R.id.measured_value_thermistor_sensorhub_batt2);
            tv4.setText(" ");
            tv5.setText(" ");
        }
        // The adapter must exist before the first posted tick calls notifyDataSetChanged, so list
        // setup comes before sampling starts.
        initTextView();
        startTempHumidDisplay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is null only after onPause, so this restarts sampling on a return from pause
        // but not on the initial resume.
        if (mTimer == null) {
            mTimer = new Timer();
            displayValue();
        }
    }

    private void startTempHumidDisplay() {
        // Starts from an empty history; mCount is not reset here.
        mValueList.clear();
        displayValue();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled Timer cannot be scheduled again (it throws IllegalStateException), so
        // onResume creates a new one and restarts sampling.
        mTimer.cancel();
        mTimer = null;
    }

    /**
     * Formats a value in tenths of a degree with one decimal place. For example, 253 gives tens 25
     * and remainder 3, so "25.3", and -25 gives tens -2 and remainder |-25+20| = 5, so "-2.5".
     * Integer division truncates toward zero, so -5 gives tens 0 and would lose its sign; the
     * explicit minus makes it "-0.5".
     */
    private String fixedTemp(int temp) {
        int tens = temp / 10;

        return new String((temp < 0 && tens == 0 ? "-" : "") + tens + "." + Math.abs(temp - (tens * 10)));
    }

    private void displayValue() {
        // schedule(task, 0, 10000) is fixed-delay: the first run is immediate, and each later run
        // comes 10 s after the previous one. The TimerTask runs on the Timer's own thread, so all
        // list and view work is handed to mHandler, which was created on the main thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // After 120 samples the task keeps firing but does nothing; only onPause stops the
                // timer.
                if (mCount < 120) {
                    mHandler.post(new Runnable() {
                            public void run() {
                                String testcase = Support.SensorTestMenu.getTestCase("Temp_Humid");
                                ModuleLog.logDebug(CLASS_NAME, "displayValue", "testcase = " + testcase);
                                // The test case selects the AP source. The external thermistor
                                // reading is formatted from tenths, while the ADC value is shown
                                // raw, exactly as read.
                                if ("THERMISTOR_AP_EXTERNAL".equalsIgnoreCase(testcase)) {
                                    String mTempAp = Support.Kernel.read("SEC_EXT_THERMISTER_TEMP");
                                    // A null read gives an empty cell; a non-numeric string makes
                                    // Integer.parseInt throw NumberFormatException.
                                    thermistor_ap = mTempAp != null ? fixedTemp(Integer.parseInt(mTempAp)) : "";
                                } else {
                                    thermistor_ap = Support.Kernel.read("APCHIP_TEMP_ADC");
                                }
                                String mTempPam = Support.Kernel.read("HUMITEMP_THERMISTER_PAM");
                                String mTempBatt = Support.Kernel.read("BATTERY_TEMP");
                                // PAM and battery are handled as a pair: if either read is null,
                                // both cells are empty.
                                thermistor_pam = mTempPam != null && mTempBatt != null ? fixedTemp(Integer.parseInt(mTempPam)) : "";
                                thermistor_batt = mTempPam != null && mTempBatt != null ? fixedTemp(Integer.parseInt(mTempBatt)) : "";
                                if(Support.Feature.getBoolean("IS_SUPPORT_SENSOR_HUB_THERMS")){
                                    String mTempHubCHG = Support.Kernel.read("HUMITEMP_THERMISTER_BATT_CELCIUS");
                                    String mTempHubBatt = Support.Kernel.read("HUMITEMP_THERMISTER_S_HUB_BATT_CELCIUS");
                                    // The two sensor hub readings follow the same pairing rule, so
                                    // one null read blanks both.
                                    thermistor_SensorHub_CHG = mTempHubCHG != null && mTempHubBatt != null ? fixedTemp(Integer.parseInt(mTempHubCHG)) : "";
                                    thermistor_SensorHub_BATT = mTempHubCHG != null && mTempHubBatt != null ? fixedTemp(Integer.parseInt(mTempHubBatt)) : "";
                                }
                                if(Support.Feature.getBoolean("IS_SUPPORT_SENSOR_HUB_THERMS")){
                                    // The argument order is ap, pam, sensor hub CHG, batt, sensor
                                    // hub BATT, which matches the six-argument constructor rather
                                    // than the field order.
                                    mValueList.add(new HistoryItem(++mCount, thermistor_ap, thermistor_pam, thermistor_SensorHub_CHG, thermistor_batt, thermistor_SensorHub_BATT));
                                }else{
                                    mValueList.add(new HistoryItem(++mCount, thermistor_ap, thermistor_pam, thermistor_batt));
                                }
                                // Redraws the list so the new row appears.
                                mAdaptor.notifyDataSetChanged();
                            }
                    });
                }
            }
        }, 0, 10000);
    }

    private void initTextView() {
        mAdaptor = new HistoryAdaptor(TempHumidThermistor.this, R.layout.temphumid_thermistor_item, mValueList);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setAdapter(mAdaptor);
    }

    /**
     * Binds each HistoryItem into the item layout, reusing recycled row views when the ListView
     * supplies them.
     */
    private static class HistoryAdaptor extends ArrayAdapter<HistoryItem> {
        public HistoryAdaptor(Context context, int textViewResourceId,
                List<HistoryItem> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            HistoryItem item = this.getItem(position);

            if (null == convertView) {
                LayoutInflater li = LayoutInflater.from(getContext());
                // The cast requires the root of the item layout to be a LinearLayout. Inflating
                // with attachToRoot false leaves it to the ListView to add the row.
                view = (LinearLayout) li.inflate(R.layout.temphumid_thermistor_item, parent, false);
            } else {
                view = (LinearLayout) convertView;
            }

            String countString = item.getCount();
            String thermistor_apValue = item.getValue_thermistor_ap();
            String thermistor_pamValue = item.getValue_thermistor_pam();
            String thermistor_battValue = item.getValue_thermistor_batt();
            String thermistor_sensorhub_chg = item.getValue_thermistor_sensorhub_chg();
            String thermistor_sensorhub_batt = item.getValue_thermistor_sensorhub_batt();

            TextView countView = (TextView) view.findViewById(R.id.measured_count);
            TextView thermistor_apView = (TextView) view.findViewById(R.id.measured_value_thermistor_ap);
            TextView thermistor_pamView = (TextView) view.findViewById(R.id.measured_value_thermistor_pam);
            // The battery value goes into the view with the chg id, the sensor hub CHG value into
            // the batt1 cell, and the sensor hub BATT value into the batt2 cell.
            TextView thermistor_battView = (TextView) view.findViewById(R.id.measured_value_thermistor_chg);
            TextView thermistor_sensorhub_battView = (TextView) view.findViewById(R.id.measured_value_thermistor_sensorhub_batt1);
            TextView thermistor_sensorhub_pmicView = (TextView) view.findViewById(R.id.measured_value_thermistor_sensorhub_batt2);

            countView.setText(countString);
            thermistor_apView.setText(thermistor_apValue);
            thermistor_pamView.setText(thermistor_pamValue);
            thermistor_battView.setText(thermistor_battValue);
            thermistor_sensorhub_battView.setText(thermistor_sensorhub_chg);
            thermistor_sensorhub_pmicView.setText(thermistor_sensorhub_batt);

            // Colours are applied on every bind, so freshly inflated and recycled rows look the
            // same.
            thermistor_apView.setTextColor(Color.RED);
            thermistor_pamView.setTextColor(Color.RED);
            thermistor_battView.setTextColor(Color.BLUE);
            thermistor_sensorhub_battView.setTextColor(Color.BLACK);
            thermistor_sensorhub_pmicView.setTextColor(Color.BLACK);
            return view;
        }
    }

    /**
     * Row of already formatted strings; the count is stored as text, ready for display.
     */
    private static class HistoryItem {

        private String countvalue;
        private String thermistor_apValue;
        private String thermistor_pamValue;
        private String thermistor_battValue;
        private String thermistor_SensorHub_CHG_Value;
        private String thermistor_SensorHub_BATT_Value;

        public HistoryItem(int count, String thermistor_ap, String thermistor_pam, String thermistor_batt) {
            // Fills both sensor hub columns with a single space so those cells stay blank.
            this(count, thermistor_ap, thermistor_pam, " ", thermistor_batt, " ");
        }

        public HistoryItem(int count, String thermistor_ap, String thermistor_pam, String thermistor_SensorHub_CHG, String thermistor_batt, String thermistor_SensorHub_BATT) {
            countvalue = String.valueOf(count);
            thermistor_apValue = thermistor_ap;
            thermistor_pamValue = thermistor_pam;
            thermistor_battValue = thermistor_batt;
            thermistor_SensorHub_CHG_Value =  thermistor_SensorHub_CHG;
            thermistor_SensorHub_BATT_Value = thermistor_SensorHub_BATT;
        }

        public String getCount() {
            return countvalue;
        }

        public String getValue_thermistor_ap() {
            return thermistor_apValue;
        }

        public String getValue_thermistor_pam() {
            return thermistor_pamValue;
        }

        public String getValue_thermistor_batt() {
            return thermistor_battValue;
        }

        public String getValue_thermistor_sensorhub_chg() {
            return thermistor_SensorHub_CHG_Value;
        }

        public String getValue_thermistor_sensorhub_batt() {
            return thermistor_SensorHub_BATT_Value;
        }
    }
}
