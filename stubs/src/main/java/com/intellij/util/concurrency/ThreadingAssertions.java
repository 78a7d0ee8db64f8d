// Stand-in for the host IDE's thread assertions: the event dispatch thread check is not enforced here.
package com.intellij.util.concurrency;

public final class ThreadingAssertions {
  private ThreadingAssertions() {
  }

  public static void assertEventDispatchThread() {
  }
}
