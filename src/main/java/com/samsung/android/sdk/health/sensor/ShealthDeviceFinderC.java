package com.samsung.android.sdk.health.sensor;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.health.sensor._private.ShealthState;
import com.samsung.android.sdk.health.sensor._private._PrivilegeSensorHelper;
import com.samsung.android.sdk.health.sensor.exception.PrivilegeSensorNotSupportedException;
import com.samsung.android.sdk.health.sensor.exception.PrivilegeSensorServiceNotBoundException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorNotSupportedException;
import com.samsung.android.sdk.health.sensor.exception.ShealthSensorServiceNotBoundException;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents a ShealthDeviceFinder and a ShealthPlatformDeviceFinder as one finder. The caller's
 * listener hears about connection only after both have connected, and about disconnection only
 * after both have disconnected. Device lists and availability checks combine both finders, but
 * scans use only the ShealthDeviceFinder.
 */
public class ShealthDeviceFinderC {
	private static final String TAG = ShealthDeviceFinderC.class.getSimpleName();
	private Context mContext = null;
	private NormalConnectionListener mNormalFinderListener = null;
	private PrivilegeConnectionListener mPrivilegeFinderListener = null;
	private ShealthDeviceFinder mNormalFinder = null;
	private ShealthPlatformDeviceFinder mPrivilegeFinder = null;
	private Handler mCallBackHandler = null;
	private Object mLock = new Object();

	public ShealthDeviceFinderC(Context context, ServiceConnectionListener listener) {
		Log.secD(TAG, "ShealthDeviceFinderC() is called");

		// The listener is required because every connection event is forwarded to it.
		if (context == null || listener == null) {
			throw new IllegalArgumentException("Context and Listener can't be null");
		} else {
			// Construction fails unless the health state has already been initialized.
			if (!ShealthState.getInstance().isInitialized())
				throw new IllegalStateException("Shealth not initialized");
		}

		mContext = context;

		// Each wrapper listener must exist before its finder is built, because the finder receives
		// it as its connection listener.
		mNormalFinderListener = new NormalConnectionListener(listener);
		mNormalFinder = new ShealthDeviceFinder(context, mNormalFinderListener);

		mPrivilegeFinderListener = new PrivilegeConnectionListener(listener);
		mPrivilegeFinder = new ShealthPlatformDeviceFinder(context, mPrivilegeFinderListener);
	}

	public static interface ServiceConnectionListener {

		/**
		 * Indicates no error
		 */
		public static final int ERROR_NONE = 0;
		/**
		 * Indicates failure
		 */
		public static final int ERROR_FAILURE = 1;

		/**
		 * Called to notify when services are connected, either success or
		 * failure.
		 * 
		 */
		void onServiceConnected(int error);

		/**
		 * Called to notify when services are disconnected.
		 * 
		 */
		void onServiceDisconnected(int error);
	}

	/**
	 * The version reported here comes only from the platform finder.
	 */
	public int getAPIVersion() throws RemoteException {
		return mPrivilegeFinder.getAPIVersion();
	}

	/**
	 * The null checks make close() safe to call more than once. After it runs, every method that
	 * checks the finders throws ShealthSensorServiceNotBoundException.
	 */
	public void close() {
		Log.secD(TAG, "ShealthDeviceFinderC cleanup finished, this instance is now unusable : " + this.hashCode());
		if (null != mNormalFinder)
			mNormalFinder.close();

		if (null != mPrivilegeFinder)
			mPrivilegeFinder.close();

		mNormalFinder = null;
		mPrivilegeFinder = null;
	}

	/**
	 * A listener for event of device discovery
	 * 
	 */
	public static interface ScanListener {

		/**
		 * Indicates starting the device scan with no error
		 */
		public static final int ERROR_NONE = 0;
		/**
		 * Indicates the scan was cancelled
		 */
		public static final int ERROR_CANCELLED = 1;
		/**
		 * Indicates the underlying sensor is not ready
		 */
		public static final int ERROR_SENSOR_NOT_READY = 2;
		/**
		 * Indicates a scan is already in progress
		 */
		public static final int ERROR_IN_PROGRESS = 3;

		/**
		 * Minimum device scan period
		 */
		public static final int MINIMUM_DURATION = 10;
		/**
		 * Maximum device scan period
		 */
		public static final int MAXIMUM_DURATION = 100;

		/**
		 * Called when a device is found
		 * 
		 * @param foundDevice
		 *            The found device
		 */
		void onDeviceFound(ShealthSensorDevice foundDevice);

