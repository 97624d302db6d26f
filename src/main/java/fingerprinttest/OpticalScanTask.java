/*
 * Runs the optical normal scan once a listener is supplied: it keeps the listener in tag, installs
 * the prepared result callback on the manager and then starts the scan.
 */
package fingerprinttest;

import com.ralmetro.display.fingerprint.insystem.OpticalGFTestManager;

import app.hardware.ModuleBase;
import fingerprint.test.PassListener;

public final class OpticalScanTask extends ModuleBase {
   public OpticalGFTestManager opticalManager;
   public OpticalScanCallback resultCallback;

   @Override
   public final void setListener(PassListener listener) {
      this.tag = listener;
      OpticalGFTestManager manager = this.opticalManager;
      // The callback is installed before startNormalScan so that scan data produced right after
      // the start reaches OpticalScanCallback.
      manager.setTestResultCallback(this.resultCallback);
      manager.startNormalScan();
   }

   public OpticalScanTask(Object parser) {
      super(parser);
   }
}
