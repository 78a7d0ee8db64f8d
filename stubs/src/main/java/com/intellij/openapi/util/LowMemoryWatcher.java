// Stand-in for the host's low-memory watcher: a registration that can be stopped; no low-memory signal is sent here.
package com.intellij.openapi.util;

public final class LowMemoryWatcher {
  private final Runnable runnable;
  private volatile boolean stopped;

  private LowMemoryWatcher(Runnable runnable) {
    this.runnable = runnable;
  }

  public static LowMemoryWatcher register(Runnable runnable) {
    return new LowMemoryWatcher(runnable);
  }

  public void stop() {
    stopped = true;
  }
}
