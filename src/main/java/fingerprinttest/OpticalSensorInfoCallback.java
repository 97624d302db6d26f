/*
 * Turns the optical manager's sensor-information text into items. onSensorInfoHelp logs the text,
 * parses it with a new ItemParser through parseSensorInfo and passes the list to the listener's
 * onPass. All other callbacks are ignored, so only a sensor-info reply completes the listener.
 */
package fingerprinttest;

import com.ralmetro.display.fingerprint.insystem.OpticalGFTestManager;

import java.util.ArrayList;

import app.fingerprint.test2.ModuleLog;
import parser.ItemParser;
import fingerprint.test.PassListener;

public final class OpticalSensorInfoCallback implements OpticalGFTestManager.OpticalTestResultCallback {
   public PassListener listener;
   public OpticalSensorInfoTask task;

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
   }

   @Override
   public final void onSensorInfoHelp(String data) {
      ModuleLog.logWithLevel(0, "RalmetroOpticalTestResultCallback", "onSensorInfoHelp", data);
      ArrayList items = new ItemParser().parseSensorInfo(data);
      this.listener.onPass(items);
   }

   @Override
   public final void onSublineDataHelp(String data) {
   }
}
