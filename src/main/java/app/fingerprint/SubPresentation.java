/*
 * Presentation that fills a secondary display with a full-screen color view. onCreate inflates the
 * layout, keeps the subBackground view in contentView, starts on red through setPresentationColor
 * and then adjusts the window's cutout mode and system UI flags. setPresentationColor maps codes
 * 2001 to 2005 onto the red, green, blue, black and White color resources.
 */
package app.fingerprint;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.fingerprint.test2.ModuleLog;
import com.sec.android.app.hwmoduletest.R;

public final class SubPresentation extends Presentation {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onCreate; setPresentationColor dereferences it, so calling that before the
     * presentation is created throws NullPointerException.
     */
    public View contentView;

    public SubPresentation(Context context, Display display) {
        super(context, display);
    }

    /**
     * Codes outside 2001 to 2005 match no case and leave the color unchanged without logging; for
     * example 2003 gives BLUE and 2006 does nothing.
     */
    public final void setPresentationColor(int code) {
        switch (code) {
            case 2001:
                ModuleLog.logWithLevel(0, "SubDisplay.SubPresentation", "setPresentationColor", "change to RED");
                this.contentView.setBackgroundColor(getResources().getColor(R.color.RED));
                break;
            case 2002:
                ModuleLog.logWithLevel(0, "SubDisplay.SubPresentation", "setPresentationColor", "change to GREEN");
                this.contentView.setBackgroundColor(getResources().getColor(R.color.GREEN));
                break;
            case 2003:
                ModuleLog.logWithLevel(0, "SubDisplay.SubPresentation", "setPresentationColor", "change to BLUE");
                this.contentView.setBackgroundColor(getResources().getColor(R.color.BLUE));
                break;
            case 2004:
                ModuleLog.logWithLevel(0, "SubDisplay.SubPresentation", "setPresentationColor", "change to BLACK");
                this.contentView.setBackgroundColor(getResources().getColor(R.color.BLACK));
                break;
            case 2005:
                ModuleLog.logWithLevel(0, "SubDisplay.SubPresentation", "setPresentationColor", "change to WHITE");
                this.contentView.setBackgroundColor(getResources().getColor(R.color.White));
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ModuleLog.logWithLevel(2, "SubDisplay.SubPresentation", "onCreate", "Create presentation for sub display");
        super.onCreate(bundle);
        setContentView(R.layout.activity_sub_presentation);
        // Looked up after setContentView, since findViewById searches only the layout already
        // inflated.
        this.contentView = findViewById(R.id.subBackground);
        // Every new presentation starts on code 2001 whatever color was shown before.
        setPresentationColor(2001);
        ModuleLog.logWithLevel(2, "SubDisplay.SubPresentation", "onCreate", "Color : RED");
        ModuleLog.setRemoveSystemUI(getWindow());
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The cutout mode and the OR-ed flag are set on the attributes object and applied by
        // setAttributes; OR keeps any flags already present.
        attributes.layoutInDisplayCutoutMode = 3;
        attributes.systemUiVisibility |= 1024;
        window.setAttributes(attributes);
        // The same flags are also pushed to the decor view, so they apply to the view hierarchy as
        // well as the layout params.
        window.getDecorView().setSystemUiVisibility(attributes.systemUiVisibility);
    }
}
