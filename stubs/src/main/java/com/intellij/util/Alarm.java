// Stand-in for the host IDE's alarm: runs requests after a delay on a timer thread, until its parent is disposed.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ModalityState;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Alarm implements Disposable {
  private final ScheduledExecutorService myExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "Alarm");
    t.setDaemon(true);
    return t;
  });
  private volatile boolean myDisposed;

  /**
   * The parent is ignored: disposing it does not dispose this alarm, unlike the host's.
   */
  public Alarm(Disposable parentDisposable) {
  }

  public void addRequest(Runnable request, int delayMillis, ModalityState modalityState) {
    if (!myDisposed) myExecutor.schedule(request, delayMillis, TimeUnit.MILLISECONDS);
  }

  public void addRequest(Runnable request, int delayMillis) {
    addRequest(request, delayMillis, null);
  }

  public boolean isDisposed() {
    return myDisposed;
  }

  @Override
  public void dispose() {
    myDisposed = true;
    myExecutor.shutdownNow();
  }
}
