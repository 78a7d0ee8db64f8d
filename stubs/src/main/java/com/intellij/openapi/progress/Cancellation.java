// Stand-in for the host IDE's cancellation helpers: a section in which the current work is not cancelled.
package com.intellij.openapi.progress;

public final class Cancellation {
  private Cancellation() {
  }

  public static AutoCloseable withNonCancelableSection() {
    // Does nothing here; the host's section keeps cancellation out until closed.
    return () -> { };
  }
}
