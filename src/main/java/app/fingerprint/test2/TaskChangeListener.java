/*
 * Keeps the launcher's taskId in step with the newest task created for the launcher's own package,
 * by listening to system task-stack events. Only task creation is handled; the other overridden
 * callbacks do nothing.
 */
package app.fingerprint.test2;

import android.app.ActivityManager;
import android.app.TaskStackListener;
import android.content.ComponentName;

import java.util.Objects;

public final class TaskChangeListener extends TaskStackListener {
    public final ActivityLauncher launcher;

    public TaskChangeListener(final ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onActivityRequestedOrientationChanged(final int n, final int n2) {
    }

    @Override
    public final void onTaskCreated(final int n, final ComponentName componentName) {
        // Tasks from other packages are ignored; a null component name throws
        // NullPointerException, and each matching creation overwrites the stored id.
        if (this.launcher.context.getPackageName().equals(Objects.requireNonNull(componentName).getPackageName())) {
            this.launcher.taskId = n;
        }
    }

    @Override
    public final void onTaskDisplayChanged(final int n, final int n2) {
    }

    @Override
    public final void onTaskMovedToBack(final ActivityManager.RunningTaskInfo runningTaskInfo) {
    }

    @Override
    public final void onTaskMovedToFront(final ActivityManager.RunningTaskInfo runningTaskInfo) {
    }

    @Override
    public final void onTaskRemoved(final int n) {
    }
}
