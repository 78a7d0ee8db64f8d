package com.jetbrains.thinclient.comms

/** The window that shows a connection's progress; it shows the last step it was told. */
class ConnectionProgressWindow {
  /**
   * Volatile, so a step set on one thread is seen by the others.
   */
  @Volatile
  var step: String = ""
}
