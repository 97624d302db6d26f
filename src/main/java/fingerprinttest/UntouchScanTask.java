/*
 * Starts an untouched-sensor scan when a listener arrives, choosing the manager type by variant.
 * Variant 0 treats capManager as a CapGFTestManager, registers the adapter and calls
 * startUnTouchTest. Any other variant treats it as a QFSManager, routes its events through a
 * SensorEventForwarder bound to this task and starts a normal scan with the adapter. Both branches
 * store the listener in tag first.
 */
package fingerprinttest;

import com.ralmetro.cap.fingerprint.sec.mt.CapGFTestManager;
import com.qualcomm.qti.biometrics.fingerprint.QFSManager;
import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;

import app.hardware.ModuleBase;
import parser.ItemParser;
import factory.oqc.SensorEventForwarder;
import fingerprint.test.PassListener;

public final class UntouchScanTask extends ModuleBase {
   /**
    * Typed Object because it holds a CapGFTestManager for variant 0 and a QFSManager otherwise; a
    * mismatch throws ClassCastException in setListener.
    */
   public Object capManager;
   public Object resultCallback;
   public final int variant;

   public UntouchScanTask(ItemParser parser, int variant) {
      super(parser);
      this.variant = variant;
   }

   @Override
   public final void setListener(PassListener listener) {
      switch(this.variant) {
      case 0: {
         this.tag = listener;
         CapGFTestManager capGFManager = (CapGFTestManager)this.capManager;
         capGFManager.registerResultCallback((TestCallbackAdapter)this.resultCallback);
         capGFManager.startUnTouchTest();
         return;
      }
      default: {
         this.tag = listener;
         SensorEventForwarder forwarder = new SensorEventForwarder(4, this);
         QFSManager qfsManager = (QFSManager)this.capManager;
         qfsManager.setEventListener(forwarder);
         qfsManager.startNormalScan((TestCallbackAdapter)this.resultCallback);
         return;
      }
      }
   }
}
