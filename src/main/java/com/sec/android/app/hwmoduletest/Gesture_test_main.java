/*
 * Menu screen for the gesture sensor tests. onCreate reads the vendor string, shows it as a title
 * and hooks up four buttons. It hides the Zmean button in every case and the count-delta button
 * for one vendor value. Each click opens the matching test activity.
 */
package com.sec.android.app.hwmoduletest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.support.Support;

public class Gesture_test_main extends Activity implements View.OnClickListener {
    /* Debugging */
    private static final String CLASS_NAME = "Gesture_test_main";
    private String vendor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        vendor = Support.Kernel.read("GESTURE_SENSOR_VENDOR");

        setContentView(R.layout.gesture_test_main);

        TextView title_vendor = (TextView)findViewById (R.id.Gesture_vendor);
        title_vendor.setText( vendor );

        Button button_Gesture_Data = (Button)findViewById(R.id.Gesture_Data);
        button_Gesture_Data.setOnClickListener(this);

        Button button_Gesture_Zmean = (Button)findViewById(R.id.Gesture_Zmean);
        button_Gesture_Zmean.setOnClickListener(this);
        // Hidden in every case, so the Zmean screen cannot be opened from here even though its
        // listener is set.
        button_Gesture_Zmean.setVisibility(View.GONE);

        Button button_Gesture_Crosstalk = (Button)findViewById(R.id.Gesture_Crosstalk);
        button_Gesture_Crosstalk.setOnClickListener(this);

        Button button_Gesture_Countdelta = (Button)findViewById(R.id.Gesture_Countdelta);
        button_Gesture_Countdelta.setOnClickListener(this);
        // Only this one vendor value hides the count-delta button; any other string, including an
        // unknown one, keeps it visible.
        if("AMS".equals(vendor)) {
            button_Gesture_Countdelta.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /* Button.OnClickListener */
    public void onClick(View v) {
        // Each screen is started with an ACTION_MAIN intent made explicit by setClass; a click
        // from an id not listed below starts nothing.
        Intent i = new Intent(Intent.ACTION_MAIN);
        switch (v.getId()) {

            case R.id.Gesture_Data :
                ModuleLog.logInfo(CLASS_NAME, "onClick", "Gesture_Data");
                i.setClass(this, GestureTestMode2.class);
                startActivity(i);
                break;

            case R.id.Gesture_Zmean :
                ModuleLog.logInfo(CLASS_NAME, "onClick", "Gesture_Zmean");
                i.setClass(this, GestureTestMode1.class);
                startActivity(i);
                break;

            case R.id.Gesture_Crosstalk :
                ModuleLog.logInfo(CLASS_NAME, "onClick", "Gesture_Crosstalk");
                i.setClass(this, GestureSensor.class);
                startActivity(i);
                break;

            case R.id.Gesture_Countdelta :
                ModuleLog.logInfo(CLASS_NAME, "onClick", "Gesture_Countdelta");
                i.setClass(this, GestureTestCountDelta.class);
                startActivity(i);
                break;
        }
    }
}