		/**
		 * Called to notify that the device scan has started
		 * 
		 * @param errorCode
		 *            {@link #ERROR_NONE}, {@link #ERROR_CANCELLED},
		 *            {@link #ERROR_SENSOR_NOT_READY},
		 *            {@link #ERROR_IN_PROGRESS}
		 */
		void onStarted(int errorCode);

		/**
		 * Called to notify that the device scan has stopped
		 * 
		 * @param errorCode
		 *            {@link #ERROR_NONE}, {@link #ERROR_CANCELLED},
		 *            {@link #ERROR_SENSOR_NOT_READY},
		 *            {@link #ERROR_IN_PROGRESS}
		 */
		void onStopped(int errorCode);
	}

	/**
	 * Starts the device scan for available devices. Found devices are
	 * reported through the given listener.
	 * 
	 * @param connectivityType
	 *            The connectivity type
	 * @param deviceType
	 *            The requested device type
	 * @param dataType
	 *            The requested data type
	 * @param period
	 *            The scan period in seconds
	 * @param listener
	 *            The device found listener
	 * @throws RemoteException
	 * @throws IllegalArgumentException
	 *             If the input parameters are invalid
	 * @throws ShealthSensorServiceNotBoundException
	 *             If service not bound
	 * @throws ShealthSensorNotSupportedException
	 */
	public void startScan(final int connectivityType, final int deviceType, final int dataType, final int period,
			ScanListener listener) throws RemoteException, IllegalArgumentException,
			ShealthSensorServiceNotBoundException, ShealthSensorNotSupportedException {
		Log.secD(TAG, "ShealthDeviceFinderC startScan() is called");
		// A null finder means close() was called or the local service disconnected.
		if (null == mNormalFinder) {
			throw new ShealthSensorServiceNotBoundException("Local Service not bound");
		} else {
			// The caller's listener is wrapped so it can be passed where ShealthDeviceFinder
			// expects its own ScanListener type. Callbacks are forwarded unchanged.
			WrapperScanListener wrapperListener = new WrapperScanListener(listener);
			mNormalFinder.startScan(connectivityType, deviceType, dataType, period, wrapperListener);
		}
	}

	/**
	 * Starts the device scan with fixed deviceID corresponding to specific
	 * sensor.
	 * 
	 * @param connectivityType
	 *            The connectivity type
	 * @param deviceID
	 *            The device ID
	 * @param period
	 *            The scan period in seconds
	 * @param listener
	 *            The device found listener
	 * @throws RemoteException
	 * @throws IllegalArgumentException
	 *             If the input parameters are invalid
	 * @throws ShealthSensorServiceNotBoundException
	 *             If service not bound
	 * @throws ShealthSensorNotSupportedException
	 */
	public void startScan(final int connectivityType, final String deviceID, final int period, ScanListener listener)
			throws RemoteException, IllegalArgumentException, ShealthSensorServiceNotBoundException,
			ShealthSensorNotSupportedException {
		Log.secD(TAG, "ShealthDeviceFinderC startScan() is called");
		if (null == mNormalFinder) {
			throw new ShealthSensorServiceNotBoundException("Local Service not bound");
		} else {
			WrapperScanListener wrapperListener = new WrapperScanListener(listener);
			mNormalFinder.startScan(connectivityType, deviceID, period, wrapperListener);
		}
	}

	/**
	 * Stops the scan
	 * 
	 * @throws RemoteException
	 * @throws ShealthSensorServiceNotBoundException
	 *             If service not bound
	 */
	public void stopScan() throws RemoteException, ShealthSensorServiceNotBoundException {
		Log.secD(TAG, "ShealthDeviceFinderC - stopScan");
		if (null == mNormalFinder) {
			throw new ShealthSensorServiceNotBoundException("Local Service not bound");
		} else {
			mNormalFinder.stopScan();
		}
	}

