/*
 * Completes the optical SNR test. onSNRDataHelp logs the raw text, parses it with the parser taken
 * from the task and reports the items through onPass. The other callbacks are empty, so an
 * onResult or any other kind of data reaches no listener. Both fields must be set before the
 * manager calls back.
 */
package fingerprinttest;

import com.ralmetro.display.fingerprint.insystem.OpticalGFTestManager;

import java.util.List;

import app.fingerprint.test2.ModuleLog;
import parser.ItemParser;
import fingerprint.test.PassListener;

public final class OpticalSnrCallback implements OpticalGFTestManager.OpticalTestResultCallback {
   public PassListener listener;
   public ItemParser parser;

   @Override
   public final void onCalibrationDataHelp(String data) {
   }

   @Override
   public final void onNormalScanDataHelp(String data) {
   }

   @Override
   public final void onResult(int param1, int param2) {
   }

   @Override
   public final void onSNRDataHelp(String data) {
      ModuleLog.logWithLevel(0, "RalmetroOpticalSNRTestResultCallback", "onSNRDataHelp", data);
      List items = this.parser.parseItems(data);
      // onPass receives whatever parseItems returns, even an empty list; no failure is reported
      // on this path.
      this.listener.onPass(items);
   }

   @Override
   public final void onSensorInfoHelp(String data) {
   }

   @Override
   public final void onSublineDataHelp(String data) {
   }
}
