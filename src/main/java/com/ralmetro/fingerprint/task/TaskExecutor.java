/*
 * A worker thread takes ITask objects from a shared BlockingQueue and runs them one at a time,
 * logging and skipping any RuntimeException a task throws. pause() only sets a flag that is
 * checked before the next take(), so a task already running or a take() already blocked is not
 * stopped by it. While paused, the loop parks until continueRun() clears the flag and unparks it.
 * quit() clears isRunning and interrupts, which wakes a park() or take() so the loop can end.
 */
package com.ralmetro.fingerprint.task;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.locks.LockSupport;

public class TaskExecutor extends Thread {
    private static final String TAG="TaskExecutor";
    private BlockingQueue<ITask> taskQueue;
    /**
     * Both flags are written by other threads through quit(), pause() and continueRun(), and they
     * are read by this loop, hence volatile.
     */
    private volatile boolean isRunning = true;
    private volatile boolean isPause = false;

    public TaskExecutor(BlockingQueue<ITask> queue) {
        super();
        this.taskQueue = queue;
    }

    public void continueRun(){
        // An unpark that comes before park() leaves a permit; run() parks again while still paused.
        isPause=false;
        LockSupport.unpark(TaskExecutor.this);
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void pause(){
        isPause = true;
    }

    public void quit(){
        isRunning = false;
        interrupt();
    }

    @Override
    public void run() {
        while (isRunning) {
            try {
                ITask task = null;
                if (isPause) {
                    Log.d(TAG, "Wait for ready...");
                    // park() can return spuriously or on an interrupt, so both flags are checked
                    // again. After quit() the interrupt status is still set, which makes the
                    // take() below throw at once instead of blocking.
                    while (isPause && isRunning) {
                        LockSupport.park(TaskExecutor.this);
                    }
                    task = taskQueue.take();
                    Log.d(TAG, "Ready to Go!");
                } else {
                    task = taskQueue.take();
                }

                if (task != null) {
                    // A runtime exception from a task is logged and the loop goes on.
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        Log.e(TAG, "Task failed", e);
                    }
                }
            } catch (InterruptedException e) {
              // An interrupt that arrives while still running is swallowed and the loop retries.
              // After quit(), the interrupt status is set again before leaving the loop.
              if(!isRunning) {
                  interrupt();
                  break;
              }
            }
        }
    }
}
