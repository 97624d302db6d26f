/*
 * Closes the GyroscopeOIS screen whenever its dialog is dismissed, whether by a button, Back or
 * code.
 */
package app.fingerprint;

import android.content.DialogInterface;

import com.sec.android.app.hwmoduletest.activity.GyroscopeOIS;

public final class GyroscopeOisDismissListener implements DialogInterface.OnDismissListener {
    public final GyroscopeOIS activity;

    public GyroscopeOisDismissListener(GyroscopeOIS gyroscopeOIS) {
        this.activity = gyroscopeOIS;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
