/*
 * Optical SNR executor. prepare needs no hardware step and reports ready at once. start wires an
 * OpticalSnrCallback with the pass listener and the parser held in state, installs it on the
 * manager and then starts the SNR test.
 */
package fingerprinttest;

import com.ralmetro.display.fingerprint.insystem.OpticalGFTestManager;

import parser.ItemParser;
import fingerprint.test.PassListener;
import fingerprint.test.PrepareListener;
import fingerprint.test.TestExecutor;

public final class OpticalSnrTask extends TestExecutor {
   public OpticalGFTestManager opticalManager;

   public OpticalSnrTask(ItemParser parser) {
      super(parser);
   }

   @Override
   public final void start(PassListener listener) {
      OpticalSnrCallback callback = new OpticalSnrCallback();
      callback.listener = listener;
      callback.parser = this.state;
      OpticalGFTestManager manager = this.opticalManager;
      manager.setTestResultCallback(callback);
      manager.startSNRTest();
   }

   @Override
   public final void prepare(PrepareListener listener) {
      listener.onReady();
   }
}
