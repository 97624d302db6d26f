/*
 * Routes the three fingerprint buttons of a FingerprintSensorView to test activities chosen by
 * vendor. The screen supplies the vendor and chip name it read from settings. The action fixed at
 * construction picks normal scan (0), sensor info (1) or SNR/calibration (any other value). Within
 * each action the vendor string is compared against three fixed names. For QCOM, normal scan and
 * SNR share FingerPrintTestQcom and are told apart by the "Action" extra.
 */
package hwtest.sensors;

import android.content.Intent;
import android.view.View;

import app.fingerprint.test2.ModuleLog;

import com.sec.android.app.hwmoduletest.activity.FingerPrintSensorInfoRalmetro;
import com.sec.android.app.hwmoduletest.activity.FingerPrintSensorInfoQcom;
import com.sec.android.app.hwmoduletest.activity.FingerPrintTestQcom;
import com.sec.android.app.hwmoduletest.activity.FingerprintCalTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintCalTestRalmetro;
import com.sec.android.app.hwmoduletest.activity.FingerprintSensorInfoEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintSnrTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintSnrTestRalmetro;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestEgis;
import com.sec.android.app.hwmoduletest.activity.FingerprintTestRalmetro;

/**
 * Opens a vendor-specific fingerprint test. Vendors other than RALMETRO, EGISTEC and QCOM only log a
 * message.
 */
public final class FingerprintClickListener implements View.OnClickListener
{

    /**
     * Chosen by the owning screen; values other than 0 and 1 all take the SNR/calibration branch.
     */
    public final int action;
    /**
     * Supplies the vendor, chip name, logging title, intent factory and launching activity.
     */
    public final FingerprintSensorView owner;

    public FingerprintClickListener(FingerprintSensorView screen, int whichButton) {
        this.action = whichButton;
        this.owner = screen;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                FingerprintSensorView screen = owner;
                ModuleLog.logWithLevel(0, screen.title, "onClick", "btn_fingerprint_normalscan");

                String vendor = screen.vendor;
                // equals is called on the constant, so a null vendor falls through to the log
                // branch without throwing.
                if ("RALMETRO".equals(vendor)) {
                    Intent intent = screen.createIntent(FingerprintTestRalmetro.class);
                    screen.activity.startActivity(intent);
                } else if ("EGISTEC".equals(vendor)) {
                    Intent intent = screen.createIntent(FingerprintTestEgis.class);
                    screen.activity.startActivity(intent);
                } else if ("QCOM".equals(vendor)) {
                    Intent intent = screen.createIntent(FingerPrintTestQcom.class);
                    // The "Action" extra tells the shared QCOM test activity which mode to run;
                    // the SNR branch opens the same class with "SNR".
                    intent.putExtra("Action", "NORMALDATA");
                    screen.activity.startActivity(intent);
                } else {
                    ModuleLog.logWithLevel(0, screen.title, "onClick", "Can not find the vendor's name or chip's name");
                }

                break;
            }

            case 1: {
                FingerprintSensorView screen = owner;
                ModuleLog.logWithLevel(0, screen.title, "onClick", "btn_fingerprint_sensorinfo");

                String vendor = screen.vendor;
                if ("RALMETRO".equals(vendor)) {
                    Intent intent = screen.createIntent(FingerPrintSensorInfoRalmetro.class);
                    screen.activity.startActivity(intent);
                } else if ("EGISTEC".equals(vendor)) {
                    Intent intent = screen.createIntent(FingerprintSensorInfoEgis.class);
                    screen.activity.startActivity(intent);
                } else if ("QCOM".equals(vendor)) {
                    Intent intent = screen.createIntent(FingerPrintSensorInfoQcom.class);
                    // QCOM sensor info uses its own activity class but still sends an "Action"
                    // extra.
                    intent.putExtra("Action", "SENSORINFO");
                    screen.activity.startActivity(intent);
                } else {
                    ModuleLog.logWithLevel(0, screen.title, "onClick", "Can not find the vendor's name or chip's name");
                }
                break;
            }

            default: {
                FingerprintSensorView screen = owner;
                ModuleLog.logWithLevel(0, screen.title, "onClick", "btn_fingerprint_snr");

                String vendor = screen.vendor;
                if ("RALMETRO".equals(vendor)) {
                    Intent intent;
                    String chipName = screen.chipName;
                    // RALMETRO chips whose name contains "GW95" get the calibration test. A null
                    // chip name gets the SNR test.
                    if (chipName != null && chipName.contains("GW95")) {
                        intent = screen.createIntent(FingerprintCalTestRalmetro.class);
                    } else {
                        intent = screen.createIntent(FingerprintSnrTestRalmetro.class);
                    }
                    screen.activity.startActivity(intent);
                } else if ("EGISTEC".equals(vendor)) {
                    Intent intent;
                    String chipName = screen.chipName;
                    // EGISTEC chips whose name contains "ET71" or "EL72" get the calibration test,
                    // so "ET713" opens calibration; other names, and a null name, get the SNR
                    // test.
                    if (chipName != null && (chipName.contains("ET71") || chipName.contains("EL72"))) {
                        intent = screen.createIntent(FingerprintCalTestEgis.class);
                    } else {
                        intent = screen.createIntent(FingerprintSnrTestEgis.class);
                    }
                    screen.activity.startActivity(intent);
                } else if ("QCOM".equals(vendor)) {
                    // Unlike the other two vendors, QCOM takes no chip-name check in this branch.
                    Intent intent = screen.createIntent(FingerPrintTestQcom.class);
                    intent.putExtra("Action", "SNR");
                    screen.activity.startActivity(intent);
                } else {
                    ModuleLog.logWithLevel(0, screen.title, "onClick", "Can not find the vendor's name or chip's name");
                }
                break;
            }
        }

    }


}
