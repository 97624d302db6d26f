/*
 * Labels the proximity and light test screen by which of the two sensors the device has.
 * setupListeners detects them and stores the results in hasProxy and hasLight. It then puts a long
 * label on the status text and a short one on the button, and wires the button to
 * DispatchClickListener action 8.
 */
package hwtest.sensors;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.fingerprint.DispatchClickListener;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SensorFeatures;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;
import com.sec.android.app.hwmoduletest.R;

public final class ProxySensorView extends BaseSensorView {
    public TextView statusText;
    public Button toggleButton;
    /**
     * Both flags stay false until setupListeners runs, and nothing else in this class sets them.
     */
    public boolean hasLight;
    public boolean hasProxy;

    public ProxySensorView(Activity activity) {
        super(activity);
    }

    @Override
    public final void bindViews() {
        statusText = (TextView) rootView.findViewById(R.id.textView);
        toggleButton = (Button) rootView.findViewById(R.id.proxy_toggle_button);
    }

    @Override
    public final View createView() {
        Activity activity = this.activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        return inflater.inflate(R.layout.sensors_proxy, (ViewGroup) activity.findViewById(R.id.fragment_container), true);
    }

    @Override
    public final void setupListeners() {
        ModuleLog.logWithLevel(0, this.title, "initView", "");
        TextView textView = statusText;
        Context context = activity;
        PackageManager pm = context.getPackageManager();
        // Proximity counts as present if either SensorFeatures check passes; light uses the
        // standard light-sensor system feature.
        boolean proximity = SensorFeatures.hasProximityFeature(context) || SensorFeatures.hasDefaultSensor(context);
        hasProxy = proximity;
        boolean light = pm.hasSystemFeature("android.hardware.sensor.light");
        hasLight = light;
        String label;
        if (light && proximity) {
            label = "Proxy Sensor & Light Sensor";
        } else if (light) {
            label = "Light Sensor";
        } else {
            label = "Proxy Sensor";
        }
        textView.setText(label);
        Button button = toggleButton;
        // The button label follows the same three cases from the stored flags, giving "Proxy &
        // Light", "Light" or "Proxy".
        boolean light2 = hasLight;
        if (light2 && hasProxy) {
            label = "Proxy & Light";
        } else if (light2) {
            label = "Light";
        } else {
            label = "Proxy";
        }
        button.setText(label);
        toggleButton.setOnClickListener(new DispatchClickListener(8, this));
    }

    @Override
    public final void applyScale(float factor) {
        ScanTextUtils.coefficientTextSize(statusText, factor, 0);
        toggleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, toggleButton.getTextSize() * factor);
    }
}
