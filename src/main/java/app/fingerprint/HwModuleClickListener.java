/*
 * Any press of a button on the dialog finishes HwModuleTest, whichever button index was pressed.
 */
package app.fingerprint;

import android.content.DialogInterface;

import com.sec.android.app.hwmoduletest.activity.HwModuleTest;

public final class HwModuleClickListener implements DialogInterface.OnClickListener {
    public final HwModuleTest activity;

    public HwModuleClickListener(HwModuleTest hwModuleTest) {
        this.activity = hwModuleTest;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
