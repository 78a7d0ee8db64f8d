// Stand-in for the host IDE's counting wait: down() takes a permit, up() gives it back, waitFor() waits until all are back.
package com.intellij.util.concurrency;

public class Semaphore {
  private int myCount;

  public synchronized void down() {
    myCount++;
  }

  public synchronized void up() {
    myCount--;
    notifyAll();
  }

  public synchronized void waitFor() {
    try {
      while (myCount > 0) wait();
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
