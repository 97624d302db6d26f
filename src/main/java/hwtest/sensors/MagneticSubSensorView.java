/*
 * Reuses the magnetic view's layout, bindings and updates, but swaps its button handlers for
 * MagneticSubClickListener and makes the azimuth text unclickable.
 */
package hwtest.sensors;

import android.app.Activity;

import app.fingerprint.test2.ModuleLog;
import app.sensor.FlipSensor;
import app.sensor.VersatileSensor;

public final class MagneticSubSensorView extends MagneticSensorView {
    public MagneticSubSensorView(Activity activity, FlipSensor sensorData, VersatileSensor orientationData, FlipSensor calibrationData) {
        super(activity, sensorData, orientationData, calibrationData);
    }

    @Override
    public final void setupListeners() {
        // The superclass call runs first so its listeners are replaced here, since a view keeps
        // only the last click listener set; initView is therefore logged twice.
        super.setupListeners();
        ModuleLog.logWithLevel(0, title, "initView", "");
        firstButton.setOnClickListener(new MagneticSubClickListener(this, 0));
        secondButton.setOnClickListener(new MagneticSubClickListener(this, 1));
        azimuthText.setClickable(false);
    }
}
