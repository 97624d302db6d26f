/*
 * Live display of gesture sensor-hub events, with optional logging to a file. onCreate reads the
 * vendor string, picks a layout by screen size and sets the column headers for the vendor. It gets
 * the sensor hub and wake lock, reads the logging flag, and then initTextView binds the history
 * list and creates the log writer when logging is on. Between onResume and onPause the listener
 * adds a row to the front of mValueList for each event and refreshes the adapter. For one vendor
 * it also keeps per-direction counts and writes each event through the static writer. onDestroy
 * releases the wake lock and stops this instance's writer.
 */
package com.sec.android.app.hwmoduletest;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.dummy.SensorHub;
import com.sec.android.app.hwmoduletest.dummy.SensorHubEvent;
import com.sec.android.app.hwmoduletest.dummy.SensorHubEventListener;
import com.sec.android.app.hwmoduletest.dummy.SensorHubManager;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

import java.util.ArrayList;
import java.util.List;

public class GestureTestMode2Display extends Activity{

    private static final String TAG = "GestureTestMode2Display";
    private static final int TYPE_AIRMOTION = 2;
    private static SensorHubManager mSensorHubManager = null;
    private static SensorHub mSensorHub = null;
    /**
     * Set from the "logging" extra in onCreate and read by the listener on each event.
     */
    private static boolean mLoggingOn = false;
    /**
     * Static and shared across instances; mInstanceGestureLog holds the writer this instance made,
     * so onDestroy stops only its own and clears this field only if no later instance replaced it.
     */
    private static LogSensorData mGestureLog = null;
    private PowerManager.WakeLock mWakeLock = null;
    private LogSensorData mInstanceGestureLog = null;
    private HistoryAdaptor mAdaptor;
    private ListView mListView;
    private TextView txt_display_item_1;
    private TextView txt_display_item_2;
    private TextView txt_display_item_3;
    private TextView txt_display_item_4;
    private TextView txt_display_item_5;
    private TextView txt_display_item_6;
    private TextView txt_display_item_7;
    private TextView txt_display_item_8;
    private TextView txt_Gesture_count_title;
    private TextView txt_Gesture_count_direction;
    /**
     * Newest-first history shown by mAdaptor; rows are always inserted at index 0.
     */
    private List<HistoryItem> mValueList = new ArrayList<HistoryItem>();
    private int mCount = 0;
    private Handler mHandler = new Handler();
    private PowerManager mPowerManager = null;
    private boolean ISWVGA800 = false;
    private String vendor;
    /**
     * Per-direction gesture counters, raised only on the second vendor branch and never reset
     * while this activity lives.
     */
    private int gesture_count_R=0;
    private int gesture_count_L=0;
    private int gesture_count_U=0;
    private int gesture_count_D=0;

