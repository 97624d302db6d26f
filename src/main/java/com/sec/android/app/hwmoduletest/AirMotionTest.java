/*
 * Runs a gesture sensor test screen. On creation it looks up the sensor hub and the configured
 * gesture sensor name, then lays out result labels for one of two recognised names. The toggle
 * button starts a run: it registers one static listener, optionally opens a LogSensorData, and
 * holds a full wake lock. Stopping undoes these steps and resets the labels. Each hub event goes,
 * by sensor name, to a static formatter that turns the event values into a direction using the
 * spinner's mode, updates the labels and optionally writes the log. Nearly all state is static, so
 * the static listener can reach it and it persists across activity instances; the options menu,
 * hidden during a run, deletes matching log files or picks the test mode.
 */
package com.sec.android.app.hwmoduletest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sec.android.app.hwmoduletest.dummy.SensorHub;
import com.sec.android.app.hwmoduletest.dummy.SensorHubEvent;
import com.sec.android.app.hwmoduletest.dummy.SensorHubEventListener;
import com.sec.android.app.hwmoduletest.dummy.SensorHubManager;
import com.sec.android.app.hwmoduletest.modules.ModuleSensor;
import app.fingerprint.test2.ModuleLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;

public class AirMotionTest extends Activity
{
    private static final String TAG = "AirMotionTest";

    // Sensor Mode
    private static final int MODE_SENSOR_HUB      = 0x0;

    // Direction
    private static final int AIRMOTION_DEFAULT    = 0x0;
    /**
     * The direction constants equal spinner positions because onItemSelected stores the position
     * directly: position 0 is default, 1 horizontal, 2 vertical.
     */
    private static final int AIRMOTION_HORIZONTAL = 0x1;
    private static final int AIRMOTION_VERTICAL   = 0x2;

    // Sensor Type
    private static final int TYPE_AIRMOTION       = 0x2;
    
    /**
     * Index into the one-entry list in changeTestMode; start and stop touch the hub only when this
     * equals MODE_SENSOR_HUB.
     */
    private static int mTestMode = MODE_SENSOR_HUB;
    private static int mDirectionMode = AIRMOTION_DEFAULT;

    // TMG3992
    private static int gesture_count_R = 0;
    /**
     * Per-direction counters are incremented only by the TMG3992 formatter and zeroed by
     * initUIAsTMG3992, which runs at setup and whenever an active run stops.
     */
    private static int gesture_count_L = 0;
    private static int gesture_count_U = 0;
    private static int gesture_count_D = 0;

    /**
     * Static so the static listener and static formatters can reach the hub, wake lock and sensor
     * name without an activity instance.
     */
    private static SensorHubManager mSensorHubManager = null;
    private static SensorHub mSensorHub = null;
    private static PowerManager.WakeLock mWakeLock = null;
    private static String mSensorName = null;

    /**
     * Labels are fetched again by each initUIAs method, so the static formatters always write to
     * the views of the most recent layout pass.
     */
    private static TextView mTv_Item_1 = null;
    private static TextView mTv_Item_2 = null;
    private static TextView mTv_Item_3 = null;
    private static TextView mTv_Item_4 = null;
    private static TextView mTv_Item_5 = null;
    private static TextView mTv_Item_6 = null;
    private static TextView mTv_Item_7 = null;
    private static TextView mTv_Item_8 = null;
    private static TextView mTv_Item_9 = null;
    private static TextView mGesture_count_title = null;
    private static TextView mGesture_count_direction = null;
    
    // test status
    private static boolean mIsTesting = false;
    /**
     * Static, so the logging choice survives activity recreation; initialize copies it back into
     * the checkbox.
     */
    private static boolean mLoggingOn = false;

    private PowerManager mPowerManager = null;

    private static Spinner mSpin = null;
    private static CheckBox mCheckbox_logging = null;
    private ToggleButton mBtn_start = null;

