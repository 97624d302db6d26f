/*
 * Runs a proximity sensor test screen: the constructor builds three updaters that write into the
 * shared ProximityStatus, and updateData turns that status into the status and ADC lines plus a
 * vibration signal. setupListeners fills the calibration rows once from SettingsStore, picking
 * threshold rows or offset/high/low rows by the auto-calibration setting, and hands button clicks
 * to a DispatchClickListener. startProximity and resetViews are the on and off halves: one starts
 * all three updaters, the other stops them in reverse order, stops vibration if it is running and
 * writes -1 into proxySensorValue. The views set by bindViews are used without null checks by
 * every later method, so bindViews must run first.
 */
package com.sec.android.app.hwmoduletest.view.sensortest;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

import app.fingerprint.DispatchClickListener;
import app.fingerprint.TestMessageHandler;

import factory.oqc.SensorOqcTest;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;

import app.sensor.ProximityStatus;
import app.sensor.ProximityVibrationController;

import sensors.SensorTypes;

import sensortask.AdcAvgDataUpdater;
import sensortask.AuxDataUpdater;
import sensortask.SensorDataUpdater;

import app.util.LogHelper;

import hwtest.sensors.DataSensorView;

/**
 * Drives the proximity test screen: three updaters feed sensorData, and updateData copies it to
 * the views only while stopped is false. The autoCalibration flag picks which calibration rows
 * stay visible.
 */
public class ProximitySensorView extends DataSensorView implements Application.ActivityLifecycleCallbacks {
    /**
     * Filled by bindViews from rootView; setupListeners, applyScale, updateData, startProximity
     * and resetViews all dereference them directly.
     */
    public TextView header;
    public TextView status;
    public TextView adc;
    public TextView tspColor;
    public TextView defalutTrim;
    public TextView ofset;
    public TextView highThresh;
    public TextView lowThresh;
    public TextView threshold1st;
    public TextView threshold2nd;
    public TextView deviceId;
    public Button button;
    /**
     * Starts true, so updateData draws nothing and a pause resets nothing until some other code
     * clears this flag.
     */
    public boolean stopped = true;
    /** Set while a 20 s reset may still be queued by the next switch-off (see the toggle click). */
    public boolean resetPending = true;
    /** Set once the 20 s reset ran; the toggle ignores clicks from then on. */
    public boolean working = false;
    /**
     * updateData passes it 0 when isWorking is true and 1 otherwise; resetViews stops it only
     * while its working flag is set.
     */
    public final ProximityVibrationController vibrationController;
    /**
     * Read once from IS_PROXIMITY_AUTO_CALIBRATION. When true, the two threshold rows and the live
     * offset are shown; when false, the default trim and the stored offset, high and low rows are
     * shown.
     */
    public final boolean autoCalibration;
    /**
     * Holds the testProcessor passed to the constructor, typed as a plain Handler.
     */
    public final Handler handler;
    public final SensorDataUpdater proximityDataUpdater;
    public final AdcAvgDataUpdater adcAvgUpdater;
    public final AuxDataUpdater auxUpdater;

    public ProximitySensorView(Activity context, ProximityStatus sensorData, ProximityVibrationController vibrationController, TestMessageHandler testProcessor) {

        super(context, sensorData);

        this.vibrationController = vibrationController;
        autoCalibration = SettingsStore.getBoolean("IS_PROXIMITY_AUTO_CALIBRATION");
        handler = testProcessor;

        // Falls back to the standard proximity sensor type (8) when the preferred one is missing
        int sensorType = SensorTypes.PROXIMITY_TYPE;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The updater and its SensorOqcTest share this view's sensorData, cast to ProximityStatus,
        // so both see the same values updateData later reads.
        proximityDataUpdater = new SensorDataUpdater(context, (ProximityStatus) this.sensorData,
                sensorManager.getDefaultSensor(sensorType) != null ? sensorType : 8, 2,
                new SensorOqcTest(context, this.sensorData));
        proximityDataUpdater.tag = "ProxySensorDataUpdater";
        // The same controller is fed by updateData and stopped in resetViews.
        proximityDataUpdater.listener = vibrationController;

        adcAvgUpdater = new AdcAvgDataUpdater(1000, this.sensorData);
        adcAvgUpdater.tag = "ProxyAdcAvgSensorDataUpdater";
        // Reads the same settings key as the autoCalibration field, so the updater and the view
        // agree on the mode.
        adcAvgUpdater.autoCalibration = SettingsStore.getBoolean("IS_PROXIMITY_AUTO_CALIBRATION");

        auxUpdater = new AuxDataUpdater(10, this.sensorData);
    }

