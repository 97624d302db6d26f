/*
 * Runnable that performs one of many short actions, chosen by kind, on a target stored untyped.
 * Each case casts target to the one class it expects, and some reach the real object through a
 * wrapper's target field, so a kind paired with the wrong target throws ClassCastException. Kind 0
 * is posted to the main looper by BarometerSelfTestRunner.run, 600 ms after its listener is
 * registered. Any kind without its own case, such as 20 to 22, 24 to 26 or above 27, falls into
 * the default branch and must carry a ProximitySensorView.
 */
package app.fingerprint.test;

import app.dialog.AlertDialogBuilder;
import app.dialog.LoggerManager;
import app.fingerprint.GyroscopeTimerTask;
import app.fingerprint.SnrTestActivity;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.TestResultCallback;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import app.invalidation.TestResultHolder;
import app.logging.LogSaver;
import app.util.LogHelper;


import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.activity.BarometerSelfTest;
import com.sec.android.app.hwmoduletest.activity.FingerPrintSensorInfoQcom;
import com.sec.android.app.hwmoduletest.activity.FingerPrintTestQcom;
import com.sec.android.app.hwmoduletest.activity.FingerprintCalTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintCalTestRalmetro;
import com.sec.android.app.hwmoduletest.activity.FingerprintSensorInfoEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintSnrTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestRalmetro;
import com.sec.android.app.hwmoduletest.activity.GyroscopeDisplay;
import com.sec.android.app.hwmoduletest.activity.GyroscopeIcSTMicro;
import com.sec.android.app.hwmoduletest.activity.MagneticMainActivity;
import com.sec.android.app.hwmoduletest.activity.ProxyLightActivity;
import com.sec.android.app.hwmoduletest.activity.SpeakerTest;
import com.sec.android.app.hwmoduletest.activity.SpenAccuracyTest;
import com.sec.android.app.hwmoduletest.service.TestCallbackAdapter;
import com.sec.android.app.hwmoduletest.service.TestItemMarker;
import com.sec.android.app.hwmoduletest.service.testitem.bg.BgBarometerSelfTestItem;
import com.sec.android.app.hwmoduletest.view.sensortest.ProximitySensorView;



import fingerprint.csa.client.WorkerThread;
import fingerprint.test.FingerprintHelper;


import hwtest.sensors.MagneticSensorView;








