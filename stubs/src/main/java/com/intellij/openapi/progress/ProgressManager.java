// Stand-in for the host IDE's progress manager: a modal task runs on the calling thread, which waits; a
// backgroundable one on a pooled thread. Each runs with its own indicator, known to its thread.
package com.intellij.openapi.progress;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.util.ProgressIndicatorBase;

public class ProgressManager {
  private static final Logger LOG = Logger.getInstance(ProgressManager.class);
  private static final ProgressManager INSTANCE = new ProgressManager();
  private final ThreadLocal<ProgressIndicator> myIndicator = new ThreadLocal<>();

  public static ProgressManager getInstance() {
    return INSTANCE;
  }

  /** Throws ProcessCanceledException when the calling thread's task has been cancelled. */
  public static void checkCanceled() {
    ProgressIndicator indicator = INSTANCE.myIndicator.get();
    if (indicator != null && indicator.isCanceled()) throw new ProcessCanceledException();
  }

  public boolean hasProgressIndicator() {
    return myIndicator.get() != null;
  }

  public ProgressIndicator getProgressIndicator() {
    return myIndicator.get();
  }

  public void run(Task task) {
    ProgressIndicator indicator = new ProgressIndicatorBase();
    if (task.isModal()) runWith(task, indicator);
    else ApplicationManager.getApplication().executeOnPooledThread(() -> runWith(task, indicator));
  }

  private void runWith(Task task, ProgressIndicator indicator) {
    ProgressIndicator old = myIndicator.get();
    myIndicator.set(indicator);
    try {
      task.run(indicator);
    }
    catch (RuntimeException e) {
      // ProcessCanceledException is logged here as an error too; the host calls the task's
      // onCancel instead.
      LOG.error("Task '" + task.getTitle() + "' failed", e);
    }
    finally {
      myIndicator.set(old);
    }
  }
}
