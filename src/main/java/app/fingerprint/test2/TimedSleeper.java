package app.fingerprint.test2;

/**
 * Thread runnable that waits for a configured amount of time.
 *
 * <p>The wait happens on a worker thread; the calling thread joins it and is blocked until the
 * wait has finished.
 */
public final class TimedSleeper implements Runnable {
  public final long timeoutMillis;
  public final Object lock;

  public TimedSleeper(long timeoutMillis) {
    this.lock = new Object();
    this.timeoutMillis = timeoutMillis;
  }

  /**
   * Waits for the requested duration on a worker thread and blocks until it has finished.
   *
   * @param timeoutMillis timeout in milliseconds
   */
  public static void sleep(long timeoutMillis) {
    // A zero or negative timeout returns at once without logging. This guard also keeps wait(0)
    // from running, since wait(0) would wait with no timeout.
    if (timeoutMillis > 0) {
      ModuleLog.logWithLevel(
          ModuleLog.LEVEL_DEBUG,
          "HwModuleTest",
          "sleep start",
          "timeout: " + timeoutMillis);
      // The worker waits on its own private lock, which nothing else can notify. It therefore ends
      // after the timeout, or earlier on a spurious wakeup or an interrupt.
      Thread thread = new Thread(new TimedSleeper(timeoutMillis));
      try {
        thread.start();
        // If the caller is interrupted, the exception is only logged. Sleep then returns early,
        // with the interrupt status cleared.
        thread.join();
      } catch (InterruptedException e) {
        ModuleLog.logException(e);
      }
      ModuleLog.logWithLevel(
          ModuleLog.LEVEL_DEBUG,
          "HwModuleTest",
          "sleep end",
          "timeout: " + timeoutMillis);
    }
  }

  @Override
  public final void run() {
    synchronized (this.lock) {
      try {
        // wait must be called while holding the lock's monitor, hence the synchronized block.
        this.lock.wait(this.timeoutMillis);
      } catch (InterruptedException e) {
        ModuleLog.logException(e);
      }
    }
  }
}
