/*
 * Shows gyroscope readings in the sensors_gyroscope layout and wires three buttons to
 * GyroscopeClickListener actions 0 to 2. The base constructor inflates and binds the views first,
 * so title, sensorName and prefix are set only afterwards. setupListeners, applyScale and
 * updateData must be called after construction, and updateData rewrites the data text from the
 * sensor's "rawData" value each time.
 */
package hwtest.sensors;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.fingerprint.test2.ModuleLog;
import app.sensor.GyroscopeSensor;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;
import com.sec.android.app.hwmoduletest.R;

public class GyroscopeSensorView extends DataSensorView {
    /**
     * The view fields have no initializers because an initializer would run after bindViews and
     * overwrite what it found.
     */
    public TextView titleText;
    public TextView dataText;
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public final String sensorName;
    public String prefix;

    public GyroscopeSensorView(Activity activity, GyroscopeSensor sensorData) {
        this(activity, sensorData, 0);
    }

    public GyroscopeSensorView(Activity activity, GyroscopeSensor sensorData, int kind) {
        super(activity, sensorData, kind);
        title = "GyroscopeSensorView";
        sensorName = sensorData.getValue("sensorName", "Unknown");
        prefix = "GYROSCOPE: ";
    }

    @Override
    public void bindViews() {
        titleText = rootView.findViewById(R.id.symbol);
        dataText = rootView.findViewById(R.id.sensor_data_text);
        firstButton = rootView.findViewById(R.id.apwakeup_delay);
        secondButton = rootView.findViewById(R.id.activate);
        thirdButton = rootView.findViewById(R.id.fingerup);
    }

    @Override
    public View createView() {
        Activity activity = this.activity;
        // With attachToRoot true, inflate returns fragment_container itself, so rootView and every
        // later findViewById lookup search the whole container.
        return LayoutInflater.from(activity).inflate(R.layout.sensors_gyroscope, (ViewGroup) activity.findViewById(R.id.fragment_container), true);
    }

    @Override
    public final void setupListeners() {
        ModuleLog.logWithLevel(0, title, "initView", "");
        firstButton.setOnClickListener(new GyroscopeClickListener(this, 0));
        secondButton.setOnClickListener(new GyroscopeClickListener(this, 1));
        thirdButton.setOnClickListener(new GyroscopeClickListener(this, 2));
    }

    @Override
    public final void applyScale(float factor) {
        ScanTextUtils.coefficientTextSize(titleText, factor, 0);
        ScanTextUtils.coefficientTextSize(dataText, factor, 0);
        // getTextSize is in pixels, so each call multiplies the current size: 30px scaled by 1.5
        // becomes 45px, and a second call with 1.5 gives 67.5px.
        firstButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstButton.getTextSize() * factor);
        secondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondButton.getTextSize() * factor);
        thirdButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, thirdButton.getTextSize() * factor);
    }

    @Override
    public final void updateData() {
        // A raw value of "1.5,-2,0.3" displays as "GYROSCOPE: Y: 1.5, P: -2, R: 0.3"; fewer than
        // three comma parts throws ArrayIndexOutOfBoundsException.
        String rawData = sensorData.getValue("rawData", "0,0,0");
        String[] axes = rawData.split(",");
        String display = prefix + "Y: " + axes[0] + ", P: " + axes[1] + ", R: " + axes[2];
        dataText.setText(display);
    }
}
