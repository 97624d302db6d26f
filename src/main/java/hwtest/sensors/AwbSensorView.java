/*
 * Shows two values read from a SensorBase in a single TextView. createView inflates the layout
 * into the activity's container, bindViews looks up the text view, and updateData formats the
 * "awbData" and "frequency" values, each with a default of "0". applyScale resizes that text, and
 * no listeners are installed.
 */
package hwtest.sensors;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.sensor.SensorBase;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;

public final class AwbSensorView extends DataSensorView
{

    public TextView awbText;

    public AwbSensorView(Activity activity, SensorBase sensorData) {
        super(activity, sensorData);
    }

    @Override
    public void bindViews() {
        View root = this.rootView;
        this.awbText = root.findViewById(2131230923);
    }

    @Override
    public View createView() {
        // With attachToRoot true, inflate returns the container rather than the layout's own root
        // view.
        View view = LayoutInflater.from(this.activity).inflate(2131427407, (ViewGroup)activity.findViewById(2131230800), true);
        return view;
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void applyScale(float scale) {
        ScanTextUtils.coefficientTextSize(this.awbText, scale, 0);
    }

    @Override
    public void updateData() {
        SensorBase sensorData = this.sensorData;
        // With awbData "12" and frequency "60", the text reads "F :12,60".
        String awbMsg = "F :" + sensorData.getValue("awbData", "0") + "," + sensorData.getValue("frequency", "0");
        this.awbText.setText(awbMsg);
    }
}
