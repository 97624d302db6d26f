/*
 * Runs a factory test of the fingerprint sensor and shows its results as PASS/FAIL tables on a
 * full-screen page. onResume registers a client with FingerprintManager and reads the sensor info
 * to pick mVersion. It then uses the "Action" intent extra to start a normal-data scan, an SNR
 * scan, or to show the sensor info only. The sensor answers through onFingerprintEvent with script
 * start and end events. The end event reads the log file into FingerPrintNormalData or
 * FingerPrintSNRData and posts runnables that fill the result views. m_CurrentOperation is the
 * state shared by onResume, the callback, the OK button and the Home key, and onPause unregisters
 * the client so each resume starts a new registration and test.
 */
package com.sec.android.app.hwmoduletest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.dummy.FingerprintEvent;
import com.sec.android.app.hwmoduletest.dummy.FingerprintManager;
import com.sec.android.app.hwmoduletest.dummy.IFingerprintClient;
import app.fingerprint.BaseActivity;
import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The class name is passed to BaseActivity and is also used as the log tag.
 */
public class FingerPrintTest_comb extends BaseActivity {
    private static final String CLASS_NAME = "FingerPrintTest_comb";

	private final String TAG = CLASS_NAME;
	/**
	 * Holds the "Action" intent extra read in onCreate. "NORMALDATA", "SNR" and "SENSORINFO" each
	 * start their own path in onResume, and any other value, including null, starts nothing.
	 */
	private String mTest;

    /**
     * Static, so one value is shared with the static nested FingerPrintSNRData, which reads it in
     * its constructor and in isReadDone. It stays null, or keeps an earlier value, when no known
     * string is found in the sensor info, and null is handled like every value other than "A0".
     */
    private static String mVersion;
    /**
     * The single permit makes the worker threads started by excuteOperation run one at a time.
     * Each one waits at most 500 ms for the permit before giving up.
     */
    private final Semaphore mLock = new Semaphore(1);
	/**
	 * Refers to the most recently started worker. A new call to excuteOperation replaces it
	 * without waiting for the previous thread.
	 */
	private Thread mThread;
	
    /**
     * Both screen sizes are set once in initLayout from the display's real size and are then used
     * to scale the button, image and tables.
     */
    private int m_ScreenHeight = 0;
    private int m_ScreenWidth = 0;
    
    private final String USER_ID = "Test";
	
    // Operations.. don't change the value.:
	private final int OPERATION_NOTIFY_PLACED_AND_WAIT = 0xB;
	/**
	 * Operation codes passed to excuteOperation. The normal-scan code leads to a
	 * request(REQUEST_COMMAND, ID_NORMALSCAN) call on the manager.
	 */
	private final int OPERATION_REQUEST_NORMALSCAN_DATA = 0x65;
	private final int OPERATION_REQUEST_SNR_DATA = 0x67;
	
	/**
	 * The STATE_ values are stored in m_CurrentOperation. onResume sets the starting state, and
	 * the OK button or Home key moves an SNR test to STATE_SNR_TERM_SCAN_PROCESSING, which the
	 * script-end handler then checks.
	 */
	private final int STATE_NORMALSCAN = 1014;
	private final int STATE_NORMALSCAN_FINISH= 1015;
	
	private final int STATE_SNR_NOTERM_SCAN = 1016;
    private final int STATE_SNR_TERM_SCAN_READY = 1017;
    private final int STATE_SNR_TERM_SCAN_PROCESSING = 1018;
    private final int STATE_SNR_SCAN_FINISH= 1019;
    
    /**
     * The token is non-null only while the client is registered. unregisterClient clears it, so a
     * second pause does nothing.
     */
    private IBinder mToken;
    private FingerprintManager mFingerprintManager;

    /**
     * tv_msg1 and tv_msg2 take turns being visible: the put-finger dialog shows tv_msg1 and hides
     * tv_msg2, and closing the dialog swaps them back.
     */
    private TextView tv_msg1; // dialog message
    private TextView tv_msg2; // top message
    private Button m_gotermbutton;
    private TextView tv_result;
    /**
     * m_Message and m_ResultMessage are written on any thread and read only by runnables posted to
     * handler, which copy them into the views.
     */
    private String m_Message = "Ready";
    private String m_PopupMessage = "";
    private String m_ResultMessage = "";
    
    private int m_result = 0;
    
    /**
     * The active test state, read by the event callback to decide what a script-end event means.
     */
    private int m_CurrentOperation = 0;
    private int m_PreviousOperation = 0;

	/**
	 * The command and id sent together by excuteOperation to request normal-scan data.
	 */
	private final int REQUEST_COMMAND = 0x186A3;
	private final int ID_NORMALSCAN = 0x177B;
	
	/**
	 * Compared against the "FACTORY_APP_ID" int in each event's bundle. Any other value is only
	 * logged.
	 */
	private final int EVT_SCRIPT_START = 0x11010003;
	private final int EVT_SCRIPT_END = 0x11010004;
    /**
     * mResultView holds the main spec/value/result table. mSNRZoneView holds the per-zone SNR
     * grid, which is shown only after an SNR scan.
     */
    private FingerPrintResultView_touch mResultView;
    private FingerPrintResultView_touch mSNRZoneView;
    private ImageView iv_snrimage;
	private FingerPrintNormalData mFingerPrintNormalData;
	private FingerPrintSNRData mFingerPrintSNRData;

    public FingerPrintTest_comb() {
		super(CLASS_NAME);
	}

