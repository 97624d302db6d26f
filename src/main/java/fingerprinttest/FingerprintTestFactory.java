/*
 * Picks, by the fixed variant number, between a capacitive CapGFTestManager and an optical
 * OpticalGFTestManager, then builds every test object around that one manager. runAllTests creates
 * the manager and a fresh ItemParser. The create methods and runTest then wire tasks and callbacks
 * to them and store the results in the inherited fields scanTask, sensorInfoTest, versionTest and
 * executor. Variant 0 gives capacitive tasks that register callbacks with the manager; any other
 * value gives optical tasks that install an OpticalTestResultCallback. initTest cancels whatever
 * the manager is running.
 */
package fingerprinttest;

import android.content.Context;

import com.ralmetro.cap.fingerprint.sec.mt.CapGFTestManager;
import com.ralmetro.display.fingerprint.insystem.OpticalGFTestManager;
import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import parser.ItemParser;
import fingerprint.test2.SensorInfoReader;
import fingerprint.test.NonTzTestManager;

/** Builds the Ralmetro test tasks; variant 0 is the capacitive sensor, any other the optical one. */
public final class FingerprintTestFactory extends NonTzTestManager {
   /**
    * Recreated on every runAllTests and handed to the scan task and the run executor, so each run
    * parses with a new parser.
    */
   public ItemParser testContext;
   /**
    * Holds a CapGFTestManager when variant is 0 and an OpticalGFTestManager otherwise. Every
    * method below casts it by the same switch, so runAllTests must run before any of them.
    */
   public Object manager;
   /**
    * Fixed at construction, so every method below takes the same branch for the life of the
    * object.
    */
   public final int variant;

   public FingerprintTestFactory(Context context, int variant) {
      super(context);
      this.variant = variant;
   }

   @Override
   public final void runAllTests() {
      // Each call replaces manager with a new instance; manager and parser are assigned before
      // super.runAllTests, so the base run already sees both set.
      switch (variant) {
      case 0:
         manager = new CapGFTestManager(context);
         testContext = new ItemParser();
         super.runAllTests();
         return;
      default:
         manager = new OpticalGFTestManager(context);
         testContext = new ItemParser();
         super.runAllTests();
         return;
      }
   }

   @Override
   public final void createScanTask() {
      switch (variant) {
      // Passing variant 0 to UntouchScanTask makes its setListener take the CapGFTestManager
      // branch; the task and its adapter hold references to each other.
      case 0: {
         CapGFTestManager capManager = (CapGFTestManager) this.manager;
         ItemParser parser = this.testContext;
         UntouchScanTask untouchTask = new UntouchScanTask(parser, 0);
         untouchTask.capManager = capManager;
         TestCallbackAdapter callback = new TestCallbackAdapter(14, false);
         callback.target = untouchTask;
         untouchTask.resultCallback = callback;
         scanTask = untouchTask;
         return;
      }
      // The optical callback keeps the task so that onNormalScanDataHelp can hand scan data to
      // exportFingerData.
      default: {
         OpticalGFTestManager opticalManager = (OpticalGFTestManager) this.manager;
         ItemParser parser = this.testContext;
         OpticalScanTask opticalTask = new OpticalScanTask(parser);
         opticalTask.opticalManager = opticalManager;
         OpticalScanCallback callback = new OpticalScanCallback();
         callback.task = opticalTask;
         opticalTask.resultCallback = callback;
         scanTask = opticalTask;
         return;
      }
      }
   }

   @Override
   public final void createSensorInfoTest() {
      switch (variant) {
      // The capacitive reader gets the manager as its handle, while the optical task installs its
      // own callback only when a listener is registered.
      case 0: {
         CapGFTestManager capManager = (CapGFTestManager) this.manager;
         SensorInfoReader reader = new SensorInfoReader(2);
         reader.handle = capManager;
         sensorInfoTest = reader;
         return;
      }
      default: {
         OpticalGFTestManager opticalManager = (OpticalGFTestManager) this.manager;
         OpticalSensorInfoTask sensorInfoTask = new OpticalSensorInfoTask();
         sensorInfoTask.opticalManager = opticalManager;
         sensorInfoTest = sensorInfoTask;
         return;
      }
      }
   }

   @Override
   public final void createVersionTest() {
      switch (variant) {
      // Here versionTest receives a wrapper whose target is the manager, not a task of its own;
      // the optical branch does the same with a ResultDispatcher.
      case 0: {
         CapGFTestManager capManager = (CapGFTestManager) this.manager;
         TestCallbackAdapter callback = new TestCallbackAdapter(15, false);
         callback.target = capManager;
         versionTest = callback;
         return;
      }
      default: {
         OpticalGFTestManager opticalManager = (OpticalGFTestManager) this.manager;
         ResultDispatcher dispatcher = new ResultDispatcher(19, false);
         dispatcher.target = opticalManager;
         versionTest = dispatcher;
         return;
      }
      }
   }

   @Override
   public final void initTest() {
      switch (variant) {
      case 0:
         // Calling this before runAllTests leaves manager null and throws NullPointerException.
         ModuleLog.logWithLevel(0, "RalmetroCapFingerprintTestManager", "cancelTest", "");
         ((CapGFTestManager) manager).cancelTest();
         // Cancelling unregisters the manager from its test task; the screens reuse this
         // manager, so it takes a fresh task for the next test.
         ((CapGFTestManager) manager).resumeTest();
         return;
      // The optical branch only cancels; unlike variant 0, it does not call resumeTest afterwards.
      default:
         ModuleLog.logWithLevel(0, "RalmetroOpticalFingerprintTestManager", "cancelTest", "");
         ((OpticalGFTestManager) manager).cancelTest();
         return;
      }
   }

   @Override
   public final void runTest() {
      // Only builds the executor and starts no hardware test; both executors share testContext
      // with the scan task from the same runAllTests.
      switch (variant) {
      case 0: {
         CapGFTestManager capManager = (CapGFTestManager) this.manager;
         ItemParser parser = this.testContext;
         TouchTestTask touchTestTask = new TouchTestTask(parser);
         touchTestTask.capManager = capManager;
         executor = touchTestTask;
         return;
      }
      default: {
         OpticalGFTestManager opticalManager = (OpticalGFTestManager) this.manager;
         ItemParser parser = this.testContext;
         OpticalSnrTask snrTask = new OpticalSnrTask(parser);
         snrTask.opticalManager = opticalManager;
         executor = snrTask;
         return;
      }
      }
   }
}