    /**
     * Called for each event while registered. Every event raises mCount, which numbers the rows;
     * an event for an unrecognised vendor adds no row, yet the adapter is still notified and
     * nothing is logged.
     */
    private final SensorHubEventListener mSensorHubEventListener = new SensorHubEventListener() {
        @Override
        public void onGetSensorHubData(final SensorHubEvent event) {
            String direction = "N";
            mCount++;

             if ("MAXIM".equals(vendor)) {
                // Handle an incoming sensor value
                    ModuleLog.logInfo(TAG, "listenner: getSensorData()", "count No = " + mCount
                            + ", zdelta = " + event.values[4] + ", peaktopeak = " + (int) event.values[1]
                            + ", valid_cnt = " + event.values[3]+ ", angle = " + (int) event.values[2]);

                // The row holds values 4, 1, 3 and 2 in that order, with 1 and 2 truncated; for
                // example, values[1] = 12.7 shows as 12.
                mValueList.add(0, new HistoryItem(mCount, event.values[4], (int) event.values[1], event.values[3], (int) event.values[2]));

            } else if ("AMS".equals(vendor)) {
                ModuleLog.logInfo(TAG, "listenner: getSensorData()", "count No = " + mCount
                        + ", NSWE_Gesture = " + (int) event.values[0] + ", Max_Sum_NSWE = " + (int) event.values[1]
                        + ", Cross_Angle = " + (int) event.values[2]+ ", Enter_Angle = " + (int) event.values[3]
                        + ", Exit_Angle = " + (int) event.values[4]+ ", Enter_Mag = " + (int) event.values[5]
                        + ", Exit_Mag = " + (int) event.values[6]+ ", Count = " + (int) event.values[7]);

                mValueList.add(0, new HistoryItem(mCount, (int) event.values[0], (int) event.values[1], (int) event.values[2], (int) event.values[3], (int) event.values[4], (int) event.values[5], (int) event.values[6], (int) event.values[7]));

                // values[0] picks the direction: 5 Up, 4 Down, 3 Left, 2 Right; any other code
                // leaves direction as "N" and changes no counter.
                if ((int) event.values[0] == 5) {
                    direction = "Up";
                    gesture_count_U++;
                } else if ((int) event.values[0] == 4) {
                    direction = "Down";
                    gesture_count_D++;
                } else if ((int) event.values[0] == 3) {
                    direction = "Left";
                    gesture_count_L++;
                } else if ((int) event.values[0] == 2) {
                    direction = "Right";
                    gesture_count_R++;
                } else {
                    direction = "N";
                }

                // For example, after two Right gestures and one Up gesture this reads "R:2   L:0
                // U:1   D:0".
                txt_Gesture_count_direction.setText("R:"+gesture_count_R+"   L:"+gesture_count_L+"   U:"+gesture_count_U+"   D:"+gesture_count_D);
            }

            mAdaptor.notifyDataSetChanged();

            // Writes through the static mGestureLog, which initTextView set only when this flag
            // was true.
            if (mLoggingOn) {
                if ("MAXIM".equals(vendor)) {
                    mGestureLog.writeSensorData(event.values[4], (int) event.values[1], event.values[3], (int) event.values[2]);
                } else if ("AMS".equals(vendor)) {
                    // Compact form of the counters; the example above gives "R2L0U1D0".
                    String gesture_count ="R"+gesture_count_R+"L"+gesture_count_L+"U"+gesture_count_U+"D"+gesture_count_D;
                    mGestureLog.writeSensorData(direction, (int) event.values[2], (int) event.values[7], (int) event.values[1], (int) event.values[3], (int) event.values[4], (int) event.values[5], (int) event.values[6], gesture_count);
                }
                ModuleLog.logInfo(TAG, "onGetSensorHubData", "write to log file ");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ModuleLog.logInfo(TAG, "onCreate", "onCreate start");
        // The vendor string decides the headers, what is hidden and how events are parsed; any
        // other value keeps the layout's own headers and hides nothing.
        vendor = Support.Kernel.read("GESTURE_SENSOR_VENDOR");

        /*
         * Get the resolution of the screen
         */
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;
        ModuleLog.logInfo(TAG, "onCreate", "deviceWidth = " + deviceWidth
                + ", deviceHeight = " + deviceHeight);

        /* Use the 480 layouts on 480x800 screens */
        if (deviceWidth == 480 && deviceHeight == 800)
        {
            ISWVGA800 = true;
        }

        if (ISWVGA800)
            setContentView(R.layout.gesture_test_mode2_display_480);
        else
            setContentView(R.layout.gesture_test_mode2_display);

        txt_display_item_1 = (TextView)findViewById(R.id.display_item_1);
        txt_display_item_2 = (TextView)findViewById(R.id.display_item_2);
        txt_display_item_3 = (TextView)findViewById(R.id.display_item_3);
        txt_display_item_4 = (TextView)findViewById(R.id.display_item_4);
        txt_display_item_5 = (TextView)findViewById(R.id.display_item_5);
        txt_display_item_6 = (TextView)findViewById(R.id.display_item_6);
        txt_display_item_7 = (TextView)findViewById(R.id.display_item_7);
        txt_display_item_8 = (TextView)findViewById(R.id.display_item_8);
        txt_Gesture_count_title = (TextView)findViewById(R.id.Gesture_count_title);
        txt_Gesture_count_direction = (TextView)findViewById(R.id.Gesture_count_direction);
        txt_Gesture_count_direction.setText("R:    L:    U:    D:");
        // The first vendor uses four columns and hides the other four along with the direction
        // counters; the second fills all eight headers and keeps the counters visible.
        if ("MAXIM".equals(vendor)) {
            txt_display_item_1.setText("Zdelta");
            txt_display_item_2.setText("Peak to Peak");
            txt_display_item_3.setText("Valid cnt");
            txt_display_item_4.setText("Angle");
            txt_display_item_5.setVisibility(View.GONE);
            txt_display_item_6.setVisibility(View.GONE);
            txt_display_item_7.setVisibility(View.GONE);
            txt_display_item_8.setVisibility(View.GONE);
            txt_Gesture_count_title.setVisibility(View.GONE);
            txt_Gesture_count_direction.setVisibility(View.GONE);
        } else if ("AMS".equals(vendor)) {
            txt_display_item_1.setText("D");
            txt_display_item_2.setText("CA");
            txt_display_item_3.setText("Cnt");
            txt_display_item_4.setText("MSNW");
            txt_display_item_5.setText("EnA");
            txt_display_item_6.setText("ExA");
            txt_display_item_7.setText("EnM");
            txt_display_item_8.setText("ExM");
        }



        // get the default sensor hub
        mSensorHubManager = (SensorHubManager)getSystemService("sensorhub");
        // Used by onResume and onPause to register and unregister the listener.
        mSensorHub = mSensorHubManager.getDefaultSensorHub(TYPE_AIRMOTION);
        mPowerManager = (PowerManager) this.getSystemService(POWER_SERVICE);

        mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "GestureTestMode2Display");
        // Not reference-counted, so the acquire in every onResume is undone by the single release
        // in onDestroy.
        mWakeLock.setReferenceCounted(false);

        // Must be set before initTextView, which creates the log writer only when this is true.
        mLoggingOn = getIntent().getBooleanExtra("logging", false);
        ModuleLog.logInfo(TAG, "onCreate", "logging flag value = " + mLoggingOn);

        /* Initialize Data List View */
        initTextView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ModuleLog.logInfo(TAG, "onResume", "onResume start");

        // Events arrive only while the activity is in the foreground; the wake lock taken here
        // stays held through onPause until onDestroy.
        mSensorHubManager.registerListener(mSensorHubEventListener, mSensorHub,
                1);
        mWakeLock.acquire();
    }

    @Override
    protected void onPause() {
        ModuleLog.logInfo(TAG, "onPause", "onPause start");
        mSensorHubManager.unregisterListener(mSensorHubEventListener, mSensorHub);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ModuleLog.logInfo(TAG, "onDestroy", "onDestroy start");
        // Released only when held. The field is cleared only in that case.
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
        // Stops this instance's writer and clears the static reference only if it still points to it.
        if (mInstanceGestureLog != null) {
            mInstanceGestureLog.stop();
            if (mGestureLog == mInstanceGestureLog) {
                mGestureLog = null;
            }
            mInstanceGestureLog = null;
        }
        super.onDestroy();
    }

    private void initTextView() {
        // The row layout follows the same 480x800 choice as the screen layout, and the adapter is
        // told of it as well.
        if (ISWVGA800)
            mAdaptor = new HistoryAdaptor(this, R.layout.gesture_test_mode2_display_item_480, this.mValueList);
        else
            mAdaptor = new HistoryAdaptor(this, R.layout.gesture_test_mode2_display_item, this.mValueList);
        mAdaptor.setISWVGA800(ISWVGA800);

        mListView = (ListView) findViewById(R.id.hist_nv_list);
        mListView.setAdapter(mAdaptor);
        // Emptied before any listener is registered, so the history starts with no rows.
        mValueList.clear();
        if (mLoggingOn) {
            mGestureLog = new LogSensorData("GestureData");
            mInstanceGestureLog = mGestureLog;
        }
    }
}
