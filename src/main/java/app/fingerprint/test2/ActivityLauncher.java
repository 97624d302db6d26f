package app.fingerprint.test2;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.view.Display;

import java.util.List;

/**
 * Starts the test screens on the sub (cover) display of a foldable or flip device. display is that
 * display, or null when the device has only its main display. The screen that a launch starts is
 * remembered (launched), so release() can close its task again.
 */
public final class ActivityLauncher {
    public final Context context;
    public final Display display;
    public int taskId = -1;
    public ComponentName launched;
    public TaskChangeListener taskListener;

    private ActivityLauncher(Context context) {
        this.context = context;
        this.display = findSubDisplay(context);
    }

    public static ActivityLauncher getInstance(Context context) {
        return new ActivityLauncher(context);
    }

    private static Display findSubDisplay(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager == null) {
            return null;
        }
        for (Display candidate : displayManager.getDisplays()) {
            if (candidate.getDisplayId() != Display.DEFAULT_DISPLAY) {
                return candidate;
            }
        }
        return null;
    }

    /** Starts the screen on the sub display; without one it is not started. */
    public void launch(Class<?> screen) {
        if (this.display == null) {
            ModuleLog.logWithLevel(2, "ActivityLauncher", "launch", "Not Found SubDisplay");
            return;
        }
        ModuleLog.logWithLevel(2, "ActivityLauncher", "launch", screen.getSimpleName() + " on display " + this.display.getDisplayId());
        Intent intent = new Intent(this.context, screen);
        this.launched = intent.getComponent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityOptions options = ActivityOptions.makeBasic();
        options.setLaunchDisplayId(this.display.getDisplayId());
        this.context.startActivity(intent, options.toBundle());
    }

    /**
     * Makes the task listener that would keep taskId; no public API registers it, so release() goes
     * by the launched screen instead.
     */
    public void start() {
        this.taskListener = new TaskChangeListener(this);
    }

    /** Drops the task listener. */
    public void stop() {
        this.taskListener = null;
    }

    /** Closes the task on the sub display whose first screen is the launched one, if there is one. */
    public void release() {
        if (this.launched == null) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            if (this.launched.equals(task.getTaskInfo().baseActivity)) {
                task.finishAndRemoveTask();
            }
        }
        this.launched = null;
    }
}
