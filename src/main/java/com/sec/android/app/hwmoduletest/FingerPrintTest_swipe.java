/*
 * Runs a swipe fingerprint sensor test screen. onCreate builds the layout, creates the Fingerprint
 * object, registers this activity as its listener and asks for sensor info. The library answers
 * through onEvent. The sensor-info event records the sensor label and firmware family, then either
 * shows that info or, 500 ms later, starts a normal-scan or method-4 test script, chosen by the
 * intent's "Action" extra. At script end the test log file is parsed into string fields, and a
 * posted runnable draws them on a graph view. Every library call made through excuteOperation runs
 * on its own thread behind a one-permit semaphore. All view changes go through runnables posted to
 * the handler, which read shared fields such as m_Message and m_ResultMessage when they run.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;
import com.validity.fingerprint.Fingerprint;
import com.vellavio.fingerprint.CapturedImageData;
import com.validity.fingerprint.FingerprintCore;
import com.vellavio.fingerprint.FingerprintEvent;
import com.vellavio.fingerprint.DeviceInfo;
import com.vellavio.fingerprint.SensorTest;
import com.validity.fingerprint.SensorTestSNRInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Activity and event listener in one: onCreate passes this object to registerListener, so every
 * library event arrives in onEvent below.
 */
public class FingerPrintTest_swipe extends BaseActivity implements FingerprintCore.EventListener
{
	private final String TAG = "FingerPrintTest_swipe";
	private static final String CLASS_NAME = "FingerPrintTest_swipe";
	/**
	 * Possible values of mFwVersion. onEvent picks TN when the firmware string starts with "04.52"
	 * and TS otherwise. The two request branches of excuteOperation then use this value to choose
	 * a script id.
	 */
	private static final int SENSOR_FW_TN = 0;
	private static final int SENSOR_FW_TS = 1;
	
	private Fingerprint mFingerprint = null;
	private CapturedImageData mFingerprintBitmap = null;
	/**
	 * Has a single permit. Each excuteOperation worker and onDestroy take it before touching
	 * mFingerprint, so no two of those calls overlap. Workers wait at most 500 ms for it;
	 * onDestroy waits without a limit.
	 */
	private Semaphore mLock = new Semaphore(1);
	/**
	 * Filled from the event data of event 428. Its flexId, productId and fwVersion feed
	 * m_ResultMessage, mVersion and mFwVersion.
	 */
	private DeviceInfo mSensorInfo;
	/**
	 * Sensor label derived from flexId: "60", "65", "68A", or otherwise the flex id as a decimal
	 * string. Script selection compares against the three named labels only.
	 */
	private String mVersion;
	private int mFwVersion;
	/**
	 * The intent's "Action" extra. onEvent recognises "NORMALDATA", "SNR" and "SENSORINFO"; any
	 * other value, including null, starts no test.
	 */
	private String mTest;
	/**
	 * Holds only the most recently started worker thread, because each excuteOperation call
	 * overwrites it.
	 */
	private Thread mThread;

	/**
	 * Real display size in pixels, navigation bar included, set once in initLayout. It sizes the
	 * OK button and scales both graphs.
	 */
	private int m_ScreenHeight = 0;
	private int m_ScreenWidth = 0;	
	private final String USER_ID = "Test";
	/**
	 * Selectors for the branches of excuteOperation. The numbers the library itself receives are
	 * the separate literals used inside each branch.
	 */
	private final int OPERATION_REMOVE_ENROLL = 1;
	private final int OPERATION_START_ENROLL = 2;
	private final int OPERATION_CANCEL = 3;
	private final int OPERATION_START_INDENTIFY = 5;
	private final int OPERATION_SENSORSTATUS = 6;
	private final int OPERATION_CLEANUP = 7;
	private final int OPERATION_REQUEST_SENSORINFO = 8;
	private final int OPERATION_NOTIFY_PLACED_AND_WAIT = 11;
	private final int OPERATION_REQUEST_NORMALSCAN_DATA = 101;
	private final int OPERATION_REQUEST_SNR_DATA = 103;
	private final int OPERATION_REQUEST_METHOD4_DATA = 105;


	/**
	 * Return value of the last library call that stores its result here. The three sensor-test
	 * request branches keep their result in a local variable instead.
	 */
	private int m_result = 0;
	/**
	 * Set by each worker thread as its first step, even if the lock is then not obtained. Event
	 * 2004 reads it to decide which script just ended.
	 */
	private int m_CurrentOperation = 0;
	/**
	 * Set to OPERATION_REQUEST_METHOD4_DATA when event 2023 arrives in "SNR" mode. Event 2004
	 * clears it back to 0 once the method-4 log has been read under
	 * OPERATION_NOTIFY_PLACED_AND_WAIT.
	 */
	private int m_PreviousOperation = 0;
	/**
	 * Status text for tv_msg2. It is written before mUpdateMessageRunnable is posted, because the
	 * runnable reads the field when it runs, not when it is posted.
	 */
	private String m_Message = "Ready";
	private String m_PopupMessage = "";
	/**
	 * Built from sensor info, with SNR data appended by event 2027. It is shown only when
	 * non-empty.
	 */
	private String m_ResultMessage = "";
	/**
	 * Raw comma-separated log rows read by readNormalScanLogFile and readMethod4LogFile. Field 0
	 * of each row is a label, which the graph loops skip by starting at index 1. An empty string
	 * means the row was not found.
	 */
	private String m_ReadNormalScanSerialNumberString = "";
	private String m_ReadNormalScanAverageString = "";
	private String m_ReadNormalStdevString = "";
	private String m_ReadNormalStdevSection1String = "";
	private String m_ReadNormalStdevSection2String = "";
	private String m_ReadNoTermSignalString = "";
	private String m_ReadTermSignalString = "";
	private String m_ReadTermSignalLossString = "";
	/**
	 * Per-address values from readMethod4LogFile, sized 12, 12 and 4 on each read. They are null
	 * until the first read, and any slot whose address is absent from the log stays null.
	 */
	private String[] m_ReadMethod4PrimaryData = null;
	private String[] m_ReadMethod4SecondaryData = null;
	private String[] m_ReadMethod4BaundaryData = null;


	private TextView tv_msg1;
	private TextView tv_msg2;
	private TextView tv_result;

	/**
	 * OK button built in code and kept hidden until a put-stimulus prompt. onKeyDown and onPause
	 * use its isShown state as the sign that the library is waiting for confirmation.
	 */
	private Button m_gotermbutton;

	private ImageView iv_image;
	private FingerPrintGraph_swipe mFingerPrintGraph;

	private FingerPrintMethod4Graph_swipe mFingerPrintMethod4Graph;


	/**
	 * Created on the thread that builds the activity, which is the main thread. Every runnable
	 * posted from event callbacks or workers therefore touches views on the UI thread.
	 */
	Handler handler = new Handler();
	private Runnable mUpdateMessageRunnable = new Runnable() {

			@Override
			public void run()
			{
				tv_msg2.setText(m_Message);
			}
	};

