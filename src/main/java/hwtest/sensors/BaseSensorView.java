package hwtest.sensors;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public abstract class BaseSensorView {
    public final Activity activity;
    public final View rootView;
    public String title = "SensorView";
    /**
     * The layout variant of a view class that has several. It is set before createView and
     * bindViews run, so they can pick their layout and ids by it.
     */
    public final int kind;

    public BaseSensorView(Activity activity) {
        this(activity, 0);
    }

    public BaseSensorView(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
        // createView and bindViews run inside this constructor, before any subclass constructor
        // body, so fields assigned by subclass constructors are still unset while they run.
        this.rootView = createView();
        bindViews();
    }

    public abstract View createView();
    public abstract void bindViews();
    public abstract void setupListeners();
    public abstract void applyScale(float scale);

    // Common utility methods
    public final Intent createIntent(Class<?> cls) {
        return new Intent(activity, cls);
    }
}
