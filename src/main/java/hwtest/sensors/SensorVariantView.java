/*
 * Reuses the gyroscope view's listeners, scaling and data text for two other layouts chosen by
 * kind: 0 inflates sensors_uv and any other value inflates sensors_ultramagnetic. Only layout
 * choice and view binding are overridden, so title, prefix and updateData stay the gyroscope's.
 */
package hwtest.sensors;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.sensor.GyroscopeSensor;

import com.sec.android.app.hwmoduletest.R;

public final class SensorVariantView extends GyroscopeSensorView {
    /**
     * variant always equals kind, but it is set only after the base constructor, so createView and
     * bindViews must read kind.
     */
    public final int variant;

    public SensorVariantView(Activity activity, GyroscopeSensor sensorData, int variant) {
        // The variant is the view's kind, so createView() and bindViews() already see it
        super(activity, sensorData, variant);
        this.variant = variant;
    }

    @Override
    public final void bindViews() {
        View root;
        switch (this.kind) {
            case 0:
                root = this.rootView;
                // The UV layout binds no title view, so titleText stays null for kind 0, while
                // dataText and all three buttons are bound as in the other case.
                dataText = (TextView) root.findViewById(R.id.uv_sensor_output1);
                firstButton = (Button) root.findViewById(R.id.uv_sensor_enter);
                secondButton = (Button) root.findViewById(R.id.uv_sensor_exit);
                thirdButton = (Button) root.findViewById(R.id.uv_resume);
                break;
            default:
                root = this.rootView;
                titleText = (TextView) root.findViewById(R.id.umag_sensor_title);
                dataText = (TextView) root.findViewById(R.id.umag_sensor_output_text);
                firstButton = (Button) root.findViewById(R.id.umag_sensor_testbutton);
                secondButton = (Button) root.findViewById(R.id.umag_sensor_enter);
                thirdButton = (Button) root.findViewById(R.id.umag_sensor_resume);
                break;
        }
    }

    @Override
    public final View createView() {
        Activity activity;
        int layoutId;
        switch (this.kind) {
            case 0:
                activity = this.activity;
                layoutId = R.layout.sensors_uv;
                break;
            default:
                activity = this.activity;
                layoutId = R.layout.sensors_ultramagnetic;
                break;
        }
        // Both layouts attach into fragment_container, so rootView is that container in either
        // case.
        return LayoutInflater.from(activity).inflate(layoutId, (ViewGroup) activity.findViewById(R.id.fragment_container), true);
    }
}
