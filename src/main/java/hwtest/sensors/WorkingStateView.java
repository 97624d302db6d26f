/*
 * Shows the proximity ADC working state in the sensors_proxi_adc layout and passes it on to a
 * ProximityVibrationController. Once initialized is false, updateData reads "isWorking" from the
 * sensor, shows "Working" or "Release" and notifies the controller. setupListeners wires the exit
 * button to DispatchClickListener action 9.
 */
package hwtest.sensors;

import android.app.Activity;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.fingerprint.DispatchClickListener;
import app.fingerprint.TestMessageHandler;
import app.sensor.ProximityAdcStatus;
import app.sensor.ProximityVibrationController;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;
import com.sec.android.app.hwmoduletest.R;

public final class WorkingStateView extends DataSensorView {
    public TextView statusText;
    public TextView detailText;
    public Button toggleButton;
    public boolean working = false;
    /**
     * These initializers run after bindViews. Because initialized starts true, updateData does
     * nothing until a caller sets it to false.
     */
    public boolean initialized = true;
    public boolean active = true;
    public final Handler handler;
    public final ProximityVibrationController controller;

    public WorkingStateView(Activity activity, ProximityAdcStatus sensorData, ProximityVibrationController controller, TestMessageHandler handler) {
        // No title is set, so this view keeps the base "SensorView" title.
        super(activity, sensorData);
        this.controller = controller;
        this.handler = handler;
    }

    @Override public final void bindViews() {
        statusText = rootView.findViewById(R.id.proximity_adc_working_state);
        detailText = rootView.findViewById(R.id.proximity_adc_working_state_prefix);
        toggleButton = rootView.findViewById(R.id.proximity_adc_exit_button);
    }

    @Override
    public final View createView() {
        Activity act = this.activity;
        return LayoutInflater.from(act).inflate(R.layout.sensors_proxi_adc, (ViewGroup) act.findViewById(R.id.fragment_container), true);
    }

    @Override public final void setupListeners() {
        toggleButton.setOnClickListener(new DispatchClickListener(9, this));
    }

    @Override
    public final void applyScale(float factor) {
        ScanTextUtils.coefficientTextSize(statusText, factor, 0);
        ScanTextUtils.coefficientTextSize(detailText, factor, 0);
        toggleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, toggleButton.getTextSize() * factor);
    }

    @Override public final void updateData() {
        if (initialized) {
            return;
        }
        // Boolean.parseBoolean gives true only for "true" in any letter case, so missing, empty or
        // other values show Release.
        boolean isWorking = Boolean.parseBoolean(sensorData.getValue("isWorking", "false"));
        statusText.setText(isWorking ? "Working" : "Release");
        // The controller gets 0 while working and 1 on release, so "TRUE" sends 0 and "no" sends
        // 1.
        controller.onProximityChanged(isWorking ? 0 : 1);
    }
}