	/**
	 * Gets a list of connected devices
	 * 
	 * @param connectivityType
	 *            The connection type
	 * @param deviceType
	 *            The requested device type
	 * @param dataType
	 *            The requested data type
	 * @throws RemoteException
	 * @throws IllegalArgumentException
	 *             If the input parameters are invalid
	 * @throws ShealthSensorServiceNotBoundException
	 *             If service not bound
	 * @throws ShealthSensorNotSupportedException
	 */
	public List<ShealthSensorDevice> getConnectedDeviceList(final int connectivityType, final int deviceType,
			final int dataType) throws RemoteException, IllegalArgumentException,
			ShealthSensorServiceNotBoundException, ShealthSensorNotSupportedException {
		Log.secD(TAG, "ShealthDeviceFinderC getConnectedDeviceList" + " - connectivityType : " + connectivityType
				+ " deviceType : " + deviceType + " dataType : " + dataType);
		// Both finders are checked before any work starts, so after close() or either
		// disconnection this throws instead of returning a partial list.
		if (null == mNormalFinder) {
			throw new ShealthSensorServiceNotBoundException("Local Service not bound");
		} else if (null == mPrivilegeFinder) {
			throw new ShealthSensorServiceNotBoundException("Remote Service not bound");
		}

		List<ShealthSensorDevice> pubList = mNormalFinder.getConnectedDeviceList(connectivityType, deviceType,
				dataType);
		// A null result from the ShealthDeviceFinder becomes an empty list, so this method never
		// returns null and the platform devices can still be appended.
		if (null == pubList) {
			pubList = new ArrayList<ShealthSensorDevice>();
		}
		List<PrivilegeSensorDevice> prvList = null;
		try {
			// Errors from the platform finder are logged and swallowed, so the caller still gets
			// the ShealthDeviceFinder devices. The public type codes are converted to the
			// platform's codes first.
			prvList = mPrivilegeFinder.getConnectedDeviceList(
					_PrivilegeSensorHelper.toPrivilegeConnectivityType(connectivityType),
					_PrivilegeSensorHelper.toPrivilegeDeviceType(deviceType),
					_PrivilegeSensorHelper.toPrivilegeDataType(dataType));
		} catch (PrivilegeSensorServiceNotBoundException e) {
			e.printStackTrace();
		} catch (PrivilegeSensorNotSupportedException e) {
			e.printStackTrace();
		}

		if (prvList != null) {
			for (int i = 0; i < prvList.size(); i++) {
				PrivilegeSensorDevice device = prvList.get(i);
				// Null entries are skipped. Each platform device is converted with mContext so it
				// can sit in the same list as the ShealthSensorDevice results.
				if (null != device) {
					pubList.add(_PrivilegeSensorHelper.toSensorDevice(device, mContext));
				}
			}
		}
		return pubList;
	}

	/**
	 * Check availability of the requested device, based on sensor and platform
	 * support
	 * 
	 * @param connectivityType
	 *            The connection type
	 * @param deviceType
	 *            The requested device type
	 * @param dataType
	 *            The requested data type
	 * @param protocol
	 *            The protocol
	 * @throws RemoteException
	 * @throws IllegalArgumentException
	 *             If the input parameters are invalid
	 * @throws ShealthSensorServiceNotBoundException
	 *             If the service not bound
	 */
	public boolean isAvailable(final int connectivityType, final int deviceType, final int dataType,
			final String protocol) throws RemoteException, IllegalArgumentException,
			ShealthSensorServiceNotBoundException {
		Log.secD(TAG, "ShealthDeviceFinderC isAvailable() is called");
		if (null == mNormalFinder) {
			throw new ShealthSensorServiceNotBoundException("Local Service not bound");
		} else if (null == mPrivilegeFinder) {
			throw new ShealthSensorServiceNotBoundException("Remote Service not bound");
		}
		// The platform finder is asked only when the ShealthDeviceFinder says no, so a true from
		// either side is enough.
		if (mNormalFinder.isAvailable(connectivityType, deviceType, dataType, protocol))
			return true;
		else {
			// An IllegalArgumentException thrown here, either by a type conversion or by the
			// platform finder, means the device is not supported. It ends in false rather than
			// reaching the caller.
			try {
				return mPrivilegeFinder.isAvailable(
						_PrivilegeSensorHelper.toPrivilegeConnectivityType(connectivityType),
						_PrivilegeSensorHelper.toPrivilegeDeviceType(deviceType),
						_PrivilegeSensorHelper.toPrivilegeDataType(dataType));
			} catch (PrivilegeSensorServiceNotBoundException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				Log.secD(TAG, "ShealthDeviceFinderC isAvailable() not supported device");
			}
		}
		return false;
	}

	/**
	 * Adapts the public ScanListener to ShealthDeviceFinder.ScanListener. Each callback is
	 * forwarded as is.
	 */
	private static class WrapperScanListener implements ShealthDeviceFinder.ScanListener {

		private ScanListener mActualListener;

		public WrapperScanListener(ScanListener actualListener) {
			mActualListener = actualListener;
		}

		/**
		 * Called when the device is found
		 * 
		 * @param device
		 *            the found device
		 */
		@Override
		public void onDeviceFound(ShealthSensorDevice device) {
			mActualListener.onDeviceFound(device);
		}

