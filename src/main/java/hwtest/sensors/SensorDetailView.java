/*
 * Serves two sensor screens in one class, selected by the final type field. Type 0 shows
 * accelerometer raw data and angles; any other value shows the lux, ADC and calibration values of
 * the light sensor. The kind passed to the superclass picks the layout in createView and the view
 * IDs in bindViews, while type picks behaviour in setupListeners, applyScale and updateData.
 * sensorName is shared between the two: for the accelerometer it holds the name string from the
 * sensor, and for the light layout bindViews replaces it with the TextView that updateData writes
 * into.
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
import app.sensor.AccelerometerSensor;
import app.sensor.SensorBase;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;

import app.fingerprint.DispatchClickListener;

public class SensorDetailView extends DataSensorView
{

    /**
     * Assigned only after the super constructor returns, so it still reads 0 while createView and
     * bindViews run inside it; that is why those two methods switch on kind instead.
     */
    public final int type;
    public TextView firstText;
    public TextView dataText;
    public TextView secondaryView;
    public Button calButton;
    /**
     * Holds either a name value or a TextView, depending on the branch; each use casts it to the
     * form its branch expects.
     */
    public Object sensorName;

    /**
     * The type goes to the super constructor as the view's kind, so createView and bindViews,
     * which run inside it, already pick the layout by it.
     */
    public SensorDetailView(Activity activity, SensorBase sensorData) {
        super(activity, sensorData, 1);
        this.type = 1;
    }

    public SensorDetailView(Activity activity, AccelerometerSensor sensorData) {
        this(activity, sensorData, 0);
    }

    /** A subclass passes its own layout variant as the kind; the type stays 0 (accelerometer). */
    public SensorDetailView(Activity activity, AccelerometerSensor sensorData, int kind) {
        super(activity, sensorData, kind);
        this.type = 0;
        this.title = "AccelerometerSensorView";
        // Assigned after super returns, so it replaces anything bindViews stored during
        // construction; only the value "Acc" enables the calibration listener.
        this.sensorName = sensorData.getValue("sensorName", "Unknown");
    }

    public void bindViews() {
        View root = this.rootView;
        switch (this.kind) {
            case 0: {
                this.firstText = root.findViewById(2131230738);
                this.dataText = root.findViewById(2131231130);
                this.calButton = root.findViewById(2131230820);
                this.secondaryView = root.findViewById(2131230818);
                break;
            }
            default: {
                this.firstText = root.findViewById(2131230970);
                this.dataText = root.findViewById(2131231139);
                // Stores a TextView in the Object field; the light branches of applyScale and
                // updateData cast it back.
                this.sensorName = (TextView) root.findViewById(2131231137);
                this.secondaryView = root.findViewById(2131231138);
                this.calButton = root.findViewById(2131230830);
                break;
            }
        }
    }

    public View createView() {
        View view = switch (this.kind) {
            case 0
                    -> LayoutInflater.from(this.activity).inflate(2131427404, (ViewGroup) activity.findViewById(2131230800), true);
            default
                    -> LayoutInflater.from(this.activity).inflate(2131427409, (ViewGroup) activity.findViewById(2131230800), true);
        };
        return view;
    }

    public final void setupListeners() {
        switch (this.type) {
            case 0: {
                ModuleLog.logWithLevel(0, title, "initView", "");
                // "Acc".equals also copes with a null or non-String sensorName. Layouts without a
                // cal button leave calButton null, so only the secondary view gets a listener.
                if ("Acc".equals(sensorName) && this.calButton != null) {
                    this.calButton.setOnClickListener(new AccelerometerClickListener(this, 0));
                }
                // Action 1 opens the graph activity, sending the sensor name as an extra.
                this.secondaryView.setOnClickListener(new AccelerometerClickListener(this, 1));
                break;
            }
            default: {

                ModuleLog.logWithLevel(0, title, "initView", "");
                this.calButton.setOnClickListener(new DispatchClickListener(5, this));
            }
        }
    }


    public final void applyScale(float scale) {
        switch (this.type) {
            case 0: {
                ScanTextUtils.coefficientTextSize(this.firstText, scale, 0);
                ScanTextUtils.coefficientTextSize(this.dataText, scale, 0);
                // Uses the same condition as setupListeners, so only a cal button that received a
                // listener is scaled.
                if ("Acc".equals(this.sensorName) && this.calButton != null) {
                    this.calButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.calButton.getTextSize() * scale);
                }
                // The size is read in pixels and multiplied by scale, so repeated calls compound.
                this.secondaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.secondaryView.getTextSize() * scale);
                break;
            }
            default: {
                ScanTextUtils.coefficientTextSize(this.firstText, scale, 0);
                ScanTextUtils.coefficientTextSize(this.dataText, scale, 0);
                ScanTextUtils.coefficientTextSize((TextView) this.sensorName, scale, 0);
                ScanTextUtils.coefficientTextSize(this.secondaryView, scale, 0);
                this.calButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.calButton.getTextSize() * scale);
            }
        }
    }

    public void updateData() {
        switch (this.type) {
            case 0: {
                SensorBase sensorData = this.sensorData;
                // Indexes 0 to 2 are read from each split value, so "1,2,3" shows x 1, y 2 and z
                // 3; each value must contain at least three comma-separated fields.
                String[] rawData = sensorData.getValue("rawData", "0,0,0").split(",");
                String[] angle = sensorData.getValue("angle", "0,0,0").split(",");

                String dataMsg = "ACC Raw Data - x: " + rawData[0]
                        + ", y: " + rawData[1]
                        + ", z: " + rawData[2]
                        + "\nx-angle: " + angle[0]
                        + ", y-angle: " + angle[1]
                        + ", z-angle: " + angle[2];

                this.dataText.setText(dataMsg);
                break;
            }
            default: {
                SensorBase sensorData = this.sensorData;
                // With lux "250", the text reads "Light Sensor: 250 lux"; the ADC and calibration
                // lines follow the same pattern.
                String luxMsg = "Light Sensor: " + sensorData.getValue("lux", "0") + " lux";
                String adcMsg = "Light Sensor: " + sensorData.getValue("adc", "0") + " (R,G,B,W)";
                String calMsg = "Light Sensor: " + sensorData.getValue("cal", "0");

                this.dataText.setText(luxMsg);
                ((TextView) this.sensorName).setText(adcMsg);
                this.secondaryView.setText(calMsg);
            }
        }
    }
}
