/*
 * Fingerprint test screen that shows a version string and three buttons, which
 * FingerprintClickListener turns into test launches chosen by vendor. The constructor reads the
 * vendor and chip name from SettingsStore once, so they stay fixed for the life of the screen.
 * setupListeners fetches the version through CompatHelper's FingerprintHelper, writes it to the
 * version text and attaches the listeners. It leaves the SNR button without a listener when
 * ModuleLog.isNoFingerprint is true.
 */
package hwtest.sensors;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.compat.CompatHelper;
import app.fingerprint.test2.ModuleLog;
import app.fingerprint.test2.SettingsStore;
import app.util.LogHelper;

import com.ralmetro.display.fingerprint.insystem.ScanTextUtils;

import fingerprint.test.FingerprintHelper;

public final class FingerprintSensorView extends BaseSensorView
{


    /**
     * Read once in the constructor; FingerprintClickListener checks it for substrings such as
     * "GW95" to choose calibration or SNR.
     */
    public final String chipName;
    /**
     * Matched by FingerprintClickListener against RALMETRO, EGISTEC and QCOM; any other value,
     * including null, only causes a log message.
     */
    public final String vendor;

    public TextView titleText;

    public Button normalScanButton;
    public Button sensorInfoButton;
    public Button snrButton;

    public TextView versionText;

    public FingerprintSensorView(Activity activity) {
        super(activity);
        this.title = "FingerprintSensorView";
        this.vendor = SettingsStore.getString("FINGERPRINT_VENDOR", true);
        this.chipName = SettingsStore.getString("FINGERPRINT_CHIP_NAME", true);
    }

    public final void bindViews() {
        View root = this.rootView;
        this.titleText = root.findViewById(2131230921);
        this.normalScanButton = root.findViewById(2131230824);
        this.sensorInfoButton = root.findViewById(2131230825);
        this.snrButton = root.findViewById(2131230826);
        this.versionText = root.findViewById(2131230909);
    }

    public final View createView() {
        View view = LayoutInflater.from(this.activity).inflate(2131427406, (ViewGroup)activity.findViewById(2131230800), true);
        return view;
    }

    public final void setupListeners() {
        ModuleLog.logWithLevel(0, title, "initView", "");

        // Stays empty if the helper or its version test is null, so the text reads "Version : ".
        String version = "";
        try {
            FingerprintHelper helper = CompatHelper.getFingerprintHelper(activity);
            ModuleLog.logWithLevel(2, "FingerprintTestManager", "getVersion", "");
            version = helper.versionTest.getVersion();
        } catch (NullPointerException exception) {
            ModuleLog.logException(exception);
        }

        // Logs the version even when it is empty.
        LogHelper.logFormattedTwo("sdkVer = ", version, 0, title, "initialize");

        String versionMsg = "Version : " + version;
        this.versionText.setText(versionMsg);
        this.versionText.requestLayout();

        // When isNoFingerprint is true, the SNR button is hidden and gets no listener.
        if (ModuleLog.isNoFingerprint()) {
            this.snrButton.setVisibility(View.GONE);
        } else {
            // Action 2 reaches the SNR/calibration (default) branch of FingerprintClickListener.
            // Action 1, used below, reaches its sensor-info branch.
            this.snrButton.setOnClickListener(new FingerprintClickListener(this, 2));
        }

        this.normalScanButton.setOnClickListener(new FingerprintClickListener(this, 0));
        this.sensorInfoButton.setOnClickListener(new FingerprintClickListener(this, 1));
    }

    /**
     * Each call multiplies the current sizes again; the SNR button is scaled even when it is
     * hidden.
     */
    public final void applyScale(float scale) {
        ScanTextUtils.coefficientTextSize(this.titleText, scale, 0);
        // getTextSize is in pixels, so COMPLEX_UNIT_PX keeps the unit unchanged.
        this.normalScanButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.normalScanButton.getTextSize() * scale);
        this.sensorInfoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.sensorInfoButton.getTextSize() * scale);
        this.snrButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.snrButton.getTextSize() * scale);
        ScanTextUtils.coefficientTextSize(this.versionText, scale, 0);
    }
}