    private ArrayList<String> mArrayList;
    /**
     * Created at run start only when logging is on; the formatters call it only while mLoggingOn
     * is set, and the checkbox is locked during a run so that flag cannot change mid-run.
     */
    private static LogSensorData mGestureLog = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airmotion_test);

        mPowerManager = (PowerManager)getSystemService(POWER_SERVICE);
        // A full wake lock keeps the screen on during a run; startAirmotionTest acquires it and
        // stopAirmotionTest releases it only if it is held.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Gesture Sensor");
        // These two window flags let the test screen turn the display on and appear over the lock
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        initialize();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stopping here unregisters the listener and releases the wake lock even when a run is
        // active at teardown; the stop path also runs safely when no run was started.
        stopAirmotionTest();

        Log.v(TAG, "onDestroy()");
    }

    // initialize presets for sensor test
    public void initialize()
    {
        // SensorHub
        mSensorHubManager = (SensorHubManager) getSystemService("sensorhub");
        // Asks the hub manager for its default hub of type TYPE_AIRMOTION (2); the same object is
        // used to register and unregister.
        mSensorHub = mSensorHubManager.getDefaultSensorHub(TYPE_AIRMOTION);

        // spinner
        mSpin = (Spinner) findViewById(R.id.spinner_mode);
        mSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position becomes the direction mode with no mapping, so reordering
                // spinner entries changes how angles are read.
                mDirectionMode = position;
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

        mSensorName = ModuleSensor.instance(this).mFeature_Gesture;
        ModuleLog.logInfo(TAG, "initialize", "["+mSensorName+"]");

        // Any sensor name other than the two checked leaves the layout's labels untouched, and the
        // listener then drops every event, because it also matches only these two names.
        if(mSensorName.equals("MAX88922"))
        {
            initUIAsMAX88922();
        }
        else if(mSensorName.equals("TMG3992"))
        {
            initUIAsTMG3992();
        }

        // Checkbox
        mCheckbox_logging = (CheckBox) findViewById(R.id.checkbox_logging);
        mCheckbox_logging.setChecked(mLoggingOn);
        mCheckbox_logging.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // The checkbox has already toggled itself before onClick, so the handler copies
                // its new state into the static flag.
                if(((CheckBox)v).isChecked()){
                    mLoggingOn = true;
                    mCheckbox_logging.setChecked(true);
                }
                else{
                    mLoggingOn = false;
                    mCheckbox_logging.setChecked(false);
                }
            }
        });

        // StartButton
        mBtn_start = (ToggleButton)findViewById(R.id.toggle_start);
        mBtn_start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                // A ToggleButton flips its checked state before onClick, so checked means the user
                // has just turned the test on.
                if (mBtn_start.isChecked()) {
                    startAirmotionTest();
                } else {
                    stopAirmotionTest();
                }
            }
        });
    }

    /**
     * One static final instance is shared so that the object unregistered in stop is the same one
     * registered in start. Events arriving after stop clears mIsTesting are dropped.
     */
    private static final SensorHubEventListener mSensorHubEventListener = new SensorHubEventListener() {

        public void onGetSensorHubData(SensorHubEvent event)
        {
            if (mIsTesting)
            {
                if(mSensorName.equals("MAX88922"))
                {
                    setTextViewAndLogAsMAX88922(event);
                } 
                else if(mSensorName.equals("TMG3992"))
                {
                    setTextViewAndLogAsTMG3992(event);
                }
            }
        }
    };

    private void startAirmotionTest()
    {
        Log.d(TAG, "mTestMode = " + mTestMode +", mDirectionMode = "+ mDirectionMode);
        mIsTesting = true;
        // The logging checkbox and direction spinner are locked for the whole run, so the
        // formatter's mode and the log's existence stay fixed until stop.
        mCheckbox_logging.setClickable(false);
        mSpin.setEnabled(false);
        if(mTestMode == MODE_SENSOR_HUB)
        {
            mSensorHubManager.registerListener(mSensorHubEventListener, mSensorHub,  SensorManager.SENSOR_DELAY_GAME);
        }
        // Each run with logging on gets a fresh LogSensorData; with logging off any earlier log
        // object is kept.
        if(mLoggingOn) 
            mGestureLog = new LogSensorData();
        
        mWakeLock.acquire();
        Log.v(TAG, "startAirmotionTest()");
    }

    private void stopAirmotionTest()
    {
        // The UI reset happens only after a real run, which re-fetches labels and, for the counter
        // layout, zeroes the counters.
        if(mIsTesting)
        {
            mIsTesting = false;
            mCheckbox_logging.setClickable(true);
            mSpin.setEnabled(true);

            if(mSensorName.equals("MAX88922"))
            {
                initUIAsMAX88922();
            } 
            else if(mSensorName.equals("TMG3992"))
            {
                initUIAsTMG3992();
            }
        }
      
        // Unregistering and the wake-lock check run even when no test was active, which is the
        // case for onDestroy without a prior start.
        if(mTestMode == MODE_SENSOR_HUB)
        {
            mSensorHubManager.unregisterListener(mSensorHubEventListener, mSensorHub);
        }
        
        if(mGestureLog != null) 
        {
            mGestureLog.stop();
        }
        if(mWakeLock.isHeld())
        {
            mWakeLock.release();
        }
        
        Log.v(TAG, "stopAirmotionTest()");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            case R.id.menu_setting1:
                deleteLogFiles();
                break;
            case R.id.menu_setting2:
                changeTestMode();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Returning false keeps the menu from showing during a run, so files cannot be deleted and
        // the mode cannot change mid-test.
        if (mIsTesting)
            return false;
        else
            return true;
    }

    private void deleteLogFiles()
    {
         AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
         // The first dialog confirms the intent; only "Yes" builds the file list and opens a
         // second multi-choice dialog.
         alt_bld.setMessage("Gesture sensor data is stored in '/storage/sdcard0/'.\nDo you want to delete log files?")
         .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int id)
             {
                 createArrayList();

                 // Index 0 is always the "Select All" entry, so a size above 1 means at least one
                 // log file was found.
                 if(mArrayList.size() > 1)
                 {
                     final String[] fileList = new String[mArrayList.size()];
                     final boolean[] fileChk = new boolean[mArrayList.size()];

                     for(int i=0; i<fileChk.length; i++)
                     {
                         fileList[i] = mArrayList.get(i);
                         fileChk[i] = false;
                     }

                     new AlertDialog.Builder(AirMotionTest.this)
                     .setTitle("Delete log files")
                     .setMultiChoiceItems(fileList, fileChk, new DialogInterface.OnMultiChoiceClickListener() {
                         public void onClick(DialogInterface dialog, int which, boolean isChecked)
                         {
                             ListView lv = ((AlertDialog) dialog).getListView();
                             // Row 0 acts as "Select All". Checking it ticks every file row in
                             // both the list view and fileChk, and unchecking it clears all
                             // choices. For example, with three files the array has length 4 and
                             // rows 1 to 3 are set together.
                             if(which == 0)
                             {
                                 if(isChecked) 
                                 { 
                                     for(int i=1; i<fileChk.length; i++) { 
                                         lv.setItemChecked(i, true); 
                                         fileChk[i] = true;
                                     } 
                                 }
                                 else 
                                 { 
                                     lv.clearChoices(); 
                                     for(int i=1; i<fileChk.length; i++) { 
                                         fileChk[i] = false; 
                                     } 
                                 }
                             }
                             else
                             {
                                 fileChk[which] = isChecked;
                             }
                         }
                     })
                     .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int which)
                         {
                             // 선택된 항목 삭제
                             for(int i=1; i<fileChk.length; i++)
                             {
                                 if(fileChk[i] == true) { removeFile(fileList[i]); }
                             }
                         }
                     })
                     .setNegativeButton("Cancel", null)
                     .show();
                 }
                 else 
                 {
                     Toast.makeText(getApplicationContext(), "There is not any log file.", Toast.LENGTH_SHORT).show();
                 }
             }
         })
         .setNegativeButton("No", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int id)
             {
                 // Action for 'NO' Button
                 dialog.cancel();
             }
         });

         AlertDialog alert = alt_bld.create();
         alert.show();
        
        Log.v(TAG, "deleteLogFiles()");
    }
    
    private void createArrayList()
    {
        // The list is rebuilt on every call, so the dialog reflects the directory as it is when
        // "Yes" is pressed.
        mArrayList = new ArrayList();
        mArrayList.add("Select All");
        String path = "/storage/sdcard0/";
        File dir = app.fingerprint.test2.SettingsStore.deviceFile(path);
        String[] children = dir.list();
        
        // dir.list() returns null when the directory cannot be listed, which leaves only the
        // "Select All" entry and leads to the "no log file" toast.
        if(children != null) {
            for(int i=0; i<children.length; i++) {
                String filename = children[i];

                // A file is kept only if it has both the prefix and the suffix; for example
                // "AirMotion_1.txt" is listed, while "AirMotion_1.log" and "log.txt" are not.
                if(filename.endsWith(".txt") && filename.startsWith("AirMotion"))
                {
                    mArrayList.add(filename);
                }
            }
        }
        Log.v(TAG, "createArrayList()");
    }

    private void removeFile(String filename)
    {
        // The prefix check is repeated at delete time, so only names with the log prefix are
        // removed. A failed delete is ignored.
        if(filename.startsWith("AirMotion"))
        {
            File f = app.fingerprint.test2.SettingsStore.deviceFile("/storage/sdcard0/" + filename);
            if(f.exists())
            {
                f.delete();
            }
        }
        Log.v(TAG, "removeFile()");
    }
    
    private void changeTestMode()
    {
        // With a single entry only index 0 can be chosen. The dialog has no buttons, so a tap
        // applies the mode at once and the user closes the dialog.
        final CharSequence[] items = {"SensorHub"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Test Mode");
        // The current mTestMode preselects the matching radio row.
        builder.setSingleChoiceItems(items, mTestMode, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item)
            {
                mTestMode = item;
                Log.d(TAG, "selectedItem = "+items[item].toString()+"("+item+")");
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * This layout uses six rows: it hides the counter views and rows 7 to 9, and puts the field
     * names into rows 2 to 6 until events overwrite them.
     */
    private void initUIAsMAX88922()
    {
        mTv_Item_1 = (TextView) findViewById(R.id.display_item_1);
        mTv_Item_1.setText("");
        mTv_Item_2 = (TextView) findViewById(R.id.display_item_2);
        mTv_Item_2.setText(R.string.res_direction);
        mGesture_count_title = (TextView) findViewById(R.id.gesture_count_title);
        mGesture_count_title.setVisibility(View.GONE);
        mGesture_count_direction = (TextView) findViewById(R.id.gesture_count_direction);
        mGesture_count_direction.setVisibility(View.GONE);
        mTv_Item_3 = (TextView) findViewById(R.id.display_item_3);
        mTv_Item_3.setText(R.string.res_peak2peak);
        mTv_Item_4 = (TextView) findViewById(R.id.display_item_4);
        mTv_Item_4.setText(R.string.res_angle);
        mTv_Item_5 = (TextView) findViewById(R.id.display_item_5);
        mTv_Item_5.setText(R.string.res_valid_cnt);
        mTv_Item_6 = (TextView) findViewById(R.id.display_item_6);
        mTv_Item_6.setText(R.string.res_zmax_delta);
        mTv_Item_7 = (TextView) findViewById(R.id.display_item_7);
        mTv_Item_7.setVisibility(View.GONE);
        mTv_Item_8 = (TextView) findViewById(R.id.display_item_8);
        mTv_Item_8.setVisibility(View.GONE);
        mTv_Item_9 = (TextView) findViewById(R.id.display_item_9);
        mTv_Item_9.setVisibility(View.GONE);
    }

    /**
     * This layout shows the counter line with an empty template, fills all nine rows with field
     * names, and zeroes the four counters so each run starts counting from zero.
     */
    private void initUIAsTMG3992()
    {
        mTv_Item_1 = (TextView) findViewById(R.id.display_item_1);
        mTv_Item_1.setText("");
        mTv_Item_2 = (TextView) findViewById(R.id.display_item_2);
        mTv_Item_2.setText(R.string.res_direction);
        mGesture_count_title = (TextView) findViewById(R.id.gesture_count_title);
        mGesture_count_direction = (TextView) findViewById(R.id.gesture_count_direction);
        mGesture_count_direction.setText("R:    L:    U:    D:");
        mTv_Item_3 = (TextView) findViewById(R.id.display_item_3);
        mTv_Item_3.setText(R.string.res_Cross_Angle);
        mTv_Item_4 = (TextView) findViewById(R.id.display_item_4);
        mTv_Item_4.setText(R.string.res_Count);
        mTv_Item_5 = (TextView) findViewById(R.id.display_item_5);
        mTv_Item_5.setText(R.string.res_Max_Sum_NSWE);
        mTv_Item_6 = (TextView) findViewById(R.id.display_item_6);
        mTv_Item_6.setText(R.string.res_Enter_Angle);
        mTv_Item_7 = (TextView) findViewById(R.id.display_item_7);
        mTv_Item_7.setText(R.string.res_Exit_Angle);
        mTv_Item_8 = (TextView) findViewById(R.id.display_item_8);
        mTv_Item_8.setText(R.string.res_Enter_Mag);
        mTv_Item_9 = (TextView) findViewById(R.id.display_item_9);
        mTv_Item_9.setText(R.string.res_Exit_Mag);
        
       gesture_count_D = 0;
       gesture_count_U = 0;
       gesture_count_L = 0;
       gesture_count_R = 0;
    }

    private static void setTextViewAndLogAsMAX88922(SensorHubEvent event)
    {
        // Builds a local-time HH:MM:SS stamp with zero padding; 9:05:03 becomes "[09:05:03]" in
        // row 1.
        Time time = new Time();
        long miliTime = System.currentTimeMillis();
        time.set(miliTime);
        Formatter form = new Formatter();
        form.format("%02d:%02d:%02d", time.hour, time.minute, time.second);

        mTv_Item_1.setText(new StringBuffer("[").append(form.toString()).append("]").toString());

        String directionStr = null;
        // Horizontal mode truncates values[2] to int and uses exclusive bounds: 1 to 179 gives
        // Right, and anything else, including 0 and 180, gives Left.
        if(mDirectionMode == AIRMOTION_HORIZONTAL)
        {
            if((int)event.values[2] > 0 && (int)event.values[2] < 180)
                directionStr = "Right";
            else
                directionStr = "Left";
        }
        else if(mDirectionMode == AIRMOTION_VERTICAL)
        {
            // Vertical mode: 91 to 269 gives Up, while 90, 270 and all other angles give Down.
            if((int)event.values[2] > 90 && (int)event.values[2] < 270)
                directionStr = "Up";
            else
                directionStr = "Down";
        }
        else if(mDirectionMode == AIRMOTION_DEFAULT)
        {
            // Default mode reads values[0] as a character code. 'L' maps to "UP", 'R' to "Down",
            // 'D' to "Left" and 'U' to "Right"; any other code gives "No Direction".
            if((char)(int)event.values[0] == 'L')
                directionStr = "UP";
            else if((char)(int)event.values[0] == 'R')
                directionStr = "Down";
            else if((char)(int)event.values[0] == 'D')
                directionStr = "Left";
            else if((char)(int)event.values[0] == 'U')
                directionStr = "Right";
            else
                directionStr = "No Direction";
        }
        // directionStr stays null only if mDirectionMode is outside 0 to 2; row 2 then keeps its
        // previous text.
        if(directionStr != null)
            mTv_Item_2.setText(new StringBuffer(directionStr).toString());

        // values[1] and values[2] are shown truncated to int, while values[3] and values[4] are
        // appended as floats with their decimal part.
        mTv_Item_3.setText(new StringBuffer("Peak To Peak : ").append((int)event.values[1]).toString());
        mTv_Item_4.setText(new StringBuffer("Angle : ").append((int)event.values[2]).toString());
        mTv_Item_5.setText(new StringBuffer("Valid_cnt : ").append(event.values[3]).toString());
        mTv_Item_6.setText(new StringBuffer("Zmax_delta : ").append(event.values[4]).toString());

        // Only the direction and the truncated angle go to the log in this layout.
        if(mLoggingOn){
            mGestureLog.writeSensorData(directionStr, 
                    (int)event.values[2]);
        }
        Log.v(TAG, "SensorHubListener : direction = " + directionStr 
                + ", angle = " + (int)event.values[2]);
    }

    private static void setTextViewAndLogAsTMG3992(SensorHubEvent event)
    {
        Time time = new Time();
        long miliTime = System.currentTimeMillis();
        time.set(miliTime);
        Formatter form = new Formatter();
        form.format("%02d:%02d:%02d", time.hour, time.minute, time.second);

        mTv_Item_1.setText(new StringBuffer("[").append(form.toString()).append("]").toString());

        String directionStr = null;
        if(mDirectionMode == AIRMOTION_HORIZONTAL)
        {
            // This layout uses inclusive bounds, so 0 and 180 both count as Right here, whereas
            // the MAX88922 formatter treats them as Left. Each branch also bumps its counter.
            if((int)event.values[2] >= 0 && (int)event.values[2] <= 180)
            {
                directionStr = "Right";
                gesture_count_R++;
            }
            else
            {
                directionStr = "Left";
                gesture_count_L++;
            }
        }
        else if(mDirectionMode == AIRMOTION_VERTICAL)
        {
            // Vertical: 90 to 270 inclusive is Up and increments the U counter; every other angle
            // is Down.
            if((int)event.values[2] >= 90 && (int)event.values[2] <= 270)
            {
                directionStr = "Up";
                gesture_count_U++;
            }
            else
            {
                directionStr = "Down";
                gesture_count_D++;
            }
        }
        else if(mDirectionMode == AIRMOTION_DEFAULT)
        {
            // Default mode maps integer codes from values[0]: 5 is Up, 4 Down, 3 Left, 2 Right.
            // Any other code shows "No Direction" and leaves every counter unchanged.
            if((int)event.values[0] == 5)
            {
                directionStr = "Up";
                gesture_count_U++;
            }
            else if((int)event.values[0] == 4)
            {
                directionStr = "Down";
                gesture_count_D++;
            }
            else if((int)event.values[0] == 3)
            {
                directionStr = "Left";
                gesture_count_L++;
            }
            else if((int)event.values[0] == 2)
            {
                directionStr = "Right";
                gesture_count_R++;
            }
            else
                directionStr = "No Direction";
        }
        // The counter line is updated on every event, even unrecognised ones. After two Right and
        // one Up events it reads "R:2   L:0   U:1   D:0".
        mGesture_count_direction.setText("R:"+gesture_count_R+"   L:"+gesture_count_L+"   U:"+gesture_count_U+"   D:"+gesture_count_D);
        if(directionStr != null)
            mTv_Item_2.setText(new StringBuffer(directionStr).toString());

        // Rows 3 to 9 read values[2], [7], [1], [3], [4], [5] and [6] in that order, so each event
        // must carry at least eight values.
        mTv_Item_3.setText(new StringBuffer("Cross_Angle : ").append((int)event.values[2]).toString());
        mTv_Item_4.setText(new StringBuffer("Count : ").append((int)event.values[7]).toString());
        mTv_Item_5.setText(new StringBuffer("Max.Sum_NSWE : ").append((int)event.values[1]).toString());
        mTv_Item_6.setText(new StringBuffer("Enter_Angle : ").append((int)event.values[3]).toString());
        mTv_Item_7.setText(new StringBuffer("Exit_Angle : ").append((int)event.values[4]).toString());
        mTv_Item_8.setText(new StringBuffer("Enter_Mag : ").append((int)event.values[5]).toString());
        mTv_Item_9.setText(new StringBuffer("Exit_Mag : ").append((int)event.values[6]).toString());

        if(mLoggingOn)
        {
            // A compact counter form is written with each log line; the same state as above
            // becomes "R2L0U1D0".
            String gesture_count = "R" + gesture_count_R + "L" + gesture_count_L + "U"+gesture_count_U+"D"+gesture_count_D;
            // The arguments follow the row order 3 to 9 rather than index order, then add the
            // counter string, so the log columns line up with the screen.
            mGestureLog.writeSensorData(directionStr, 
                    (int)event.values[2],
                    (int)event.values[7],
                    (int)event.values[1],
                    (int)event.values[3],
                    (int)event.values[4],
                    (int)event.values[5],
                    (int)event.values[6],
                    gesture_count
                    );
        }
        // The verbose log line repeats only the direction and the cross angle, which allows a run
        // to be followed without the file log.
        Log.v(TAG, "SensorHubListener : direction = " + directionStr 
                + ", angle(Cross_Angle) = " + (int)event.values[2]);
    }
}
