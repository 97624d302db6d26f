/*
 * Barometer test screen built on DataSensorView. It shows pressure and altitude from a
 * PressureSensor and lets the user enter and apply a sea-level pressure. updateData collects
 * readings in the list held by a ResultDispatcher; each time five have been gathered it shows
 * their average and clears the list, while altitude is refreshed on every call. setupListeners
 * attaches a text watcher to the input field and BarometerClickListener actions 0 (set) and 1
 * (self-test) to the buttons. When ModuleLog.isNoFingerprint is true, it hides the value view, the
 * set button and the input field.
 */
package hwtest.sensors;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.ResultDispatcher;
import app.sensor.PressureSensor;
import app.sensor.SensorBase;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;

import watcher.InputTextWatcher;

import java.util.ArrayList;

public final class BarometerSensorView extends DataSensorView
{


    /**
     * updateData uses its target as an ArrayList of Float readings.
     */
    public final ResultDispatcher pressureSamples;
    public TextView labelView;
    public TextView valueView;
    public TextView pressureText;
    public TextView altitudeText;
    public Button selfTestButton;

    public Button setButton;
    public EditText inputField;

    /**
     * Test screen for the barometer sensor.
     */
    public BarometerSensorView(Activity activity, PressureSensor sensorData) {
        super(activity, sensorData);
        this.title = "BarometerSensorView";
        this.pressureSamples = new ResultDispatcher(23); // store for pressure samples.
    }

    @Override
    public void bindViews() {
        View root = this.rootView;
        this.labelView = root.findViewById(2131230804);
        this.valueView = root.findViewById(2131231132);
        this.pressureText = root.findViewById(2131231133);
        this.altitudeText = root.findViewById(2131231131);

        this.selfTestButton = root.findViewById(2131230822);
        this.setButton = root.findViewById(2131230821);
        this.inputField = root.findViewById(2131230897);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(this.activity).inflate(2131427405, (ViewGroup)activity.findViewById(2131230800), true);
        return view;
    }

    @Override
    public void setupListeners() {
        ModuleLog.logWithLevel(0, title, "initView", "");

        this.inputField.addTextChangedListener(new InputTextWatcher(1, this));

        if (ModuleLog.isNoFingerprint()) {
            ModuleLog.logWithLevel(0, title, "disableFactoryOnlyBarometerView", "IS_FACTORY_BINARY = user");
            this.valueView.setVisibility(View.GONE);
            this.setButton.setVisibility(View.GONE);
            this.inputField.setVisibility(View.GONE);
        }

        this.setButton.setOnClickListener(new BarometerClickListener(this, 0));
        // Comes after setOnClickListener, because that call makes a view clickable; in this order
        // the set button starts out unclickable.
        this.setButton.setClickable(false);
        this.selfTestButton.setOnClickListener(new BarometerClickListener(this, 1));
    }


    @Override
    public void applyScale(float scale) {
        ScanTextUtils.coefficientTextSize(this.labelView, scale, 0);
        ScanTextUtils.coefficientTextSize(this.valueView, scale, 0);
        ScanTextUtils.coefficientTextSize(this.pressureText, scale, 0);
        ScanTextUtils.coefficientTextSize(this.altitudeText, scale, 0);
        // getTextSize returns pixels, so the size is written back in pixels; each call multiplies
        // it again, and applying 1.5 twice gives 2.25 times the size.
        this.setButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.setButton.getTextSize() * scale);
        this.selfTestButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.selfTestButton.getTextSize() * scale);
    }

    @Override
    public void updateData() {
        SensorBase sensorData = (SensorBase) this.sensorData;
        // parseFloat throws NumberFormatException if the stored value is not numeric.
        float pressure = Float.parseFloat(sensorData.getValue("pressure", "0"));
        ArrayList list = (ArrayList)this.pressureSamples.target;
        list.add(pressure);
        float smoothedPressure = 0.0F;
        // The average is taken only when the list holds exactly five readings. For example, 1010,
        // 1012, 1011, 1013 and 1014 give 1012.00 on the fifth call, and the first four calls leave
        // the pressure text unchanged.
        if (list.size() == 5) {
            smoothedPressure = (float) list.stream().mapToDouble(new FloatToDoubleMapper()).average().orElse(0.0);
            list.clear();
        }

        // Zero means no average was taken on this call, so the previous text stays; an average
        // that is exactly 0 is skipped in the same way.
        if (smoothedPressure != 0.0F) {
            // %.2f uses the default locale, so the decimal separator may be a comma.
            String formatted = String.format("%.2f", smoothedPressure);
            String pressureMsg = "BAROMETER: " + formatted + " hPa";
            this.pressureText.setText(pressureMsg);
        }

        String altitudeMsg = ScanTextUtils.concatStrings("ALTITUDE: ", sensorData.getValue("altitude", "0"), " m");
        this.altitudeText.setText(altitudeMsg);
    }
}