	private Runnable mUpdateResultMessageRunnable = new Runnable() {

			@Override
			public void run()
			{
				// An empty message leaves tv_result in its current visibility, so the sensor-info
				// branch shows nothing when no info has arrived yet.
				if (!m_ResultMessage.isEmpty()) {
					tv_result.setVisibility(View.VISIBLE);
					tv_result.setText(m_ResultMessage);
				}
			}
	};

	private Runnable mUpdateImageRunnable = new Runnable() {

			@Override
			public void run()
			{
				// Looked up again on each run rather than in initLayout.
				iv_image = (ImageView) findViewById(R.id.fingerprint_image);
				iv_image.setVisibility(View.VISIBLE);

				// mFingerprintBitmap is set by event 17 just before this runnable is posted.
				if (mFingerprintBitmap == null) {
					Log.e(TAG, "mFingerprintBitmap == null");
				} else {
					iv_image.setImageBitmap(mFingerprintBitmap.fingerprint);
					tv_result.setVisibility(View.VISIBLE);
					tv_result.setText("Width : " + mFingerprintBitmap.fingerprint.getWidth() + ", Height : " + mFingerprintBitmap.fingerprint.getHeight());
				}
			}
	};

	private Runnable mUpdateNormalDataGraphRunnable = new Runnable() {

			@Override
			public void run()
			{
				// Any missing row means the file was absent, a header was not found, or the file
				// ended early. In that case an error text is shown instead of a graph, which also
				// keeps the parse loops below from running on empty strings.
				if (m_ReadNormalScanAverageString.isEmpty()
					|| m_ReadNormalStdevString.isEmpty()
					|| m_ReadNormalStdevSection1String.isEmpty()
					|| m_ReadNormalStdevSection2String.isEmpty())
				{
					m_ResultMessage = "Cannot found Data log!!";
					tv_result.setVisibility(View.VISIBLE);
					tv_result.setText(m_ResultMessage);
				}else{
					mFingerPrintGraph.setVisibility(View.VISIBLE);
					String mNormalDataArray[] = m_ReadNormalScanAverageString.split(",");
					String mStdevDataArray[] = m_ReadNormalStdevString.split(",");
					String mStdevSection1Array[] = m_ReadNormalStdevSection1String.split(",");
					String mStdevSection2Array[] = m_ReadNormalStdevSection2String.split(",");

					// The width minus a 50 px margin is spread over the data points (fields minus
					// the label) plus 10 spare slots. For example, width 1080 and 41 fields give
					// 1030 / (40 + 10) = 20.6 px per point.
					float scaleX = (float) (m_ScreenWidth - 50) / (mNormalDataArray.length - 1 + 10);
					Log.e(TAG, "Graph X Scale : " + scaleX);
					mFingerPrintGraph.setGraphXScale(scaleX);

					// Maps the range 0..255 onto a third of the screen height. For example, height
					// 1920 gives 640 / 255 ≈ 2.51 px per unit.
					float scaleY = ((float) m_ScreenHeight / 3) / 255;
					Log.e(TAG, "Graph Y Scale : " + scaleY);
					mFingerPrintGraph.setGraphYScale(scaleY);

					// Whitespace is stripped so parseInt accepts fields like " 123". The average
					// uses integer division ("1234" gives 123) while the deviation uses float
					// division ("57" gives 5.7). The deviation row is indexed with the average
					// row's i, so it needs at least as many fields.
					for(int i = 1; i < mNormalDataArray.length; i++){
						mNormalDataArray[i] = mNormalDataArray[i].replaceAll("\\s","");
						mStdevDataArray[i] = mStdevDataArray[i].replaceAll("\\s","");
						mFingerPrintGraph.addValue(Integer.parseInt(mNormalDataArray[i]) / 10, Integer.parseInt(mStdevDataArray[i]) / (float)10 , 10);
					}

					// The two section rows have their own lengths and are added independently of
					// the main row.
					for(int i = 1; i < mStdevSection1Array.length; i++){
						mStdevSection1Array[i] = mStdevSection1Array[i].replaceAll("\\s","");
						mFingerPrintGraph.addStdev1Value(Integer.parseInt(mStdevSection1Array[i]) / (float)10);
					}

					for(int i = 1; i < mStdevSection2Array.length; i++){
						mStdevSection2Array[i] = mStdevSection2Array[i].replaceAll("\\s","");
						mFingerPrintGraph.addStdev2Value(Integer.parseInt(mStdevSection2Array[i]) / (float)10);
					}

					// The status line is hidden before the graph is drawn, so the graph takes over
					// the message area.
					tv_msg2.setVisibility(View.GONE);
					mFingerPrintGraph.showGraph();
				}
			}
	};

	private Runnable mUpdateMethod4DataGraphRunnable = new Runnable() {

			@Override
			public void run()
			{
				// The three signal rows and both per-address arrays must be present before
				// anything is drawn.
				if (m_ReadNoTermSignalString.isEmpty()
					|| m_ReadTermSignalLossString.isEmpty()
					|| m_ReadTermSignalString.isEmpty()
					|| m_ReadMethod4PrimaryData == null
					|| m_ReadMethod4SecondaryData == null)
				{
					m_ResultMessage = "Cannot found Data log!!";
					tv_result.setVisibility(View.VISIBLE);
					tv_result.setText(m_ResultMessage);
				}else{
					mFingerPrintMethod4Graph.setVisibility(View.VISIBLE);
					// The 12-entry primary and secondary arrays and the 4 limit values are handed
					// to the graph as strings, without parsing.
					mFingerPrintMethod4Graph.setDataResult(m_ReadMethod4PrimaryData, m_ReadMethod4SecondaryData);
					mFingerPrintMethod4Graph.setSignalLossBoundary(m_ReadMethod4BaundaryData);
					String mNoTermSingalDataArray[] = m_ReadNoTermSignalString.split(",");
					String mTermSingalDataArray[] = m_ReadTermSignalString.split(",");
					String mSignalLossRateDataArray[] = m_ReadTermSignalLossString.split(",");

					// 50 px margin and room for 20 extra elements on the x axis
					float scaleX = (float) (m_ScreenWidth - 50) / (mNoTermSingalDataArray.length - 1 + 20);
					Log.e(TAG, "Graph X Scale : " + scaleX);
					mFingerPrintMethod4Graph.setGraphXScale(scaleX);

					// One sixth of the normal graph's Y scale. For example, height 1920 gives 640
					// / 255 / 6 ≈ 0.42 px per unit.
					float scaleY = ((float) m_ScreenHeight / 3) / 255 / 6;
					Log.e(TAG, "Graph Y Scale : " + scaleY);
					mFingerPrintMethod4Graph.setGraphYScale(scaleY);

					Log.e(TAG, "NoTermSignal Length : " + mNoTermSingalDataArray.length
						+ " TermSignalLoss Length : " + mSignalLossRateDataArray.length);

					// Eight zero points are added before the real data, so the first log value is
					// plotted in the ninth slot.
					for(int i = 0; i < 8; i++){
						mFingerPrintMethod4Graph.addValue(0, 0, 0);
					}

					// Index 0, the row label, is skipped. The term and loss rows are indexed with
					// the no-term row's i, so they need at least as many fields. Values are
					// plotted as parsed, with no division by 10.
					for(int i = 1; i < mNoTermSingalDataArray.length; i++){
						mNoTermSingalDataArray[i] = mNoTermSingalDataArray[i].replaceAll("\\s","");
						mTermSingalDataArray[i] = mTermSingalDataArray[i].replaceAll("\\s","");
						mSignalLossRateDataArray[i] = mSignalLossRateDataArray[i].replaceAll("\\s","");
						mFingerPrintMethod4Graph.addValue(Integer.parseInt(mNoTermSingalDataArray[i]),
							Integer.parseInt(mTermSingalDataArray[i]),
							Integer.parseInt(mSignalLossRateDataArray[i]));
					}

					tv_msg2.setVisibility(View.GONE);
					mFingerPrintMethod4Graph.showGraph();
				}
			}
	};

