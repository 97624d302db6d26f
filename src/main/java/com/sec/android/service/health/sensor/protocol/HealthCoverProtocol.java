/*
 * Runs a heart-rate and ECG measurement over a byte protocol. Commands are built as message
 * objects, wrapped by ShapCommon.makeDataPacket and handed to the listener's sendRawData. Incoming
 * bytes from notifyRawDataReceived are buffered in mShapCommon and parsed by processMessage. The
 * expected order is initialize, then notifyStart with a mode string that picks the settle delay
 * and measuring window, then startEcgMeasurement, then notifyStop. Raw ECG samples are scaled,
 * optionally filtered, appended to log files and broadcast; after the settle delay their min and
 * max are tracked, and once the window ends one delta broadcast is sent.
 */
package com.sec.android.service.health.sensor.protocol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.samsung.android.sdk.health.sensor._private._PrivilegeSensorDevice;
import com.samsung.android.sdk.health.sensor.protocol.PrivilegeSensorProtocolListener;
import app.fingerprint.test2.ModuleLog;
import com.sec.dmc.hsl.android.healthcover.HealthCoverBase;
import com.sec.dmc.hsl.android.healthcover.HealthCoverBia;
import com.sec.dmc.hsl.android.healthcover.HealthCoverEcg;
import com.sec.dmc.hsl.android.shap.ShapCommon;
import com.sec.dmc.hsl.android.shap.ShapExtendedMessage;
import com.sec.dmc.hsl.android.shap.ShapHeartRateMonitorMessage;
import com.sec.dmc.hsl.android.shap.ShapStandardMessage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class HealthCoverProtocol{
	private	static final String TAG = "[HealthSensor]" + HealthCoverProtocol.class.getSimpleName();
	private static final String PROTOCOL_NAME = "HEALTHCOVER_PROTOCOL";
	private static final String PROFILE_NAME = "shap";
	/**
	 * Mode string from notifyStart; startMeasurement checks it for "Impedance" and "System noise"
	 * to decide how the ECG filter is set up.
	 */
	private String filterType = "";
	/**
	 * Settle time in milliseconds, counted from the first ECG packet, before samples count toward
	 * min and max. MEASURING_TIME is the window that follows; both are set only by notifyStart.
	 */
	private int MEASUREMENT_WAIT_DELAY	= 0;
	private int MEASURING_TIME = 0;
	private String CLASS_NAME = "HealthCoverProtocol_MSP";
	/**
	 * Start time in milliseconds as a decimal string, taken in notifyStart and used as the file
	 * name prefix in getPath, so each run writes its own set of files.
	 */
	private String time;
	/*1.D_range*/
	private final int MEASUREMENT_WAIT_DELAY_D_RANGE = 1000 * 35;
	/*2.Frequency*/
	private final int MEASUREMENT_WAIT_DELAY_FREQUENCY = 1000 * 19;
	/*3.System noise*/
	private final int MEASUREMENT_WAIT_DELAY_NOISE = 1000 * 10;
	/*4.Impedance*/
	private final int MEASUREMENT_WAIT_DELAY_IMPEDANCE = 1000 * 38;

/*1.D_range*/
	private final int MEASURING_TIME_D_RANGE = 1000;
	/*2.Frequency*/
	private final int MEASURING_TIME_FREQUENCY = 2000;
	/*3.System noise*/
	private final int MEASURING_TIME_NOISE = 1000 * 110;
	/*4.Impedance*/
	private final int MEASURING_TIME_IMPEDANCE = 1000 * 20;
	
	/**
	 * Accepted heart-rate range in bpm. Device readings and the ECG mean heart rate outside it are
	 * dropped, not reported.
	 */
	public static final int HR_MIN = 25;
	public static final int HR_MAX = 225;

	private Context mContext;
	private PrivilegeSensorProtocolListener mListener;
	private _PrivilegeSensorDevice mDevice;
	
	/**
	 * Equals Integer.MAX_VALUE; it marks a heart rate that was already reported, so later bundles
	 * carry this value until a new reading arrives.
	 */
	public static final int NOT_ASSIGNED_INT = 0x7fffffff;

	/**
	 * Min starts at 1000 and max at -1000 so that the first sample after the settle delay replaces
	 * both; init_ecgValues restores these starting values.
	 */
	private float min_ecg = 1000;
	private float max_ecg = -1000;
	private float delta_ecg = 0;
	private int min_ecg_rawData = 1000;
	private int max_ecg_rawData = -1000;
	private int delta_ecg_rawData = 0;
	private float min_ecg_rawData_mV = 1000;
	private float max_ecg_rawData_mV = -1000;
	private float delta_ecg_rawData_mV = 0;
	/**
	 * Wall-clock millisecond time of the first ECG packet after notifyStart, despite its name;
	 * elapsed time for the delay and window is measured from it.
	 */
	private long startTimeSeconds = 0;
	/**
	 * Once set, the delta broadcast is not sent again, because no shown path clears this public
	 * flag.
	 */
	public boolean sent_ecg_delta = false;
	public boolean sent_heart_rate = false;
	/**
	 * 0 means the next ECG packet sets startTimeSeconds; notifyStart resets it so each run
	 * restarts its clock.
	 */
	public int ecgProccessingCount = 0;
	
	private static final int DATA_STATUS_STOPPED 					= 0;
	private static final int DATA_STATUS_STARTED 					= 1;
	private static final int DEFAULT_WAIT_MS = 20;	
	
	/**
	 * Sample rate and scale passed to HealthCoverEcg when startMeasurement builds it; the sample
	 * rate is cast to int, giving 250.
	 */
	private static final float mFs = 250.0f;
	private static final float mCoefA = 4.808108e-08f;
	private static final float mCoefB = 0.0f;

	
	public ShapCommon mShapCommon									= null;
	public ShapStandardMessage.ShapMsgCommonProductInfo mShapCommonProductInfo			= null;
	public ShapExtendedMessage.ShapExtMsgComonProductInfomation mShapExtMsgComonProductInfomation = null;
	public ShapExtendedMessage.ShapExtMsgCommonRawDataFormat mShapExtMsgCommonRawDataFormat = null;
	public ShapStandardMessage.ShapMsgCommonExtraList mShapMsgCommonExtraList			= null;
	public ShapExtendedMessage.ShapExtMsgCommonAlertExtended mShapExtMsgCommonAlertExtended	= null;
	/**
	 * Holds the ten most recent command responses; processMessage drops the oldest before adding
	 * an eleventh.
	 */
	public ArrayList<ShapStandardMessage.ShapMsgCommonRespond> mRespondList		        = null;


	private HealthCoverBia.HealthCoverUserInfo mHealthCoverUserInfo				= null;
	private HealthCoverBia mHealthCoverBia							= null;
	private HealthCoverEcg mHealthCoverEcg							= null;
	private Bundle mBundleEcg                                       = null; 

	/**
	 * Last valid device heart rate in bpm; -1 before any reading, NOT_ASSIGNED_INT after it has
	 * gone into a listener bundle.
	 */
	private int mReceivedHeartRate									= -1;
	/**
	 * Set to started only by startMeasurement, and back to stopped on loss of contact or a
	 * raw-data result of 2; listener data is delivered only while started.
	 */
	private int mDataTranceiveStatus								= DATA_STATUS_STOPPED;
	/**
	 * Set to 4 by startMeasurement; processMessage parses device-specific messages as heart-rate
	 * messages only when it holds 4.
	 */
	private int mDataTranceiveType									= 0;
	
	public HealthCoverProtocol() {
		// mShapCommon has no initializer, so it is always null here and this branch always runs.
		if(mShapCommon == null) {
			mRespondList = new ArrayList<ShapStandardMessage.ShapMsgCommonRespond>(10);
			mShapCommon = new ShapCommon();
		}
	}
	/**
	 * Stores the context, listener and device for later sends and broadcasts and resets the ECG
	 * extremes; it must run before notifyStop or any ECG processing, which use mContext, and it
	 * always returns 0.
	 */
	public int initialize(Context context,
			PrivilegeSensorProtocolListener listener, _PrivilegeSensorDevice device, Object obj) {


		mContext = context;
		mListener = listener;
		mDevice = device;
		init_ecgValues();
		return 0;
	}

	/**
	 * Restores the min and max sentinels and zeroes the deltas; it does not touch sent_ecg_delta
	 * or the start time.
	 */
	public void init_ecgValues(){
		min_ecg = 1000;
		max_ecg = -1000;
		delta_ecg = 0;
		min_ecg_rawData = 1000;
		max_ecg_rawData = -1000;
		delta_ecg_rawData = 0;
		min_ecg_rawData_mV = 1000;
		max_ecg_rawData_mV = -1000;
		delta_ecg_rawData_mV = 0;
	}

	/**
	 * Entry point for incoming bytes; the return value is processMessage's code for the last
	 * message it handled.
	 */
	public int notifyRawDataReceived(byte[] arrData) {
		Log.d(CLASS_NAME, "notifyRawDataReceived");
		return processMessage(arrData);
	}

	/**
	 * Picks timings by substring, and the first match wins: "Self_test" gives a 19000 ms delay and
	 * a 2000 ms window, so the delta goes out once 21000 ms have passed since the first ECG
	 * packet. A mode that matches nothing keeps the previous timings.
	 */
	public int notifyStart(String select) {
		filterType =  select;
		time = String.format("%d", System.currentTimeMillis()); 
		if (select.contains("D_range")) {
			MEASUREMENT_WAIT_DELAY	= MEASUREMENT_WAIT_DELAY_D_RANGE;
			MEASURING_TIME 			= MEASURING_TIME_D_RANGE;
		} else if (select.contains("Frequency") || select.contains("Self_test") || select.contains("Graph")) {
			MEASUREMENT_WAIT_DELAY  = MEASUREMENT_WAIT_DELAY_FREQUENCY;
			MEASURING_TIME 			= MEASURING_TIME_FREQUENCY;
		} else if (select.contains("System noise")) {
			MEASUREMENT_WAIT_DELAY  = MEASUREMENT_WAIT_DELAY_NOISE;
			MEASURING_TIME 			= MEASURING_TIME_NOISE;
		} else if (select.contains("Impedance")) {
			MEASUREMENT_WAIT_DELAY  = MEASUREMENT_WAIT_DELAY_IMPEDANCE;
			MEASURING_TIME 			= MEASURING_TIME_IMPEDANCE;
		}
		ModuleLog.logDebug(CLASS_NAME,"notifyStart","mode = "+select);
		ModuleLog.logDebug(CLASS_NAME,"notifyStart","WAIT_DELAY = "+MEASUREMENT_WAIT_DELAY);
		// Resetting the counter makes processEcgRawData restart the clock at the next packet.
		startTimeSeconds = 0;
		ecgProccessingCount = 0;

		Log.d(TAG, "notifyStart");
		// Stops any device activity first, then clears cached device messages and replaces the
		// parser, which discards bytes buffered in the old parser.
		sendStopAllAction();
		initShapMessageVariables();
		mShapCommon = new ShapCommon();
		int nRtn = getDeviceInformation();
		if (nRtn != 0) {
			try 
			{
				Thread.sleep(100,0);//sleep 1/10 second
				nRtn = getDeviceInformation();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Sends stop-all and clears cached device messages but leaves mDataTranceiveStatus and the
	 * listener untouched.
	 */
	public int notifyStop() {
		Log.d(TAG, "notifyStop");
		sendStopAllAction();
		initShapMessageVariables();
		// Broadcasting ACTION_MEDIA_MOUNTED for external storage asks the system to rescan it, so
		// files written during the run can show up.
		Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
				Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath()));
		mContext.sendBroadcast(intent);
		return 0;
	}
	/**
	 * Builds a change-status control message, packets it and sends it; it returns 0 whatever
	 * sendData reports.
	 */
	public int startFactoryMode() {	
		int nRtn = 0;

		ShapStandardMessage.ShapCtlMsgCommonChangeStatus shMsgCtlCond = new ShapStandardMessage.ShapCtlMsgCommonChangeStatus(null);	

		shMsgCtlCond.mMessageType = 0;
		shMsgCtlCond.mInvokeID    = 0x60;
		shMsgCtlCond.mMessageID   = (byte) 0xE0; 
		shMsgCtlCond.mMessageFlag = (byte) 0x80;
		shMsgCtlCond.mPowerMode   = 0;
		shMsgCtlCond.mStatus      = 0x0;
		byte[] arrMsg = shMsgCtlCond.makeMessage();

		byte[] arrPacket = ShapCommon.makeDataPacket(arrMsg);

		sendData(arrPacket);

		return nRtn;
	}
	
	/**
	 * Builds the user info from the bundle keys IsMan, Age, Height and Weight; it always returns
	 * 0.
	 */
	private int setUserInformation(Bundle parameter) {
		Log.d(TAG, "setUserInformation");

		int nRtn = 0;

		HealthCoverBia.HealthCoverUserInfo.Gender mGender = parameter.getBoolean("IsMan") ? HealthCoverBia.HealthCoverUserInfo.Gender.MALE : HealthCoverBia.HealthCoverUserInfo.Gender.FEMALE;
		int mAge = parameter.getInt("Age"); 
		float mHeight = parameter.getFloat("Height");
		float mWeight = parameter.getFloat("Weight");

		// Bundle.getFloat returns 0 when a key is missing or holds another type, so an int stored
		// under Height, such as 170, is read back through getInt.
		if (mHeight == 0) {
			mHeight = parameter.getInt("Height");
		}
		if (mWeight == 0) {
			mWeight = parameter.getInt("Weight");
		}

		mHealthCoverUserInfo = new HealthCoverBia.HealthCoverUserInfo(mGender, mAge, mHeight, mWeight);

		return nRtn;
	}

	/**
	 * Returns 0 only when the heart-rate path started; any type other than 3 logs and returns 1
	 * without sending anything.
	 */
	private int startMeasurement(short nDevType) {
		Log.d(TAG, "startMeasurement nDevType : " + nDevType);

		byte cMsgId = 0;
		byte cReqType = 0;

		int nRtn = 1;
		byte cInvokeId  = 3;
		byte cFlag = (byte) 0x80;
		short sSupp2 = (short) 0xff;
		
		// Makes sure mShapExtMsgCommonRawDataFormat is non-null, which the check below requires.
		getDeviceInformation();

		switch(nDevType) {
		case 3:
			Log.d(TAG, "startMeasurement : SHAP_DEV_HEART_RATE_MONITOR");
			cMsgId = (byte) 80;
			cReqType = (byte) 64;
			// Type 4 makes processMessage route unparsed messages to the heart-rate parser.
			mDataTranceiveType = 4;
			if(mShapExtMsgCommonRawDataFormat != null) {
				Log.d(TAG, "startMeasurement : mShapExtMsgCommonRawDataFormat != null");
				int nChnId = 0;


				if(nChnId >= 0) {
					Log.d(TAG, "startMeasurement : nChnId>=0");
					float fFs = mFs; 
					float fCoefA = mCoefA; 
					float fCoefB = mCoefB;
					if(nDevType == 6) {
						mHealthCoverBia = new HealthCoverBia(mHealthCoverUserInfo, (int)fFs, fCoefA, fCoefB);
					} else if(nDevType == 3) {
						mHealthCoverEcg = new HealthCoverEcg((int)fFs, fCoefA, fCoefB);
						mBundleEcg = makeEcgBundle(mHealthCoverEcg); 
						// Impedance mode sets the filter up with true, System noise mode sets up
						// no filter, and every other mode uses false; the 60 Hz notch applies in
						// both set-up cases.
						if (filterType.contains("Impedance"))
							mHealthCoverEcg.initEcgFilter(true,60); // 60 is for setting 60Hz of Notch filter for ECG data
						else if (!filterType.contains("System noise"))
							mHealthCoverEcg.initEcgFilter(false,60); // 60 is for setting 60Hz of Notch filter for ECG data
					}

					byte[] arrChnId = {(byte)nChnId};

					// Requests raw data on channel 0, then waits DEFAULT_WAIT_MS (20 ms) before
					// the second request so the two packets are not sent back to back.
					sendRealtimeDataRequest(arrChnId);
					try 
					{
						Thread.sleep(DEFAULT_WAIT_MS,0);//sleep 20ms
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}

					// Send a command to start tx heart rate data
					sendDataRequestMessage(cInvokeId, cMsgId,cFlag,cReqType,sSupp2);


					// The second request above asks for message 80, the ID that
					// processHeartRateMessage handles as a heart-rate reading.
					nRtn = 0;

					mDataTranceiveStatus = DATA_STATUS_STARTED;
					// Status is set before the listener is told, so data arriving during the
					// callback is already delivered.
					mListener.onDataStarted(mDataTranceiveType);
				} else {
					Log.w(TAG, "onDataStarted will not be called.");
				}
			}
			break;
		default:
			Log.d(TAG, "startMeasurement : default");
			break;
		} 



		return nRtn;
	}

	public int startEcgMeasurement() {
		int nRtn = startMeasurement((short) 3);
		Log.d(CLASS_NAME, "startEcgMeasurement nRtn : " + nRtn);
		return nRtn;
	}

	private int startBodyFatMeasurement() {
		int nRtn = startMeasurement((short) 6);
		Log.d(TAG, "startBodyFatMeasurement nRtn : " + nRtn);
		return nRtn;
	}

	/**
	 * Returns 1 when there is no listener, otherwise whatever the listener's sendRawData returns;
	 * sendStopAllAction treats non-zero as failure.
	 */
	private int sendData(byte[] arrMessage) {
		int nRtn = 1;

		if(mListener != null) {
			nRtn = mListener.sendRawData(arrMessage);
		}

		Log.d(TAG, "sendData nRtn : " + nRtn);
		return nRtn;
	}

	/**
	 * Clears four cached device messages so replies from a previous run are not mistaken for new
	 * ones; mShapExtMsgCommonAlertExtended and mRespondList are kept.
	 */
	private void initShapMessageVariables(){
		Log.d(TAG, "initShapMessageVariables");
		mShapCommonProductInfo		   = null;
		mShapExtMsgComonProductInfomation = null;
		mShapExtMsgCommonRawDataFormat = null;
		mShapMsgCommonExtraList		   = null;
	}

	/**
	 * Replaces the raw-data format with an empty message and logs which cached messages are still
	 * null; it returns 0.
	 */
	private int getDeviceInformation(){
		int nRtn = 0;
		mShapExtMsgCommonRawDataFormat = new ShapExtendedMessage.ShapExtMsgCommonRawDataFormat(null);
		///Test for Debugging...
		if(mShapCommonProductInfo == null) Log.d(TAG, "test_ts - mShapCommonProductInfo = null");
		if(mShapExtMsgComonProductInfomation == null) Log.d(TAG, "test_ts - mShapExtMsgComonProductInfomation = null");
		if(mShapExtMsgCommonRawDataFormat == null) 	Log.d(TAG, "test_ts - mShapExtMsgCommonRawDataFormat = null");
		if(mShapMsgCommonExtraList == null) Log.d(TAG, "test_ts - mShapMsgCommonExtraList = null");
		///
		


		Log.d(TAG, "getDeviceInformation nRtn : " + nRtn);
		return nRtn;
	}

	/**
	 * Only logs the serial number and manufacturer from the extended product info when it exists;
	 * it returns 0.
	 */
	private int setDeviceInformation(){
		int nRtn = 0;
		if(mShapExtMsgComonProductInfomation != null) {
			Log.d(TAG, "setDeviceInformation ProductSN : " + mShapExtMsgComonProductInfomation.mProductSN + ", Manufacturer : " + mShapExtMsgComonProductInfomation.mManufacturer);
		}


		Log.d(TAG, "setDeviceInformation nRtn : " + nRtn);
		return nRtn;
	}

	/**
	 * Appends the bytes to the parser buffer, then takes at most two messages per call and asks
	 * for one only when at least 20 bytes are buffered. The return value is the code from the last
	 * message handled: 2 for an unrecognised device message, otherwise the heart-rate or raw-data
	 * result.
	 */
	private int processMessage(byte[] arrData) {

		ShapCommon.ShapMsgHeader shHeader = null;
		ShapStandardMessage.ShapMsgCommonRespond msgCmdResp = null;
		int nRtn = 0;

		// A null or empty array adds nothing, but buffered bytes are still parsed.
		if(arrData != null && arrData.length > 0) {
			mShapCommon.addDataToBuffer(arrData);
		}

		int nRetryCnt = 0;

		while(true) {
			byte[] bMessage = null;

			if(mShapCommon.getReceivedBufferSize()>= 20) {
				bMessage = mShapCommon.getMessage();
			}

			if(bMessage == null) {
				break;
			}

			shHeader = ShapCommon.parseCommonMessage(bMessage);

			// A null header means the message is not one of the common ones; it is tried as a
			// heart-rate message only while a heart-rate measurement is set up.
			if(shHeader == null) {
				Log.d(CLASS_NAME, "Device Specific Message...");
				nRtn = 2;
				if(mDataTranceiveType == 4) {
					shHeader = ShapHeartRateMonitorMessage.parseMessage(bMessage);
					if(shHeader != null) {
						nRtn = processHeartRateMessage(shHeader);
					}					
				}

			} else {
				if(1 == shHeader.mMessageID) { 
					mShapCommonProductInfo = (ShapStandardMessage.ShapMsgCommonProductInfo) shHeader;
					Log.d(CLASS_NAME, "SHAP_MSG_COMMON_PRODUCT_INFO");
				} else if(48 == shHeader.mMessageID) { 
					mShapExtMsgComonProductInfomation = (ShapExtendedMessage.ShapExtMsgComonProductInfomation) shHeader;
					setDeviceInformation();
					Log.d(CLASS_NAME, "SHAP_EXTMSG_COMMON_PRODUCT_INFO");
				} else if(49 == shHeader.mMessageID) { 
					mShapExtMsgCommonRawDataFormat = (ShapExtendedMessage.ShapExtMsgCommonRawDataFormat) shHeader;
					Log.d(CLASS_NAME, "SHAP_EXTMSG_COMMON_RAWDATA_FORMAT");
				} else if(10 == shHeader.mMessageID) {
					// SHAP common message is either a command respond or a data respond for a request.
					msgCmdResp = (ShapStandardMessage.ShapMsgCommonRespond) shHeader;
					// Keeps the list to ten: with ten stored, index 0 is removed before the add.
					if(mRespondList.size()>=10) {
						mRespondList.remove(0);
					}
					mRespondList.add(msgCmdResp);

					String strLog = String.format("Invoke ID: %02x, Respond:%s(%04x)", msgCmdResp.mInvokeID, msgCmdResp.mRespond == 0 ? "OK" : "Failed", msgCmdResp.mRespond );
					Log.d(TAG, strLog);
				} else if(12 == shHeader.mMessageID) { 
					mShapMsgCommonExtraList = (ShapStandardMessage.ShapMsgCommonExtraList) shHeader;
					Log.d(CLASS_NAME, "SHAP_MSG_COMMON_EXTRA_LIST");
				} else if(53 == shHeader.mMessageID) {
					// Factory mode message needs no handling
				} else if(50 == shHeader.mMessageID) { 
					Log.d(CLASS_NAME, "SHAP_EXTMSG_COMMON_RAW_DATA");
					ShapExtendedMessage.ShapExtMsgCommonRawData msgRawData = (ShapExtendedMessage.ShapExtMsgCommonRawData)shHeader;

					nRtn = processRawData(msgRawData);


				} else if (51 == shHeader.mMessageID) {
					mShapExtMsgCommonAlertExtended = (ShapExtendedMessage.ShapExtMsgCommonAlertExtended) shHeader;
					Log.d(TAG, String.format("Alert Msg: %s", mShapExtMsgCommonAlertExtended.mAlertMessage));
				}
			}

			// The counter stops the loop after the second message, so each call does a bounded
			// amount of work.
			if(nRetryCnt>=1) {
				break;
			}
			nRetryCnt++;

		}

		return nRtn;
	}

	/**
	 * Handles message 80 as a reading and message 3 as settings (logged only); any other ID
	 * returns 2.
	 */
	private int processHeartRateMessage(ShapCommon.ShapMsgHeader shHeader) {

		int nRtn = 0;

		if(80 == shHeader.mMessageID) {

			long currentTimeSeconds = System.currentTimeMillis();
			long flowedSeconds = 0;
			flowedSeconds = currentTimeSeconds - startTimeSeconds;

			ShapHeartRateMonitorMessage.ShapMsgHrmHeartRate msgHrmHeartRate = (ShapHeartRateMonitorMessage.ShapMsgHrmHeartRate) shHeader;
			Log.d(TAG, String.format("HR: %d, status: %02x", msgHrmHeartRate.mMeanHR, msgHrmHeartRate.mStatus));

			// Status bit 0x10 reports that the sensor lost contact
			if((byte)(msgHrmHeartRate.mStatus & 0x10) == 0x10)
			{
				// Contact loss stops the device, tells the listener with error code 1, marks the
				// run stopped and broadcasts a detach intent; the reading itself is not reported.
				Log.d(TAG, "Non-contact detected...");
				sendStopAllAction();
				if(mListener != null) {
					mListener.onDataStopped(mDataTranceiveType, 1);
					mDataTranceiveStatus = DATA_STATUS_STOPPED;
				} 
				Intent i = new Intent("com.sec.factory.app.factorytest.DEVICE_DETACHED");
				mContext.sendBroadcast(i);

			}
			else{
				// Receive invalid data
				if (msgHrmHeartRate.mMeanHR < HR_MIN || msgHrmHeartRate.mMeanHR > HR_MAX){}
				else{
					// The reading is stored so the next listener bundle can carry it; e.g. 75 bpm
					// gives an RR interval of 60000 / 75 = 800 ms, and the accepted range 25 to
					// 225 bpm maps to 2400 ms down to about 266.7 ms.
					mReceivedHeartRate = msgHrmHeartRate.mMeanHR;
					// Convert bpm to RR interval (in ms)
					double dbRRI = 60000.0 / msgHrmHeartRate.mMeanHR;
					Log.d(CLASS_NAME, "processHeartRateMessage : " + mReceivedHeartRate + " / " + dbRRI);
					Intent i = new Intent("com.sec.factory.app.factorytest.HEART_RATE");
					i.putExtra("heart_rate", String.valueOf(mReceivedHeartRate));
					mContext.sendBroadcast(i);
					// mHealthCoverEcg must already exist, which startMeasurement ensures before it
					// requests heart-rate data.
					mHealthCoverEcg.addRRI(dbRRI);
				}			
			}

		} else if(3 == shHeader.mMessageID) {
			Log.d(TAG, "Heart Rate Monitor Settings Message....");
		} else {
			nRtn = 2;
		}

		Log.d(TAG, "processHeartRateMessage nRtn : " + nRtn);
		return nRtn;

	}

	private int processBodyCompositionAnalyzerMessage(ShapCommon.ShapMsgHeader shHeader) {
		int nRtn = 0;

		return nRtn;
	}

	/**
	 * Returns 1 when no raw-data format is cached, otherwise the error code reported to the
	 * listener, which stays 0 unless the stop branch ran.
	 */
	private int processRawData(ShapExtendedMessage.ShapExtMsgCommonRawData msgRawData) {
		int i = 0;
		int nResult = 1;
		int nRtn = 0;
		int nErrorCode = 0;

		if(mShapExtMsgCommonRawDataFormat != null) {
			// Each channel is converted and passed to the ECG path, and nRtn keeps the result of
			// the last channel only.
			for(i = 0; i<msgRawData.mNumberOfChannel; i++) {
				int[] arrRawData = msgRawData.convertRawDataToInt32(msgRawData.mChannelID[i]);

				if(arrRawData != null) {
					nRtn = processEcgRawData(arrRawData);
				}
			}
			// Result 2 from the ECG processor ends the run if it is still started: the device is
			// told to stop and the listener gets error code 1.
			switch(nRtn) {
			case 2:
			{
				
				Log.d(TAG, "processRawData nRtn : " + nRtn);

				if(mDataTranceiveStatus == DATA_STATUS_STARTED) {
					mDataTranceiveStatus = DATA_STATUS_STOPPED;
					sendStopAllAction();
					if(mListener != null) {
						if(nRtn == 0xff) {
							nErrorCode = 0;
						} else {
							nErrorCode = 1;
						}
						mListener.onDataStopped(mDataTranceiveType, nErrorCode);
						mDataTranceiveStatus = DATA_STATUS_STOPPED;
					} 
				}

				break;
			}
			default:
				break;			
			}			
			nResult = nErrorCode;
		}		

		return nResult;
	}

	/**
	 * Bundles the ECG object's sample rate and coefficients; startMeasurement builds it once and
	 * every onDataReceived call sends it along.
	 */
	private Bundle makeEcgBundle(HealthCoverBase healthcover) {
		Log.d(TAG, "makeEcgBundle");

		Bundle bundleRtn = new Bundle();

		bundleRtn.putInt("SampleFreq", healthcover.getFs() );
		bundleRtn.putFloat("CoefA", healthcover.getCoefA() );
		bundleRtn.putFloat("CoefB", healthcover.getCoefB() );

		return bundleRtn;
	}

	/**
	 * Creates the log directory if needed and picks the file by data type: "RAW" gives
	 * _ecg_rawData.bin, "RAW_To_mV" gives _ecg_rawData_mV.bin, and any other type, such as
	 * "FILTERED", gives _ecg_filtered.bin.
	 */
	private static String getPath(String dataType, String fn_header) {
		String dirName = app.fingerprint.test2.SettingsStore.deviceFile("/mnt/sdcard/log/ECG/0/").getPath() + "/";
		String fileName;

		File dir = new File(dirName); 
		if (!dir.exists()) { dir.mkdirs(); }

		if (dataType.equals("RAW")) fileName = dirName + fn_header + "_ecg_rawData.bin";
		else if (dataType.equals("RAW_To_mV"))   fileName = dirName + fn_header + "_ecg_rawData_mV.bin";
		else fileName = dirName + fn_header + "_ecg_filtered.bin";

		return fileName;
	}

	/**
	 * Appends one line of space-separated values per call; {1.5f, -2.0f} writes "1.5 -2.0 " and a
	 * line break. A null array writes an empty line, and I/O errors are caught so logging never
	 * stops the measurement path.
	 */
	private void writeToFile(float[] results, String dataType, String fn_header) {
		String Result = "";
		String Path2 = getPath(dataType,fn_header);
		
		Log.d(TAG, "writeToFile path : " + Path2);
		if (results != null)
			for (float pulse : results) Result += pulse    + " ";
		BufferedWriter bufferWritter = null;

		try 
		{
			File file = new File(Path2);

			if (!file.exists()) 
			{
				file.createNewFile();
			}

			// Opening the stream in append mode keeps the lines of earlier packets in the same
			// run's file.
			bufferWritter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
			bufferWritter.write(Result + System.getProperty("line.separator"));
			bufferWritter.flush();
		}
		catch (IOException e) {}
		finally
		{
			if (bufferWritter != null)
			{
				try
				{
					bufferWritter.close();
				}
				catch (IOException e) {}
			}
		}
	}

	/**
	 * Same format as the float version, but each int is widened to float before printing, so 3 is
	 * written as "3.0 ".
	 */
	private void writeToFile(int[] results, String dataType, String fn_header) {
		String Result = "";
		String Path2 = getPath(dataType,fn_header);
		BufferedWriter bufferWritter = null;
		
		Log.d(TAG, "writeToFile path : " + Path2);
		for (float pulse : results) Result += pulse    + " ";

		try 
		{
			File file = new File(Path2);

			if (!file.exists()) 
			{
				file.createNewFile();
			}

            bufferWritter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
			bufferWritter.write(Result + System.getProperty("line.separator"));
			bufferWritter.flush();
		}
		catch (IOException e) {}
		finally
		{
			if (bufferWritter != null)
			{
				try
				{
					bufferWritter.close();
				}
				catch (IOException e) {}
			}
		}
	}

	/**
	 * Per packet: run the ECG processor, and on result 1 or 0xff scale the samples, log them,
	 * broadcast them, update the extremes, and possibly send the delta and a listener bundle. The
	 * processor's result is returned unchanged.
	 */
	private int processEcgRawData(int[] arrRawData) {
		int nRtn = 0;

		// The first packet after notifyStart starts the clock for the delay and the window.
		if(ecgProccessingCount == 0)
		{
			startTimeSeconds = System.currentTimeMillis();
			ecgProccessingCount = 1;
		}

		int nLength = arrRawData.length;
		long currentTimeSeconds = System.currentTimeMillis();
		long flowedSeconds = 0;
		flowedSeconds = currentTimeSeconds - startTimeSeconds;
		Log.d(CLASS_NAME, "processEcgRawData / flowedSeconds : " + flowedSeconds);

		nRtn = mHealthCoverEcg.processEcgData(arrRawData);

		if(nRtn == 1 || nRtn == 0xff)
		{
			Bundle ecg_bundle = new Bundle();
			float[] arrRawData_filtered = null;

			if(nLength > 0) {
				arrRawData_filtered = new float[nLength];
			}

			// The scale is the ECG object's coefficient times 1000; e.g. a coefficient of 2e-8
			// scales a raw count of 100000 to 2.0.
			float mCoefA = mHealthCoverEcg.getCoefA() * 1000;
			float[] arrRawData_to_mV = new float[nLength];

			for(int i = 0; i<nLength; i++) {
				// When the ECG object has no filter, the filtered array holds the plain scaled
				// value, the same as the _mV array.
				if(mHealthCoverEcg.mEcgFilter != null) {
					arrRawData_filtered[i] = mHealthCoverEcg.mEcgFilter.filtering(arrRawData[i]) * mCoefA;
				} else {
					arrRawData_filtered[i] = arrRawData[i] * mCoefA;
				}
				arrRawData_to_mV[i] = arrRawData[i] * mCoefA;
				// Samples count toward min and max only once elapsed time reaches the settle
				// delay, so early settling is left out of the delta.
				if (flowedSeconds >= MEASUREMENT_WAIT_DELAY){
					if (min_ecg > arrRawData_filtered[i]) min_ecg = arrRawData_filtered[i];
					if (max_ecg < arrRawData_filtered[i]) max_ecg = arrRawData_filtered[i];
					if (min_ecg_rawData > arrRawData[i]) min_ecg_rawData = arrRawData[i];
					if (max_ecg_rawData < arrRawData[i]) max_ecg_rawData = arrRawData[i];
					if (min_ecg_rawData_mV > arrRawData_to_mV[i]) min_ecg_rawData_mV = arrRawData_to_mV[i];
					if (max_ecg_rawData_mV < arrRawData_to_mV[i]) max_ecg_rawData_mV = arrRawData_to_mV[i];
				}
			}

			// Both files share the run's start-time prefix, so successive packets append to the
			// same two files.
			writeToFile(arrRawData_filtered,"FILTERED",time);
			writeToFile(arrRawData_to_mV,"RAW_To_mV",time);

			Intent intent = new Intent("com.sec.factory.app.factorytest.ECG_ALL_DATA");
			Bundle ebundle = new Bundle();
			ebundle.putFloatArray("ecg_float", arrRawData_filtered);
			intent.putExtras(ebundle);
			mContext.sendBroadcast(intent);

			Log.d(CLASS_NAME, "PROTOCOL : ecg_bundle have been sent!");
			// With D_range timings (35000 ms delay, 1000 ms window), the delta goes out with the
			// first packet at or after 36000 ms elapsed.
			if (flowedSeconds >= MEASUREMENT_WAIT_DELAY + MEASURING_TIME)
			{
				if (!sent_ecg_delta){					
					// Each delta is max minus min over the samples seen since the delay ended; if
					// none were seen, the sentinels give 1000 - (-1000) style results.
					delta_ecg = max_ecg - min_ecg;
					delta_ecg_rawData = max_ecg_rawData - min_ecg_rawData;
					delta_ecg_rawData_mV = max_ecg_rawData_mV - min_ecg_rawData_mV;
					Intent i = new Intent("com.sec.factory.app.factorytest.ECG_DATA");
					i.putExtra("ecg_delta", String.valueOf(delta_ecg));
					i.putExtra("ecg_delta_rawData", String.valueOf(delta_ecg_rawData));
					i.putExtra("ecg_delta_rawData_mV", String.valueOf(delta_ecg_rawData_mV));
					mContext.sendBroadcast(i);
					sent_ecg_delta = true;
				}
			}


			ecg_bundle.putLong("ecg_time",System.currentTimeMillis());
			ecg_bundle.putFloatArray("ecg_electrowave", arrRawData_filtered);
			// Listener bundles start only after the ECG object's packet count exceeds its sample
			// rate, which is 250 when built here.
			if (mHealthCoverEcg.mPacketCount > mHealthCoverEcg.getFs()) {
				ecg_bundle.putInt("ecg_heartrate", mReceivedHeartRate);
				// The reading is consumed here, so later bundles carry NOT_ASSIGNED_INT until a
				// new valid heart rate arrives.
				mReceivedHeartRate = NOT_ASSIGNED_INT;

				// On result 0xff a mean heart rate within 25 to 225 bpm, rounded to the nearest
				// int, replaces the device reading in the bundle.
				if(nRtn == 0xff) {			
					double dbMeanHR = mHealthCoverEcg.getMeanHR();
					if(dbMeanHR >= HR_MIN && dbMeanHR <= HR_MAX) {
						Log.d(TAG, String.format("MeanHR: %.1f", dbMeanHR));
						ecg_bundle.putInt("ecg_heartrate", (int)Math.round(dbMeanHR));
					}
				}
				// Once a stop has been reported, no further data goes to the listener even though
				// files and broadcasts continue.
				if(mDataTranceiveStatus == DATA_STATUS_STARTED) {
					mListener.onDataReceived(ecg_bundle, mBundleEcg);
				} else {
					Log.w(TAG, "onDataStoppped is already called");
				}
			}
		}
		return nRtn;
	}

	private int processBiaRawData(int[] arrRawData) {
		return -1;
	}

	/**
	 * Requests product info: message 48 when extended, message 1 otherwise; processMessage caches
	 * the replies under those IDs.
	 */
	private void sendProductInfoRequest(boolean bExtended) {
		Log.d(TAG, "sendProductInfoRequest bExtended : " + bExtended);

		if(bExtended) {  // Requesting an SHAP Extended Common Message
			ShapStandardMessage.ShapMsgCommonDataRequest msgDataCond = new ShapStandardMessage.ShapMsgCommonDataRequest(null);
			msgDataCond.mMessageType      = 0;
			msgDataCond.mInvokeID         = 1;
			msgDataCond.mMessageID        = 0;
			msgDataCond.mMessageFlag      = 0;
			msgDataCond.mRequestType      = 0;
			msgDataCond.mRequestMessageID = 48;
			msgDataCond.mTransmissionMode = 1;
			msgDataCond.mTransmissionInterval = 0;
			msgDataCond.mRequestFlag = 0;
			msgDataCond.mSupplement1 = 0;
			msgDataCond.mSupplement2 = 0;

			byte[] arrMsg = msgDataCond.makeMessage();

			byte[] arrPacket = ShapCommon.makeDataPacket(arrMsg);

			sendData(arrPacket);
		} else {         // Requesting an SHAP Common Message
			ShapStandardMessage.ShapMsgCommonDataRequest msgDataCond = new ShapStandardMessage.ShapMsgCommonDataRequest(null);
			msgDataCond.mMessageType      = 0;
			msgDataCond.mInvokeID         = 1;
			msgDataCond.mMessageID        = 0;
			msgDataCond.mMessageFlag      = 0;
			msgDataCond.mRequestType      = 0;
			msgDataCond.mRequestMessageID = 1;
			msgDataCond.mTransmissionMode = 1;
			msgDataCond.mTransmissionInterval = 0;
			msgDataCond.mRequestFlag = 0;
			msgDataCond.mSupplement1 = 0;
			msgDataCond.mSupplement2 = 0;

			byte[] arrMsg = msgDataCond.makeMessage();

			byte[] arrPacket = ShapCommon.makeDataPacket(arrMsg);

			sendData(arrPacket);
		}
	}


	/**
	 * Requests message 49, which processMessage caches as mShapExtMsgCommonRawDataFormat.
	 */
	private void sendRealtimeDataFormatRequest() {
		Log.d(TAG, "sendRealtimeDataFormatRequest");

		ShapStandardMessage.ShapMsgCommonDataRequest msgDataCond = new ShapStandardMessage.ShapMsgCommonDataRequest(null);
		msgDataCond.mMessageType      = 0;
		msgDataCond.mInvokeID         = 5;
		msgDataCond.mMessageID        = 0;
		msgDataCond.mMessageFlag      = -128; // 0x80 as a signed byte
		msgDataCond.mRequestType      = 0;
		msgDataCond.mRequestMessageID = 49;
		msgDataCond.mTransmissionMode = 0;
		msgDataCond.mTransmissionInterval = 0;
		msgDataCond.mSupplement1 = 0;
		msgDataCond.mSupplement2 = 0;

		byte[] arrMsg = msgDataCond.makeMessage();

		byte[] arrPacket = ShapCommon.makeDataPacket(arrMsg);

		sendData(arrPacket);
	}

	/**
	 * Takes up to five channel IDs; with seven, only the first five are requested, and null or
	 * empty sends a request for zero channels.
	 */
	public void sendRealtimeDataRequest(byte[] arrChnId) {
		Log.d(TAG, "sendRealtimeDataRequest");

		ShapStandardMessage.ShapCommonRawdataRequest msgRawDataReq = new ShapStandardMessage.ShapCommonRawdataRequest(null);

		msgRawDataReq.mMessageType      = 0;
		msgRawDataReq.mInvokeID         = 2;
		msgRawDataReq.mMessageID        = 7;
		msgRawDataReq.mMessageFlag      = -128; // 0x80 as a signed byte

		if(arrChnId != null && arrChnId.length > 0) {
			int i = 0;
			int nNumOfChn = arrChnId.length;

			if(nNumOfChn > 5) nNumOfChn = 5;

			msgRawDataReq.mNumberOfChannel = (byte)nNumOfChn;

			for(i = 0; i<nNumOfChn; i++) {
				// Each channel gets 0xff for both of its other settings.
				msgRawDataReq.setChannelInfo(i, arrChnId[i], (byte)0xff, (byte)0xff);
			}
		} else {
			msgRawDataReq.mNumberOfChannel = 0;
		}

		byte[] arrMsg = msgRawDataReq.makeMessage();

		byte[] arrPacket = ShapCommon.makeDataPacket(arrMsg);

		sendData(arrPacket);
	}

	/**
	 * General data request with flag 0x80 and transmission mode -1; startMeasurement uses it for
	 * message 80 with request type 64 and supplement 0xff.
	 */
	private void sendDataRequestMessage(byte cInvokeID, byte cReqID, byte cFlag, byte cReqType, short sSupp2) {
		Log.d(TAG, "sendDataRequestMessage");

		ShapStandardMessage.ShapMsgCommonDataRequest msgDataCond = new ShapStandardMessage.ShapMsgCommonDataRequest(null);
		msgDataCond.mMessageType      = 0;
		msgDataCond.mInvokeID         = cInvokeID;
		msgDataCond.mMessageID        = 0;
		msgDataCond.mMessageFlag      = -128; 					// 0x80 as a signed byte
		msgDataCond.mRequestType      = cReqType;
		msgDataCond.mRequestMessageID = cReqID;
		msgDataCond.mRequestFlag = 0;
		msgDataCond.mTransmissionMode = -1;
		msgDataCond.mSupplement1 = 0;
		msgDataCond.mSupplement2 = sSupp2;

		byte[] arrMsg = msgDataCond.makeMessage();

		byte[] arrPacket = ShapCommon.makeDataPacket(arrMsg);

		sendData(arrPacket);
	}

	/**
	 * Requests message 12, which processMessage caches as mShapMsgCommonExtraList.
	 */
	private void sendExtraTypeListRequestMessage()
	{
		Log.d(TAG, "sendExtraTypeListRequestMessage");
		ShapStandardMessage.ShapMsgCommonDataRequest msgDataCond = new ShapStandardMessage.ShapMsgCommonDataRequest(null);
		msgDataCond.mMessageType      = 0;
		msgDataCond.mInvokeID         = 6;
		msgDataCond.mMessageID        = 0;
		msgDataCond.mMessageFlag      = (byte) 0x80;   // Two's complement for Java
		msgDataCond.mRequestType      = 0;
		msgDataCond.mRequestMessageID = 12;
		msgDataCond.mTransmissionMode = 1;
		msgDataCond.mTransmissionInterval = 0;
		msgDataCond.mSupplement1 = 0;
		msgDataCond.mSupplement2 = 0;

		byte[] arrMsg = msgDataCond.makeMessage();

		byte[] arrPacket = ShapCommon.makeDataPacket(arrMsg);
		sendData(arrPacket);
	}


	/**
	 * Sends the stop-all control message; if the listener reports a non-zero result, it waits 200
	 * ms and logs before returning.
	 */
	private void sendStopAllAction() {
		Log.d(TAG, "sendStopAllAction");

		ShapStandardMessage.ShapCtlMsgCommonChangeStatus shMsgCtlCond = new ShapStandardMessage.ShapCtlMsgCommonChangeStatus(null);	

		shMsgCtlCond.mMessageType = 0;
		shMsgCtlCond.mInvokeID    = 10;
		shMsgCtlCond.mMessageID   = 0x21;
		shMsgCtlCond.mMessageFlag = -128; // 0x80 as a signed byte
		shMsgCtlCond.mPowerMode   = -1;
		shMsgCtlCond.mStatus      = 0x0;
		byte[] arrMsg = shMsgCtlCond.makeMessage();
		byte[] arrPacket = ShapCommon.makeDataPacket(arrMsg);

		int nRtn = sendData(arrPacket);

		if(nRtn != 0) {
			try 
			{
				Thread.sleep(200,0);//sleep 200/1000 second
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}

			Log.d(TAG, "Re-sending...");
		}
	}

	/**
	 * Logs the bytes as two-digit hex, eight per line; 10 bytes give one line of 8 and then one of
	 * 2.
	 */
	static public void printHex(byte[] array){

		int i;
		String strT = "";

		for (i=0; i < array.length; i++) {
			strT = strT + String.format(" %02x", array[i]);

			if( ((i+1) % 8) == 0) {
				Log.d(TAG, strT);
				strT = "";
			}
		}

		// The remainder is logged even when empty, so 16 bytes give two full lines and a blank
		// one.
		Log.d(TAG, strT);

	}

}
