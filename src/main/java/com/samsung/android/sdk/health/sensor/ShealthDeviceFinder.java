package com.samsung.android.sdk.health.sensor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.health.sensor._private.ShealthState;
import com.samsung.android.sdk.health.sensor._private._ShealthSensorDevice;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorNotSupportedException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorServiceNotBoundException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * This is the entry point class for searching a Bluetooth LE peripheral. Upon calling the class constructor,
 * the application should implement {@link ServiceConnectionListener} interface that will asynchronously
 * notify the user that the service connection has been established. To search the Bluetooth LE peripheral,
 * {@link ShealthDeviceFinder#startScan(int, int, int, int, ShealthDeviceFinder.ScanListener)} should
 * be called with the implementation of the {@link ShealthDeviceFinder.ScanListener}.
 */
public class ShealthDeviceFinder {
	private static final String TAG = ShealthDeviceFinder.class.getSimpleName();
	private _SensorService mService = null;
	private Handler mCallBackHandler = null;
	
	/**
	 * Guards mCallBackHandler across the caller's thread, service scan callbacks and the scan
	 * callback thread.
	 */
	private Object mLock = new Object();
	/**
	 * Key under which this finder is registered in ShealthBinderFactory. Every binder lookup and
	 * the release in close() use it.
	 */
	private int mObjectId;
    private Context mContext;
	/**
	 * Every device handed out is kept here so close() can close it.
	 */
	private ArrayList<ShealthSensorDevice> mDiscoveredDeviceList = new ArrayList<ShealthSensorDevice>();
	

	/**
	 * Callbacks arrive on ShealthBinderFactory's callback thread, about 50 ms after the connection
	 * event.
	 */
	public interface ServiceConnectionListener {
		public static final int ERROR_FAILURE = 1;
		public static final int ERROR_NONE = 0;

		public void onServiceConnected(int errorNumer);
		public void onServiceDisconnected(int errorNumber);
	}
	
	/**
	 * Constructor.
	* This is the entry point class for searching a Bluetooth LE peripheral. Upon calling the class constructor, 
	* the application should implement {@link ServiceConnectionListener} interface that will asynchronously 
	* notify the user that the service connection has been established. To search the Bluetooth LE peripheral, 
	* {@link ShealthDeviceFinder#startScan(int, int, int, int, ShealthDeviceFinder.ScanListener)} should 
	* be called with the implementation of the {@link ShealthDeviceFinder.ScanListener}.
	 * @param context Application context.
	 * @param listener the service connection listener
	 */
	public ShealthDeviceFinder(Context context,ServiceConnectionListener listener){
		Log.secD(TAG, "ShealthDeviceFinder() is called");
        if (context == null || listener == null)
        {
        	Log.secD("PEDOSTART", "ShealthDevice Finder :: Context and Listener can't be null");
            throw new IllegalArgumentException("Context and Listener can't be null");
        }
        
        // The finder can only be built after Shealth is initialized.
        if (!ShealthState.getInstance().isInitialized()) {
			Log.secD("PEDOSTART", "ShealthDevice Finder :: Shealth not initialized");
            throw new IllegalStateException("Shealth not initialized");
        }
        
        Log.secD("PEDOSTART", "ShealthDevice Finder :: initializing");
		Log.secD(TAG, "ShealthDeviceFinder constructor : " + hashCode());
		mContext = context;
		mObjectId = getNextInt();
	    // Registration starts the bind but does not wait for it. Calls made before
	    // onServiceConnected throw ShealthSensorServiceNotBoundException.
	    ShealthBinderFactory.getDefaultBinder(context, ShealthBinderFactory.DEVICE_TYPE_FINDER
	            ,mObjectId,listener);
		
	}
	
	private static final Random sRandomGenerator = new Random();

	/**
	 * A Random shared by all finders, so any int, including negatives, can come out.
	 */
	private int getNextInt(){
		return (int) sRandomGenerator.nextInt();
	}
	
	/**
	 * Each scan gets its own thread, so the app's scan callbacks run in order and off the
	 * service's thread.
	 */
	private void initializeCallbackHandlerThread() {
		HandlerThread commandWorker = new HandlerThread(
				"callBackHandlerWorker");
		commandWorker.start();
		mCallBackHandler = new Handler(commandWorker.getLooper());
	}
	
	/**
	 * Close the objects, all ShealthSensorDevices discovered would be closed and removed from Shealth Framework. ShealthDeviceFinder should
	 * not be used after calling this method.
	 * @return void
	 */	
	public void close(){
		Log.secD(TAG, "ShealthDeviceFinder cleanup finished, this instance is now unusable : " + hashCode());
		// Devices are closed before the registration is released, because releasing the last
		// registration unbinds the service.
		cleanupDevices();
		synchronized (mLock) {
			if (mCallBackHandler != null) {
				mCallBackHandler.getLooper().quit();
				mCallBackHandler = null;
			}
		}
	    ShealthBinderFactory.releaseReference(ShealthBinderFactory.DEVICE_TYPE_FINDER ,mObjectId);
		// Later calls fetch the binder again through getMyBinder.
		mService = null;
	}
	
	/**
     * Starts a scan for Bluetooth LE devices
	 * @param connectivityType Type of connectivity of the Bluetooth peripheral to be discovered. 
	 * @param deviceType Type of Bluetooth peripheral device to be discovered. Pass ANY_DEVICE to discover all the possible Bluetooth peripheral device type with the specified connectivity. 
	 * @param dataType Type of health data of EXTERNAL source type. Pass ANY_DATA to discover all the possible Bluetooth peripheral device types of the specified connectivity, irrespective of the data type. 
	 * @param durationSeconds Scan window in seconds. Minimum value is 10 and maximum value is 100. (Both valued inclusive)
	 * @param listener Listener for scan result (Discovered Bluetooth peripheral device and status).
     * @return void
     * @throws RemoteException
     * @throws IllegalArgumentException
     * @throws ShealthSensorServiceNotBoundException
     * @throws ShealthSensorNotSupportedException
	 */
	public void startScan(int connectivityType, int deviceType, int dataType, int durationSeconds, ScanListener listener) throws RemoteException, IllegalArgumentException, 
            ShealthSensorServiceNotBoundException, ShealthSensorNotSupportedException{
		
		Log.secD(TAG, "startScan() connectivityType : " + connectivityType + 
				" deviceType : " + deviceType + 
				" dataType : " + dataType +
				" durationSeconds : " + durationSeconds);
		
		// The binder is looked up again on every call, since the service may have connected or
		// dropped since the last one.
		mService = ShealthBinderFactory.getMyBinder(ShealthBinderFactory.DEVICE_TYPE_FINDER, mObjectId);
		
		if (!isValidConnectivityType(connectivityType)) {
            throw new IllegalArgumentException("Connectivity Type =" + connectivityType + " is not supported.");
        }
        if (!isValidDeviceType(deviceType)) {
            throw new IllegalArgumentException("Device Type =" + deviceType + " is not supported.");
        }
        if (!isValidDataType(dataType)) {
            throw new IllegalArgumentException("Data Type =" + dataType + " is not supported.");
        }
        if(listener == null){
        	throw new IllegalArgumentException("ScanListener is null");
        }
        
        // Both bounds are inclusive: 10 and 100 pass, while 9 and 101 throw.
        if ((durationSeconds < ScanListener.MINIMUM_DURATION) || (durationSeconds > ScanListener.MAXIMUM_DURATION)) {
        	throw new IllegalArgumentException("invalid duration : " + durationSeconds);
        }
        
        // isAvailable itself throws ShealthSensorServiceNotBoundException when unbound, so that
        // exception can come from here before the check below.
        if (!this.isAvailable(connectivityType, deviceType, dataType, null)) {
            throw new ShealthSensorNotSupportedException();
        }
        
        // The previous scan's thread is stopped first. Looper.quit discards callbacks still queued
        // there, so the old scan's pending events never reach the app.
        synchronized (mLock) {
            if (mCallBackHandler != null && mCallBackHandler.getLooper() != null)
            {
                  //Force a Quit on the thread
                mCallBackHandler.getLooper().quit();
                mCallBackHandler = null;
            }
        }
        
        if(mService == null) {
        	throw new ShealthSensorServiceNotBoundException("startScan - ShealthSensorService is not bounded.");
        }
        
		// The handler must exist before the service call. The wrapper drops every event that
		// arrives while mCallBackHandler is null.
		initializeCallbackHandlerThread();
		
		WrapperScanListener wrapperListener = new WrapperScanListener(listener);
		mService.startScan(connectivityType, deviceType, dataType, durationSeconds, wrapperListener);
	}
	
	/**
	 * Starts a scan for the Bluetooth LE device with specific address. Duration can range between 10secs and 100 secs. 
	 * @param connectivityType Type of connectivity of the Bluetooth peripheral to be discovered. 
	 * @param deviceId Specific address of the Bluetooth peripheral to be discovered. 
	 * @param durationSeconds Scan window in seconds. Minimum value is 10 and maximum value is 100. (Both valued inclusive)
	 * @param listener Listener for scan result (Discovered Bluetooth peripheral device and status).
     * @return void
     * @throws RemoteException
     * @throws IllegalArgumentException
     * @throws ShealthSensorServiceNotBoundException
     * @throws ShealthSensorNotSupportedException
	 */
	public void startScan(int connectivityType, String deviceId, int durationSeconds, ScanListener listener) throws RemoteException, IllegalArgumentException, 
			ShealthSensorServiceNotBoundException, ShealthSensorNotSupportedException {
			
		Log.secD(TAG, "startScan - connectivityType : " + connectivityType + 
				" deviceId : " + deviceId + 
				" durationSeconds : " + durationSeconds);
		
		mService = ShealthBinderFactory.getMyBinder(ShealthBinderFactory.DEVICE_TYPE_FINDER, mObjectId);
		
		if (!isValidConnectivityType(connectivityType)) {
            throw new IllegalArgumentException("Connectivity Type =" + connectivityType + " is not supported.");
        }
		
		if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is null");
		}
		
        if(listener == null){
        	throw new IllegalArgumentException("ScanListener is null");
        }
        
        if ((durationSeconds < ScanListener.MINIMUM_DURATION) || (durationSeconds > ScanListener.MAXIMUM_DURATION)) {
        	throw new IllegalArgumentException("invalid duration : " + durationSeconds);
        }
        
        // any device type, any data type
        if (!this.isAvailable(connectivityType, 10001, 0, null)) {
            throw new ShealthSensorNotSupportedException();
        }
		
        synchronized (mLock) {
            if (mCallBackHandler != null && mCallBackHandler.getLooper() != null)
            {
                  //Force a Quit on the thread
                mCallBackHandler.getLooper().quit();
                mCallBackHandler = null;
            }
        }
        
        if(mService == null) {
        	throw new ShealthSensorServiceNotBoundException("startScan with device id - ShealthSensorService is not bounded.");
        }
        
		initializeCallbackHandlerThread();

		WrapperScanListener wrapperListener = new WrapperScanListener(listener);
		mService.startScanByDeviceId(connectivityType, deviceId, durationSeconds, wrapperListener);
	}
			
	/**
	 * Stops the already running scan for Bluetooth LE devices. 
     * @return void
     * @throws RemoteException
     * @throws ShealthSensorServiceNotBoundException
	 */
	public void stopScan() throws RemoteException, ShealthSensorServiceNotBoundException {
		Log.secD(TAG, "ShealthDeviceFinder - stopScan");
		mService = ShealthBinderFactory.getMyBinder(ShealthBinderFactory.DEVICE_TYPE_FINDER, mObjectId);
		
		if(mService == null) {
			throw new ShealthSensorServiceNotBoundException("ShealthSensorService is not bounded.");
		}
		// The scan thread is not stopped here. It ends in onScanStopped after the app's onStopped
		// runs.
		mService.stopScan();
	}
	
	/**
	 * Returns the list of connected Bluetooth LE peripherals with request specified attributes.
	 * @return {@link List} List of {@link ShealthSensorDevice}s connected
	 * @param connectivityType Type of connectivity of the Bluetooth peripheral to be discovered. (Refer ConnectivityType.java for the connectivity type definition.)
	 * @param deviceType Type of Bluetooth peripheral device to be discovered. Pass ANY_DEVICE to discover all the possible Bluetooth peripheral device type with the specified connectivity. (Refer DeviceType.java for the device type definition.)
	 * @param dataType Type of health data of EXTERNAL source type. Pass ANY_DATA to discover all the possible Bluetooth peripheral device types of the specified connectivity, irrespective of the data type. (Refer DataType.java for the data type definition.)
     * @throws RemoteException
     * @throws IllegalArgumentException
     * @throws ShealthSensorServiceNotBoundException
     * @throws ShealthSensorNotSupportedException
	*/
	public List<ShealthSensorDevice> getConnectedDeviceList(int connectivityType, int deviceType, int dataType) throws RemoteException, IllegalArgumentException, 
			ShealthSensorServiceNotBoundException, ShealthSensorNotSupportedException {
		Log.secD(TAG, "ShealthDeviceFinder getConnectedDeviceList - connectivityType : " + connectivityType + 
				" deviceType : " + deviceType + 
				" dataType : " + dataType);
		
		mService = ShealthBinderFactory.getMyBinder(ShealthBinderFactory.DEVICE_TYPE_FINDER, mObjectId);
		
		// Unlike startScan, invalid arguments return null here instead of throwing.
		if (!isValidConnectivityType(connectivityType)) {
            return null;
        }
        if (!isValidDeviceType(deviceType)) {
        	return null;
        }
        if (!isValidDataType(dataType)) {
        	return null;
        }
        
        if (!this.isAvailable(connectivityType, deviceType, dataType, null)) {
        	return null;
        }
		
        if(mService == null) {
        	throw new ShealthSensorServiceNotBoundException("getConnectedDeviceList - ShealthSensorService is not bounded.");
        }
		
		List<_ShealthSensorDevice> _deviceList = mService.getConnectedDevices(connectivityType, deviceType, dataType);
		
		List<ShealthSensorDevice> deviceList = new ArrayList<ShealthSensorDevice>();
		// A null answer from the service is passed on as null. An empty answer gives an empty
		// list.
		if(_deviceList == null){
			return null;
		}else{
			//fulfill list by iterating _deviceList
			for (int index = 0; index < _deviceList.size(); index++) {
				_ShealthSensorDevice devicee = (_ShealthSensorDevice) _deviceList.get(index);
				
                if (devicee != null) {
                    ShealthSensorDevice sensorDevice = new ShealthSensorDevice(devicee, mContext);
                    deviceList.add(sensorDevice);
                    // Each call wraps and tracks the devices again, so repeated calls add new
                    // entries for close() to close.
                    addDeviceFound(sensorDevice);
                }
			}
		}
		
		return deviceList;
	}
	
	/**
     * Checks the availability of a requested Bluetooth LE peripheral. 
	 * @param connectivityType Type of connectivity of the Bluetooth peripheral to be discovered. (Refer ConnectivityType.java for the connectivity type definition.)
	 * @param deviceType Type of Bluetooth peripheral device to be discovered. Pass ANY_DEVICE to discover all the possible Bluetooth peripheral device type with the specified connectivity. (Refer DeviceType.java for the device type definition.)
	 * @param dataType Type of health data of EXTERNAL source type. Pass ANY_DATA to discover all the possible Bluetooth peripheral device types of the specified connectivity, irrespective of the data type. (Refer DataType.java for the data type definition.)
	 * @param protocol Reserved parameter for future use. Pass null.
     * @return true if available, otherwise false
     * @throws RemoteException
     * @throws IllegalArgumentException
     * @throws ShealthSensorServiceNotBoundException	 
	 */
	public boolean isAvailable(int connectivityType, int deviceType, int dataType, String protocol) throws RemoteException, IllegalArgumentException,
	        ShealthSensorServiceNotBoundException {
		// Invalid arguments return false before the binder is checked. Only valid queries can
		// throw ShealthSensorServiceNotBoundException.
		mService = ShealthBinderFactory.getMyBinder(ShealthBinderFactory.DEVICE_TYPE_FINDER, mObjectId);
		Log.secD(TAG, "isAvailable - connectivityType : " + connectivityType + 
				" deviceType : " + deviceType + 
				" dataType : " + dataType +
				" protocol : " + protocol);
		
		if (!isValidConnectivityType(connectivityType)) {
        	return false;
        }
        if (!isValidDeviceType(deviceType)) {
        	return false;
        }
        if (!isValidDataType(dataType)) {
        	return false;
        }
        
        if(mService == null) {
        	throw new ShealthSensorServiceNotBoundException("isAvailable - ShealthSensorService is not bounded.");
        }
        
        int code = mService.checkAvailability(connectivityType, deviceType, dataType, protocol);
        Log.secD(TAG, "isAvailable - code : " + code);
        // Only code 0 counts as available; every other code means unavailable.
        return (code == 0);
	}
	
	private boolean isValidConnectivityType(int connectivityType) {
	    // Accepted ranges are 0..7 for connectivity, 10001..10030 for device and 0..21 for data.
	    if (connectivityType >= 0 && connectivityType < 8)
	        return true;
	        
	    return false;
	}
	
	private boolean isValidDeviceType(int deviceType) {
	    if (deviceType >= 10001 && deviceType <= 10030)
	        return true;
	        
	    return false;
	}
	
	private boolean isValidDataType(int dataType) {
	    if (dataType >= 0 && dataType < 22)
	        return true;
	        
	    return false;
	}
	
	/**
	 * Each device is closed, then its private deinitialize is invoked. Exceptions are printed and
	 * swallowed per device so one failure does not stop the rest. The list is emptied at the end.
	 */
	private void cleanupDevices(){
		synchronized (mDiscoveredDeviceList) {
			for (ShealthSensorDevice device : mDiscoveredDeviceList) {
				try {
					device.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Method privateDeviceMethod;
				try {
					// getDeclaredMethod throws NoSuchMethodException rather than returning null,
					// and that is caught below.
					privateDeviceMethod = ShealthSensorDevice.class.getDeclaredMethod("deinitialize");
					if(privateDeviceMethod != null) {
						privateDeviceMethod.setAccessible(true);
						privateDeviceMethod.invoke(device, (Object[])null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
			mDiscoveredDeviceList.clear();
		}
	}
	
	/**
	 * Receives scan events from the service and re-posts them to this finder's callback thread.
	 * Events arriving while no handler exists are dropped.
	 */
	private class WrapperScanListener implements _SensorServiceScanListener {
		
		private ScanListener mActualListener;
		private Handler mHandler;
		
		public WrapperScanListener(ScanListener listener) {
			mActualListener = listener;
			mHandler = mCallBackHandler;
		}

		@Override
		public void onDeviceFound(_ShealthSensorDevice device) {
			// Holding mLock keeps the handler from being quit and cleared between the null check
			// and the post.
			synchronized (mLock) {
				if (mCallBackHandler != null) {
					ShealthSensorDevice sensorDevice = new ShealthSensorDevice(device, mContext);
					// The device is tracked for close() before the app sees it.
					addDeviceFound(sensorDevice);
					
				    class DeviceFoundCallBack implements Runnable {
						ShealthSensorDevice sensorDevice = null;
						
						DeviceFoundCallBack(ShealthSensorDevice sensorDevice) {
							this.sensorDevice = sensorDevice;
						}
						
						public void run() {
							mActualListener.onDeviceFound(sensorDevice);
						}
					}

					DeviceFoundCallBack callBackRunnable = new DeviceFoundCallBack(
							sensorDevice);
					mCallBackHandler.post(callBackRunnable);
				}
			}
		}

		@Override
		public void onScanStarted(int error) {
			synchronized (mLock) {
				if (mCallBackHandler != null) {
				    class ScanStartedCallBack implements Runnable {
						int error = 0;
						
						ScanStartedCallBack(int error) {
							this.error = error;
						}
						
						public void run() {
							mActualListener.onStarted(error);
						}
					}
					
					ScanStartedCallBack callBackRunnable = new ScanStartedCallBack(error);
					mCallBackHandler.post(callBackRunnable);
				}
			}
		}

		@Override
		public void onScanStopped(int error) {
			synchronized (mLock) {
				if (mCallBackHandler != null && mCallBackHandler == mHandler) {
				    class ScanStoppedCallBack implements Runnable {
						int error = 0;
						
						ScanStoppedCallBack(int error) {
							this.error = error;
						}
						
						public void run() {
							mActualListener.onStopped(error);
							
							// This runs on the scan thread itself. Quitting its looper ends that
							// thread after this message. notifyAll wakes any thread waiting on
							// mLock for the scan to stop.
							synchronized (mLock) {
								if (mCallBackHandler == mHandler) {
									mCallBackHandler.getLooper().quit();
									mCallBackHandler = null;
								}
								mLock.notifyAll();
							}
						}
					}
					
					ScanStoppedCallBack callBackRunnable = new ScanStoppedCallBack(error);
					mCallBackHandler.post(callBackRunnable);
				}
			}
		}
		
	}
	
	private void addDeviceFound(ShealthSensorDevice device) {
		// Same lock as cleanupDevices, so tracking and cleanup never interleave.
		synchronized (mDiscoveredDeviceList) {
			mDiscoveredDeviceList.add(device);
		}
	}
	
    /**
    * Interface definition for callbacks to be invoked when an asynchronous Bluetooth LE peripheral scan is
    * started / stopped.
    */
	public interface ScanListener {

	     /**
	     * <p>No error. Successfully started the X second scan window, when referring to onStart().
	     * Performed normal operation till the end of scan window duration, when referring to onStop().</p>
	     */
		public static final int ERROR_NONE = 0;
	     /**  <p>The scan was cancelled.</p>
	     */
		public static final int ERROR_CANCELLED = 1;
	     /**
	     * <p>Failure, Bluetooth Sensor is in not ready state when a scan
	     * operation was requested. Scan is not performed.</p>
	     */
		public static final int ERROR_SENSOR_NOT_READY = 2;
	     /**
	     * <p>Failure, Request for more than one scan is not allowed (When Scan for a device is
	     * already in progress, additional request for scan cause this error). Scan is not performed.</p>
	     */
		public static final int ERROR_IN_PROGRESS = 3;
	     /**
	     * <p>Acceptable minimum value for scan duration</p>
	     */
		public static final int MINIMUM_DURATION = 10;
	     /**
	     * <p>Acceptable maximum value for scan duration</p>
	     */
		public static final int MAXIMUM_DURATION = 100;
		
	     /**
	     * <p>Callback method used to notify that the Bluetooth LE peripheral has been found.</p>
	     * @param device Discoverd Bluetooth Low Energy Peripheral (Success)
	     */
	     public void onDeviceFound(ShealthSensorDevice device);
		
			
	     /**
	     * <p>Callback method used to notify that the X second scan window has been started.</p>
	     * @param error Error code to indicate the reason for failure to perform scan:<br>
	     * {@link #ERROR_NONE}<br>
	     * {@link #ERROR_SENSOR_NOT_READY}<br>
	     * {@link #ERROR_IN_PROGRESS}<br>
	     * {@link #ERROR_CANCELLED}
	     */
	     public void onStarted(int error);
	
	     /**
	     * <p>Callback method used to notify that the X second scan window has been stopped.</p>
	     * @param error Same as 'error' in onStart method
	     */
	     public void onStopped(int error);
	}
	
}
