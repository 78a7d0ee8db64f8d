// Stand-in for the host IDE's threading assertions: the stand-in application's read actions take no lock, so
// no thread ever holds IDE read access and the check passes.
package com.intellij.util.concurrency;

public final class ThreadingAssertions {
  private ThreadingAssertions() {
  }

  public static void assertNoReadAccess() {
  }
}
