/*
 * Start screen for the gesture count-delta test: a checkbox sets a logging flag, and the start
 * button opens GestureTestCountDeltaDisplay with that flag as the "logging" extra. The options
 * menu offers deletion of stored logs: after a yes/no confirmation, createArrayList scans the
 * storage directory for Gesture .txt files, a multi-choice dialog lists them under a leading
 * "Select All" entry, and OK passes each checked name to removeFile before broadcasting a
 * media-mounted intent so storage is rescanned. The lifecycle overrides only log.
 */
package com.sec.android.app.hwmoduletest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import app.fingerprint.test2.ModuleLog;

import java.io.File;
import java.util.ArrayList;

public class GestureTestCountDelta extends Activity implements View.OnClickListener {
	private final static String TAG = "GestureTestCountDelta";
    /**
     * Static, so the flag is shared by every instance; initialize resets it to false on each
     * create.
     */
    private static boolean mLoggingOn = false;
    private static CheckBox mCheckbox_logging = null;
    private static LogSensorData mGestureLog = null;
    private Button mStartBtn;

    private ArrayList<String> mArrayList;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModuleLog.logInfo(TAG, "onCreate", "onCreate start");
        setContentView(R.layout.gesture_test_count_delta);
        initialize();
    }

	@Override
    protected void onResume() {
    	super.onResume();
    	ModuleLog.logInfo(TAG, "onResume", "onResume start");
    }

	@Override
	protected void onPause() {
				
		ModuleLog.logInfo(TAG, "onPause", "onPause start");

		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		ModuleLog.logInfo(TAG, "onDestroy", "onDestroy start");
		super.onDestroy();
	}
	
	public void initialize() {
		mLoggingOn = false;
		mCheckbox_logging = (CheckBox) findViewById(R.id.checkbox_logging);
		mCheckbox_logging.setChecked(false);
		// Mirrors the checkbox state into mLoggingOn, which onClick reads when starting the
		// display activity.
		mCheckbox_logging.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox)v).isChecked()) {
					mLoggingOn = true;
					mCheckbox_logging.setChecked(true);
				} else {
					mLoggingOn = false;
					mCheckbox_logging.setChecked(false);
				}
			}
		});
		
        mStartBtn = (Button)findViewById(R.id.id_start_button);
        mStartBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
        if (v.getId() == R.id.id_start_button) {
    		Intent i = new Intent(this, GestureTestCountDeltaDisplay.class);
    		// The display activity receives the flag under the key "logging".
    		i.putExtra("logging", mLoggingOn);
    		startActivity(i);
        }
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.activity_gesture_test_mode, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean bRet = true;
    	
    	switch(item.getItemId()) {
    		// This menu entry opens the log deletion dialogs; other items go to the default
    		// handling.
    		case R.id.menu_setting1 :
    			deleteLogFiles();
    			break;
    		default :
    			bRet = super.onOptionsItemSelected(item);
    			break;
    	}
    	return bRet;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	return true;
    }
    
    private void deleteLogFiles() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage("Gesture sensor data is stored in '/storage/sdcard0/'.\nDo you want to delete log files?")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				createArrayList();
				
				// The list always begins with "Select All", so a size above one means at least one
				// log file was found; otherwise a toast reports none.
				if (mArrayList.size() > 1) {
					final String[] fileList = new String[mArrayList.size()];
					final boolean[] fileChk = new boolean[mArrayList.size()];	/* Checked state per file */
					// arrayList 타입을 String[] 로 변경
					for (int i = 0; i < fileChk.length; i++) {
						fileList[i] = mArrayList.get(i);
						fileChk[i] = false;
					}
					
					new AlertDialog.Builder(GestureTestCountDelta.this)
			        	.setTitle("Delete log files") // dialog_title
			            .setMultiChoiceItems(fileList, fileChk, // checkBox items
			                new DialogInterface.OnMultiChoiceClickListener() {
			                    @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
			                        ListView lv = ((AlertDialog) dialog).getListView();
			                        /* array index 0 is "Select All", not a file */
			                        if (which == 0) {
										// Checking entry 0 checks every file row both in the list
										// view and in fileChk, which the OK handler reads;
										// unchecking it clears the list view's choices and all
										// file flags.
										if (isChecked) { // select all
											for (int i = 1; i < fileChk.length; i++) {
												lv.setItemChecked(i, true);
												fileChk[i] = true;
											}
										} else { // release all
											lv.clearChoices();
											for (int i = 1; i < fileChk.length; i++) {
												fileChk[i] = false;
											}
										}
			                        } else {
			                            fileChk[which] = isChecked;
			                        }
			                    }
			                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			                    @Override
                                public void onClick(DialogInterface dialog, int which) {
			                        // Starts at 1 to skip the "Select All" entry.
			                        for (int i = 1; i < fileChk.length; i++) {
			                            if (fileChk[i] == true) {
			                                removeFile(fileList[i]);
			                            }
			                        }

			                        /* Broadcast media mounted so external storage is rescanned */
		                            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, 
		                                    Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath()));
		                            sendBroadcast(intent);
			                    }
			                }).setNegativeButton("Cancel", null).show();
			    } else {
			        Toast.makeText(getApplicationContext(), "There is not any log file.", Toast.LENGTH_SHORT).show();
			    }
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
		    @Override
                public void onClick(DialogInterface dialog, int id) {
		    	dialog.cancel();
			}
		});
	
	    AlertDialog alert = alt_bld.create();  
	    alert.show();
	    Log.v(TAG, "deleteLogFiles() : end!");
    }
   
	private void createArrayList() {
		// Rebuilt on every call so deleted files drop out of the next listing; entry 0 is the
		// "Select All" label the dialog relies on.
		mArrayList = new ArrayList<String>();
 
		mArrayList.add("Select All");
		// 디렉토리 탐색 ~!
		String path = "/storage/sdcard0/";
		// The path is resolved through SettingsStore.deviceFile, the same mapping GestureSensor
		// uses for device nodes.
		File dir = app.fingerprint.test2.SettingsStore.deviceFile(path);
		@SuppressWarnings("unused")
		String tempName = new String();
		// File.list returns null when the directory is missing or unreadable, which leaves only
		// the "Select All" entry.
		String[] children = dir.list();
		
		if (children != null) {
		    String filename = "";
		    // 하나씩 존재여부 확인 ~!
		    for (int i = 0; i < children.length; i++) {
			    filename = children[i];
			    // Only names starting with "Gesture" and ending in ".txt" are offered, e.g.
			    // "GestureCountDelta_1.txt"; all other files are ignored.
			    if (filename.endsWith(".txt") && filename.startsWith("Gesture")) {
			        mArrayList.add(filename);
			    }
		    }
		}
		Log.v(TAG, "createArrayList() : end!");
	}
   
	private void removeFile(String filename) {
		// Only names starting with "GestureCountDelta" are deleted, so a listed file with another
		// Gesture prefix stays even when checked; the existence check skips names already gone.
		if (filename.startsWith("GestureCountDelta")) {
		    File f = app.fingerprint.test2.SettingsStore.deviceFile("/storage/sdcard0/" +filename);
		    if (f.exists()) {
			    f.delete();
		    }
	    }
        Log.v(TAG, "removeFile() : end!");
	}


}
