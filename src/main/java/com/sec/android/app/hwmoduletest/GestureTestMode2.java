/*
 * Front screen of the gesture data test, which sets up logging and manages log files. A checkbox
 * sets the static mLoggingOn flag, and the start button passes it as the "logging" extra to
 * GestureTestMode2Display, which records sensor events. The options menu starts deleteLogFiles.
 * That method asks for confirmation, then calls createArrayList to scan the log folder. It shows
 * the results as a multi-choice list with a "Select All" entry at index 0, and removeFile deletes
 * each ticked file.
 */
package com.sec.android.app.hwmoduletest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import app.fingerprint.test2.ModuleLog;

import java.io.File;
import java.util.ArrayList;

public class GestureTestMode2 extends Activity implements View.OnClickListener {

	private static final String TAG = "GestureTestMode2";
	/**
	 * Static, so every instance of this activity shares it; initialize resets it to false so each
	 * new screen starts with logging off, whatever an earlier instance left.
	 */
	private static boolean mLoggingOn = false;
	private static CheckBox mCheckbox_logging = null;
	private static LogSensorData mGestureLog = null;
	
	private Button mStartBtn;
    private ArrayList<String> mArrayList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ModuleLog.logInfo( TAG, "onCreate", "onCreate start" );
		setContentView(R.layout.gesture_test_mode2);
		initialize();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		ModuleLog.logInfo( TAG, "onResume", "onResume start" );
	}
	
	@Override
	protected void onPause()
	{
        ModuleLog.logInfo( TAG, "onPause", "onPause start" );
		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
        ModuleLog.logInfo(  TAG, "onDestroy", "onDestroy start" );
		super.onDestroy();
	}
	
	/**
	 * Called from onCreate after setContentView, because both findViewById calls need the inflated
	 * layout; the checkbox starts unchecked to match mLoggingOn.
	 */
	public void initialize() {
		mLoggingOn = false;

        mCheckbox_logging = (CheckBox)findViewById(R.id.checkbox_logging);
        mCheckbox_logging.setChecked(false);
        mCheckbox_logging.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The click has already toggled the box, so its new state is copied into
                // mLoggingOn; the flag is read only when the start button is pressed.
                if (((CheckBox)v).isChecked()) {
                	mLoggingOn = true;
                	mCheckbox_logging.setChecked(true);
                } else {
                	mLoggingOn = false;
                	mCheckbox_logging.setChecked(false);
                }
            }
        });

        mStartBtn = (Button) findViewById(R.id.id_start_button);
        mStartBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the start button is registered with this listener; GestureTestMode2Display reads
		// the "logging" extra in onCreate, with false as the default.
		if (view.getId() == R.id.id_start_button) {
			Intent intent = new Intent(this, GestureTestMode2Display.class);
			intent.putExtra("logging", mLoggingOn);
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_gesture_test_mode, menu);
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selectReturn = true;
        switch (item.getItemId()) {
            // This item opens the delete flow and the event counts as handled; any other item goes
            // to the superclass.
            case R.id.menu_setting1:
            	deleteLogFiles();
                break;
            default:
                selectReturn = super.onOptionsItemSelected(item);
                break;
        }
        return selectReturn;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true lets the menu show each time it opens; nothing in it depends on state.
        return true;
    }

    /**
     * Works in two dialog steps: a yes/no confirmation, then on Yes a fresh folder scan and a
     * multi-choice list of what was found. show returns at once, so the log line at the end runs
     * before the user answers.
     */
    private void deleteLogFiles() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

		alt_bld.setMessage("Gesture sensor data is stored in '/storage/sdcard0/'.\nDo you want to delete log files?")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
	            createArrayList();

	            // Index 0 always holds "Select All", so a size above 1 means at least one log file
	            // was found; with only that entry a toast is shown instead.
	            if (mArrayList.size() > 1) {
                    // Final so the nested listeners can use them; fileChk starts all false, so
                    // nothing is preselected.
                    final String fileList[] = new String[mArrayList.size()];
                    final boolean fileChk[] = new boolean[mArrayList.size()];

                    for(int i=0; i<fileChk.length; i++) {
                        fileList[i] = mArrayList.get(i);
                        fileChk[i] = false;
                    }

                    new AlertDialog.Builder(GestureTestMode2.this)
                    .setTitle("Delete log files")
                    .setMultiChoiceItems(fileList, fileChk, new DialogInterface.OnMultiChoiceClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which,
                                            boolean isChecked) {
                            ListView lv = ((AlertDialog) dialog).getListView();
                            // Item 0 is "Select All"
                            if (which == 0){
                                if (isChecked) {
                                    // Select All ticks each file row both on screen and in
                                    // fileChk, because the OK handler reads only fileChk.
                                    for(int i=1; i< fileChk.length; i++) {
                                        lv.setItemChecked(i, true);
                                        fileChk[i] = true;
                                    }
                                } else {
                                    // clearChoices unticks every row, Select All included; fileChk
                                    // entries from index 1 on are reset to match.
                                    lv.clearChoices();
                                    for(int i=1; i< fileChk.length; i++) {
                                        fileChk[i] = false;
                                    }
                                }
                            } else {
                                fileChk[which] = isChecked;
                            }
                        }
                    })
                    .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which) {
                            // Starts at 1 to skip the Select All entry, so only real file names
                            // reach removeFile.
                            for(int i=1; i< fileChk.length; i++) {

                                if (fileChk[i]) {
                                    removeFile( fileList[i] );
                                }
                            }
                        }
                    })
                    .setNegativeButton("Cancel",null).show();
                } else {
                    Toast.makeText(getApplicationContext(), "There is not any log file.", Toast.LENGTH_SHORT).show();
                }
			}
		}
		)
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		
		AlertDialog alert = alt_bld.create();
		alert.show();

		Log.v(TAG, "deleteLogFiles() : end!");
	}

    /**
     * Rebuilds the list on each call: "Select All" first, then each folder entry that starts with
     * GestureData and ends with .txt. For example, GestureData1.txt is kept, while
     * GestureData1.log and notes.txt are not. The order is whatever dir.list returns.
     */
    private void createArrayList() {
        mArrayList = new ArrayList<String>();
        mArrayList.add("Select All");
        String path = "/storage/sdcard0/";
        File dir = app.fingerprint.test2.SettingsStore.deviceFile(path);

        String filename = new String();
        String[] children = dir.list();
        // children is null if dir does not exist or is not a directory
        if (children != null) {
            for (int i=0; i < children.length; i++) {
                filename = children[i];
                if( filename.endsWith(".txt") && filename.startsWith("GestureData")) {
                    mArrayList.add(filename);
                }
            }
        }
        Log.v(TAG, "createArrayList() : end!");
    }

    /**
     * Acts only on names starting with GestureData, so any other name is ignored; a file that no
     * longer exists is skipped.
     */
    private void removeFile (String filename) {
        if( filename.startsWith("GestureData") ) {
            File f = app.fingerprint.test2.SettingsStore.deviceFile("/storage/sdcard0/" + filename);
            if (f.exists()) {
                f.delete();
            }
        }
        Log.v(TAG, "removeFile() : end!");
    }
}
