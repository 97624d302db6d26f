/*
 * Base activity for fingerprint sensor-info screens. onCreate loads the sensor-info layout, keeps
 * the message view and moves the title below the display cutout. showSensorInfo later fills that
 * view with one "name : result" line per TestItem.
 */
package app.fingerprint;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.sec.android.app.hwmoduletest.R;

import app.fingerprint.test2.ModuleLog;
import fingerprint.test.TestItem;

import java.util.Iterator;
import java.util.List;

public abstract class SensorInfoActivity extends BaseActivity {
    public TextView sensorInfoView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_finger_sensor_info);
        this.sensorInfoView = (TextView) findViewById(R.id.message_view);
        // Push the title below the display cutout
        View view = (TextView) findViewById(R.id.title_layout);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Margin params take the cutout height as topMargin and AbsoluteLayout params take it as
        // y; any other type is only logged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            view.setLayoutParams(marginLayoutParams);
        } else if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
            ((AbsoluteLayout.LayoutParams) layoutParams).y = ModuleLog.getCutoutHeight(getWindowManager().getCurrentWindowMetrics().getWindowInsets(), this);
            view.setLayoutParams(layoutParams);
        } else {
            ModuleLog.logWithLevel(2, "ViewAdjuster", "setTopMargin", "params is not ViewGroup.MarginLayoutParams or AbsoluteLayout.LayoutParams.");
        }
    }

    public final void showSensorInfo(List list) {
        ModuleLog.logWithLevel(0, "FingerprintSensorInfoActivity", "showSensorInfo", "");
        StringBuilder sb = new StringBuilder();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TestItem testItem = (TestItem) it.next();
            sb.append(testItem.name);
            sb.append(" : ");
            sb.append(testItem.result);
            sb.append("\n");
        }
        // trim drops the last newline. Each call replaces the earlier text, and an empty list
        // leaves the view empty but visible.
        String infoText = sb.toString();
        this.sensorInfoView.setText(infoText.trim());
        this.sensorInfoView.setVisibility(View.VISIBLE);
    }

    public SensorInfoActivity(String tag) {
        super(tag);
    }
}
