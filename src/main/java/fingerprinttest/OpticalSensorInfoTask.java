/*
 * Starts the optical sensor-information query when a listener is registered: it builds a fresh
 * OpticalSensorInfoCallback for that listener and installs it on the manager before calling
 * getSensorInfo.
 */
package fingerprinttest;

import com.ralmetro.display.fingerprint.insystem.OpticalGFTestManager;

import app.compat.CompatHelper;
import fingerprint.test.PassListener;

public final class OpticalSensorInfoTask extends CompatHelper {
   public OpticalGFTestManager opticalManager;

   @Override
   public final void onListenerRegistered(PassListener listener) {
      OpticalSensorInfoCallback callback = new OpticalSensorInfoCallback();
      callback.listener = listener;
      callback.task = this;
      OpticalGFTestManager manager = this.opticalManager;
      manager.setTestResultCallback(callback);
      manager.getSensorInfo();
   }
}