    /**
     * The host registers this view for its own lifecycle callbacks. Only the pause is handled. The
     * stopped check makes repeated pauses reset the views and updaters only once.
     */
    @Override
    public final void onActivityPaused(Activity pausedActivity) {
        if (!stopped) {
            resetViews();
            stopped = true;
        }
    }

    /**
     * The remaining lifecycle callbacks exist only to satisfy the interface and do nothing.
     */
    @Override
    public final void onActivityCreated(Activity createdActivity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity startedActivity) {
    }

    @Override
    public final void onActivityResumed(Activity resumedActivity) {
    }

    @Override
    public final void onActivityStopped(Activity stoppedActivity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity savingActivity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity destroyedActivity) {
    }

    @Override
    public final void bindViews() {
        // Each view is looked up in rootView by a fixed resource id; the button is looked up again
        // in setupListeners.
        header = rootView.findViewById(2131231018);
        status = rootView.findViewById(2131231153);
        adc = rootView.findViewById(2131231147);
        tspColor = rootView.findViewById(2131231156);
        defalutTrim = rootView.findViewById(2131231148);
        ofset = rootView.findViewById(2131231152);
        highThresh = rootView.findViewById(2131231150);
        lowThresh = rootView.findViewById(2131231151);
        threshold1st = rootView.findViewById(2131231154);
        threshold2nd = rootView.findViewById(2131231155);
        deviceId = rootView.findViewById(2131231149);
        button = rootView.findViewById(2131230843);
    }

    @Override
    public final View createView() {
        // Passing true attaches the inflated layout to the container found in the activity, so
        // inflate returns that container rather than the layout's own root.
        return LayoutInflater.from(activity).inflate(2131427412, (ViewGroup) activity.findViewById(2131230800), true);
    }

    @Override
    public final void setupListeners() {
        // The default trim row is used only in manual mode; a null stored trim hides the row and
        // logs, so the row never shows "null".
        if (autoCalibration) {
            defalutTrim.setVisibility(View.GONE);
        } else {
            String defaultTrimStr = SettingsStore.getString("PROXI_SENSOR_DEFAULT_TRIM", true);
            if (defaultTrimStr == null) {
                defalutTrim.setVisibility(View.GONE);
                ModuleLog.logWithLevel(0, title, "setProxyDefaultTrimView", "defaultTrim is null & DefaultTrim GONE");
            } else {
                defalutTrim.setText("Default Trim : " + defaultTrimStr);
            }
        }
        // Each threshold row is filled only when both its high and low values exist. For example,
        // high "50" with low null leaves threshold1st with its layout text.
        if (autoCalibration) {
            String highThreshold = SettingsStore.getString("PROXI_SENSOR_SET_HIGH_THRESHOLD", true);
            String lowThreshold = SettingsStore.getString("PROXI_SENSOR_SET_LOW_THRESHOLD", true);
            if (!(highThreshold == null || lowThreshold == null)) {
                threshold1st.setText("1st High/Low THD: " + highThreshold + " / " + lowThreshold);
            }
            String highThreshold2nd = SettingsStore.getString("PROXI_SENSOR_DETECT_HIGH_THRESHOLD", true);
            String lowThreshold2nd = SettingsStore.getString("PROXI_SENSOR_DETECT_LOW_THRESHOLD", true);
            if (!(highThreshold2nd == null || lowThreshold2nd == null)) {
                threshold2nd.setText("2nd High/Low THD: " + highThreshold2nd + " / " + lowThreshold2nd);
            }
        } else {
            // readOffset yields "NONE" when unset, which splits into one element and takes the log
            // branch. "12,80,40" gives Offset 12, High THD 80 and Low THD 40.
            String[] readOffset = readOffset().split(",");
            if (readOffset.length > 2) {
                ofset.setText("Offset: " + readOffset[0]);
                highThresh.setText("High THD: " + readOffset[1]);
                lowThresh.setText("Low THD: " + readOffset[2]);
            } else {
                ModuleLog.logWithLevel(2, title, "showProxOffset", "readOffset: " + readOffset());
            }
        }
        // There is no null check here, so a missing name shows as "Device ID : null" through
        // string concatenation.
        String deviceName = SettingsStore.getString("PROXI_SENSOR_NAME", true);
        LogHelper.logFormattedTwo("name : ", deviceName, 2, title, "showDeviceID");
        deviceId.setText("Device ID : " + deviceName);

        // With the key present, only the sixth character of the path is shown, so "abcdefgh" gives
        // "f". An empty or null path is shown as it is after a log line.
        if (SettingsStore.hasKey("LCD_TYPE_PATH")) {
            String path = SettingsStore.getString("LCD_TYPE_PATH", true);
            if (path == null || path.isEmpty()) {
                ModuleLog.logWithLevel(1, title, "setColorID", "color id is null");
            } else {
                path = path.substring(5, 6);
            }
            tspColor.setText("TSP color ID : " + path);
        } else {
            tspColor.setText("TSP color ID : NA");
        }
        // Hides the rows of the other mode, so only one set of threshold rows stays visible.
        if (autoCalibration) {
            highThresh.setVisibility(View.GONE);
            lowThresh.setVisibility(View.GONE);
            ModuleLog.logWithLevel(0, title, "disableHighLowView", null);
        } else {
            threshold1st.setVisibility(View.GONE);
            threshold2nd.setVisibility(View.GONE);
            ModuleLog.logWithLevel(0, title, "disableThresholdView", null);
        }
        Button button = rootView.findViewById(2131230843);
        this.button = button;
        // Click handling is delegated to a DispatchClickListener built with code 7 and this view.
        button.setOnClickListener(new DispatchClickListener(7, this));
    }

