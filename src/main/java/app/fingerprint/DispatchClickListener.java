/*
 * Routes clicks from several hardware test screens through one listener. kind chooses the action
 * and target is the screen or view it acts on. Most branches open another test activity: some
 * finish the current screen first, and some launch through ActivityLauncher so the activity
 * appears on another display. Two branches post delayed TaskRunner work, and two toggle a
 * proximity view's flags and labels.
 */
package app.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.fingerprint.test.TaskRunner;
import app.fingerprint.test2.ActivityLauncher;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.util.LogHelper;
import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.activity.GyroscopeOIS;
import com.sec.android.app.hwmoduletest.activity.HwModuleTest;
import com.sec.android.app.hwmoduletest.activity.LightSensorReadTest;
import com.sec.android.app.hwmoduletest.activity.MagneticMainActivity;
import com.sec.android.app.hwmoduletest.activity.ProxyLightActivity;
import com.sec.android.app.hwmoduletest.activity.ProxyLightSubActivity;
import com.sec.android.app.hwmoduletest.activity.SpeakerTest;
import com.sec.android.app.hwmoduletest.view.sensortest.ProximitySensorView;
import hwtest.sensors.OisGyroSensorView;
import hwtest.sensors.ProxySensorView;
import hwtest.sensors.SensorDetailView;
import hwtest.sensors.WorkingStateView;