	/**
	 * Shows the prompt in tv_msg1 with the OK button and hides the status line.
	 * mClosePutFingerDialogRunnable below reverses each of these changes.
	 */
	private Runnable mShowPutFingerDialogRunnable = new Runnable() {

			@Override
			public void run()
			{
				tv_msg1.setText(m_PopupMessage);
				tv_msg1.setVisibility(View.VISIBLE);
				tv_msg2.setVisibility(View.GONE);
				m_gotermbutton.setText("O K");
				m_gotermbutton.setVisibility(View.VISIBLE);
			}
	};

	private Runnable mClosePutFingerDialogRunnable = new Runnable() {

			@Override
			public void run()
			{
				tv_msg1.setVisibility(View.GONE);
				tv_msg2.setVisibility(View.VISIBLE);
				m_gotermbutton.setVisibility(View.GONE);

			}
	};

	/**
	 * Passes the class name to BaseActivity.
	 */
	public FingerPrintTest_swipe()
	{
		super(CLASS_NAME);
	}

	/**
	 * A home key press while the OK button is visible counts as pressing OK. It sends the placed
	 * notification, then closes the prompt. The key is passed to super in every case.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                if (m_gotermbutton.isShown()){
                    Log.d(TAG, "onKeyDown() - Homekey pressed");
                    Log.d(TAG, "onKeyDown() - excuteOperation(OPERATION_NOTIFY_PLACED_AND_WAIT) ");
                    excuteOperation(OPERATION_NOTIFY_PLACED_AND_WAIT);
                    handler.post(mClosePutFingerDialogRunnable);
                }
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles a second finger on the OK button by hand. The pointer index sits in bits 8-15 of the
     * action: action 0x0105 masks to ACTION_POINTER_DOWN (5) with index 1. A pointer-down inside
     * the bounds marks the button pressed. A pointer-up inside clicks it, and a pointer-up outside
     * clears the pressed state. Edges count as outside because the comparisons are strict.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index;
        int action = event.getAction();
        float x,y;

        if(event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            Log.d(TAG, "ACTION_POINTER_DOWN index : " + index);

            x = event.getX(index);
            y = event.getY(index);
            if (x > m_gotermbutton.getX() && x < (m_gotermbutton.getX()+m_gotermbutton.getWidth()) &&
                y > m_gotermbutton.getY() && y < (m_gotermbutton.getY()+m_gotermbutton.getHeight()))
            {
                Log.d(TAG, "Event.ACTION_POINTER_2_DOWN pos is inside OK button ");
                m_gotermbutton.setPressed(true);
            }
        } else if(event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            Log.d(TAG, "ACTION_POINTER_UP index : " + index);

            x = event.getX(index);
            y = event.getY(index);
            if (x > m_gotermbutton.getX() && x < (m_gotermbutton.getX()+m_gotermbutton.getWidth()) &&
                y > m_gotermbutton.getY() && y < (m_gotermbutton.getY()+m_gotermbutton.getHeight()))
            {
                Log.d(TAG, "Event.ACTION_POINTER_2_UP pos is inside OK button ");
                m_gotermbutton.setPressed(false);
                m_gotermbutton.callOnClick();

            }else if(m_gotermbutton.isPressed()) {
                m_gotermbutton.setPressed(false);
            }

        }
        return super.onTouchEvent(event);
    }

	/**
	 * Must run after setContentView, because it looks up views from that layout. The button is
	 * added in its own full-screen RelativeLayout through addContentView, so it sits over the
	 * inflated layout.
	 */
	private void initLayout() {
		Display mDisplay = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		Point outpoint = new Point();
		// include NavigationBar
		mDisplay.getRealSize(outpoint);
		m_ScreenWidth = outpoint.x;
		m_ScreenHeight = outpoint.y;

		mFingerPrintGraph = (FingerPrintGraph_swipe) findViewById(R.id.fingerprint_graph);
		mFingerPrintMethod4Graph = (FingerPrintMethod4Graph_swipe) findViewById(R.id.fingerprint_method4_graph);

		m_gotermbutton = new Button(this);
		m_gotermbutton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					handler.post(mClosePutFingerDialogRunnable);
					excuteOperation(OPERATION_NOTIFY_PLACED_AND_WAIT);

				}
		});

		RelativeLayout lContainerLayout = new RelativeLayout(this);
		lContainerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// The button is a third of the screen wide and an eighth high, raised a third of the
		// height from the bottom. On 1080x1920 that gives 360x240 px with a 640 px bottom margin.
		RelativeLayout.LayoutParams lButtonParams = new RelativeLayout.LayoutParams(m_ScreenWidth / 3, m_ScreenHeight / 8);
		lButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lButtonParams.bottomMargin = (m_ScreenHeight / 3);
		m_gotermbutton.setTextSize(25);
		m_gotermbutton.setLayoutParams(lButtonParams);
		m_gotermbutton.setVisibility(View.GONE);
		m_gotermbutton.setGravity(Gravity.CENTER);
		lContainerLayout.addView(m_gotermbutton);

		addContentView(lContainerLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


		tv_msg1 = (TextView) findViewById(R.id.fingerprint_message1);
		tv_msg2 = (TextView) findViewById(R.id.fingerprint_message2);
		tv_result = (TextView) findViewById(R.id.result_text);

		tv_msg2.setText("Ready");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, as the Android window API
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fingerprint_test_swipe);
		initLayout();
		Log.i(TAG, "onCreate");
		mFingerprint = new Fingerprint(this);
		// The listener is registered before the first request below, so the sensor-info reply
		// reaches onEvent.
		mFingerprint.registerListener(this);
		Log.e(TAG, "Version : " + mFingerprint.getVersion());

		// Read before the sensor-info request is started, because the event 428 handler uses it to
		// choose which test to run.
		mTest = getIntent().getStringExtra("Action");

		excuteOperation(OPERATION_REQUEST_SENSORINFO);
	}

	@Override
	public void onEvent(FingerprintEvent event)
	{
		// A null event is ignored. Most ids are only logged; only ids 8, 17, 428, 2001, 2004,
		// 2010, 2023, 2024, 2027 and 2029 do more.
		if (event != null) {
			Log.i(TAG, "onEventsCB(): Event Id = " + event.eventId);
			switch (event.eventId) {

				case 1:
					Log.i(TAG, "Event is : VCS_EVT_SENSOR_REMOVED");
					break;

				case 2:
					Log.i(TAG, "Event is : VCS_EVT_SENSOR_DETECTED");
					break;

				case 3:
					Log.i(TAG, "Event is : VCS_EVT_SENSOR_READY_FOR_USE");
					break;

				case 4:
					Log.i(TAG, "Event is : VCS_EVT_SENSOR_FAILED_INITIALIZATION");
					break;

				case 5:
					Log.i(TAG, "Event is : VCS_EVT_SENSOR_FINGERPRINT_CAPTURE_COMPLETE");
					break;

				case 6:
					Log.i(TAG, "Event is : VCS_EVT_SENSOR_RAW_FINGERPRINT_CAPTURE_COMPLETE");

					break;

				case 7:
					Log.i(TAG, "Event is : VCS_EVT_SENSOR_FINGERPRINT_CAPTURE_FAILED");
					break;

				case 10:
					Log.i(TAG, "Event is : VCS_EVT_SENSOR_FINGERPRINT_FAILED_SWIPE_RETRY");
					break;

				case 8:
					// The capture-start event updates the status line with the swipe prompt.
					m_Message = "Swipe your finger to capture";
					handler.post(mUpdateMessageRunnable);
					Log.i(TAG, "Event is : VCS_EVT_SENSOR_FINGERPRINT_CAPTURE_START");
					break;

				case 37:
					Log.i(TAG, "Event is : VCS_EVT_SET_IR_FLAGS");
					break;

				case 9:
					Log.i(TAG, "Event is : VCS_EVT_ALL_SENSORS_INITIALIZED");
					break;

				case 13:
					Log.i(TAG, "Event is : VCS_EVT_ENROLL_COMPLETED");
					break;

				case 14:
					Log.i(TAG, "Event is : VCS_EVT_VERIFY_COMPLETED");
					break;

				case 15:
					Log.i(TAG, "Event is : VCS_EVT_IDENTIFY_COMPLETED");
					break;

				case 421:
					Log.i(TAG, "Event is : VCS_EVT_ENROLL_SUCCESS");
					break;

				case 422:
					Log.i(TAG, "Event is : VCS_EVT_VERIFY_SUCCESS");
					break;

				case 423:
					Log.i(TAG, "Event is : VCS_EVT_IDENTIFY_SUCCESS");
					break;

				case 424:
					Log.i(TAG, "Event is : VCS_EVT_ENROLL_FAILED");
					break;

				case 425:
					Log.i(TAG, "Event is : VCS_EVT_VERIFY_FAILED");
					break;

				case 426:
					Log.i(TAG, "Event is : VCS_EVT_IDENTIFY_FAILED");
					break;

				case 33:
					Log.i(TAG, "Event is : VCS_EVT_FINGER_SETTLED");
					break;

				case 11:
					Log.i(TAG, "Event is : VCS_EVT_FINGER_DETECTED");

					break;

				case 20:
					Log.i(TAG, "Event is : VCS_EVT_FINGER_REMOVED");
					break;

				case 32:
					Log.i(TAG, "Event is : VCS_EVT_ENROLL_CAPTURE_STATUS");
					break;

				case 16:
					Log.i(TAG, "Event is : VCS_EVT_ENROLL_NEXT_CAPTURE_START");
					break;


				case 41:
					Log.i(TAG, "Event is : VCS_EVT_SWIPE_DIRECTION");
					break;

				case 42:
					Log.i(TAG, "Event is : VCS_EVT_SWIPE_SPEED_UPDATE");
					break;

				case 427:
					Log.i(TAG, "Event is : VCS_EVT_GESTURE");
					break;

				case 17:
					m_Message = "FingerPrint captured";
					handler.post(mUpdateMessageRunnable);
					Log.i(TAG, "Event is : VCS_EVT_EIV_FINGERPRINT_CAPTURED");
					// The event data is cast to CapturedImageData. When it is present, the image
					// is shown and a cancel operation is started on a worker thread.
					mFingerprintBitmap = (CapturedImageData) event.eventData;
					if (mFingerprintBitmap != null) {
						handler.post(mUpdateImageRunnable);
						Log.d(TAG, "FingerprintBitmap object received");
						excuteOperation(OPERATION_CANCEL);
					} else {
						Log.e(TAG, "Invalid FingerprintBitmap object");
					}
					break;
				case 428:
					Log.i(TAG, "Event is : VCS_EVT_SENSOR_INFO");
					// Builds the result text from the device info. Flex ids 0x07F9, 0x0052 and
					// 0x0059 become the labels "60", "65" and "68A"; any other id is shown as its
					// number. Product ids 0x00d0 and 0x00d1 show as "32" and "33".
					mSensorInfo = (DeviceInfo) event.eventData;
					m_ResultMessage = "FwVersion : ";
					m_ResultMessage += mSensorInfo.fwVersion;
					m_ResultMessage += "\nFlex Id : ";

					if (mSensorInfo.flexId == 0x07F9) {
						mVersion = "60";
					} else if (mSensorInfo.flexId == 0x0052) {
						mVersion = "65";
					} else if (mSensorInfo.flexId == 0x0059) {
						mVersion = "68A";
					} else {
						mVersion = String.valueOf(mSensorInfo.flexId );
					}

					// Only the "04.52" firmware prefix selects SENSOR_FW_TN; every other firmware
					// string, including a longer or different one, gives SENSOR_FW_TS.
					if (mSensorInfo.fwVersion.startsWith("04.52")) {
						mFwVersion = SENSOR_FW_TN;
					} else {
						mFwVersion = SENSOR_FW_TS;
					}

					m_ResultMessage += mVersion;
					m_ResultMessage += "\nProductId : ";

					if (mSensorInfo.productId == 0x00d0) {
						m_ResultMessage += "32";
					} else if (mSensorInfo.productId == 0x00d1) {
						m_ResultMessage += "33";
					} else {
						m_ResultMessage += mSensorInfo.productId ;
					}

					m_Message = "Sensor Infomation";


					// "NORMALDATA" and "SNR" start their test script 500 ms later. "SNR" runs the
					// method-4 operation, not OPERATION_REQUEST_SNR_DATA. "SENSORINFO" shows the
					// status and the result text. For any other value, m_Message is set but never
					// posted, so the screen keeps showing "Ready".
					if ("NORMALDATA".equals(mTest)) {
						handler.postDelayed(new Runnable() {
								@Override
								public void run()
								{
									excuteOperation(OPERATION_REQUEST_NORMALSCAN_DATA);
								}
						}, 500);

					} else if ("SNR".equals(mTest)) {
						handler.postDelayed(new Runnable() {
								@Override
								public void run()
								{

									excuteOperation(OPERATION_REQUEST_METHOD4_DATA);

								}
						}, 500);

					} else if ("SENSORINFO".equals(mTest)) {
						handler.post(mUpdateMessageRunnable);
						handler.post(mUpdateResultMessageRunnable);
					}

					break;
				case 2001:
					// Shown when a test script starts. It stays up until the script ends or a
					// prompt replaces it.
					m_Message = "Script start\nPlease wait...\nDon't exit until finish\n\nIf not response in 5 SEC,\nPlease restart test";
					handler.post(mUpdateMessageRunnable);
					Log.i(TAG, "Event is : VCS_EVT_SNSR_TEST_SCRIPT_START");
					break;
				case 2002:
					Log.i(TAG, "Event is : VCS_EVT_SNSR_TEST_SECTION_START");
					break;
				case 2003:
					Log.i(TAG, "Event is : VCS_EVT_SNSR_TEST_SECTION_END");
					break;
				// Script end is routed by m_CurrentOperation, the most recent operation started.
				// In "SNR" mode the expected path is: method-4 request, event 2023 prompt, OK or
				// home key (or event 2024/2029) starting NOTIFY_PLACED_AND_WAIT, then this event.
				// If the script ends while the method-4 request is still current, no confirmation
				// was given and the prompt is closed.
				case 2004:

					if(m_CurrentOperation == OPERATION_REQUEST_NORMALSCAN_DATA){
						m_Message = "Normal data scan finished";
						handler.post(mUpdateMessageRunnable);
						// The log is parsed on the thread that delivered the event, before the
						// graph runnable is posted. The fields are therefore complete by the time
						// the runnable reads them.
						readNormalScanLogFile();
						handler.post(mUpdateNormalDataGraphRunnable);
					} else if(m_CurrentOperation == OPERATION_NOTIFY_PLACED_AND_WAIT){
						if(m_PreviousOperation == OPERATION_REQUEST_METHOD4_DATA){
							m_Message = "SNR Test data scan finished";
							handler.post(mUpdateMessageRunnable);
							readMethod4LogFile();
							handler.post(mUpdateMethod4DataGraphRunnable);
						}
						// Cleared so that a later script end under a notify operation does not
						// read the method-4 log again.
						m_PreviousOperation = 0;
					}else if(m_CurrentOperation == OPERATION_REQUEST_METHOD4_DATA){
						m_Message = "Method4 Test data scan canceled\nDue to no action";
						handler.post(mUpdateMessageRunnable);
						handler.post(mClosePutFingerDialogRunnable);
					}else{
						m_Message = "Script end";
						handler.post(mUpdateMessageRunnable);
						handler.post(mUpdateResultMessageRunnable);
					}
					Log.i(TAG, "Event is : VCS_EVT_SNSR_TEST_SCRIPT_END");
					break;
				case 2010:
					Log.i(TAG, "Event is : VCS_EVT_SNSR_TEST_DATALOG_DATA");
					if (event.eventData != null) {
						String SNRData = "\n*********SNR Data******** ";
						// Data-log SNR info goes only to the log. The result text is not changed.
						SNRData += getSNRInfoString((SensorTestSNRInfo)event.eventData);
						Log.e(TAG, SNRData);
					}
					else
					{
						Log.e(TAG, "event.eventData == null!");
					}

					break;
				case 2022:
					Log.i(TAG, "Event is : VCS_EVT_SNSR_TEST_RESET_AFTER_TEST_RES");
					break;
				case 2023:
					Log.i(TAG, "Event is : VCS_EVT_SNSR_TEST_PUT_TERM_BLOCK_ON_SENSOR");
					// The popup text is set only in "SNR" mode. In other modes the prompt shows
					// whatever text was set before, which is empty on first use.
					if("SNR".equals(mTest)){
						m_PreviousOperation = OPERATION_REQUEST_METHOD4_DATA;
						m_PopupMessage = "Put stimulus on the sensor\nand press OK or HomeButton";
					}
					handler.post(mShowPutFingerDialogRunnable);
					break;
				case 2024:
					Log.i(TAG, "Event is : VCS_EVT_SNSR_TEST_REMOVE_TERM_BLOCK_FROM_SENSOR");
					// No user step is needed here: the notification is sent at once, which also
					// makes OPERATION_NOTIFY_PLACED_AND_WAIT the current operation for the next
					// script end.
					excuteOperation(OPERATION_NOTIFY_PLACED_AND_WAIT);
					break;
				case 2025:
					Log.i(TAG, "Event is : VCS_EVT_SNSR_TEST_PUT_STIMULUS_ON_SENSOR");
					break;
				case 2026:
					Log.i(TAG, "Event is : VCS_EVT_SNSR_TEST_REMOVE_STIMULUS_FROM_SENSOR");
					break;
				case 2027:
					Log.i(TAG, "Event is : VCS_EVT_SNSR_TEST_SNR_DATA");
					if (event.eventData != null) {
						String SNRData = "\n*********SNR Data******** ";
						SNRData += getSNRInfoString((SensorTestSNRInfo)event.eventData);
						// Appended to the result text but not posted here. It appears when the
						// script-end fallback branch posts mUpdateResultMessageRunnable.
						m_ResultMessage += SNRData;

						Log.e(TAG, SNRData);
					}
					break;
				case 2029:
					Log.i(TAG, "Event is : VCS_EVT_SNSR_TEST_REMOVE_STON_SSS_FROM_SENSOR");
					// As with event 2024, the placed notification is sent automatically.
					excuteOperation(OPERATION_NOTIFY_PLACED_AND_WAIT);

					break;

				default:
					Log.i(TAG, "Event is : UNKNOWN_EVT_MESSAGE");
					break;
			}


		}
	}


	/**
	 * Each call starts a new thread, so calls from onCreate, onEvent, key and touch handlers run
	 * in parallel and queue only on mLock. If the lock is not free within 500 ms, or the wait is
	 * interrupted, the operation is dropped and nothing is sent. A null mFingerprint, as after
	 * onDestroy, also ends the worker.
	 */
	private void excuteOperation(final int operation)
	{
		mThread = new Thread(new Runnable() {

				public void run()
				{
					m_CurrentOperation = operation;
					try {
						if (!mLock.tryAcquire(500, TimeUnit.MILLISECONDS)) {
							Log.e(TAG, "mLock.tryAcquire( fail!");
							return;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}

					if (mFingerprint == null) {
						mLock.release();
						return;
					}

					if (operation == OPERATION_REMOVE_ENROLL) {
						m_result = mFingerprint.removeEnrolledFinger(USER_ID, 11);

					} else if (operation == OPERATION_START_ENROLL) {
						m_result = mFingerprint.enroll("Test", "test appdata", 7, 2);

					} else if (operation == OPERATION_CANCEL) {

						m_result = mFingerprint.cancel();
					} else if (operation == OPERATION_REQUEST_NORMALSCAN_DATA) {
						int request_result = 0;
						SensorTest mSensorTest = new SensorTest();
						int option = 0;
						int dataLog_opt = 0;
						// The three sensor-test branches build a SensorTest with option 0x10000, a
						// branch-specific data-log mask and unit 0. They send it with request id
						// 11; success is a return of 0.
						option |=  0x10000;

						dataLog_opt =  (0x01 | 0x40 | 0x80);
						dataLog_opt |= 0x10000000;
						// For a "factory" binary type or the TEMPORARY_USE_NON_TZ test case, the
						// script depends on the sensor label and firmware family. Otherwise 4070
						// is used for every sensor. A label other than "60", "65" or "68A" leaves
						// scriptId unset here.
						if("factory".equalsIgnoreCase(Support.Properties.get("BINARY_TYPE")) || Support.TestCase.getEnabled("TEMPORARY_USE_NON_TZ")) {
							if("60".equals(mVersion)) {
								mSensorTest.scriptId = 2060;
							}  else if("65".equals(mVersion) || "68A".equals(mVersion)) {
								if(mFwVersion == SENSOR_FW_TN) {
									mSensorTest.scriptId = 2070;
								} else {
									mSensorTest.scriptId = 2080;
								}
							}
						}else{
							mSensorTest.scriptId = 4070;
						}
						mSensorTest.options = option;
						mSensorTest.dataLogOpt = dataLog_opt;
						mSensorTest.unitId = 0x00;

						Log.i(TAG, "SensorTest[" + mSensorTest.scriptId + ", " + mSensorTest.options
							+ ", " + mSensorTest.dataLogOpt + ", " + mSensorTest.unitId + "]");

						request_result = mFingerprint.request(11, mSensorTest);
						if (request_result == 0) {
							Log.d(TAG, "SensorTest OPERATION_REQUEST_NORMALSCAN_DATA Success ");
						} else {
							Log.e(TAG, "SensorTest OPERATION_REQUEST_NORMALSCAN_DATA FAIL!! ");
						}



					} else if (operation == OPERATION_REQUEST_SNR_DATA) {
						int request_result = 0;
						SensorTest mSensorTest = new SensorTest();
						int option = 0;
						int dataLog_opt = 0;
						option |=  0x10000;

						dataLog_opt =  (0x01 | 0x02 | 0x20 | 0x100 | 0x200 | 0x400 | 0x4000);
						dataLog_opt |= 0x10000000;
						mSensorTest.scriptId = 2006;

						mSensorTest.options = option;
						mSensorTest.dataLogOpt = dataLog_opt;
						mSensorTest.unitId = 0x00;

						Log.i(TAG, "SensorTest[" + mSensorTest.scriptId + ", " + mSensorTest.options
							+ ", " + mSensorTest.dataLogOpt + ", " + mSensorTest.unitId + "]");

						request_result = mFingerprint.request(11, mSensorTest);
						if (request_result == 0) {
							Log.d(TAG, "SensorTest VCS_REQUEST_COMMAND_SENSOR_TEST Success ");
						} else {
							Log.e(TAG, "SensorTest VCS_REQUEST_COMMAND_SENSOR_TEST FAIL!! ");
						}

					} else if (operation == OPERATION_REQUEST_METHOD4_DATA) {
						int request_result = 0;
						SensorTest mSensorTest = new SensorTest();
						int option = 0;
						int dataLog_opt = 0;
						option |=  0x10000;

						dataLog_opt =  (0x10000 | 0x01 | 0x20000 | 0x10000000);
						// Same label and firmware selection as the normal scan, but with no
						// binary-type check. Label "65" or "68A" with TN firmware gives 2078, with
						// TS firmware 2088.
						if("60".equals(mVersion)) {
							mSensorTest.scriptId = 2067;
						} else if("65".equals(mVersion) || "68A".equals(mVersion)) {
							if(mFwVersion == SENSOR_FW_TN) {
								mSensorTest.scriptId = 2078;
							} else {
								mSensorTest.scriptId = 2088;
							}
						}
						mSensorTest.options = option;
						mSensorTest.dataLogOpt = dataLog_opt;
						mSensorTest.unitId = 0x00;
						Log.i(TAG, "SensorTest[" + mSensorTest.scriptId + ", " + mSensorTest.options
							+ ", " + mSensorTest.dataLogOpt + ", " + mSensorTest.unitId + "]");

						request_result = mFingerprint.request(11, mSensorTest);
						if (request_result == 0) {
							Log.d(TAG, "SensorTest OPERATION_REQUEST_METHOD4_DATA Success ");
						} else {
							Log.e(TAG, "SensorTest OPERATION_REQUEST_METHOD4_DATA FAIL!! ");
						}

					} else if (operation == OPERATION_SENSORSTATUS) {
						m_result = mFingerprint.getSensorStatus();
					} else if (operation == OPERATION_START_INDENTIFY) {
						m_result = mFingerprint.identify("Test");
					} else if (operation == OPERATION_CLEANUP) {
						m_result = mFingerprint.cleanUp();
					} else if (operation == OPERATION_REQUEST_SENSORINFO) {
						// Sensor info is requested with id 12 and no payload. The reply arrives as
						// event 428.
						m_result = mFingerprint.request(12, null);
					} else if (operation == OPERATION_NOTIFY_PLACED_AND_WAIT) {
						// Tells the library the stimulus has been placed. This is the notification
						// that the OK button, the home key and events 2024 and 2029 all lead to.
						m_result = mFingerprint.notify(1, null);
 					}
					// Released on every path that took the lock, so the next queued worker can
					// proceed.
					mLock.release();
				}
			});
		mThread.start();
	}

	/**
	 * Logs a name for the status codes 358, 360, 46 and 0 held in m_result. Any other value logs
	 * nothing.
	 */
	private void sendSensorStatusLog()
	{
		if (m_result == 358) {
			Log.d(TAG, "Sensor status : VCS_SENSOR_STATUS_INITIALISING [" + m_result + "]");
		} else if (m_result == 360) {
			Log.d(TAG, "Sensor status : VCS_SENSOR_STATUS_OUT_OF_ORDER [" + m_result + "]");
		} else if (m_result == 46) {
			Log.d(TAG, "Sensor status : VCS_SENSOR_STATUS_WORKING [" + m_result + "]");
		} else if (m_result == 0) {
			Log.d(TAG, "Sensor status : VCS_SENSOR_STATUS_OK [" + m_result + "]");
		}
	}

	/**
	 * Joins every field of the SNR info into one multi-line text, with groups headed by a newline
	 * and their values indented by tabs. Events 2010 and 2027 both use it.
	 */
	private String getSNRInfoString(SensorTestSNRInfo snrinfo)
	{
		String msg = "";

		msg = msg + "\nName of the pixel group: " + snrinfo.grpName;
		msg = msg + "\nFixed patter noise:\n\tStandard deviation of pixel baseline averages: " + snrinfo.fixedPatNoise_baseAvgStdDev
			+ "\n\tRange of pixel baseline averages: "
			+ snrinfo.fixedPatNoise_baseAvgRange;
		msg = msg + "\nSNR data-Median pixel values:\n\tPixel group number in test: " + snrinfo.grpSnrMedianInfo_pxlCollPos
			+ "\n\tSignal level used in SNR calculation: "
			+ snrinfo.grpSnrMedianInfo_signal_level
			+ "\n\tNoise level used in SNR calculation: "
			+ snrinfo.grpSnrMedianInfo_noise_level
			+ "\n\tSignal to Noise Ratio: "
			+ snrinfo.grpSnrMedianInfo_snr;
		msg = msg + "\nSNR data-Average pixel values:\n\tPixel group number in test: " + snrinfo.grpSnrAvgInfo_pxlCollPos
			+ "\n\tSignal level: " + snrinfo.grpSnrAvgInfo_sig_level
			+ "\n\tNoise level: "
			+ snrinfo.grpSnrAvgInfo_noise_level
			+ "\n\tSignal to Noise Ratio: "
			+ snrinfo.grpSnrAvgInfo_snr;
		msg = msg + "\nUsing cummulative signal histogram:\n\tNumber" + snrinfo.grpSnrCummInfo_pxlCollPos
			+ "\n\tSignal level: " + snrinfo.grpSnrCummInfo_sig_level
			+ "\n\tNoise level: "
			+ snrinfo.grpSnrCummInfo_noise_level
			+ "\n\tSignal to Noise Ratio: "
			+ snrinfo.grpSnrCummInfo_snr;
		msg = msg + "\nNumber of pixels in group: " + snrinfo.nPxl;
		msg = msg + "\nSNR data-List of pixel results:\n\tCollection pixel location in data from sensor:" + snrinfo.pxlSnrListResults_pxlCollPos
			+ "\n\tSignal level: " + snrinfo.pxlSnrListResults_sig_level
			+ "\n\tNoise level: "
			+ snrinfo.pxlSnrListResults_noise_level
			+ "\n\tSignal to Noise Ratio: "
			+ snrinfo.pxlSnrListResults_snr;

		return msg;
	}

	/**
	 * Turns end of file into "", so a log cut off right after a header is caught by the graph
	 * runnable's isEmpty check instead of storing null.
	 */
	private String readLineOrEmpty(BufferedReader reader) throws IOException
	{
		String line = reader.readLine();
		return line == null ? "" : line;
	}

	/**
	 * Clears the five fields first so data from an earlier run is never drawn. It then scans the
	 * log once. A row with label "2230" gives the serial number, which also goes straight into the
	 * graph. The normal-scan header is followed by one skipped line, then the average and
	 * deviation rows. The first two "Used Line Index " headers give the two section rows, and
	 * reading stops after the second.
	 */
	private void readNormalScanLogFile()
	{
		String path = app.fingerprint.test2.SettingsStore.deviceFile("/data/validity/ValiditySnsrTest.log").getPath();
		String Header = "Start of Normal Scan Waveform Data ";
		String Header2 = "Used Line Index ";
		int ReadCount = 0;
		File lfile = new File(path);
		m_ReadNormalScanSerialNumberString = "";
		m_ReadNormalScanAverageString = "";
		m_ReadNormalStdevString = "";
		m_ReadNormalStdevSection1String = "";
		m_ReadNormalStdevSection2String = "";

		if (lfile.exists()) {
			Log.i(TAG, path + " file Exist");

			FileInputStream fis = null;

			try {
				fis = new FileInputStream(path);
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fis));
				String readStr = "";
				String address = "";
				String data = "";

				while ((readStr = bufferReader.readLine()) != null) {
					address = "";
					data = "";

					try {
						// A line without a comma throws on index 1 after index 0 succeeded. For
						// "abc" the address is "abc" and the data stays "".
						address = readStr.split(",")[0].trim();
						data = readStr.split(",")[1].trim();
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}

					// check serial number
					if ("2230".equals(address)) {
						m_ReadNormalScanSerialNumberString = data;
						ModuleLog.logDebug(TAG, "readNormalScanLogFile", "Serial Number : " + m_ReadNormalScanSerialNumberString);
						mFingerPrintGraph.mSerialNumber = m_ReadNormalScanSerialNumberString;
						continue;
					}

					if (readStr.contains(Header)) {
						Log.e(TAG, "Found!! " + Header);
						// The line right after the header is read and discarded; only the two
						// lines after it hold the rows.
						bufferReader.readLine();

						m_ReadNormalScanAverageString = readLineOrEmpty(bufferReader);
						m_ReadNormalStdevString = readLineOrEmpty(bufferReader);
					} else if (readStr.contains(Header2)) {
						Log.e(TAG, "Found!! " + Header2);
						// Only the first two section headers are stored. ReadCount reaching 2 ends
						// the loop below.
						if (ReadCount == 0) {
							m_ReadNormalStdevSection1String = readLineOrEmpty(bufferReader);
						} else if (ReadCount == 1) {
							m_ReadNormalStdevSection2String = readLineOrEmpty(bufferReader);
						}

						ReadCount++;
					}

					if (ReadCount == 2) {
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						ModuleLog.logException(e);
					}
				}
			}
		}
	}

	/**
	 * Resets the three row strings and allocates fresh arrays, so slots whose address is not found
	 * stay null. The whole row lines are kept, label included, for the graph runnable to split.
	 * Numeric addresses fill the 12 primary and 12 secondary slots in the order listed, and the
	 * USL/LSL labels fill the 4 limit slots.
	 */
	private void readMethod4LogFile()
	{
		String path = app.fingerprint.test2.SettingsStore.deviceFile("/data/validity/ValiditySnsrTest.log").getPath();
		String mNoTermSignalHeader = "No Term Signal (x10)";
		String mTermSignalHeader = "Term Signal (x10)";
		String mSignalLossHeader = "Term Percent Signal Loss (x10)";
		String mSkipHeader = "Region";
		File file = new File(path);
		m_ReadNoTermSignalString = "";
		m_ReadTermSignalString = "";
		m_ReadTermSignalLossString = "";
		m_ReadMethod4PrimaryData = new String[12];
		m_ReadMethod4SecondaryData = new String[12];
		m_ReadMethod4BaundaryData = new String[4];

		if (file.exists()) {
			Log.i(TAG, path + " file Exist");

			FileInputStream fis = null;

			try {
				fis = new FileInputStream(path);
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fis));
				String readStr = "";
				String address = "";
				String data = "";

				while ((readStr = bufferReader.readLine()) != null) {
					address = "";
					data = "";

					// No term signal
					if (readStr.contains(mNoTermSignalHeader) && !readStr.contains(mSkipHeader)) {
						// The header must be present and "Region" absent. If several lines
						// qualify, the last one read wins.
						m_ReadNoTermSignalString = readStr;
					}
					// Term signal
					if (readStr.contains(mTermSignalHeader) && !readStr.contains(mSkipHeader)) {
						// "Term Signal (x10)" is also a substring of "No Term Signal (x10)", so a
						// no-term line sets this field too. The term row keeps its value only if
						// it comes after the no-term row.
						m_ReadTermSignalString = readStr;
					}
					// Term signal loss
					if (readStr.contains(mSignalLossHeader) && !readStr.contains(mSkipHeader)) {
						m_ReadTermSignalLossString = readStr;
					}

					try {
						address = readStr.split(",")[0].trim();
						data = readStr.split(",")[1].trim();
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}

					if ("USL (Id=1800)".equals(address)) {
						m_ReadMethod4BaundaryData[0] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "USL (Id=1800) : " + m_ReadMethod4BaundaryData[0]);

					} else if ("LSL (Id=1800)".equals(address)) {
						m_ReadMethod4BaundaryData[1] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "LSL (Id=1800) : " + m_ReadMethod4BaundaryData[1]);

					} else if ("USL (Id=1801)".equals(address)) {
						m_ReadMethod4BaundaryData[2] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "USL (Id=1801) : " + m_ReadMethod4BaundaryData[2]);

					} else if ("LSL (Id=1801)".equals(address)) {
						m_ReadMethod4BaundaryData[3] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "LSL (Id=1801) : " + m_ReadMethod4BaundaryData[3]);

					}
					//Primary Standard
					else if ("13550".equals(address)) {
						// The comment "Primary Standard" covers addresses 13550 to 14870, stored
						// in index order 0 to 11.
						m_ReadMethod4PrimaryData[0] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "No Term Signal Pri : " + m_ReadMethod4PrimaryData[0]);

					} else if ("13670".equals(address)) {
						m_ReadMethod4PrimaryData[1] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "No Term Noise Pri : " + m_ReadMethod4PrimaryData[1]);

					} else if ("13790".equals(address)) {
						m_ReadMethod4PrimaryData[2] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "No Term SNR Pri : " + m_ReadMethod4PrimaryData[2]);

					} else if ("13880".equals(address)) {
						m_ReadMethod4PrimaryData[3] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "No Term Pixel Fail Pri : " + m_ReadMethod4PrimaryData[3]);

					} else if ("13890".equals(address)) {
						m_ReadMethod4PrimaryData[4] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "No Term CSTV Fail Pri : " + m_ReadMethod4PrimaryData[4]);

					} else if ("14390".equals(address)) {
						m_ReadMethod4PrimaryData[5] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Term Signal Pri : " + m_ReadMethod4PrimaryData[5]);

					} else if ("14510".equals(address)) {
						m_ReadMethod4PrimaryData[6] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Term Signal Noise Pri : " + m_ReadMethod4PrimaryData[6]);

					} else if ("14630".equals(address)) {
						m_ReadMethod4PrimaryData[7] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Term Signal SNR Pri : " + m_ReadMethod4PrimaryData[7]);

					} else if ("14750".equals(address)) {
						m_ReadMethod4PrimaryData[8] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Signal Loss Rate Pri : " + m_ReadMethod4PrimaryData[8]);

					} else if ("14840".equals(address)) {
						m_ReadMethod4PrimaryData[9] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Signal Loss Pixel Fail Pri : " + m_ReadMethod4PrimaryData[9]);

					} else if ("14850".equals(address)) {
						m_ReadMethod4PrimaryData[10] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Signal Loss CSTC FAIL Pri : " + m_ReadMethod4PrimaryData[10]);

					} else if ("14870".equals(address)) {
						m_ReadMethod4PrimaryData[11] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Signal Loss Cal SNR Pri : " + m_ReadMethod4PrimaryData[11]);

					}
					//Secondary Standard
					else if ("15470".equals(address)) {
						// Secondary addresses 15470 to 16790 fill slots 0 to 11 in the same order
						// as the primary ones.
						m_ReadMethod4SecondaryData[0] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "No Term Signal Sec : " + m_ReadMethod4SecondaryData[0]);

					} else if ("15590".equals(address)) {
						m_ReadMethod4SecondaryData[1] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "No Term Noise Sec : " + m_ReadMethod4SecondaryData[1]);

					} else if ("15710".equals(address)) {
						m_ReadMethod4SecondaryData[2] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "No Term SNR Sec : " + m_ReadMethod4SecondaryData[2]);

					} else if ("15800".equals(address)) {
						m_ReadMethod4SecondaryData[3] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "No Term Pixel Fail Sec : " + m_ReadMethod4SecondaryData[3]);

					} else if ("15810".equals(address)) {
						m_ReadMethod4SecondaryData[4] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "No Term CSTV Fail Sec : " + m_ReadMethod4SecondaryData[4]);

					} else if ("16310".equals(address)) {
						m_ReadMethod4SecondaryData[5] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Term Signal Sec : " + m_ReadMethod4SecondaryData[5]);

					} else if ("16430".equals(address)) {
						m_ReadMethod4SecondaryData[6] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Term Signal Noise Sec : " + m_ReadMethod4SecondaryData[6]);

					} else if ("16550".equals(address)) {
						m_ReadMethod4SecondaryData[7] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Term Signal SNR Sec : " + m_ReadMethod4SecondaryData[7]);

					} else if ("16670".equals(address)) {
						m_ReadMethod4SecondaryData[8] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Signal Loss Rate Sec : " + m_ReadMethod4SecondaryData[8]);

					} else if ("16760".equals(address)) {
						m_ReadMethod4SecondaryData[9] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Signal Loss Pixel Fail Sec : " + m_ReadMethod4SecondaryData[9]);

					} else if ("16770".equals(address)) {
						m_ReadMethod4SecondaryData[10] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Signal Loss CSTC FAIL Sec : " + m_ReadMethod4SecondaryData[10]);

					} else if ("16790".equals(address)) {
						m_ReadMethod4SecondaryData[11] = data;
						ModuleLog.logDebug(TAG, "readMethod4LogFile", "Signal Loss Cal SNR Sec : " + m_ReadMethod4SecondaryData[11]);
						// Reading stops at the last secondary address. Any signal row or limit
						// that appears after it in the file is not read.
						break;
					}


				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						ModuleLog.logException(e);
					}
				}
			}
		}
	}

	/**
	 * If the OK prompt is still up, notify id 2 is sent on the UI thread without taking mLock.
	 */
	@Override
	protected void onPause()
	{
		Log.i(TAG, "onPause");
		super.onPause();
		if(mFingerprint != null && m_gotermbutton.isShown()){
			Log.i(TAG, "onPause() - mFingerprint.notify() ");
			m_result = mFingerprint.notify(2, null);
		}
	}

	/**
	 * Waits with no time limit for the lock, so no worker is mid-call, then cancels, cleans up and
	 * nulls the reference. Workers started afterwards see null and return. If the wait is
	 * interrupted, the lock is not held, cleanup is skipped and mFingerprint stays set.
	 */
	@Override
	protected void onDestroy()
	{
		if (mFingerprint != null) {

			Log.i(TAG, "onDestroy() - mFingerprint.cleanUp() ");
			try {
				mLock.acquire();
				mFingerprint.cancel();
				mFingerprint.cleanUp();
				mFingerprint = null;
				mLock.release();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
}