import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Finishes a barometer self-test: the result goes out only when a callback was
                // given, but the listener is unregistered in every case, so the runner's fields
                // keep the last reading from then on.
                BarometerSelfTestRunner runner = (BarometerSelfTestRunner)target;
                TestItemMarker cb = runner.callback;
                if (cb != null) {
                    ModuleLog.logWithLevel(2, "BarometerSelfTestRunner", "send Result to caller", "result: " + runner.isPassed());
                    ((TestResultHolder)cb).sendResult(runner.isPassed());
                }
                runner.sensorManager.unregisterListener(runner.listener);
                return;
            }
            case 1: {
                // Shows the runner's latest values. The temperature label uses isTemperatureValid
                // (the -45 to 85 window), while the overall label and the result use isPassed,
                // which may apply the vendor window instead. E.g. 95 with the matching vendor and
                // a valid pressure shows temperature Fail but overall PASS.
                BarometerSelfTest activity = (BarometerSelfTest)target;
                ModuleLog.logWithLevel(0, activity.CLASS_NAME, "triggerSelfTest", "postDelayed");
                BarometerSelfTestRunner runner = activity.selfTestRunner;
                float pressure = runner.pressure;
                float altitude = runner.altitude;
                float temperature = runner.temperature;
                ModuleLog.logWithLevel(0, activity.CLASS_NAME, "displayResult", "pressure=" + pressure + ", temp=" + temperature + ", Altitude=" + altitude);
                ((TextView)activity.findViewById(R.id.pressure_value)).setText("Pressure:  " + activity.numberFormat.format(pressure) + " hPa");
                ((TextView)activity.findViewById(R.id.temp_value)).setText("Temperature:  " + activity.numberFormat.format(temperature) + " \u00b0C");
                TextView tv = (TextView)activity.findViewById(R.id.temp_resualt);
                tv.setText(runner.isTemperatureValid() ? "Pass" : "Fail");
                tv.setTextColor(runner.isTemperatureValid() ? Color.BLUE : Color.RED);
                ((TextView)activity.findViewById(R.id.altitude_value)).setText("Altitude:  " + activity.numberFormat.format(altitude) + " m");
                TextView sensorResult = (TextView)activity.findViewById(R.id.pass_fail_result_tv);
                sensorResult.setText(runner.isPassed() ? "PASS" : "FAIL");
                sensorResult.setTextColor(runner.isPassed() ? Color.BLUE : Color.RED);
                // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED.
                activity.setResult(runner.isPassed() ? -1 : 0);
                activity.setTestResult(runner.isPassed());
                return;
            }
            case 2: {
                // Starts a sensor-info query with the dispatcher as the listener; kind 8 does the
                // same with a TestCallbackAdapter.
                FingerPrintSensorInfoQcom info = (FingerPrintSensorInfoQcom)target;
                FingerprintHelper helper = info.fingerprintHelper;
                ResultDispatcher manager = info.resultDispatcher;
                ModuleLog.logWithLevel(2, "FingerprintTestManager", "getSensorInfo", "");
                helper.sensorInfoTest.onListenerRegistered(manager);
                return;
            }
            case 3: {
                FingerPrintTestQcom fp = (FingerPrintTestQcom)target;
                fp.testRunning = true;
                fp.updateStatus();
                fp.fingerprintHelper.startFingerprintTest(fp.resultCallback0);
                return;
            }
            case 4:
                ((TestResultCallback)target).activity.setTestResult(false);
                ((TestResultCallback)target).activity.testRunning = false;
                return;
            case 5: {
                FingerprintCalTestEgis cal = (FingerprintCalTestEgis)target;
                cal.fingerprintService.startSnr(cal.scanCallback);
                return;
            }
            case 6: {
                // Target is a ResultDispatcher whose target field holds the calibration activity;
                // the message is set before the move to step 2.
                FingerprintCalTestEgis cal = (FingerprintCalTestEgis)((ResultDispatcher)target).target;
                cal.errorText.setText("CHARTER Calibration");
                cal.updateStep(2);
                return;
            }
            case 7: {
                FingerprintCalTestRalmetro cal = (FingerprintCalTestRalmetro)target;
                // Same start call as kind 5, but with a poll task in place of a scan callback.
                cal.fingerprintService.startSnr(cal.pollTask);
                return;
            }
            case 8: {
                FingerprintSensorInfoEgis info = (FingerprintSensorInfoEgis)target;
                FingerprintHelper helper = info.sensorInfo;
                TestCallbackAdapter manager = info.sensorTask;
                ModuleLog.logWithLevel(2, "FingerprintTestManager", "getSensorInfo", "");
                helper.sensorInfoTest.onListenerRegistered(manager);
                return;
            }
            case 9:
                ((SnrTestActivity)target).startSnrScan();
                return;
            case 10: {
                // Because of the cast, the dispatcher's target must be the concrete subclass, not
                // just any SnrTestActivity; the OK button then becomes visible for the next step.
                SnrTestActivity snrTest = (FingerprintSnrTestEgis)((ResultDispatcher)target).target;
                snrTest.okButton.setVisibility(View.VISIBLE);
                snrTest.statusText.setText("No term data scan finished!\n\nPut stimulus on the sensor\nand press OK");
                return;
            }
            case 11: {
                // Kinds 11 and 12 start the fingerprint test on their screen's manager, passing
                // that screen's own callback.
                FingerprintTestEgis egis = (FingerprintTestEgis)target;
                egis.fingerprintManager.startFingerprintTest(egis.egisCallback);
                return;
            }
            case 12: {
                FingerprintTestRalmetro ralmetro = (FingerprintTestRalmetro)target;
                ralmetro.fingerprintManager.startFingerprintTest(ralmetro.ralmetroCallback);
                return;
            }
            case 13: {
                GyroscopeDisplay display = ((GyroscopeTimerTask)target).display;
                // Row values come from a comma-separated setting that defaults to "0,0,0", and the
                // first three fields must parse as floats. The counter is pre-incremented, so the
                // first row is numbered 1.
                String streamData = display.sensorConfig.getValue("rawData", "0,0,0");
                String[] values = streamData.split(",");
                display.entries.add(new ReadingRow(++display.counter, 
                    Float.parseFloat(values[0]), 
                    Float.parseFloat(values[1]), 
                    Float.parseFloat(values[2])));
                // Tells the list adapter that the entries changed, so the new row appears.
                display.adapter.notifyDataSetChanged();
                return;
            }
            case 14: {
                // The gyroscope activity is reached through the WorkerThread's target field.
                GyroscopeIcSTMicro gyro = (GyroscopeIcSTMicro)((WorkerThread)target).target;
                gyro.resultTable.setVisibility(View.VISIBLE);
                // results is read in groups of three: 0-2 are always shown, while 3-5, 6-8 and
                // 9-11 are shown only when isValuePassed is true, so a failed value check leaves
                // those rows untouched.
                String[] calibrationValues = Arrays.copyOfRange(gyro.sensorTest.results, 0, 3);
                gyro.xValueText.setText(calibrationValues[0]);
                gyro.yValueText.setText(calibrationValues[1]);
                gyro.zValueText.setText(calibrationValues[2]);
                gyro.resultText.setText(gyro.sensorTest.isValuePassed() ? "PASS" : "FAIL");
                gyro.resultText.setTextColor(gyro.sensorTest.isValuePassed() ? Color.BLUE : Color.RED);
                if (gyro.sensorTest.isValuePassed()) {
                    String[] operationResults = Arrays.copyOfRange(gyro.sensorTest.results, 3, 6);
                    gyro.yRowText.setText(operationResults[0]);
                    gyro.zRowText.setText(operationResults[1]);
                    gyro.totalRowText.setText(operationResults[2]);
                    gyro.xRowText.setText(gyro.sensorTest.isRowPassed() ? "PASS" : "FAIL");
                    gyro.xRowText.setTextColor(gyro.sensorTest.isRowPassed() ? Color.BLUE : Color.RED);
                    String[] specValues = Arrays.copyOfRange(gyro.sensorTest.results, 6, 9);
                    gyro.xSpecText.setText(specValues[0]);
                    gyro.ySpecText.setText(specValues[1]);
                    gyro.zSpecText.setText(specValues[2]);
                    String[] thresholdValues = Arrays.copyOfRange(gyro.sensorTest.results, 9, 12);
                    gyro.xMinText.setText(thresholdValues[0]);
                    gyro.yMinText.setText(thresholdValues[1]);
                    gyro.zMinText.setText(thresholdValues[2]);
                    gyro.minResultText.setText(gyro.sensorTest.isMinPassed() ? "PASS" : "FAIL");
                    gyro.minResultText.setTextColor(gyro.sensorTest.isMinPassed() ? Color.BLUE : Color.RED);
                }
                gyro.noteText.setVisibility(View.VISIBLE);
                // The overall verdict comes from isPassed alone and is also reported through
                // setTestResult, whichever sub-results were shown.
                gyro.noteText.setText(gyro.sensorTest.isPassed() ? "PASS" : "FAIL");
                gyro.noteText.setTextColor(gyro.sensorTest.isPassed() ? Color.BLUE : Color.RED);
                gyro.setTestResult(gyro.sensorTest.isPassed());
                return;
            }
            // Kinds 15, 17 and 18 only close their screens; 18 reaches the activity through a
            // TestMessageHandler's target field.
            case 15:
                ((MagneticMainActivity)target).finish();
                return;
            case 16:
                ((ProxyLightActivity)target).proximityView.button.performClick();
                return;
            case 17:
                ((SpeakerTest)target).finish();
                return;
            case 18:
                ((SpenAccuracyTest)((TestMessageHandler)target).target).finish();
                return;
            case 19: {
                LoggerManager manager = (LoggerManager)target;
                // The LogSaver sits in manager.state, and its own target field holds the LogSaver
                // asked for the highest session id. A NullPointerException in that lookup, e.g.
                // from a null target, is logged and the id falls back to 0.
                LogSaver saver = (LogSaver)manager.state;
                int sessionId;
                try {
                    sessionId = ((LogSaver)saver.target).getMaxSessionId();
                } catch (NullPointerException e) {
                    ModuleLog.logException(e);
                    sessionId = 0;
                }
                // The dialog builder is created with the id found, or with 0 after a failed
                // lookup.
                manager.source = new AlertDialogBuilder(sessionId);
                LogHelper.logFormattedWithInt("s id : ", sessionId, 0, "LoggerManager", "constructor");
                return;
            }
            case 23:
                BgBarometerSelfTestItem.clearRunning((BgBarometerSelfTestItem)target);
                return;
            case 27:
                ((MagneticSensorView)target).tapCount = 0;
                return;
            default: {
                ProximitySensorView proximity = (ProximitySensorView)target;
                // Queued 20 s after the sensing was switched off: from now on the toggle ignores
                // clicks. The reset runs only if the sensing was switched on again meanwhile.
                proximity.working = true;
                if (!proximity.stopped) {
                    proximity.resetViews();
                    // Marking it stopped keeps a later run of this task from resetting the views a
                    // second time.
                    proximity.stopped = true;
                }
                return;
            }
        }
    }
}
