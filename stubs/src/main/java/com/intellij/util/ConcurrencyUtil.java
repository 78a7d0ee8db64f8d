// Stand-in for the host IDE's executor helpers.
package com.intellij.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConcurrencyUtil {
  private ConcurrencyUtil() {
  }

  public static ExecutorService newSingleThreadExecutor(String name) {
    return Executors.newSingleThreadExecutor(r -> {
      Thread t = new Thread(r, name);
      t.setDaemon(true);
      return t;
    });
  }
}
