/*
 * Builds a sensor test screen from whichever of the proximity, proximity-ADC and light sensors the
 * device reports. Each sensor is paired with a view and, for ADC and light, an updater task, all
 * kept in shared lists. onResume sets up view listeners, starts the tasks and sends the first
 * refresh message to uiHandler. onPause removes pending refresh messages and stops the tasks. In
 * factory mode the fold-state light listener or the flip-state setting is switched on and off with
 * the same lifecycle.
 */
package com.sec.android.app.hwmoduletest.activity;

import app.fingerprint.BaseActivity;
import app.fingerprint.DispatchClickListener;
import app.fingerprint.FoldStateManager;
import app.fingerprint.ProximityRunnable;
import app.fingerprint.TestMessageHandler;
import app.fingerprint.test.TaskRunner;
import app.fingerprint.test2.BinaryTypeChecker;
import app.fingerprint.test2.ConfigReader;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SensorFeatures;
import app.fingerprint.test2.SettingsStore;
import app.fingerprint.test2.TimedSleeper;

import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.view.sensortest.ProximitySensorView;

import app.sensor.LightSensor;
import app.sensor.ProximityAdcStatus;
import app.sensor.ProximityStatus;
import app.sensor.ProximityVibrationController;
import app.sensor.SensorBase;

import factory.oqc.SensorOqcTest;

import hwtest.sensors.BaseSensorView;
import hwtest.sensors.DataSensorView;
import hwtest.sensors.SensorDetailView;
import hwtest.sensors.WorkingStateView;

import java.nio.charset.Charset;
import java.util.ArrayList;

import sensortask.LightSensorUpdater;
import sensortask.ProxySensorUpdater;
import sensortask.SensorTask;

public class ProxyLightActivity extends BaseActivity {
    public static final int NO_FLAG = 0;
    public LinearLayout buttonContainer;
    public FoldStateManager foldStateManager;
    public boolean isFactoryEnabled;
    public boolean isSubDisplay;
    public boolean paused = false;
    public ProximityVibrationController proxyDataHandler;
    public ProximitySensorView proximityView;
    /**
     * lifecycleViews, views and sensors get one entry per sensor, but listeners gets entries only
     * through addSensorTask. The proximity view has no task, so listeners indexes do not line up
     * with the other lists.
     */
    public final ArrayList lifecycleViews = new ArrayList();
    public final ArrayList<DataSensorView> views = new ArrayList<>();
    public final ArrayList<SensorBase> sensors = new ArrayList<>();
    public final ArrayList listeners = new ArrayList();
    public final TestMessageHandler uiHandler = new TestMessageHandler(this, Looper.getMainLooper(), 14);

    public ProxyLightActivity() {
        super("ProxyLightActivity");
    }