	/**
	 * Receives sensor events. It never changes views itself: all visible updates go through
	 * handler.post so they run on the thread that created the handler.
	 */
	private IFingerprintClient mFingerprintClient = new IFingerprintClient.Stub(){
        public void onFingerprintEvent(FingerprintEvent evt)
                throws RemoteException {

            switch (evt.eventData.getInt("FACTORY_APP_ID")) {
                case EVT_SCRIPT_START:
                    Log.i(TAG, "Event is : EVT_SCRIPT_START");
                    // The start event shows a waiting message and, 100 ms later, sends the notify
                    // operation on a worker thread.
                    m_Message = "Script start\nPlease wait...\nDon't exit until finish\n\nIf not response in 5 SEC,\nPlease restart test";
                    handler.post(mUpdateMessageRunnable);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            excuteOperation(OPERATION_NOTIFY_PLACED_AND_WAIT);
                        }
                    }, 100);
                    break;
                case EVT_SCRIPT_END:
                    Log.i(TAG, "Event is : EVT_SCRIPT_END");
                    // For a normal scan, the log is read right here on the callback thread. The
                    // graph runnable is posted only afterwards, so it sees the fully filled data
                    // object.
                    if(m_CurrentOperation == STATE_NORMALSCAN) {
                        m_Message = "Normal data scan finished";
                        handler.post(mUpdateMessageRunnable);
                        readNormalScanLogFile();
                        handler.post(mUpdateNormalDataGraphRunnable);
                    } else {
                        // In every other state, the notify operation is sent first. Then, after
                        // 100 ms, the current state decides the outcome, so a button press made in
                        // that window still counts.
                        excuteOperation(OPERATION_NOTIFY_PLACED_AND_WAIT);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // Only once the OK button or Home key has set PROCESSING is the
                                // SNR log read. That read runs inside this posted runnable, before
                                // the table and image runnables are queued behind it.
                                if(m_CurrentOperation == STATE_SNR_TERM_SCAN_PROCESSING) {
                                    m_Message = "SNR Test data scan finished";
                                    handler.post(mUpdateMessageRunnable);
                                    readSNRLogFile();
                                    handler.post(mUpdateSNRDataGraphRunnable);
                                    handler.post(mUpdateImageRunnable);
                                } else if(m_CurrentOperation == STATE_SNR_NOTERM_SCAN
                                          || m_CurrentOperation == STATE_SNR_TERM_SCAN_READY) {
                                    // The scan ended while still waiting for the user, so the run
                                    // is reported as canceled and the dialog is closed.
                                    m_Message = "Test data scan canceled\nDue to no action";
                                    handler.post(mUpdateMessageRunnable);
                                    handler.post(mClosePutFingerDialogRunnable);
                                }else {
                                    // Any other state, including the zero initial value, just
                                    // shows "Script end" and the stored result message, if there
                                    // is one.
                                    m_Message = "Script end";
                                    handler.post(mUpdateMessageRunnable);
                                    handler.post(mUpdateResultMessageRunnable);
                                }
                            }
                        }, 100);
                    }
                    break;
                default:
                    Log.i(TAG, "Event is : UNKNOWN_EVT_MESSAGE");
                    break;
            }
        }
	};

	/**
	 * Gets the manager, builds a client spec asking for extra events and manual timeout, and
	 * registers mFingerprintClient. It returns true only when a non-null token comes back, and
	 * onResume stops the test when it returns false.
	 */
	private boolean registerClient() {
        boolean result = false;
	    mFingerprintManager = FingerprintManager.getInstance(this, 1);
        if (mFingerprintManager != null) {
            FingerprintManager.FingerprintClientSpecBuilder builder = new FingerprintManager.FingerprintClientSpecBuilder("testApp1");
            builder.demandExtraEvent(true);
            builder.useManualTimeout(true);
            mToken = mFingerprintManager.registerClient(mFingerprintClient, builder.build());
            result = mToken != null;
        }
        return result;
	}

        /**
         * Does nothing unless a manager exists and a token is held. This lets onPause call it even
         * after a failed registration.
         */
        public void unregisterClient() {
            if (mFingerprintManager != null && mToken != null) {
                mFingerprintManager.unregisterClient(mToken);
                mToken = null;
            }
    }

	/**
	 * While the OK button is visible, Home acts like pressing OK: it marks the SNR scan as
	 * processing, sends the notify operation and closes the dialog. The key is always passed on to
	 * super.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
	    if(keyCode == KeyEvent.KEYCODE_HOME && m_gotermbutton.isShown()) {
	        Log.d(TAG, "onKeyDown() - Homekey pressed");
	        Log.d(TAG, "onKeyDown() - excuteOperation(OPERATION_NOTIFY_PLACED_AND_WAIT) ");
            m_CurrentOperation = STATE_SNR_TERM_SCAN_PROCESSING;
            excuteOperation(OPERATION_NOTIFY_PLACED_AND_WAIT);
            handler.post(mClosePutFingerDialogRunnable);
	    }
        return super.onKeyDown(keyCode, msg);
	}

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity,
     * and every posted runnable runs there.
     */
    Handler handler = new Handler();

    private Runnable mUpdateMessageRunnable = new Runnable() {
        public void run() {
            tv_msg2.setText(m_Message);
        }
    };
    /**
     * Only a non-empty message is shown. In the SENSORINFO path this is the raw sensor info string
     * stored by onResume.
     */
    private Runnable mUpdateResultMessageRunnable = new Runnable() {
        public void run() {
        	if(!m_ResultMessage.isEmpty()) {
        		tv_result.setVisibility(View.VISIBLE);
            	tv_result.setText(m_ResultMessage);
        	}
        }
    };

    /**
     * Loads the SNR bitmap from the path resolved by SettingsStore.deviceFile. If the file cannot
     * be decoded, decodeFile returns null and the image view is shown empty.
     */
    private Runnable mUpdateImageRunnable = new Runnable() {
        public void run() {
            Bitmap bitmap = BitmapFactory.decodeFile(app.fingerprint.test2.SettingsStore.deviceFile("/data/SNR.bmp").getPath());
            iv_snrimage.setVisibility(View.VISIBLE);
            iv_snrimage.setImageBitmap(bitmap);
        }
    };

    /**
     * The table is drawn only when all four normal items were parsed. Otherwise, for example when
     * the log file is missing, the result text shows the not-found message.
     */
    private Runnable mUpdateNormalDataGraphRunnable = new Runnable() {
        public void run() {
            if(mFingerPrintNormalData.isReadDone())
                updateNormalScanResult();
            else {
                m_ResultMessage = "Cannot found Data log!!";
                tv_result.setVisibility(View.VISIBLE);
                tv_result.setText(m_ResultMessage);
            }
        }
    };

    /**
     * The same all-or-nothing check for the SNR data, whose required count depends on mVersion.
     */
    private Runnable mUpdateSNRDataGraphRunnable = new Runnable() {
        public void run() {
            if(mFingerPrintSNRData.isReadDone())
                updateSNRResult();
            else {
                m_ResultMessage = "Cannot found Data log!!";
                tv_result.setVisibility(View.VISIBLE);
                tv_result.setText(m_ResultMessage);
            }
        }
    };

	/**
	 * Turns the message area into a dialog: m_PopupMessage goes into tv_msg1 and the OK button
	 * appears. The OK button's visibility is also what onKeyDown checks.
	 */
	private Runnable mShowPutFingerDialogRunnable = new Runnable() {
        public void run() {
            tv_msg1.setText(m_PopupMessage);
            tv_msg1.setVisibility(View.VISIBLE);
            tv_msg2.setVisibility(View.GONE);
            m_gotermbutton.setText("O K");
            m_gotermbutton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The reverse of the show runnable. Both the OK button and the Home key post it after starting
     * the notify operation.
     */
    private Runnable mClosePutFingerDialogRunnable = new Runnable() {
        public void run() {
            tv_msg1.setVisibility(View.GONE);
            tv_msg2.setVisibility(View.VISIBLE);
            m_gotermbutton.setVisibility(View.GONE);
        }
    };
    
    /**
     * Requires isReadDone to be true, because each getter reads an item that stays null until its
     * add method runs. Columns are 0 item name, 1 Row/Col, 2 spec, 3 value and 4 PASS/FAIL.
     */
    private void updateNormalScanResult() {
        mResultView.setVisibility(View.VISIBLE);
        // The table is full width and a quarter of the screen high, for example 1080 by 480 on a
        // 1080x1920 screen.
        mResultView.setCanvasSize(m_ScreenWidth, m_ScreenHeight/4);
        mResultView.setRowCol(5, 5);
        mResultView.setTextData(0, 0, "Item");
        mResultView.setTextData(0, 2, "Spec");
        mResultView.setTextData(0, 3, "Result");
        mResultView.setTextData(1, 0, "Pegged Pixel(Max)");
        mResultView.setTextData(1, 1, "Row");
        // The spec is shown as "lower~upper" using Float's string form, so bounds of 0 and 5
        // appear as "0.0~5.0".
        mResultView.setTextData(1, 2, String.valueOf(mFingerPrintNormalData.getPeggedRowSpec().lower) + "~" + String.valueOf(mFingerPrintNormalData.getPeggedRowSpec().upper));
        mResultView.setTextData(1, 3, mFingerPrintNormalData.getPeggedRowValue());
        mResultView.setTextData(1, 4, mFingerPrintNormalData.getPeggedRowPass() ? "PASS" : "FAIL");
        mResultView.setTextData(2, 1, "Col");
        mResultView.setTextData(2, 2, String.valueOf(mFingerPrintNormalData.getPeggedColSpec().lower) + "~" + String.valueOf(mFingerPrintNormalData.getPeggedColSpec().upper));
        mResultView.setTextData(2, 3, mFingerPrintNormalData.getPeggedColValue());
        mResultView.setTextData(2, 4, mFingerPrintNormalData.getPeggedColPass() ? "PASS" : "FAIL");
        mResultView.setTextData(3, 0, "Floored Pixel(Max)");
        mResultView.setTextData(3, 1, "Row");
        mResultView.setTextData(3, 2, String.valueOf(mFingerPrintNormalData.getFlooredRowSpec().lower) + "~" + String.valueOf(mFingerPrintNormalData.getFlooredRowSpec().upper));
        mResultView.setTextData(3, 3, mFingerPrintNormalData.getFlooredRowValue());
        mResultView.setTextData(3, 4, mFingerPrintNormalData.getFlooredRowPass() ? "PASS" : "FAIL");
        mResultView.setTextData(4, 1, "Col");
        mResultView.setTextData(4, 2, String.valueOf(mFingerPrintNormalData.getFlooredColSpec().lower) + "~" + String.valueOf(mFingerPrintNormalData.getFlooredColSpec().upper));
        mResultView.setTextData(4, 3, mFingerPrintNormalData.getFlooredColValue());
        mResultView.setTextData(4, 4, mFingerPrintNormalData.getFlooredColPass() ? "PASS" : "FAIL");
    }
    
    /**
     * Fills the zone grid and the six-row result table. It must only run after isReadDone, since
     * zone strings and items are null until read.
     */
    private void updateSNRResult() {
        mSNRZoneView.setVisibility(View.VISIBLE);
        mSNRZoneView.setCanvasSize(m_ScreenWidth/2, m_ScreenHeight/4);
        // Text size scales with width: a 1080-pixel-wide screen gives 1080/32 = 33.
        mSNRZoneView.setTextSize(m_ScreenWidth/32);

        // The grid shape matches the zone array size chosen by FingerPrintSNRData for the same
        // mVersion. Zone i goes to row i/3 and column i%3, so zone 5 lands at row 1, column 2.
        if(!"A0".equals(mVersion)) {
            mSNRZoneView.setRowCol(3, 3);
            for(int i=0; i<9; i++) 
                mSNRZoneView.setTextData(i/3, i%3, mFingerPrintSNRData.getSNRZoneValue(i));
        } else {
            mSNRZoneView.setRowCol(2, 3);
            for(int i=0; i<6; i++) 
                mSNRZoneView.setTextData(i/3, i%3, mFingerPrintSNRData.getSNRZoneValue(i));
        }
                
        // The header layout and spec format are the same as in the normal-scan table, with Signal,
        // Noise and SNR using column 0 only for their names.
        mResultView.setVisibility(View.VISIBLE);
        mResultView.setCanvasSize(m_ScreenWidth, m_ScreenHeight/4);
        mResultView.setRowCol(6, 5);
        mResultView.setTextData(0, 0, "Item");
        mResultView.setTextData(0, 2, "Spec");
        mResultView.setTextData(0, 3, "Result");
        mResultView.setTextData(1, 0, "Delta Pixel(Max)");
        mResultView.setTextData(1, 1, "Row");
        mResultView.setTextData(1, 2, String.valueOf(mFingerPrintSNRData.getDeltaPixelRowSpec().lower) + "~" + String.valueOf(mFingerPrintSNRData.getDeltaPixelRowSpec().upper));
        mResultView.setTextData(1, 3, mFingerPrintSNRData.getDeltaPixelRowValue());
        mResultView.setTextData(1, 4, mFingerPrintSNRData.getDeltaPixelRowPass() ? "PASS" : "FAIL");
        mResultView.setTextData(2, 1, "Col");
        mResultView.setTextData(2, 2, String.valueOf(mFingerPrintSNRData.getDeltaPixelColSpec().lower) + "~" + String.valueOf(mFingerPrintSNRData.getDeltaPixelColSpec().upper));
        mResultView.setTextData(2, 3, mFingerPrintSNRData.getDeltaPixelColValue());
        mResultView.setTextData(2, 4, mFingerPrintSNRData.getDeltaPixelColPass() ? "PASS" : "FAIL");
        mResultView.setTextData(3, 0, "Signal");
        mResultView.setTextData(3, 2, String.valueOf(mFingerPrintSNRData.getSignalSpec().lower) + "~" + String.valueOf(mFingerPrintSNRData.getSignalSpec().upper));
        mResultView.setTextData(3, 3, mFingerPrintSNRData.getSignalValue());
        mResultView.setTextData(3, 4, mFingerPrintSNRData.getSignalPass() ? "PASS" : "FAIL");
        mResultView.setTextData(4, 0, "Noise");
        mResultView.setTextData(4, 2, String.valueOf(mFingerPrintSNRData.getNoiseSpec().lower) + "~" + String.valueOf(mFingerPrintSNRData.getNoiseSpec().upper));
        mResultView.setTextData(4, 3, mFingerPrintSNRData.getNoiseValue());
        mResultView.setTextData(4, 4, mFingerPrintSNRData.getNoisePass() ? "PASS" : "FAIL");
        mResultView.setTextData(5, 0, "SNR");
        mResultView.setTextData(5, 2, String.valueOf(mFingerPrintSNRData.getSNRSpec().lower) + "~" + String.valueOf(mFingerPrintSNRData.getSNRSpec().upper));
        mResultView.setTextData(5, 3, mFingerPrintSNRData.getSNRValue());
        mResultView.setTextData(5, 4, mFingerPrintSNRData.getSNRPass() ? "PASS" : "FAIL");
    }

    /**
     * Handles extra fingers (pointer down/up events) that reach the activity, so a second finger
     * can press the OK button. It compares the pointer position with the button's position and
     * size, and always calls super afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {

        final int action = e.getAction();
        float x;
        float y;
        int index;

        if(e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // The pointer index sits in bits 8 to 15 of the action. For example, action 0x0105
            // gives (0x0105 & 0xff00) >> 8 = 1.
            index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            Log.d(TAG, "ACTION_POINTER_DOWN index : "+index);
            x = e.getX(index);
            y = e.getY(index);
            // The bounds are strict, so a touch exactly on the button edge does not count. A
            // pointer down inside the bounds only shows the pressed state.
            if(x > m_gotermbutton.getX() && x < (m_gotermbutton.getX() + m_gotermbutton.getWidth()) && y > m_gotermbutton.getY() && y < (m_gotermbutton.getY() + m_gotermbutton.getHeight())) {
                Log.d(TAG, "Event.ACTION_POINTER_2_DOWN pos is inside OK button ");
                m_gotermbutton.setPressed(true);
            }
        } else if((e.getActionMasked() == MotionEvent.ACTION_POINTER_UP)) {
            index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            Log.d(TAG, "ACTION_POINTER_UP index : "+index);
            x = e.getX(index);
            y = e.getY(index);
            if(x > m_gotermbutton.getX() && x < (m_gotermbutton.getX() + m_gotermbutton.getWidth()) && y > m_gotermbutton.getY() && y < (m_gotermbutton.getY() + m_gotermbutton.getHeight())) {
                Log.d(TAG, "Event.ACTION_POINTER_2_UP pos is inside OK button ");
                m_gotermbutton.setPressed(false);
                // Releasing the pointer inside the bounds clears the pressed state and runs the
                // same click listener as a normal tap.
                m_gotermbutton.callOnClick();
            } else {
                // Releasing outside the bounds cancels a press started by an earlier pointer down,
                // without firing a click.
                if(m_gotermbutton.isPressed())
                    m_gotermbutton.setPressed(false);
            }

        }
        return super.onTouchEvent(e);
    }
	
    /**
     * Must run after setContentView, because it looks up views from that layout. The OK button is
     * created in code and placed in a full-screen RelativeLayout added on top of the content.
     */
    private void initLayout() {
        Display mDisplay = ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point outpoint = new Point();
        mDisplay.getRealSize(outpoint);
        m_ScreenWidth = outpoint.x;
        m_ScreenHeight = outpoint.y;
        
        // Empty holders, so the runnables have objects before any test starts. onResume replaces
        // them with fresh ones for each run.
        mFingerPrintNormalData = new FingerPrintNormalData();
        mFingerPrintSNRData = new FingerPrintSNRData();
        
        mResultView = (FingerPrintResultView_touch) findViewById(R.id.fingerprint_resultview);
        mSNRZoneView = (FingerPrintResultView_touch) findViewById(R.id.fingerprint_snrzoneview);
        iv_snrimage = (ImageView) findViewById(R.id.fingerprint_snrimage);
        
        mResultView.setVisibility(View.GONE);
        mSNRZoneView.setVisibility(View.GONE);
        m_gotermbutton = new Button(this);
        // Pressing OK marks the SNR scan as processing before the notify operation, so the later
        // script-end handling reads the SNR log instead of reporting a cancel.
        m_gotermbutton.setOnClickListener(new android.view.View.OnClickListener(){
            public void onClick(View view) {
                    m_CurrentOperation = STATE_SNR_TERM_SCAN_PROCESSING;
                handler.post(mClosePutFingerDialogRunnable);
                excuteOperation(OPERATION_NOTIFY_PLACED_AND_WAIT);
            }
        });

        // The SNR image gets the same half-width, quarter-height size as the zone grid canvas.
        ViewGroup.LayoutParams layoutParams = iv_snrimage.getLayoutParams();
        layoutParams.height = m_ScreenHeight/4;
        layoutParams.width = m_ScreenWidth/2;
        iv_snrimage.setLayoutParams(layoutParams);

        RelativeLayout lContainerLayout = new RelativeLayout(this);
        lContainerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // On a 1080x1920 screen, the button is 360x240 and sits 640 pixels above the bottom,
        // centered horizontally.
        RelativeLayout.LayoutParams lButtonParams = new RelativeLayout.LayoutParams((m_ScreenWidth/3), (m_ScreenHeight/8));
        lButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lButtonParams.bottomMargin = m_ScreenHeight/3;
        m_gotermbutton.setTextSize(25);
        m_gotermbutton.setLayoutParams(lButtonParams);
        m_gotermbutton.setVisibility(View.GONE);
        m_gotermbutton.setGravity(Gravity.CENTER);
        lContainerLayout.addView(m_gotermbutton);
        addContentView(lContainerLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tv_msg1 = (TextView) findViewById(R.id.fingerprint_message1);
        tv_msg2 = (TextView) findViewById(R.id.fingerprint_message2);
        tv_result = (TextView) findViewById(R.id.result_text);
        tv_msg2.setText("Ready");
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature and full-screen flag are set before setContentView, as Android
        // requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fingerprint_test_touch);
		initLayout();
		
		Log.i(TAG, "onCreate");
		mTest = getIntent().getStringExtra("Action");
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        // If registration fails, no state is set and no request is sent, so the screen stays at
        // "Ready".
        if (!registerClient()) {
            Log.e(TAG, "registerClient failed");
            return;
        }

        // The sensor info string is kept in m_ResultMessage. The SENSORINFO path shows it, and the
        // "Script end" branch shows it as well.
        m_ResultMessage = mFingerprintManager.getSensorInfo();
        // The first matching substring, tested in the order shown, decides the version. When none
        // match, mVersion is left unchanged.
        if(m_ResultMessage.contains("06.10"))
            mVersion = "A1";
        else if(m_ResultMessage.contains("06.11"))
            mVersion = "B0";
        else if(m_ResultMessage.contains("06.20"))
            mVersion = "A0";


        // Start Test

        if("NORMALDATA".equals(mTest)) {
            // A new data object per run resets the item count from any earlier run. The request is
            // delayed 500 ms after resume.
            m_CurrentOperation = STATE_NORMALSCAN;
            mFingerPrintNormalData = new FingerPrintNormalData();
            handler.postDelayed(new Runnable() {
                public void run() {
                    excuteOperation(OPERATION_REQUEST_NORMALSCAN_DATA);
                }
            }, 500);
        } else if("SNR".equals(mTest)){
            m_CurrentOperation = STATE_SNR_NOTERM_SCAN;
            // Created after mVersion is set, because the constructor sizes the zone array from
            // mVersion.
            mFingerPrintSNRData = new FingerPrintSNRData();
            handler.postDelayed(new Runnable() {
                public void run() {
                    excuteOperation(OPERATION_REQUEST_SNR_DATA);
                }
            }, 500);
        } else if(("SENSORINFO".equals(mTest))) {
            // Shows the sensor info without starting a scan. The state is set to the SNR waiting
            // value.
            m_Message = "Sensor Infomation";
            Log.d(TAG, "getSensorInfo : " + m_ResultMessage);
            m_CurrentOperation = STATE_SNR_NOTERM_SCAN;
            handler.post(mUpdateMessageRunnable);
            handler.post(mUpdateResultMessageRunnable);
        }
    }

    /**
     * Each call starts its own thread, so callers such as the event callback and the click
     * listener never block. The semaphore keeps the manager calls from running at the same time.
     */
    private void excuteOperation(final int operation) {
        mThread = new Thread(new Runnable() {
            public void run() {
                try{
                    // If the permit is still held after 500 ms, the operation is dropped and only
                    // a log line records it.
                    if(mLock.tryAcquire(500, TimeUnit.MILLISECONDS) == false){
                        Log.e(TAG,"mLock.tryAcquire( fail!");
                        return;
                    }
                }catch(InterruptedException ie){ie.printStackTrace();return;}
                if(operation == OPERATION_REQUEST_NORMALSCAN_DATA) {
                    mFingerprintManager.request(REQUEST_COMMAND, ID_NORMALSCAN);
                    Log.d(TAG, "SensorTest OPERATION_REQUEST_NORMALSCAN_DATA Success ");
                }
                // The permit is released only after the request returns, so a following operation
                // waits for it.
                mLock.release();
            }
        });
        mThread.start();
    }
	
	/**
	 * Fills mFingerPrintNormalData from comma-separated lines in the log. A missing file returns
	 * at once and leaves the count at zero, so the graph runnable then shows the not-found
	 * message.
	 */
	private void readNormalScanLogFile() {
		
		
        String line=null;
        String fileName=app.fingerprint.test2.SettingsStore.deviceFile("/data/SynSnsrTest.log").getPath();
        File lfile=new File(fileName);
        if(lfile.exists()) {
            Log.i(TAG,fileName + " file Exist");
        } else {
            return;
        }
		
        FileInputStream lis = null;
        try { 
            lis = new FileInputStream(fileName);
            BufferedReader lbr = new BufferedReader(new InputStreamReader(lis));
            while ((line = lbr.readLine()) != null) {
        		
                String address = "";
                String maxval = "";
                String minval = "";
                try {
                    // The address comes from the first field and the value from the second. For a
                    // line such as "6070,12", the third field throws, but address and maxval are
                    // already set, so the line is still used.
                    String[] token = line.split(",");
                    address = token[0].trim();
                    maxval = token[1].trim();
                    minval = token[2].trim();
                }catch (IndexOutOfBoundsException ie) {
                    ie.printStackTrace();
                }
                // Values are stored with zero decimals, so "12.6" becomes "13". The matching
                // addresses are fixed keys from the log.
                if("6070".equals(address)) {
                    mFingerPrintNormalData.addPeggedRow(Float.parseFloat(maxval), 0);
                } else if("6170".equals(address)) {
                    mFingerPrintNormalData.addPeggedCol(Float.parseFloat(maxval), 0);
                } else if("6110".equals(address)) {
                    mFingerPrintNormalData.addFlooredRow(Float.parseFloat(maxval), 0);
                } else if("6210".equals(address)) {
                    mFingerPrintNormalData.addFlooredCol(Float.parseFloat(maxval), 0);
                    // Reading stops at this address, so any of the other three items that appear
                    // after it in the file are never counted.
                    break;
                }
            }
            lis.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (lis != null) {
                try {
                    lis.close();
                } catch (IOException e) {
                	ModuleLog.logException(e);
                }
            }
        }
	}
    /**
     * Parses the same log file into mFingerPrintSNRData, mapping addresses to items in a way that
     * depends on mVersion. Each add method call counts once toward isReadDone, and a later line
     * for an item already added replaces that item.
     */
    private void readSNRLogFile() {
        String line=null;
        String fileName=app.fingerprint.test2.SettingsStore.deviceFile("/data/SynSnsrTest.log").getPath();
        File file=new File(fileName);
        if(file.exists()) {
            Log.i(TAG,fileName + " file Exist");
        } else {
            return;
        }
		
        FileInputStream lis = null;
        try { 
            lis = new FileInputStream(fileName );
            BufferedReader lbr = new BufferedReader(new InputStreamReader(lis));
            while ((line = lbr.readLine()) != null) {
        		
                String address = "";
                String maxval = "";
                String minval = "";
                try {
                    String[] token = line.split(",");
                    address = token[0].trim();
                    maxval = token[1].trim();
                    minval = token[2].trim();
                }catch (IndexOutOfBoundsException ie) {
                    ie.printStackTrace();
                }
        		
                // The log values for signal, noise, SNR and zones are divided by 10 and kept to
                // one decimal, so "253" becomes "25.3".
                if("4030".equals(address)) {
                    mFingerPrintSNRData.addSignal((Float.parseFloat(maxval) / 10), 1);
                }else if("4040".equals(address)) {
                    mFingerPrintSNRData.addNoise((Float.parseFloat(maxval) / 10), 1);
                }else if("4050".equals(address)) {
                    // For "A0" this address gives the overall SNR and the zones start at the next
                    // address. Otherwise it is zone 0 and the overall SNR comes later.
                    if(!"A0".equals(mVersion))
                        mFingerPrintSNRData.addSNRZone(0, (Float.parseFloat(maxval) / 10), 1);
                    else
                        mFingerPrintSNRData.addSNR((Float.parseFloat(maxval) / 10), 1);
                }else if("4080".equals(address)) {
                    if(!"A0".equals(mVersion))
                        mFingerPrintSNRData.addSNRZone(1, (Float.parseFloat(maxval) / 10), 1);
                    else
                        mFingerPrintSNRData.addSNRZone(0, (Float.parseFloat(maxval) / 10), 1);
                }else if("4110".equals(address)) {
                    if(!"A0".equals(mVersion))
                        mFingerPrintSNRData.addSNRZone(2, (Float.parseFloat(maxval) / 10), 1);
                    else
                        mFingerPrintSNRData.addSNRZone(1, (Float.parseFloat(maxval) / 10), 1);
                }else if("4140".equals(address)) {
                    if(!"A0".equals(mVersion))
                        mFingerPrintSNRData.addSNRZone(3, (Float.parseFloat(maxval) / 10), 1);
                    else
                        mFingerPrintSNRData.addSNRZone(2, (Float.parseFloat(maxval) / 10), 1);
                }else if("4170".equals(address)) {
                    if(!"A0".equals(mVersion))
                        mFingerPrintSNRData.addSNRZone(4, (Float.parseFloat(maxval) / 10), 1);
                    else
                        mFingerPrintSNRData.addSNRZone(3, (Float.parseFloat(maxval) / 10), 1);
                }else if("4200".equals(address)) {
                    if(!"A0".equals(mVersion))
                        mFingerPrintSNRData.addSNRZone(5, (Float.parseFloat(maxval) / 10), 1);
                    else
                        mFingerPrintSNRData.addSNRZone(4, (Float.parseFloat(maxval) / 10), 1);
                }else if("4230".equals(address)) {
                    if(!"A0".equals(mVersion))
                        mFingerPrintSNRData.addSNRZone(6, (Float.parseFloat(maxval) / 10), 1);
                    else
                        mFingerPrintSNRData.addSNRZone(5, (Float.parseFloat(maxval) / 10), 1);
                }else if("4260".equals(address)) {
                    // The last two zones exist only in the nine-zone layout, so for "A0" these
                    // lines are skipped.
                    if(!"A0".equals(mVersion))
                        mFingerPrintSNRData.addSNRZone(7, (Float.parseFloat(maxval) / 10), 1);
                }else if("4290".equals(address)) {
                    if(!"A0".equals(mVersion))
                        mFingerPrintSNRData.addSNRZone(8, (Float.parseFloat(maxval) / 10), 1);
                }else if("4300".equals(address)) {
                    // These three addresses are used only outside "A0" and set signal, noise and
                    // SNR.
                    if(!"A0".equals(mVersion))
                        mFingerPrintSNRData.addSignal((Float.parseFloat(maxval) / 10), 1);
                }else if("4310".equals(address)) {
                    if(!"A0".equals(mVersion))
                        mFingerPrintSNRData.addNoise((Float.parseFloat(maxval) / 10), 1);
                }else if("4320".equals(address)) {
                    if(!"A0".equals(mVersion))
                        mFingerPrintSNRData.addSNR((Float.parseFloat(maxval) / 10), 1);
                }else if("6560".equals(address)) {
                    // Delta pixel values keep their raw value with zero decimals, without the
                    // division by 10.
                    mFingerPrintSNRData.addDeltaPixelRow(Float.parseFloat(maxval), 0);
                }else if("6600".equals(address)) {
                    mFingerPrintSNRData.addDeltaPixelCol(Float.parseFloat(maxval), 0);
                    // Reading stops here, so the delta-pixel column must be the last item needed
                    // from the file.
                    break;
                }
            }
		
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (lis != null) {
                try {
                    lis.close();
                } catch (IOException e) {
                	ModuleLog.logException(e);
                }
            }
        }
    }
	
	
	/**
	 * Holds the four normal-scan items with their spec range and pass flag. isDone counts add
	 * calls, and the getters may only be used once isReadDone is true, since each item is null
	 * until its add method runs.
	 */
	private static class FingerPrintNormalData {
        private static final int ITEM_COUNT = 4;

        private NormalItem mItemPeggedRow;
        private NormalItem mItemPeggedCol;
        private NormalItem mItemFlooredRow;
        private NormalItem mItemFlooredCol;
        private NormalItem mItemOpen;
        private NormalItem mItemShort;

        private String mSpecResultFile;

        private int isDone = 0;
		
        public FingerPrintNormalData() {
            
        }

        public boolean isReadDone() {
            // True only when exactly four add calls were made. A fifth call would make it false
            // again.
            return isDone == ITEM_COUNT;
        }

        public void addPeggedRow(float value, int precision) {
            mItemPeggedRow = new NormalItem();
            // Limits are looked up from Support.Spec by key each time an item is added, so spec
            // changes take effect on the next scan.
            float mPeggedRowMin = Support.Spec.getFloat("FINGERPRINT_PEGGED_PIXEL_ROW_MIN");
            float mPeggedRowMax = Support.Spec.getFloat("FINGERPRINT_PEGGED_PIXEL_ROW_MAX");
            addItem(mItemPeggedRow, value, new Spec<Float>(mPeggedRowMin, mPeggedRowMax), precision);
            isDone++;
        }

        public void addPeggedCol(float value, int precision) {
            mItemPeggedCol = new NormalItem();
            float mPeggedColMin = Support.Spec.getFloat("FINGERPRINT_PEGGED_PIXEL_COL_MIN");
            float mPeggedColMax = Support.Spec.getFloat("FINGERPRINT_PEGGED_PIXEL_COL_MAX");
            addItem(mItemPeggedCol, value, new Spec<Float>(mPeggedColMin, mPeggedColMax), precision);
            isDone++;
        }

        public void addFlooredRow(float value, int precision) {
            mItemFlooredRow= new NormalItem();
            float mFlooredRowMin = Support.Spec.getFloat("FINGERPRINT_FLOORED_PIXEL_ROW_MIN");
            float mFlooredRowMax = Support.Spec.getFloat("FINGERPRINT_FLOORED_PIXEL_ROW_MAX");
            addItem(mItemFlooredRow, value, new Spec<Float>(mFlooredRowMin, mFlooredRowMax), precision);
            isDone++;
        }

        public void addFlooredCol(float value, int precision) {
            mItemFlooredCol = new NormalItem();
            float mFlooredColMin = Support.Spec.getFloat("FINGERPRINT_FLOORED_PIXEL_COL_MIN");
            float mFlooredColMax = Support.Spec.getFloat("FINGERPRINT_FLOORED_PIXEL_COL_MAX");
            addItem(mItemFlooredCol, value, new Spec<Float>(mFlooredColMin, mFlooredColMax), precision);
            isDone++;
        }

        /**
         * The range check includes both ends: with a spec of 0 to 5, the value 5 passes and 5.5
         * fails, and NaN always fails because both comparisons are false. The stored text uses
         * precision decimals.
         */
        private void addItem(NormalItem item, float value, Spec<Float> spec, int precision) {
            String strValue = String.format("%." + precision + "f", value);
            boolean pass = false;
            if(value >= spec.lower && value <= spec.upper)
                pass = true;
            item.setSpec(spec);
            item.setValue(strValue);
            item.setPass(pass);
        }

        public String getPeggedRowValue() {
            return mItemPeggedRow.getValue();
        }

        public String getPeggedColValue() {
            return mItemPeggedCol.getValue();
        }

        public String getFlooredRowValue() {
            return mItemFlooredRow.getValue();
        }

        public String getFlooredColValue() {
            return mItemFlooredCol.getValue();
        }

        public boolean getPeggedRowPass() {
            return mItemPeggedRow.getPass();
        }

        public boolean getPeggedColPass() {
            return mItemPeggedCol.getPass();
        }

        public boolean getFlooredRowPass() {
            return mItemFlooredRow.getPass();
        }

        public boolean getFlooredColPass() {
            return mItemFlooredCol.getPass();
        }

        public Spec<Float> getPeggedRowSpec() {
            return mItemPeggedRow.getSpec();
        }

        public Spec<Float> getPeggedColSpec() {
            return mItemPeggedCol.getSpec();
        }

        public Spec<Float> getFlooredRowSpec() {
            return mItemFlooredRow.getSpec();
        }

        public Spec<Float> getFlooredColSpec() {
            return mItemFlooredCol.getSpec();
        }

        /**
         * A default item holds "0", false and a null spec until addItem sets all three.
         */
        private static class NormalItem {
            private Spec<Float> mSpec;
            private String mValue;
            private boolean mPass;

            // ctors
            public NormalItem(){
                mValue = "0";
                mPass = false;
            }

            // ctors
            public NormalItem(String value, boolean pass){
                mValue = value;
                mPass = pass;
            }

            // setters
            public void setValue(String value) {
                mValue = value;
            }

            public void setPass(boolean pass) {
                mPass = pass;
            }

            public void setSpec(Spec<Float> spec) {
                mSpec = spec;
            }

            // getters
            public String getValue() {
                return mValue;
            }

            public boolean getPass() {
                return mPass;
            }

            public Spec<Float> getSpec() {
                return mSpec;
            }
        }

    }

    /**
     * Holds the SNR scan results: signal, noise, overall SNR, delta-pixel row and column, and one
     * string per zone. The zone count is nine, or six for "A0".
     */
    private static class FingerPrintSNRData {
        private static final int ITEM_COUNT = 14;
        private static final int ITEM_COUNT_VIPER2 = 11;

        private SNRItem mItemSignal;
        private SNRItem mItemNoise;
        private SNRItem mItemSNR;

        private String[] mSNRZone;

        private SNRItem mItemDPRow;  // Delta Pixel
        private SNRItem mItemDPCol;  // Delta Pixel

        private String mSpecResultFile;

        private int isDone = 0;

        /**
         * The array size is fixed here from mVersion, so mVersion must already be set when the
         * object is built.
         */
        public FingerPrintSNRData() {
            if(!"A0".equals(mVersion))
                mSNRZone = new String[9];
            else
                mSNRZone = new String[6];
        }

        /**
         * mVersion is read again at call time and picks the expected count. For "A0" that count of
         * 11 is 2 signal/noise, 1 SNR, 6 zones and 2 delta pixel items.
         */
        public boolean isReadDone() {
            if(!"A0".equals(mVersion)) 
                return isDone == ITEM_COUNT;
            else
                return isDone == ITEM_COUNT_VIPER2;
        }

        public void addSNRZone(int index, float value, int precision) {
            // The index must be below the array size chosen in the constructor, or an
            // ArrayIndexOutOfBoundsException is thrown.
            mSNRZone[index] = String.format("%." + precision + "f", value);
            isDone++;
        }

        public void addSignal(float value, int precision) {
            mItemSignal = new SNRItem();
            float mSignalSpecMin = Support.Spec.getFloat("FINGERPRINT_SIGNAL_SPEC_MIN");
            float mSignalSpecMax = Support.Spec.getFloat("FINGERPRINT_SIGNAL_SPEC_MAX");
            addItem(mItemSignal, value, new Spec<Float>(mSignalSpecMin, mSignalSpecMax), precision);
            isDone++;
        }

        public void addNoise(float value, int precision) {
            mItemNoise = new SNRItem();
            float mNoiseSpecMin = Support.Spec.getFloat("FINGERPRINT_NOISE_SPEC_MIN");
            float mNoiseSpecMax = Support.Spec.getFloat("FINGERPRINT_NOISE_SPEC_MAX");
            addItem(mItemNoise, value, new Spec<Float>(mNoiseSpecMin, mNoiseSpecMax), precision);
            isDone++;
        }

        public void addSNR(float value, int precision) {
            mItemSNR = new SNRItem();
            float mSNRSpecMin = Support.Spec.getFloat("FINGERPRINT_SNR_SPEC_MIN");
            float mSNRSpecMax = Support.Spec.getFloat("FINGERPRINT_SNR_SPEC_MAX");
            addItem(mItemSNR, value, new Spec<Float>(mSNRSpecMin, mSNRSpecMax), precision);
            isDone++;
        }

        public void addDeltaPixelRow(float value, int precision) {
            mItemDPRow = new SNRItem();
            float mDeltaPixelRowMin = Support.Spec.getFloat("FINGERPRINT_DELTA_PIXEL_ROW_MIN");
            float mDeltaPixelRowMax = Support.Spec.getFloat("FINGERPRINT_DELTA_PIXEL_ROW_MAX");
            addItem(mItemDPRow, value, new Spec<Float>(mDeltaPixelRowMin, mDeltaPixelRowMax), precision);
            isDone++;
        }

        public void addDeltaPixelCol(float value, int precision) {
            mItemDPCol = new SNRItem();
            float mDeltaPixelColMin = Support.Spec.getFloat("FINGERPRINT_DELTA_PIXEL_COL_MIN");
            float mDeltaPixelColMax = Support.Spec.getFloat("FINGERPRINT_DELTA_PIXEL_COL_MAX");
            addItem(mItemDPCol, value, new Spec<Float>(mDeltaPixelColMin, mDeltaPixelColMax), precision);
            isDone++;
        }

        /**
         * Same inclusive range check and formatting as in FingerPrintNormalData.
         */
        private void addItem(SNRItem item, float value, Spec<Float> spec, int precision) {
            String strValue = String.format("%." + precision + "f", value);
            boolean pass = false;
            if(value >= spec.lower && value <= spec.upper)
                pass = true;
            item.setSpec(spec);
            item.setValue(strValue);
            item.setPass(pass);
        }
        
        /**
         * Returns null for a zone no log line has filled.
         */
        public String getSNRZoneValue(int index) {
            return mSNRZone[index];
        }

        public String getDeltaPixelRowValue() {
            return mItemDPRow.getValue();
        }

        public String getDeltaPixelColValue() {
            return mItemDPCol.getValue();
        }

        public String getSignalValue() {
            return mItemSignal.getValue();
        }

        public String getNoiseValue() {
            return mItemNoise.getValue();
        }

        public String getSNRValue() {
            return mItemSNR.getValue();
        }

        public boolean getDeltaPixelRowPass() {
            return mItemDPRow.getPass();
        }

        public boolean getDeltaPixelColPass() {
            return mItemDPCol.getPass();
        }

        public boolean getSignalPass() {
            return mItemSignal.getPass();
        }

        public boolean getNoisePass() {
            return mItemNoise.getPass();
        }

        public boolean getSNRPass() {
            return mItemSNR.getPass();
        }

        public Spec<Float> getDeltaPixelRowSpec() {
            return mItemDPRow.getSpec();
        }

        public Spec<Float> getDeltaPixelColSpec() {
            return mItemDPCol.getSpec();
        }

        public Spec<Float> getSignalSpec() {
            return mItemSignal.getSpec();
        }

        public Spec<Float> getNoiseSpec() {
            return mItemNoise.getSpec();
        }

        public Spec<Float> getSNRSpec() {
            return mItemSNR.getSpec();
        }

        /**
         * Same value, pass flag and spec holder as NormalItem, with "0" and false until addItem
         * runs.
         */
        private static class SNRItem {
            private Spec<Float> mSpec;
            private String mValue;
            private boolean mPass;

            // ctors
            public SNRItem(){
                mValue = "0";
                mPass = false;
            }

            // ctors
            public SNRItem(String value, boolean pass){
                mValue = value;
                mPass = pass;
            }

            // setters
            public void setValue(String value) {
                mValue = value;
            }

            public void setPass(boolean pass) {
                mPass = pass;
            }

            public void setSpec(Spec<Float> spec) {
                mSpec = spec;
            }

            // getters
            public String getValue() {
                return mValue;
            }

            public boolean getPass() {
                return mPass;
            }

            public Spec<Float> getSpec() {
                return mSpec;
            }
        }

    }

	/**
	 * A lower and upper bound pair, read directly by the outer class. With Float bounds, the
	 * comparisons in addItem unbox them, so both must be non-null, which holds here because
	 * Support.Spec.getFloat returns a primitive.
	 */
	private static class Spec<T> {
		T lower = null;
		T upper = null;
		public Spec(T l, T u) {
			lower = l;
			upper = u;
		}
	}

	/**
	 * Unregistering here stops sensor events while the page is hidden. The next onResume registers
	 * again and restarts the test chosen by mTest.
	 */
	@Override
	protected void onPause () {
		Log.i(TAG, "onPause");
		super.onPause();
		unregisterClient();
	}

	/**
	 * Only calls super. The client has already been released in onPause.
	 */
	@Override
	protected void onDestroy () {
		super.onDestroy();
	}
}
