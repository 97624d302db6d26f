/*
 * Owns an unbounded queue of ITask and a TaskExecutor thread that drains it. start() quits any
 * previous executor and launches a new one on the same queue, so tasks left in the queue carry
 * over to the new thread. add() accepts tasks only while started, and it skips a task that is
 * already queued, as judged by equals. sCanRun is static, so every TaskQueue instance shares it.
 */
package com.ralmetro.fingerprint.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueue {

    private BlockingQueue<ITask> mTaskQueue = new LinkedBlockingQueue<>();
    private static boolean sCanRun;
    private TaskExecutor mTaskExecutor;

    public TaskQueue(int size) {
    }

    public <T extends ITask> int add(ITask task) {
        if (sCanRun && !mTaskQueue.contains(task)) {
            mTaskQueue.add(task);
        }
        // The queue length is returned whether or not the task was added, for example when sCanRun
        // is false or the task is a duplicate.
        return mTaskQueue.size();
    }

    public boolean isRunning() {
        return sCanRun;
    }

    public void resume() {
        if (mTaskExecutor != null) {
            mTaskExecutor.continueRun();
        }
    }

    public void start() {
        // The old executor is quit before a new one is made, so two threads never drain the queue
        // after a restart.
        stop();
        sCanRun = true;
        mTaskExecutor = new TaskExecutor(mTaskQueue);
        mTaskExecutor.start();
    }

    /**
     * Queued tasks are kept; only the thread is told to quit and new adds are refused.
     */
    public void stop() {
        if (mTaskExecutor != null) {
            if (mTaskExecutor != null) {
                mTaskExecutor.quit();
            }
            sCanRun = false;
        }
    }

    public void waitForReady() {
        if(mTaskExecutor != null) {
            mTaskExecutor.pause();
        }
    }
}
