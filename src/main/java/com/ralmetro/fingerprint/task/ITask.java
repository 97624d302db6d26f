/*
 * Single-method unit of work that TaskExecutor takes from its queue and runs.
 */
package com.ralmetro.fingerprint.task;

public interface ITask {
    void run();
}
