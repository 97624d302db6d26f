/*
 * Control screen for the z-mean gesture test. A logging checkbox and a start/stop toggle drive the
 * embedded GestureTestMode1Fragment, and an options menu deletes GestureZmean*.txt log files from
 * /storage/sdcard0/. The fragment reference is fetched in onResume, so the click handlers depend
 * on onResume having run. While a test runs, the checkbox cannot be clicked and
 * onPrepareOptionsMenu returns false, which hides the menu. Deletion goes through two dialogs: a
 * confirmation, then a multi-choice list whose first entry, "Select All", toggles the rest.
 */
package com.sec.android.app.hwmoduletest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.ToggleButton;

import app.fingerprint.test2.ModuleLog;

import java.io.File;
import java.util.ArrayList;

public class GestureTestMode1 extends Activity {

	private static final String TAG = "GestureTestMode1";

	private static boolean mLoggingOn = false;
	/**
	 * Read by onPrepareOptionsMenu to hide the menu during a run.
	 */
	private static boolean mIsTesting = false;
	private static CheckBox mCheckbox_logging = null;
	private static LogSensorData mGestureLog = null;
	private Button mStartBtn;
	private ToggleButton mBtn_start = null;
	/**
	 * Null until the first onResume looks it up by id.
	 */
	private static GestureTestMode1Fragment GestureFragment1 = null;
	private ArrayList<String> mArrayList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ModuleLog.logInfo(TAG, "onCreate", "onCreate start");
		setContentView(R.layout.gesture_test_mode1);

		initialize();

	}

	@Override
	protected void onResume() {
		super.onResume();
		ModuleLog.logInfo(TAG, "onResume", "onResume start");
		// Looked up again on every resume so the handlers reach the fragment currently attached.
		GestureFragment1 = (GestureTestMode1Fragment) getFragmentManager()
				.findFragmentById(R.id.gesture_test_mode1_fragment);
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

	/**
	 * Resets both flags to false, unchecks the box, and wires both click handlers.
	 */
	public void initialize() {
		// logging flag add
		mLoggingOn = false;
		mCheckbox_logging = (CheckBox) findViewById(R.id.checkbox_logging);
		mCheckbox_logging.setChecked(false);
		mCheckbox_logging.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click has already toggled the box, so isChecked is the new state; the
				// fragment's flag decides whether its next start opens a log.
				boolean isChecked = ((CheckBox) v).isChecked();
				if (isChecked) {
					mLoggingOn = true;
					mCheckbox_logging.setChecked(true);
					GestureFragment1.setLogingFlag(true);
				} else {
					mLoggingOn = false;
					mCheckbox_logging.setChecked(false);
					GestureFragment1.setLogingFlag(false);
				}
			}
		});

		// start button
		mIsTesting = false;
		mBtn_start = (ToggleButton) findViewById(R.id.toggle_start);
		mBtn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle has already flipped, so checked means the user just pressed start.
				if (mBtn_start.isChecked()) {
					mIsTesting = true;
					// Locks the checkbox for the whole run, so logging cannot change mid-test.
					mCheckbox_logging.setClickable(false);
					GestureFragment1.starGestureZmeanTest();
				} else {
					mIsTesting = false;
					mCheckbox_logging.setClickable(true);
					GestureFragment1.stopGestureZmeanTest();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.activity_gesture_test_mode, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = true;
		// Only menu_setting1 is handled here; every other item goes to the superclass.
		switch (item.getItemId()) {
		case R.id.menu_setting1:
			// setting menu added
			deleteLogFiles();
			break;

		default:
			res = super.onOptionsItemSelected(item);
			break;
		}
		return res;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false stops the menu from showing while a test runs.
		return !mIsTesting;
	}

	private void deleteLogFiles() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage("Gesture sensor data is stored in '/storage/sdcard0/'.\nDo you want to delete log files?")
				.setPositiveButton("Yes", // Button1
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								createArrayList();
								// Index 0 always holds "Select All", so a size above 1 means at
								// least one log file: two files give size 3.
								if (mArrayList.size() > 1) {
									final String[] fileList = new String[mArrayList
											.size()];
									final boolean[] fileChk = new boolean[mArrayList
											.size()];
									// Every entry starts unchecked.
									for (int i = 0; i < fileChk.length; i++) {
										fileList[i] = mArrayList.get(i);
										fileChk[i] = false;
									}
									new AlertDialog.Builder(
											GestureTestMode1.this).setTitle(
											"Delete log files")
											.setMultiChoiceItems(fileList,
													fileChk,
													new DialogInterface.OnMultiChoiceClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which,
																boolean isChecked) {
															ListView lv = ((AlertDialog) dialog)
																	.getListView();
															// Row 0 is "Select All". Checking it ticks rows 1
															// and up in both the list view and fileChk, and
															// unchecking it clears them all.
															if (which == 0) {
																if (isChecked) {
																	for (int i = 1; i < fileChk.length; i++) {
																		lv.setItemChecked(
																				i,
																				true);
																		fileChk[i] = true;
																	}
																} else {
																	lv.clearChoices();
																	for (int i = 1; i < fileChk.length; i++) {
																		fileChk[i] = false;
																	}
																}
															} else {
																// Rows other than "Select All" just record their own
																// state in fileChk.
																fileChk[which] = isChecked;
															}
														}
													})
											.setPositiveButton(
													"OK",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															// Starts at 1, so the "Select All" entry is never
															// passed to removeFile.
															for (int i = 1; i < fileChk.length; i++) {
																if (fileChk[i]) {
																	removeFile(fileList[i]);
																}
															}
														}
													})
											.setNegativeButton("Cancel", null)
											.show();
								} else
									Toast.makeText(
											getApplicationContext(),
											"There is not any log file.",
											Toast.LENGTH_SHORT).show();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert = alt_bld.create();
		alert.show();

		// Logs once the confirmation is shown, before the user answers.
		Log.v(TAG, "deleteLogFiles() : end!");
	}

	private void createArrayList() {
		// Rebuilt on each call, so the list reflects the directory at the moment the user
		// confirms.
		mArrayList = new ArrayList<String>();
		mArrayList.add("Select All");
		String path = "/storage/sdcard0/";
		File directory = app.fingerprint.test2.SettingsStore.deviceFile(path);
		String fileName = new String();

		// list returns null when the path is not a readable directory, which leaves only "Select
		// All".
		String[] children = directory.list();
		if (children == null) {
			// Either dir does not exist or is not a directory
		} else {
			for (int i = 0; i < children.length; i++) {
				String filename = children[i];
				// Keeps only .txt names with the GestureZmean prefix, the same prefix removeFile
				// requires.
				if (filename.endsWith(".txt") && filename.startsWith("GestureZmean"))
					mArrayList.add(filename);
			}
		}
		Log.v(TAG, "createArrayList() : end!");
	}

	private void removeFile(String filename) {
		// Ignores names without the prefix; the result of delete is not checked.
		if (filename.startsWith("GestureZmean")) {
			File f = app.fingerprint.test2.SettingsStore.deviceFile("/storage/sdcard0/" + filename);

			if (f.exists())
				f.delete();
		}
		Log.v(TAG, "removeFile() : end!");
	}

}
