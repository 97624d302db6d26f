/*
 * Shows compass data in the sensors_compass layout from three sources: sensorData gives raw x, y
 * and z plus an optional ID and open state, orientationData gives azimuth, pitch and roll, and
 * calibrationData's rawCount sets the arrow's calibration level. setupListeners wires both buttons
 * to MagneticClickListener, and wires the azimuth text too only when a setting and
 * ModuleLog.isNoFingerprint both hold. updateData then refreshes every field on each call.
 * tapCount and tapResetTask are shared with that listener for its five-tap gesture.
 */
package hwtest.sensors;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.fingerprint.test.TaskRunner;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.sensor.FlipSensor;
import app.sensor.SensorBase;
import app.sensor.VersatileSensor;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;
import com.sec.android.app.hwmoduletest.R;
import com.sec.android.app.hwmoduletest.view.SensorArrow;

public class MagneticSensorView extends DataSensorView {
    public TextView titleText;
    public TextView dataText;
    public Button firstButton;
    public Button secondButton;
    public TextView azimuthText;
    public TextView pitchText;
    public TextView rollText;
    public TextView idText;
    public TextView stateText;
    public SensorArrow arrow;
    /**
     * These field initializers run after the base constructor's bindViews, so they must not touch
     * the bound view fields. tapCount and tapResetTask are read and written by
     * MagneticClickListener's default action.
     */
    public int tapCount = 0;
    public final VersatileSensor orientationData;
    public final FlipSensor calibrationData;
    public final TaskRunner tapResetTask = new TaskRunner(27, this);

    public MagneticSensorView(Activity activity, FlipSensor sensorData, VersatileSensor orientationData, FlipSensor calibrationData) {
        super(activity, sensorData);
        title = "MagneticSensorView";
        this.orientationData = orientationData;
        this.calibrationData = calibrationData;
    }

    @Override
    public final void bindViews() {
        titleText = rootView.findViewById(R.id.magnetic_title_text);
        dataText = rootView.findViewById(R.id.magnetic_data_text);
        firstButton = rootView.findViewById(R.id.magnetic_power_noise_button);
        secondButton = rootView.findViewById(R.id.magnetic_selftest_button);
        azimuthText = rootView.findViewById(R.id.azimuth_text);
        pitchText = rootView.findViewById(R.id.pitch_text);
        rollText = rootView.findViewById(R.id.roll_text);
        idText = rootView.findViewById(R.id.id_text);
        stateText = rootView.findViewById(R.id.state_text);
        arrow = rootView.findViewById(R.id.arrow_view);
    }

    @Override
    public final View createView() {
        Activity activity = this.activity;
        return LayoutInflater.from(activity).inflate(R.layout.sensors_compass, (ViewGroup) activity.findViewById(R.id.fragment_container), true);
    }

    @Override
    public void setupListeners() {
        ModuleLog.logWithLevel(0, title, "initView", "");
        firstButton.setOnClickListener(new MagneticClickListener(this, 0));
        secondButton.setOnClickListener(new MagneticClickListener(this, 1));
        // Unless both conditions hold, the azimuth text gets no listener and the five-tap route to
        // MagneticMainActivity cannot be reached from this view.
        if (SettingsStore.getBoolean("IS_MAGNETIC_CHECK_IN_SUB_DISPLAY_SUPPORTED") && ModuleLog.isNoFingerprint()) {
            azimuthText.setOnClickListener(new MagneticClickListener(this, 2));
        }
        // Gives the arrow a starting direction of 45 and a calibration of 0 until the first
        // updateData call replaces them.
        arrow.setDirection(45.0f);
        arrow.setCurrentCal(0);
    }

    @Override
    public final void applyScale(float factor) {
        ScanTextUtils.coefficientTextSize(titleText, factor, 0);
        ScanTextUtils.coefficientTextSize(dataText, factor, 0);
        firstButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstButton.getTextSize() * factor);
        secondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondButton.getTextSize() * factor);
        ScanTextUtils.coefficientTextSize(azimuthText, factor, 0);
        ScanTextUtils.coefficientTextSize(pitchText, factor, 0);
        ScanTextUtils.coefficientTextSize(rollText, factor, 0);
        ScanTextUtils.coefficientTextSize(idText, factor, 0);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, stateText.getTextSize() * factor);
    }

    @Override
    public final void updateData() {
        SensorBase flip = sensorData;
        String data = flip.getValue("rawData", "0,0,0");
        String[] xyz = data.split(",");
        // For rawData "10,-4,33" the line reads "MAGNETIC: 2, x: 10, y: -4, z: 33"; fewer than
        // three comma parts throws ArrayIndexOutOfBoundsException.
        dataText.setText("MAGNETIC: 2, x: " + xyz[0] + ", y: " + xyz[1] + ", z: " + xyz[2]);

        VersatileSensor versatileSensor = orientationData;
        azimuthText.setText("AZIMUTH: " + versatileSensor.getValue("azimuth", "0"));
        pitchText.setText("PITCH: " + versatileSensor.getValue("pitch", "0"));
        rollText.setText("ROLL: " + versatileSensor.getValue("roll", "0"));

        // The azimuth string is read a second time and parsed. A value Float.parseFloat cannot
        // read throws NumberFormatException after the three texts above are already set.
        float azimuth = Float.parseFloat(versatileSensor.getValue("azimuth", "0"));
        arrow.setDirection(azimuth);
        arrow.setCurrentCal(calibrationData.rawCount);

        String id = flip.getValue("magId", "");
        // This code only sets these rows to VISIBLE and never hides them. Once a non-empty value
        // has appeared, each row stays shown with its last text even when later values are empty.
        if (!TextUtils.isEmpty(id)) {
            idText.setVisibility(View.VISIBLE);
            idText.setText("ID: " + id);
        }
        String state = flip.getValue("openState", "");
        if (!TextUtils.isEmpty(state)) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText("State: " + state);
        }
    }
}
