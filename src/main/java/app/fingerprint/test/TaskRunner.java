package app.fingerprint.test;

import app.compat.CompatHelper;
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

import collection.RefIterator;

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

import delegate.LegacyBase;
import delegate.LocaleParser;
import delegate.LocaleRegistry;
import delegate.StartupHelper;

import e.i_2;

import fingerprint.csa.client.WorkerThread;
import fingerprint.test.FingerprintHelper;

import fonts.FontInfo;

import hwtest.sensors.MagneticSensorView;

import i.T;

import locale.LocaleListCompat;
import locale.LocaleListWrapper;
import locale.TraceHelper;

import popup.MenuItemImpl;

import reflect.ReflectUtils;

import typeface.ResourcesFontLoader;

import widget.ExpandedMenuState;

import androidx.activity.m_2;
import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.p_2;
import androidx.emoji2.text.s_2;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.LocaleList;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Runs one of many small jobs chosen by kind, and the type of target depends on kind. A mismatched
 * pair throws ClassCastException. Any kind not listed below, 28 and up included, is handled as a
 * ProximitySensorView.
 */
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
                // Posted by BarometerSelfTestRunner.run 600 ms after the listener is registered.
                // The result is reported first and the listener unregistered afterwards, so
                // readings arriving later are not collected. With no callback it only unregisters.
                BarometerSelfTestRunner runner = (BarometerSelfTestRunner)target;
                TestItemMarker cb = runner.callback;
                if (cb != null) {
                    ModuleLog.logWithLevel(2, "BarometerSelfTestRunner", "send Result to caller", "result: " + runner.isPassed());
                    ((TestResultHolder)cb).onResult(runner.isPassed());
                }
                runner.sensorManager.unregisterListener(runner.listener);
                return;
            }
            case 1: {
                // Shows the last barometer readings. setResult uses -1 (RESULT_OK) for a pass and
                // 0 (RESULT_CANCELED) for a fail.
                BarometerSelfTest activity = (BarometerSelfTest)target;
                ModuleLog.logWithLevel(0, activity.CLASS_NAME, "triggerSelfTest", "postDelayed");
                BarometerSelfTestRunner runner = activity.selfTestRunner;
                float pressure = runner.pressure;
                float altitude = runner.altitude;
                float temperature = runner.temperature;
                ModuleLog.logWithLevel(0, activity.CLASS_NAME, "displayResult", "pressure=" + pressure + ", temp=" + temperature + ", Altitude=" + altitude);
                ((TextView)activity.findViewById(R.id.pressure_value)).setText("Pressure:  " + activity.numberFormat.format(pressure) + " hPa");
                ((TextView)activity.findViewById(R.id.temp_value)).setText(R.string.temperature_total_activity);
                // The temperature row always uses the -45..85 range, while the overall verdict may
                // use the STM range. With vendor STM, 1000 hPa and 95 degrees, this row shows Fail
                // and the overall result shows PASS.
                TextView tv = (TextView)activity.findViewById(R.id.temp_resualt);
                tv.setText(runner.isTemperatureValid() ? "Pass" : "Fail");
                tv.setTextColor(runner.isTemperatureValid() ? Color.BLUE : Color.RED);
                ((TextView)activity.findViewById(R.id.altitude_value)).setText("Altitude:  " + activity.numberFormat.format(altitude) + " m");
                TextView sensorResult = (TextView)activity.findViewById(R.id.pass_fail_result_tv);
                sensorResult.setText(runner.isPassed() ? "PASS" : "FAIL");
                sensorResult.setTextColor(runner.isPassed() ? Color.BLUE : Color.RED);
                activity.setResult(runner.isPassed() ? -1 : 0);
                activity.setTestResult(runner.isPassed());
                return;
            }
            case 2: {
                FingerPrintSensorInfoQcom info = (FingerPrintSensorInfoQcom)target;
                FingerprintHelper helper = info.fingerprintHelper;
                ResultDispatcher manager = info.resultDispatcher;
                ModuleLog.logWithLevel(2, "FingerprintTestManager", "getSensorInfo", "");
                helper.testService.getSensorInfo(manager);
                return;
            }
            case 3: {
                FingerPrintTestQcom fp = (FingerPrintTestQcom)target;
                fp.started = true;
                fp.updateUi();
                fp.fingerprintManager.start(fp.testCallback);
                return;
            }
            case 4:
                ((TestResultCallback)target).activity.setTestResult(false);
                ((TestResultCallback)target).activity.stopped = true;
                return;
            case 5: {
                FingerprintCalTestEgis cal = (FingerprintCalTestEgis)target;
                cal.fingerprintService.execute(cal.pollTask);
                return;
            }
            case 6: {
                // Here target is the ResultDispatcher wrapping the activity, not the activity
                // itself.
                FingerprintCalTestEgis cal = (FingerprintCalTestEgis)((ResultDispatcher)target).target;
                cal.errorText.setText("CHARTER Calibration");
                cal.updateStep(2);
                return;
            }
            case 7: {
                FingerprintCalTestRalmetro cal = (FingerprintCalTestRalmetro)target;
                cal.fingerprintService.execute(cal.pollTask);
                return;
            }
            case 8: {
                FingerprintSensorInfoEgis info = (FingerprintSensorInfoEgis)target;
                FingerprintHelper helper = info.sensorInfo;
                TestCallbackAdapter manager = info.sensorTask;
                ModuleLog.logWithLevel(2, "FingerprintTestManager", "getSensorInfo", "");
                helper.testService.getSensorInfo(manager);
                return;
            }
            case 9:
                ((SnrTestActivity)target).startSnrScan();
                return;
            case 10: {
                // Here target is the ResultDispatcher wrapping the activity, not the activity
                // itself.
                SnrTestActivity snrTest = (FingerprintSnrTestEgis)((ResultDispatcher)target).target;
                snrTest.okButton.setVisibility(0);
                snrTest.statusText.setText("No term data scan finished!\n\nPut stimulus on the sensor\nand press OK");
                return;
            }
            case 11: {
                FingerprintTestEgis egis = (FingerprintTestEgis)target;
                egis.fingerprintManager.start(egis.egisCallback);
                return;
            }
            case 12: {
                FingerprintTestRalmetro ralmetro = (FingerprintTestRalmetro)target;
                ralmetro.fingerprintManager.start(ralmetro.ralmetroCallback);
                return;
            }
            case 13: {
                GyroscopeDisplay display = ((GyroscopeTimerTask)target).display;
                // The stored value must be at least three comma-separated floats. Fewer parts
                // throw ArrayIndexOutOfBoundsException and non-numeric parts throw
                // NumberFormatException. The default "0,0,0" adds a row of zeros.
                String streamData = display.sensorConfig.read("rawData", "0,0,0");
                String[] values = streamData.split(",");
                // The counter is incremented before use, so each row is numbered one above the
                // previous count.
                display.entries.add(new ReadingRow(++display.counter, 
                    Float.parseFloat(values[0]), 
                    Float.parseFloat(values[1]), 
                    Float.parseFloat(values[2])));
                display.adapter.notifyDataSetChanged();
                return;
            }
            case 14: {
                GyroscopeIcSTMicro gyro = (GyroscopeIcSTMicro)((WorkerThread)target).target;
                gyro.resultTable.setVisibility(0);
                // copyOfRange pads with null instead of throwing when results is shorter than the
                // range end, as long as the start is within the array.
                String[] calibrationValues = Arrays.copyOfRange(gyro.sensorTest.results, 0, 3);
                gyro.xValueText.setText(calibrationValues[0]);
                gyro.yValueText.setText(calibrationValues[1]);
                gyro.zValueText.setText(calibrationValues[2]);
                gyro.resultText.setText(gyro.sensorTest.isValuePassed() ? "PASS" : "FAIL");
                gyro.resultText.setTextColor(gyro.sensorTest.isValuePassed() ? Color.BLUE : Color.RED);
                // The detail rows are only filled when the value check passes. Otherwise they keep
                // whatever they showed before.
                if (gyro.sensorTest.isValuePassed()) {
                    // The three row values fill the y, z and total cells, and the x row cell
                    // carries the row verdict.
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
                gyro.noteText.setVisibility(0);
                gyro.noteText.setText(gyro.sensorTest.isPassed() ? "PASS" : "FAIL");
                gyro.noteText.setTextColor(gyro.sensorTest.isPassed() ? Color.BLUE : Color.RED);
                gyro.setTestResult(gyro.sensorTest.isPassed());
                return;
            }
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
                LogSaver saver = (LogSaver)manager.state;
                int sessionId;
                try {
                    // A NullPointerException while reading the session id falls back to 0, so the
                    // dialog builder is always created.
                    sessionId = ((LogSaver)saver.target).getMaxSessionId();
                } catch (NullPointerException e) {
                    ModuleLog.logException(e);
                    sessionId = 0;
                }
                manager.source = new AlertDialogBuilder(sessionId);
                LogHelper.logFormattedWithInt("s id : ", sessionId, 0, "LoggerManager", "constructor");
                return;
            }
            case 20:
                StartupHelper.start((StartupHelper)target);
                return;
            case 21:
                ((m_2)target).b();
                return;
            case 22: {
                p_2 helper = (p_2)target;
                // A null config under the lock means nobody is waiting for the font, so nothing is
                // loaded.
                synchronized (helper.d) {
                    CompatHelper config = helper.h;
                    if (config == null) {
                        return;
                    }
                }
                try {
                    // Only result code 0 continues to build the typeface. Any other code throws
                    // and takes the failure path below.
                    FontInfo installedFont = helper.d();
                    int resultCode = installedFont.e;
                    if (resultCode == 2) {
                        synchronized (helper.d) {}
                    }

                    if (resultCode == 0) {
                        s_2 metadataRepository;
                        try {
                            // Both trace sections are closed in finally blocks, so they stay
                            // paired even when loading throws.
                            TraceHelper.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");

                            Context context = helper.a;
                            Typeface typeface =
                                    ResourcesFontLoader.load(context, new FontInfo[]{installedFont}, 0);

                            MappedByteBuffer buffer =
                                    ReflectUtils.mapFileToBuffer(helper.a, installedFont.a);

                            if (buffer != null && typeface != null) {
                                try {
                                    TraceHelper.beginSection("EmojiCompat.MetadataRepo.create");
                                    metadataRepository = new s_2(typeface, CompatHelper.readMetadataTable(buffer));
                                } finally {
                                    TraceHelper.endSection();
                                }
                            } else {
                                // A missing buffer or typeface counts as a failure and reaches
                                // onFailure through the catch below.
                                throw new RuntimeException("Unable to open file.");
                            }

                        } finally {
                            TraceHelper.endSection();
                        }

                        // The config is read again under the lock because it may have been cleared
                        // while the font was loading.
                        synchronized (helper.d) {
                            CompatHelper config = helper.h;
                            if (config != null) {
                                config.setConfig(metadataRepository);
                            }
                        }

                        helper.b();
                        return;
                    }

                    throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");

                } catch (Throwable t) {
                    synchronized (helper.d) {
                        CompatHelper config = helper.h;
                        if (config != null) {
                            config.onFailure(t);
                        }
                    }
                    helper.b();
                }
                return;
            }
            case 23:
                BgBarometerSelfTestItem.clearRunning((BgBarometerSelfTestItem)target);
                return;
            case 24: {
                // On Android 13+ the stored app locales are handed to the system once;
                // the enabled state of the holder service marks that this was done.
                if (Build.VERSION.SDK_INT >= 33) {
                    Context context = (Context) this.target;
                    ComponentName component =
                            new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");

                    // A state of 1 means the holder service is already enabled, so the locales
                    // were already handed over and nothing is done.
                    if (context.getPackageManager().getComponentEnabledSetting(component) != 1) {
                        LocaleListCompat appLocales;
                        if (ReflectUtils.isAtLeastTiramisu()) {
                            // locale service of the first registered delegate that still has a context
                            Object localeManager = null;
                            // The entries are weak references. Cleared ones and ones without a
                            // context are skipped, and the first usable one wins.
                            Iterator iterator = LocaleRegistry.instances.iterator();
                            RefIterator refIterator = (RefIterator) iterator;
                            while (refIterator.hasNext()) {
                                LocaleRegistry registry = (LocaleRegistry) ((WeakReference) refIterator.next()).get();
                                if (registry == null) {
                                    continue;
                                }
                                Context delegateContext = ((LegacyBase) registry).context;
                                if (delegateContext == null) {
                                    continue;
                                }
                                localeManager = delegateContext.getSystemService("locale");
                                break;
                            }
                            if (localeManager != null) {
                                LocaleList list = i_2.a(localeManager);
                                appLocales = new LocaleListCompat(new LocaleListWrapper(list));
                            } else {
                                appLocales = LocaleListCompat.b_2;
                            }
                        } else {
                            appLocales = LocaleRegistry.cachedLocales;
                            if (appLocales == null) {
                                appLocales = LocaleListCompat.b_2;
                            }
                        }

                        // Stored locales are written only when no app locales are currently set,
                        // so an existing system choice is kept.
                        if (appLocales.a.list.isEmpty()) {
                            String appLocalesCache = CompatHelper.readAppLocales(context);
                            Object next = context.getSystemService("locale");
                            if (next != null) {
                                i_2.b(next, LocaleParser.forLanguageTags(appLocalesCache));
                            }
                        }
                        // Enables the holder service (state 1) with flag 1 (DONT_KILL_APP), so
                        // this hand-over runs once.
                        context.getPackageManager().setComponentEnabledSetting(component, 1, 1);
                    }
                }
                // This is set on every SDK level, whether or not a hand-over happened.
                LocaleRegistry.ready = true;
                return;
            }
            case 25: {
                Toolbar toolbar = (Toolbar)target;
                ExpandedMenuState expandedMenuState = toolbar.K;
                MenuItemImpl collapseItem = expandedMenuState == null ? null : expandedMenuState.expandedItem;
                if (collapseItem != null) {
                    collapseItem.collapseActionView();
                }
                return;
            }
            case 26:
                ((T)target).getClass();
                return;
            case 27:
                ((MagneticSensorView)target).tapCount = 0;
                return;
            default: {
                ProximitySensorView proximity = (ProximitySensorView)target;
                proximity.active = true;
                // prepare runs once per view, and the update runs on every call.
                if (!proximity.prepared) {
                    proximity.prepare();
                    proximity.prepared = true;
                }
                proximity.updater.update();
                return;
            }
        }
    }
}