    /**
     * Adds one sensor with its view and updater task to all four lists, in a fixed order, so
     * resume and pause reach it.
     */
    public final void addSensorTask(SensorBase sensorBase, DataSensorView sensorView, SensorTask sensorTask) {
        this.lifecycleViews.add(sensorView);
        this.views.add(sensorView);
        this.sensors.add(sensorBase);
        this.listeners.add(sensorTask);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mydevice_sensor_layout);
        this.buttonContainer = (LinearLayout) findViewById(R.id.bottom_buttonLayout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A value of 2 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER, which keeps the window out of the
        // cutout area.
        attributes.layoutInDisplayCutoutMode = 2;
        window.setAttributes(attributes);
        String firstEnable = ConfigReader.getInstance().getAttribute("FactoryTestMenu", "action", "387", "enable");
        String secondEnable = ConfigReader.getInstance().getAttribute("FactoryTestMenu", "action", "388", "enable");
        // Enabled if either config entry (387 or 388) reads "true" in any letter case. A null
        // attribute fails equalsIgnoreCase, so it counts as disabled.
        this.isFactoryEnabled = "true".equalsIgnoreCase(firstEnable) || "true".equalsIgnoreCase(secondEnable);
        if (this.isFactoryEnabled) {
            if (ModuleLog.isNoFingerprint()) {
                // foldStateManager is created only here. onPause and onResume use it under the
                // same two conditions, isFactoryEnabled and isNoFingerprint.
                this.foldStateManager = new FoldStateManager(this, this);
            }
            boolean subDisplay = getIntent().getBooleanExtra("SubDisplay", false);
            this.isSubDisplay = subDisplay;
            if (subDisplay) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.sensor_margin_layout).getLayoutParams();
        String marginTop = SettingsStore.getString("SENSOR_TEST_MARGIN_TOP");
        // A top value other than "0" is parsed as the top margin on its own. Otherwise the
        // four-part margin string is used. A non-numeric value makes Integer.parseInt throw.
        if (!"0".equals(marginTop)) {
            layoutParams.topMargin = Integer.parseInt(marginTop);
        } else {
            String[] margins = SettingsStore.getString("SENSOR_TEST_MARGIN").split(",");
            // The parts are read in the order left, right, top, bottom, and any other count leaves
            // the margins unchanged. On the sub display the top is halved; for example,
            // "10,20,100,30" gives a top margin of 50.
            if (margins.length == 4) {
                int top = Integer.parseInt(margins[2]);
                layoutParams.leftMargin = Integer.parseInt(margins[0]);
                layoutParams.rightMargin = Integer.parseInt(margins[1]);
                layoutParams.topMargin = this.isSubDisplay ? top / 2 : top;
                layoutParams.bottomMargin = Integer.parseInt(margins[3]);
            }
        }
        TestMessageHandler handler = this.uiHandler;
        ProximityVibrationController proximityVibrationController = new ProximityVibrationController(this, handler);
        this.proxyDataHandler = proximityVibrationController;
        if (SensorFeatures.hasProximityFeature(this)) {
            ProximityStatus proximityStatus = new ProximityStatus();
            ProximitySensorView proximitySensorView = new ProximitySensorView(this, proximityStatus, proximityVibrationController, handler);
            this.proximityView = proximitySensorView;
            // The proximity view is registered for activity lifecycle callbacks, and onDestroy
            // unregisters it. It is not given an updater task.
            registerActivityLifecycleCallbacks(proximitySensorView);
            this.sensors.add(proximityStatus);
            this.lifecycleViews.add(this.proximityView);
            this.views.add(this.proximityView);
            // When the launching intent carries a KEY_UI_REPLY_MSG parcelable, a TaskRunner is
            // posted to the main-thread handler 100 ms later.
            if (getIntent().getParcelableExtra("KEY_UI_REPLY_MSG") != null) {
                handler.postDelayed(new TaskRunner(16, this), 100L);
            }
        }
        if (SensorFeatures.hasDefaultSensor(this)) {
            ProximityAdcStatus proximityAdcStatus = new ProximityAdcStatus();
            WorkingStateView workingStateView = new WorkingStateView(this, proximityAdcStatus, this.proxyDataHandler, handler);
            SensorOqcTest sensorOqcTest = new SensorOqcTest(this, proximityAdcStatus);
            ProximityVibrationController controller = this.proxyDataHandler;
            ProxySensorUpdater proxySensorUpdater = new ProxySensorUpdater(1000, proximityAdcStatus);
            // The updater is given its name, sensor, OQC test and controller after construction.
            // addSensorTask then registers it, so start() in onResume sees these fields set.
            proxySensorUpdater.name = "TSPProxySensorDataUpdater";
            proxySensorUpdater.sensor = proximityAdcStatus;
            proxySensorUpdater.oqcTest = sensorOqcTest;
            proxySensorUpdater.controller = controller;
            addSensorTask(proximityAdcStatus, workingStateView, proxySensorUpdater);
            if (getIntent().getParcelableExtra("KEY_UI_REPLY_MSG") != null) {
                handler.postDelayed(new ProximityRunnable(workingStateView, 0), 100L);
            }
        }
        if (getPackageManager().hasSystemFeature("android.hardware.sensor.light")) {
            LightSensor lightSensor = new LightSensor();
            SensorDetailView sensorDetailView = new SensorDetailView(this, lightSensor);
            sensorDetailView.title = "LightSensorView";
            SensorOqcTest lightOqcTest = new SensorOqcTest(this, lightSensor);
            LightSensorUpdater lightSensorUpdater = new LightSensorUpdater(this, lightSensor, 5, 3, lightOqcTest);
            addSensorTask(lightSensor, sensorDetailView, lightSensorUpdater);
        }
        // The extra launch button appears only on a factory binary with the factory menu enabled,
        // and never on the sub display.
        if (BinaryTypeChecker.isFactoryBinary() && this.isFactoryEnabled && !this.isSubDisplay) {
            Button button = new Button(this);
            // 30 dp at density 3.0 gives 90 px.
            int buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight);
            buttonParams.gravity = Gravity.CENTER;
            button.setLayoutParams(buttonParams);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            button.setText(R.string.btn_launch_test);
            button.setOnClickListener(new DispatchClickListener(3, this));
            this.buttonContainer.addView(button);
        }
    }

    @Override
    public final void onDestroy() {
        // Pairs with registerActivityLifecycleCallbacks in onCreate.
        unregisterActivityLifecycleCallbacks(this.proximityView);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        TestMessageHandler testMessageHandler = this.uiHandler;
        // Removing messages 1 and 2 keeps queued refreshes from running while the screen is
        // paused. onResume restarts the cycle by sending message 1.
        testMessageHandler.removeMessages(1);
        testMessageHandler.removeMessages(2);
        for (SensorTask sensorTask : (ArrayList<SensorTask>) this.listeners) {
            sensorTask.stop();
        }
        if (this.isFactoryEnabled) {
            if (ModuleLog.isNoFingerprint()) {
                FoldStateManager foldStateManager = this.foldStateManager;
                // The pending fold-state message is dropped before the light listener is
                // unregistered, so no delayed check runs after pause.
                foldStateManager.handler.removeMessages(1);
                foldStateManager.sensorManager.unregisterListener(foldStateManager.buffer);
                ModuleLog.logWithLevel(2, "FoldStateManager", "unregisterListener", "unregistration complete");
            } else if (BinaryTypeChecker.isFactoryBinary() && this.isSubDisplay) {
                // Sets the flip-state setting back to "0"; onResume sets it to "2".
                SettingsStore.setSetting("PROXI_LIGHT_SELECT_FLIP_STATE", "0");
            }
        }
        handlePause(this.paused);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.isFactoryEnabled) {
            if (ModuleLog.isNoFingerprint()) {
                FoldStateManager foldStateManager = this.foldStateManager;
                // lastEventTime is set to 200 before registration and is used below as the delay
                // of the first fold-state message.
                foldStateManager.lastEventTime = 200L;
                foldStateManager.sensorManager.registerListener(foldStateManager.buffer, foldStateManager.lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
                SettingsStore.setSetting("THREE_DIMENSION_DIGITAL_HALL_IC_TEST_READ", "50".getBytes(Charset.defaultCharset()));
                // The main thread waits 500 ms after writing the hall IC setting, so the first
                // fold-state check comes about 700 ms after resume.
                TimedSleeper.sleep(500L);
                foldStateManager.handler.sendEmptyMessageDelayed(1, foldStateManager.lastEventTime);
                ModuleLog.logWithLevel(2, "FoldStateManager", "registerListener", "registration complete");
            } else if (BinaryTypeChecker.isFactoryBinary() && this.isSubDisplay) {
                SettingsStore.setSetting("PROXI_LIGHT_SELECT_FLIP_STATE", "2");
                TimedSleeper.sleep(500L);
            }
        }
        // View listeners are set up before the tasks start and before the first refresh message,
        // so the first data reaches views that are already listening.
        for (BaseSensorView sensorView : (ArrayList<BaseSensorView>) this.lifecycleViews) {
            sensorView.setupListeners();
        }
        for (SensorTask sensorTask : (ArrayList<SensorTask>) this.listeners) {
            sensorTask.start();
        }
        this.uiHandler.sendEmptyMessage(1);
    }
}