		/**
		 * Called to notify that the device scan has started
		 * 
		 * @param errorCode
		 *            Scan start errors
		 */
		@Override
		public void onStarted(int errorCode) {
			mActualListener.onStarted(errorCode);
		}

		/**
		 * Called to notify that the device scan has stopped
		 * 
		 * @param errorCode
		 *            Scan stop errors
		 */
		@Override
		public void onStopped(int errorCode) {
			mActualListener.onStopped(errorCode);
		}
	}

	/**
	 * Tracks the platform finder's connection state so NormalConnectionListener can tell when both
	 * services are up or down.
	 */
	private class PrivilegeConnectionListener implements ShealthPlatformDeviceFinder.ServiceConnectionListener {

		ServiceConnectionListener mActualListener = null;
		/**
		 * These flags are only ever set, never reset, for the life of this instance.
		 */
		boolean isConnected = false;
		boolean isDisconnected = false;
		int connectError = ShealthDeviceFinderC.ServiceConnectionListener.ERROR_NONE;

		public PrivilegeConnectionListener(ServiceConnectionListener actualListener) {
			mActualListener = actualListener;
		}

		@Override
		public void onServiceConnected(int error) {
			this.connectError = error;
			this.isConnected = true;
			Log.secD(TAG, "ShealthDeviceFinderC PrivilegeConnectionListener onServiceConnected() is called"
					+ " + normal finder connected status " + mNormalFinderListener.isConnected());
			// Whichever finder connects second forwards the combined callback, passing its own
			// error code, or the first finder's error code when its own reports no error.
			if (mNormalFinderListener.isConnected()) {
				mActualListener.onServiceConnected(error != ShealthDeviceFinderC.ServiceConnectionListener.ERROR_NONE
						? error : mNormalFinderListener.connectError);
			}
		}

		@Override
		public void onServiceDisconnected(int error) {
			this.isDisconnected = true;
			Log.secD(TAG, "ShealthDeviceFinderC PrivilegeConnectionListener onServiceDisconnected() is called"
					+ " + normal finder disconnected status " + mNormalFinderListener.isDisconnected());
			if (mNormalFinderListener.isDisconnected()) {
				mActualListener.onServiceDisconnected(error);
			}
			// Cleared so that later getConnectedDeviceList and isAvailable calls throw
			// ShealthSensorServiceNotBoundException instead of reaching a disconnected service.
			mPrivilegeFinder = null;
		}

		boolean isConnected() {
			return this.isConnected;
		}

		boolean isDisconnected() {
			return this.isDisconnected;
		}

	}

	/**
	 * Tracks the ShealthDeviceFinder's connection state for the pairing check in
	 * PrivilegeConnectionListener.
	 */
	private class NormalConnectionListener implements ShealthDeviceFinder.ServiceConnectionListener {

		ServiceConnectionListener mActualListener = null;
		boolean isConnected = false;
		boolean isDisconnected = false;
		int connectError = ShealthDeviceFinderC.ServiceConnectionListener.ERROR_NONE;

		public NormalConnectionListener(ServiceConnectionListener actualListener) {
			mActualListener = actualListener;
		}

		@Override
		public void onServiceConnected(int error) {
			this.connectError = error;
			this.isConnected = true;
			Log.secD(TAG, "ShealthDeviceFinderC NormalConnectionListener onServiceConnected() is called"
					+ " + priv finder connected status " + mPrivilegeFinderListener.isConnected());
			// Mirrors the check in PrivilegeConnectionListener, so the caller gets one
			// onServiceConnected no matter which side reports first.
			if (mPrivilegeFinderListener.isConnected()) {
				mActualListener.onServiceConnected(error != ShealthDeviceFinderC.ServiceConnectionListener.ERROR_NONE
						? error : mPrivilegeFinderListener.connectError);
			}
		}

		@Override
		public void onServiceDisconnected(int error) {
			this.isDisconnected = true;
			Log.secD(TAG, "ShealthDeviceFinderC NormalConnectionListener onServiceDisconnected() is called"
					+ " + priv finder disconnected status " + mPrivilegeFinderListener.isDisconnected());
			if (mPrivilegeFinderListener.isDisconnected()) {
				mActualListener.onServiceDisconnected(error);
			}
			// Cleared so that later scan, list and availability calls throw
			// ShealthSensorServiceNotBoundException.
			mNormalFinder = null;
		}

		boolean isConnected() {
			return this.isConnected;
		}

		boolean isDisconnected() {
			return this.isDisconnected;
		}

	}
}
