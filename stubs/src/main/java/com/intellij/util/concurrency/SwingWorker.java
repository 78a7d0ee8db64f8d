// Stand-in for the host IDE's worker: construct() runs on its own thread, then finished() on the UI thread.
package com.intellij.util.concurrency;

import java.awt.EventQueue;

public abstract class SwingWorker<T> {
  public abstract T construct();

  public void finished() {
  }

  public void start() {
    Thread thread = new Thread(() -> {
      construct();
      EventQueue.invokeLater(this::finished);
    }, "SwingWorker");
    thread.setDaemon(true);
    thread.start();
  }
}
