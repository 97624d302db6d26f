/*
 * Runs the capacitive touch test in two phases on one manager. prepare registers a
 * ResultDispatcher aimed at the prepare listener and calls startTouchIntRstTest. start registers a
 * LoggerManager carrying the pass listener and the parser in state, then calls startTouchTest.
 * Each phase registers its callback before starting, so that phase's results reach its own
 * listener.
 */
package fingerprinttest;

import com.ralmetro.cap.fingerprint.sec.mt.CapGFTestManager;

import app.dialog.LoggerManager;
import app.fingerprint.test2.ResultDispatcher;
import parser.ItemParser;
import fingerprint.test.PassListener;
import fingerprint.test.PrepareListener;
import fingerprint.test.TestExecutor;

public final class TouchTestTask extends TestExecutor {
   public CapGFTestManager capManager;

   @Override
   public final void prepare(PrepareListener listener) {
      ResultDispatcher dispatcher = new ResultDispatcher(18, false);
      dispatcher.target = listener;
      CapGFTestManager manager = this.capManager;
      manager.registerResultCallback(dispatcher);
      manager.startTouchIntRstTest();
   }

   @Override
   public final void start(PassListener listener) {
      LoggerManager logger = new LoggerManager();
      logger.state = listener;
      logger.source = this.state;
      CapGFTestManager manager = this.capManager;
      manager.registerResultCallback(logger);
      manager.startTouchTest();
   }

   public TouchTestTask(ItemParser parser) {
      super(parser);
   }
}
