/*
 * Receives the optical manager's results during a normal scan. Scan data text is logged and passed
 * to the owning task's exportFingerData, onResult only logs its two codes, and the remaining
 * callbacks do nothing. task must be set before the manager delivers data, as the factory does
 * when it builds the scan task.
 */
package fingerprinttest;

import com.ralmetro.display.fingerprint.insystem.OpticalGFTestManager;

import app.fingerprint.test2.ModuleLog;
import app.util.LogHelper;

public final class OpticalScanCallback implements OpticalGFTestManager.OpticalTestResultCallback {
   public OpticalScanTask task;

   @Override
   public final void onCalibrationDataHelp(String data) {
   }

   @Override
   public final void onNormalScanDataHelp(String data) {
      LogHelper.logFormattedTwo("data : ", data, 0, "RalmetroOpticalFingerprintTestResultCallback", "onNormalScanDataHelp");
      this.task.exportFingerData(data);
   }

   @Override
   public final void onResult(int param1, int param2) {
      ModuleLog.logWithLevel(0, "RalmetroOpticalFingerprintTestResultCallback", "onResult", "param1 : " + param1 + ", param2 : " + param2);
   }

   @Override
   public final void onSNRDataHelp(String data) {
   }

   @Override
   public final void onSensorInfoHelp(String data) {
   }

   @Override
   public final void onSublineDataHelp(String data) {
   }
}