    @Override
    public final void applyScale(float scaleFactor) {
        // Text views are scaled through ScanTextUtils with mode 0; threshold1st and threshold2nd
        // are not passed here.
        ScanTextUtils.coefficientTextSize(header, scaleFactor, 0);
        ScanTextUtils.coefficientTextSize(status, scaleFactor, 0);
        ScanTextUtils.coefficientTextSize(adc, scaleFactor, 0);
        ScanTextUtils.coefficientTextSize(tspColor, scaleFactor, 0);
        ScanTextUtils.coefficientTextSize(defalutTrim, scaleFactor, 0);
        ScanTextUtils.coefficientTextSize(ofset, scaleFactor, 0);
        ScanTextUtils.coefficientTextSize(highThresh, scaleFactor, 0);
        ScanTextUtils.coefficientTextSize(lowThresh, scaleFactor, 0);
        ScanTextUtils.coefficientTextSize(deviceId, scaleFactor, 0);
        // getTextSize returns pixels, so each call multiplies the current
        // size. Calling this twice applies the factor twice.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.getTextSize() * scaleFactor);
    }

    @Override
    public final void updateData() {
        // Every read has a default. isWorking falls back to "false", so before any update the
        // status reads 0.0 and the controller gets 1.
        if (!stopped) {
            String isWorking = sensorData.getValue("isWorking", "false");
            boolean isWorkingBool = Boolean.parseBoolean(isWorking);
            status.setText("PROXIMITY: " + (isWorkingBool ? "1.0" : "0.0"));
            // proxyAdc is trimmed and proxyAvg is shown raw in parentheses; with no data the line
            // reads "ADC: 0(0,0,0)".
            adc.setText("ADC: " + sensorData.getValue("proxyAdc", "0").trim() + "(" + sensorData.getValue("proxyAvg", "0,0,0") + ")");
            if (autoCalibration) {
                // Only auto-calibration refreshes the offset live; manual mode keeps the stored
                // offset set in setupListeners.
                ofset.setText("Offset: " + sensorData.getValue("offsetCheck", "0"));
            }
            // Sent on every redraw while running, not only when the value changes.
            vibrationController.onProximityChanged(isWorkingBool ? 0 : 1);
        }
    }

    /**
     * Returns the trimmed stored offset, or "NONE" when the key yields null; setupListeners splits
     * the result on commas.
     */
    public final String readOffset() {
        String offset = SettingsStore.getString("PROXI_SENSOR_OFFSET", true);
        if (offset != null) {
            offset = offset.trim();
            LogHelper.logFormattedTwo("Offset: ", offset, 2, title, "readOffset");
            return offset;
        }
        return "NONE";
    }

    /**
     * Switches the sensing on: the updaters start feeding sensorData, which updateData then shows
     * once stopped is cleared by the toggle.
     */
    public final void startProximity() {
        button.setText("PROXIMITY OFF");
        status.setText("PROXIMITY: ON");
        // Updaters start in this order, and resetViews stops them in the reverse order.
        proximityDataUpdater.start();
        adcAvgUpdater.start();
        auxUpdater.start();
    }

    public final void resetViews() {
        // Restores the off texts first, then stops the updaters in the reverse of startProximity's
        // order.
        button.setText("PROXIMITY ON");
        status.setText("PROXIMITY: OFF");
        adc.setText("ADC: OFF");

        auxUpdater.stop();
        adcAvgUpdater.stop();
        proximityDataUpdater.stop();
        // The controller is stopped only when its working flag shows it is active.
        if (vibrationController.working) {
            vibrationController.stop();
        }
        // After stopping, -1 is left in proxySensorValue, so readers of the shared status see -1
        // instead of the last reading.
        sensorData.putValue("proxySensorValue", "-1");
    }
}
