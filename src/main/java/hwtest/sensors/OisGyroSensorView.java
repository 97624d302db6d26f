/*
 * Shows the OIS gyroscope result in the sensors_ois_gyro layout. setupListeners reads the
 * "GYRO_OIS_RAWDATA" setting once, writes it into the status text as X, Y and an optional Z, and
 * wires the retest button to DispatchClickListener action 6. dataText is only scaled here and is
 * never written.
 */
package hwtest.sensors;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.fingerprint.DispatchClickListener;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;
import com.sec.android.app.hwmoduletest.R;

public final class OisGyroSensorView extends BaseSensorView {
    public TextView dataText;
    public View container;
    public TextView statusText;
    public Button button;

    public OisGyroSensorView(Activity activity) {
        super(activity);
    }

    @Override
    public final void bindViews() {
        dataText = (TextView) rootView.findViewById(R.id.ois_gyro_data_text);
        container = rootView.findViewById(R.id.ois_gyro_container);
        statusText = (TextView) rootView.findViewById(R.id.ois_gyro_status_text);
        button = (Button) rootView.findViewById(R.id.ois_gyro_retest);
    }

    @Override
    public final View createView() {
        Activity activity = this.activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        return inflater.inflate(R.layout.sensors_ois_gyro, (ViewGroup) activity.findViewById(R.id.fragment_container), true);
    }

    @Override
    public final void setupListeners() {
        ModuleLog.logWithLevel(0, this.title, "initView", "");
        try {
            String gyroValue = SettingsStore.getString("GYRO_OIS_RAWDATA", true);
            // A null setting still shows a line, with every axis printed as null.
            if (gyroValue == null) {
                statusText.setText("OIS GYRO : X: null Y: null Z: null");
            } else {
                // For "12,-3,7" the text is "OIS GYRO : X: 12 Y: -3 Z: 7". For "12,-3", or for
                // four parts, Z is left out because only exactly three parts add it.
                String[] values = gyroValue.split(",");
                String formatted = "OIS GYRO : X: " + values[0] + " Y: " + values[1];
                if (values.length == 3) {
                    formatted += " Z: " + values[2];
                }
                statusText.setText(formatted);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            ModuleLog.logException(e);
        }
        button.setOnClickListener(new DispatchClickListener(6, this));
    }

    @Override
    public final void applyScale(float factor) {
        ScanTextUtils.coefficientTextSize(dataText, factor, 0);
        ScanTextUtils.coefficientTextSize(statusText, factor, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.getTextSize() * factor);
    }
}
