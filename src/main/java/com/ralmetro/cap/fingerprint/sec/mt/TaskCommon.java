package com.ralmetro.cap.fingerprint.sec.mt;

/**
 * onStart marks a task beginning and onDone its end; neither carries a result.
 */
public interface TaskCommon {
    /*
     * start task
     */
    void onStart();
    /*
     * test task finish
     * */
    void onDone();

}
