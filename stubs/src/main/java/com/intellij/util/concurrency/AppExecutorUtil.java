// Stand-in for the host's shared executors: one pool of daemon threads.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutorUtil {
  private static final ExecutorService appExecutor = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "ApplicationImpl pooled thread");
    t.setDaemon(true);
    return t;
  });

  private AppExecutorUtil() {
  }

  public static ExecutorService getAppExecutorService() {
    return appExecutor;
  }
}