/**
 * One click listener shared by several screens. kind picks the branch, and target
 * must be of the type that branch casts to, or onClick throws ClassCastException.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Values 0 to 8 select their own cases. Every other value falls to the WorkingStateView
     * branch.
     */
    public final int kind;
    public final Object target;

    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View clickedView) {
        Object targetObj = this.target;
        switch (this.kind) {
            case 0:
                HwModuleTest currentActivity = (HwModuleTest) targetObj;
                // The SpeakerTest screen opens on top of HwModuleTest, which stays open.
                currentActivity.startActivity(new Intent(currentActivity.getApplicationContext(), SpeakerTest.class));
                return;

            case 1:
                LightSensorReadTest lightSensorTestActivity = (LightSensorReadTest) targetObj;
                // This screen finishes after the launch, so Back from the new screen does not
                // return here. With one display the screen starts on the default display.
                ActivityLauncher launcher = ActivityLauncher.getInstance(lightSensorTestActivity);
                // A null display means there is no second display to target, so an ordinary start
                // is used.
                if (launcher.display == null) {
                    lightSensorTestActivity.startActivity(new Intent(lightSensorTestActivity, ProxyLightActivity.class));
                } else {
                    launcher.launch(ProxyLightActivity.class);
                }
                lightSensorTestActivity.finish();
                return;

            case 2:
                MagneticMainActivity magneticMainActivity = (MagneticMainActivity) targetObj;
                // The Handler is bound to the main looper and runs TaskRunner 15 with the activity
                // after 200 ms. Each click posts one more run.
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(15, magneticMainActivity), 200L);
                return;

            case 3:
                ProxyLightActivity proxyLightActivity = (ProxyLightActivity) targetObj;
                // Finishing first only schedules teardown, so the start that follows still works.
                // On a sub display the click does nothing.
                if (!proxyLightActivity.isSubDisplay) {
                    proxyLightActivity.finish();
                    proxyLightActivity.startActivity(new Intent(proxyLightActivity, ProxyLightSubActivity.class));
                    return;
                }
                return;

            case 4:
                ((ProxyLightSubActivity) targetObj).finish();
                return;

            case 5:
                SensorDetailView sensorDetailView = (SensorDetailView) targetObj;
                Activity hostActivity = sensorDetailView.activity;
                // A missing SubDisplay extra counts as false, and the light test then opens on top
                // of the host. When the extra is true, the host finishes and the launcher places
                // the test.
                if (!hostActivity.getIntent().getBooleanExtra("SubDisplay", false)) {
                    hostActivity.startActivity(sensorDetailView.createIntent(LightSensorReadTest.class));
                    return;
                } else {
                    hostActivity.finish();
                    ActivityLauncher.getInstance(hostActivity).launch(LightSensorReadTest.class);
                    return;
                }

            case 6:
                OisGyroSensorView oisGyroSensorView = (OisGyroSensorView) targetObj;
                String settingValue = SettingsStore.getString("GYRO_OIS_RAWDATA", true);
                if (settingValue != null) {
                    // split drops trailing empty fields. For example, "1,2" gives 2 and opens
                    // GyroscopeOIS, "1,2,3" gives 3 and opens the camera test, and "1,2,," still
                    // gives 2.
                    int rawDataLength = settingValue.split(",").length;
                    LogHelper.logFormattedWithInt("OIS data length: ", rawDataLength, 0, oisGyroSensorView.title, "onClick");
                    Activity activity = oisGyroSensorView.activity;
                    if (rawDataLength < 3) {
                        ModuleLog.logWithLevel(0, oisGyroSensorView.title, "onClick", "Launch GyroscopeOIS Activity");
                        activity.startActivity(oisGyroSensorView.createIntent(GyroscopeOIS.class));
                        return;
                    }
                    Intent cameraIntent = new Intent();
                    ModuleLog.logWithLevel(0, oisGyroSensorView.title, "onClick", "Launch Camera Intent");
                    // This names an explicit component in another package. If that package is not
                    // installed, startActivity throws ActivityNotFoundException, which is not
                    // caught here.
                    cameraIntent.setClassName("com.sec.factory.camera", "com.sec.android.app.camera.CameraTestActivity");
                    cameraIntent.putExtra("testtype", "HW");
                    cameraIntent.putExtra("arg1", "oisgyro");
                    activity.startActivity(cameraIntent);
                    return;
                }
                // A null setting is only logged, and nothing is opened.
                ModuleLog.logWithLevel(0, oisGyroSensorView.title, "onClick", "GYRO_OIS_RAWDATA is null");
                return;

            case 7:
                ProximitySensorView proximitySensorView = (ProximitySensorView) targetObj;
                // Clicks are ignored while working. Each click flips stopped: turning on starts
                // sensing, and turning off stops the three updaters and resets the labels.
                if (!proximitySensorView.working) {
                    boolean wasStopped = proximitySensorView.stopped;
                    proximitySensorView.stopped = !wasStopped;
                    if (wasStopped) {
                        proximitySensorView.startProximity();
                        return;
                    }
                    proximitySensorView.resetViews();
                    if (proximitySensorView.resetPending) {
                        proximitySensorView.resetPending = false;
                        // resetPending is cleared before the post, so one run of TaskRunner 28 is
                        // queued 20 s later per pending reset, no matter how many clicks follow.
                        proximitySensorView.handler.postDelayed(new TaskRunner(28, proximitySensorView), 20000L);
                        return;
                    }
                    return;
                }
                return;

            case 8:
                ProxySensorView proxySensorView = (ProxySensorView) targetObj;
                ModuleLog.logWithLevel(0, proxySensorView.title, "onClick", "btn_proxy_light");
                proxySensorView.activity.startActivity(proxySensorView.createIntent(ProxyLightActivity.class));
                return;

            default:
                WorkingStateView workingStateView = (WorkingStateView) targetObj;
                if (!workingStateView.working) {
                    // initialized already holds the flipped value, so true means the click just
                    // turned it on.
                    boolean initialized = !workingStateView.initialized;
                    workingStateView.initialized = initialized;
                    if (initialized) {
                        // Turning on resets the button, the detail text and an empty status.
                        // Turning off switches to the virtual-sensing labels.
                        workingStateView.toggleButton.setText("PROXIMITY ON");
                        workingStateView.detailText.setText(R.string.string_bio_sensor_info);
                        workingStateView.statusText.setText("");
                        return;
                    }
                    workingStateView.detailText.setText("Virtual Proximity Sensing:");
                    workingStateView.toggleButton.setText("PROXIMITY OFF");
                    if (workingStateView.active) {
                        // active is cleared before the post, so ProximityRunnable variant 1 is
                        // scheduled once per activation, 20 s later, on the view's handler.
                        workingStateView.active = false;
                        workingStateView.handler.postDelayed(new ProximityRunnable(workingStateView, 1), 20000L);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
