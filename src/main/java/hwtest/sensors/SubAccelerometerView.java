/*
 * Accelerometer screen variants built on SensorDetailView's accelerometer constructor, so type is
 * 0 and the parent's accelerometer listeners and scaling apply. The variant also serves as the
 * layout kind: createView and bindViews choose among three layouts (0, 1 and any other value).
 * updateData formats "Sub ACC" data only for variant 2 and otherwise falls back to the parent's
 * "ACC Raw Data" text.
 */
package hwtest.sensors;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.sensor.AccelerometerSensor;
import app.sensor.SensorBase;

public final class SubAccelerometerView extends SensorDetailView
{

    /**
     * Assigned after the super constructor, so it is 0 while createView and bindViews run; those
     * methods read kind, which already holds the same value.
     */
    public final int variant;

    public SubAccelerometerView(Activity activity, AccelerometerSensor sensor, int variant) {
        // The variant is the view's kind, so createView and bindViews, which run inside the super
        // constructor, already see it.
        super(activity, sensor, variant);
        this.variant = variant;
    }

    /**
     * No case binds calButton, so it stays null and the parent's setupListeners and applyScale
     * skip it through their null checks.
     */
    @Override
    public final void bindViews() {
        View root = this.rootView;
        switch (this.kind) {
            case 0 -> {
                this.firstText = root.findViewById(2131230735);
                this.dataText = root.findViewById(2131231129);
                this.secondaryView = root.findViewById(2131230819);
            }
            // This layout binds no firstText.
            case 1 -> {
                this.dataText = root.findViewById(2131231158);
                this.secondaryView = root.findViewById(2131230844);
            }
            default -> {
                this.firstText = root.findViewById(2131231081);
                this.dataText = root.findViewById(2131231161);
                this.secondaryView = root.findViewById(2131230848);
            }
        }
    }


    @Override
    public final View createView() {
        return switch (this.kind) {
            case 0
                    -> LayoutInflater.from(this.activity).inflate(2131427403, (ViewGroup)this.activity.findViewById(2131230800), true);
            case 1
                    -> LayoutInflater.from(this.activity).inflate(2131427414, (ViewGroup)this.activity.findViewById(2131230800), true);
            default
                    -> LayoutInflater.from(this.activity).inflate(2131427416, (ViewGroup)this.activity.findViewById(2131230800), true);
        };
    }

    @Override
    public void updateData() {
        // Switches on variant, which holds the same value as kind once construction has finished.
        switch (this.variant) {
            case 2: {
                SensorBase sensorData = this.sensorData;
                String[] rawData = sensorData.getValue("rawData", "0,0,0").split(",");
                String[] angle = sensorData.getValue("angle", "0,0,0").split(",");

                String data = "Sub ACC Raw Data - x: " + rawData[0]
                        + ", y: " + rawData[1]
                        + ", z: " + rawData[2]
                        + "\nx-angle: " + angle[0]
                        + ", y-angle: " + angle[1]
                        + ", z-angle: " + angle[2];

                this.dataText.setText(data);
                break;
            }
            default: {
                // Variants 0 and 1, and any value other than 2, use the type-0 branch of
                // SensorDetailView.
                super.updateData();
                return;
            }
        }
    }
}
