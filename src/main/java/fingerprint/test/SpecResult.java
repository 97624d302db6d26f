package fingerprint.test;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import app.view.ViewListener;

public final class SpecResult implements ViewListener {
    /**
     * True for null, empty, "NA" or "Unknown", the last two matched ignoring case.
     */
    public static boolean isEmptyOrNa(String s) {
        return (TextUtils.isEmpty(s) || "".equals(s)) || ("NA".equalsIgnoreCase(s) || "Unknown".equalsIgnoreCase(s));
    }

    public Object spec;
    public boolean pass = false;
    public int type;

    @Override
    public void dismiss() {
        // Nothing to undo once onShown has set pass; reset clears it again.
        if (pass) {
            return;
        }

        ActionBarContextView view = (ActionBarContextView) spec;
        view.f = null;
        ActionBarContextView.b(view, type);
    }

    @Override
    public final void onShown(View anchor) {
        pass = true;
    }

    @Override
    public final void reset() {
        ActionBarContextView.a((ActionBarContextView) spec);
        pass = false;
    }
}
