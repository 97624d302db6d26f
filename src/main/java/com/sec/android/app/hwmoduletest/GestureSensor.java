/*
 * Shows live gesture sensor readings and runs a crosstalk measurement on them. A read timer polls
 * the raw_data sysfs node every 10 ms into currentData. A start-button press resets a shared
 * counter and four totals, after which getSensorData either sums 100 raw samples or takes one
 * selftest reading, then builds avgData once. A 200 ms update timer copies currentData and avgData
 * to the screen on the UI thread and, for the TMG3992 sensor, posts a message that reads the
 * selftest node into its own view. When the CROSSTALK_VALUE_DIRECTION test case is enabled, sensor
 * hub events also drive a direction label and background colour, and onPause tears down what
 * onResume sets up, then finishes the activity.
 */
package com.sec.android.app.hwmoduletest;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.dummy.SensorHub;
import com.sec.android.app.hwmoduletest.dummy.SensorHubEvent;
import com.sec.android.app.hwmoduletest.dummy.SensorHubEventListener;
import com.sec.android.app.hwmoduletest.dummy.SensorHubManager;
import com.sec.android.app.hwmoduletest.modules.ModuleSensor;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import com.sec.android.app.hwmoduletest.support.Support;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class GestureSensor extends Activity implements View.OnClickListener {
    private final String CLASS_NAME = "Gesture Sensor";

    /**
     * One toggle per direction: the first event of a direction paints its colour and clears the
     * flag, and the next paints white and sets it again, so repeated gestures in one direction
     * alternate between colour and white.
     */
    private boolean checkBlue    = true;
    private boolean checkRed     = true;
    private boolean checkGreen   = true;
    private boolean checkYellow  = true;

    private TextView gestureValueTextView;
    private TextView dataValueTextView;
    private TextView directionTextView;

    private View bgView;
    private TextView avgDataValueTextView;
    private Button mStartBtn;

    private static SensorHubManager mSensorHubManager;
    private static String mSensorName = null;

    private String currentData;
    private String avgData;
    private String gestureData;
    private String[] rawDatas;
    /**
     * Drives the crosstalk run: 0 to 99 while raw samples are being summed, 100 when the result is
     * due, and 101 when idle; starting at 101 keeps getSensorData from summing anything until the
     * start button resets it to 0.
     */
    private int mGetDataCnt = 101;
    /**
     * Totals for channels A to D; in raw mode they hold sums of samples, in selftest mode the
     * single selftest values.
     */
    private int[] mTotalData;

    private Timer sensorReadTimer;
    private Timer updateTimer;

    private final byte MSG_UPDATE_GESTURE_VALUE = 10;

    private DecimalFormat mFormat = new DecimalFormat(".##");

    /**
     * Created during activity construction with no looper given, so it binds to the main thread,
     * and messages sent from the update timer thread are handled where views may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_GESTURE_VALUE:
                    // Reads the selftest node first so the label below shows the fresh text, or "
                    // No sysfs files" when the read returned nothing.
                    getSelfetestData();
                    gestureValueTextView.setText(gestureData);
                    break;
                default:
              	 break;
           }
        }
    };

    /**
     * Receives events only while registered in onResume, which happens just when the
     * CROSSTALK_VALUE_DIRECTION test case is enabled.
     */
    private final SensorHubEventListener mSensorHubEventListener = new SensorHubEventListener() {
    	@Override
    	public void onGetSensorHubData(SensorHubEvent event) {
        	GetGesturedata(event.values);

        	// The first value carries a direction as a character code; any other value, including
        	// zero, resets the background to white.
        	if (event.values[0] == 'D') {
             	if (checkBlue) {
                    checkBlue = false;
                    bgView.setBackgroundColor(Color.BLUE);
                } else {
                    bgView.setBackgroundColor(Color.WHITE);
                    checkBlue = true;
                }
            } else if (event.values[0] == 'U') {
                 if (checkGreen) {
                    checkGreen = false;
                    bgView.setBackgroundColor(Color.GREEN);
                } else {
                    bgView.setBackgroundColor(Color.WHITE);
                    checkGreen = true;
                }
            } else if (event.values[0] == 'R') {
                 if (checkRed) {
                    checkRed = false;
                    bgView.setBackgroundColor(Color.RED);
                } else {
                    bgView.setBackgroundColor(Color.WHITE);
                    checkRed = true;
                }
            } else if (event.values[0] == 'L') {
                 if (checkYellow) {
                    checkYellow = false;
                    bgView.setBackgroundColor(Color.YELLOW);
                } else {
                    bgView.setBackgroundColor(Color.WHITE);
                    checkYellow = true;
                }
            } else {
                 bgView.setBackgroundColor(Color.WHITE);
            }
        }

        private void GetGesturedata(float[] values) {
            DirectionSetText(values[0]);
        }
    };

 	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_sensor);

        // Must exist before onResume starts the timers that read and write it.
        mTotalData = new int[4];

        gestureValueTextView = (TextView)findViewById(R.id.gesture_value);
        dataValueTextView = (TextView)findViewById(R.id.data_value);
        directionTextView = (TextView)findViewById(R.id.direction_data);
        
	    // With this test case off, the raw-data and direction views stay hidden even though the
	    // timers keep updating their text.
	    if(Support.TestCase.getEnabled("CROSSTALK_VALUE_DIRECTION") == false) {
          	dataValueTextView.setVisibility(View.INVISIBLE);
            directionTextView.setVisibility(View.INVISIBLE);
	    }

        bgView = findViewById(R.id.cal_data_check);
        avgDataValueTextView = (TextView)findViewById(R.id.avg_data_value);

        mStartBtn = (Button)findViewById(R.id.id_start_button);
        mStartBtn.setOnClickListener(this);

        // Stored in a static field, so every instance of this activity shares the last manager
        // looked up here.
        mSensorHubManager = (SensorHubManager)getSystemService("sensorhub");
        // Compared with "TMG3992" in the update timer and in getSensorData to choose the
        // selftest-based display.
        mSensorName = ModuleSensor.instance(this).mFeature_Gesture;
 	}

    @Override
    protected void onResume() {
        super.onResume();

        SensorHub gesture = mSensorHubManager.getDefaultSensorHub(2);
        
        if(Support.TestCase.getEnabled("CROSSTALK_VALUE_DIRECTION") == true)
        	mSensorHubManager.registerListener(mSensorHubEventListener, gesture, 1);
        
        updateTimer = new Timer("Gesture_Update");
        // Every 200 ms after an initial 200 ms delay, pushes the latest strings to the screen; for
        // TMG3992 it also asks the handler to refresh the selftest view.
        updateTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateGUI();
                if (mSensorName.equals("TMG3992")) {
           		  mHandler.sendEmptyMessage(MSG_UPDATE_GESTURE_VALUE);        		
                }
            }
        }, 200, 200);

        sensorReadTimer = new Timer("Gesture_Read");
        // Polls raw data every 10 ms after a one-second delay, so a 100-sample raw run spans about
        // one second once started.
        sensorReadTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getSensorData();
            }
        }, 1000, 10);

        // Zero matches no direction code, so the label starts as "Direction : No Detecting".
        DirectionSetText(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mHandler.hasMessages(MSG_UPDATE_GESTURE_VALUE)) {
       	   mHandler.removeMessages(MSG_UPDATE_GESTURE_VALUE);
        }

        // New Timer objects are created on each onResume, so both must be cancelled here or their
        // threads would keep polling after the screen is left.
        updateTimer.cancel();
        sensorReadTimer.cancel();

        if(Support.TestCase.getEnabled("CROSSTALK_VALUE_DIRECTION") == true)        
        	mSensorHubManager.unregisterListener(mSensorHubEventListener);
        // Finishing on pause makes leaving the screen end the test instead of resuming it later.
        this.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_start_button) {
            // Locks the same monitor as the synchronized getSensorData, so the reset cannot
            // interleave with an accumulation running on the read timer thread.
            synchronized (this) {
                avgData = "Gathering raw datas...";
                mGetDataCnt = 0;
                mTotalData[0] = 0;
                mTotalData[1] = 0;
                mTotalData[2] = 0;
                mTotalData[3] = 0;
            }
        }
    }

    private void updateGUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	dataValueTextView.setText(currentData);
            	dataValueTextView.invalidate();
                avgDataValueTextView.setText(avgData);
                avgDataValueTextView.invalidate();
         }
        });
    }

    private void DirectionSetText(float DirectionResult) {
        String direction_str;

    	 // The char is widened to its code for the float comparison; each letter maps to the label
    	 // used below, e.g. 'D' gives "LEFT" and 'R' gives "DOWN".
    	 if (DirectionResult == 'D') {
             direction_str = "LEFT";
    	 } else if (DirectionResult == 'U') {
             direction_str = "RIGHT";
    	 } else if (DirectionResult == 'R') {
             direction_str = "DOWN";
    	 } else if (DirectionResult == 'L') {
             direction_str = "UP";
    	 } else {
             direction_str = "No Detecting";
         }

    	 directionTextView.setText("Direction : " + direction_str);
    }

    /**
     * Returns the first line of the node with surrounding whitespace removed, or an empty string
     * when the file is missing, unreadable or empty, so callers only check for length zero.
     */
    private String readOneLine(String filepath) {
        BufferedReader buf = null;
        String result = "";
    	try {
    	    // Device nodes are read under the device root, as SettingsStore reads them.
    	    buf = new BufferedReader(new FileReader(SettingsStore.deviceFile(filepath)), 8096);
    	    if (buf != null) {
    	    	result = buf.readLine();
    	    	if (result != null){
    	    		result = result.trim();
    	    	}
    	    }
        } catch (FileNotFoundException e) {
    	  ModuleLog.logWithLevel(1, CLASS_NAME, "readOneLine", "FileNotFoundException");
    	  e.printStackTrace();
        } catch (IOException e) {
    	  ModuleLog.logWithLevel(1, CLASS_NAME, "readOneLine", "IOException");
    	  e.printStackTrace();
        } finally {
    	  try {
  	        if(buf != null)
    	    	buf.close();
    	  } catch (IOException e) {
    	    ModuleLog.logWithLevel(1, CLASS_NAME, "readOneLine", "IOException");
    	    e.printStackTrace();
    	  }
        }
        // readLine returns null for an empty file; mapping it to "" keeps the result non-null.
        if(result == null)
    	  result = "";
        return result;
    }

    /**
     * Runs on the read timer thread; being synchronized, it cannot overlap the reset in onClick.
     */
    private synchronized void getSensorData() {
        String[] rawDatas;
        int[] dir_data = new int[4];
 	    String rawData = readOneLine("/sys/class/sensors/gesture_sensor/raw_data");
        // An empty read sets the status text and returns without touching the counter, so a
        // started run resumes once the node yields data.
        if (rawData.length() == 0) {
    	   currentData = " No sysfs files";
       	   return;
	    }

        // Expects four comma-separated integers, e.g. "12, 7, 30, 4" gives A 12, B 7, C 30 and D
        // 4.
        rawDatas = rawData.split(",");
 	    rawDatas[1] = rawDatas[1].trim();
	    rawDatas[2] = rawDatas[2].trim();
        rawDatas[3] = rawDatas[3].trim();

        dir_data[0] = Integer.parseInt(rawDatas[0]);
    	dir_data[1] = Integer.parseInt(rawDatas[1]);
    	dir_data[2] = Integer.parseInt(rawDatas[2]);
    	dir_data[3] = Integer.parseInt(rawDatas[3]);

    	currentData = "A : " + dir_data[0] + ", B : " + dir_data[1] + ", C : " + dir_data[2] + ", D : " + dir_data[3];

    	// While gathering, raw mode adds this sample to the totals and advances the counter;
    	// selftest mode replaces the totals with one selftest reading and jumps the counter
    	// straight to 100.
    	if (mGetDataCnt < 100) {
            if(Support.Spec.getBoolean("GESTURE_CROSSTALK_RAW")) {
    			mTotalData[0] += dir_data[0];
    			mTotalData[1] += dir_data[1];
    			mTotalData[2] += dir_data[2];
    			mTotalData[3] += dir_data[3];
    			mGetDataCnt++;
    		} else {
    			 ModuleLog.logInfo(CLASS_NAME, "START CROSSTALK", "GESTURE_CROSSTALK with selftest");
    			 String msg = readOneLine("/sys/class/sensors/gesture_sensor/selftest");
    			 if (msg.length() == 0) {
    			     avgData = " No sysfs files";
    			     // Setting 101 ends the run without a result when the selftest node is empty.
    			     mGetDataCnt = 101;
    			     return;
    			 }
    			 String[] data = msg.split(",");

    			 mTotalData[0] = Integer.parseInt(data[0]);
    			 mTotalData[1] = Integer.parseInt(data[1]);
    			 mTotalData[2] = Integer.parseInt(data[2]);
    			 mTotalData[3] = Integer.parseInt(data[3]);
    			 mGetDataCnt = 100;
    		}
    	}

    	// Reached in the same call that brings a raw run to 100, e.g. the hundredth sample moves
    	// 99 to 100 and the result is built at once; the increment below to 101 builds it only
    	// once per run.
    	if (mGetDataCnt == 100) {
            if( Support.Spec.getBoolean("GESTURE_CROSSTALK_RAW")) {
	          // The average is sum / 100. For example, a sum of 1234 shows "12.34" and 1200 shows
	          // "12.0" (a whole value keeps one zero digit). The pattern ".##" drops the leading
	          // zero, so 0.5 shows ".5".
	          avgData = "RESULT - A:" + mFormat.format((double)mTotalData[0] / 100) +
			    ", B:" + mFormat.format((double) mTotalData[1]/ 100) +
			    ", C:" + mFormat.format((double) mTotalData[2]/ 100) +
			    ", D:" + mFormat.format((double) mTotalData[3]/ 100);
            } else {
              // TMG3992 selftest values are shown as whole numbers labelled N, S, W and E instead
              // of A to D.
              if (mSensorName.equals("TMG3992")) {
                    avgData = "Geture Result\n" +
			                  "N: " + mTotalData[0] +
			                  ", S: " + mTotalData[1] +
			                  ", W:" + mTotalData[2] +
			                  ", E:" + mTotalData[3];
              } else {
    	          // Integers formatted with ".##" keep one zero fraction digit, e.g. 5 gives "5.0".
    	          avgData =  "RESULT - A:" + mFormat.format(mTotalData[0]) +
			                 ", B:" + mFormat.format(mTotalData[1]) +
			                 ", C:" + mFormat.format(mTotalData[2]) +
			                 ", D:" + mFormat.format(mTotalData[3]);
              }
            }
    		mGetDataCnt++;
    	}
    }

    /**
     * Called through the handler on the main thread for TMG3992 only; it writes the selftest
     * values into the same mTotalData array that the crosstalk run uses.
     */
    private void getSelfetestData() {
    	String msg = readOneLine("/sys/class/sensors/gesture_sensor/selftest");
    	if (msg.length() == 0) {
    	    gestureData = " No sysfs files";
    	    return;
    	}
    	String[] data = msg.split(",");

        mTotalData[0] = Integer.parseInt(data[0]);
    	mTotalData[1] = Integer.parseInt(data[1]);
    	mTotalData[2] = Integer.parseInt(data[2]);
    	mTotalData[3] = Integer.parseInt(data[3]);

  	    gestureData = "Geture Raw\n" +
	                  "N: " + mTotalData[0] +
	                  ", S: " + mTotalData[1] +
	                  ", W:" + mTotalData[2] +
	                  ", E:" + mTotalData[3];
    }
}
