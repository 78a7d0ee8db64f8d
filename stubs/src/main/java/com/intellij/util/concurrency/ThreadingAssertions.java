// Stand-in for the host IDE's threading checks. The stand-in application's read actions take no lock, so no thread
// ever holds IDE read access and that check passes.
package com.intellij.util.concurrency;

import java.awt.EventQueue;

public final class ThreadingAssertions {
  private ThreadingAssertions() {
  }

  public static void assertEventDispatchThread() {
    if (!EventQueue.isDispatchThread()) {
      throw new IllegalStateException("Access is allowed from the event dispatch thread only; current thread: " + Thread.currentThread());
    }
  }

  public static void assertNoReadAccess() {
  }
}
