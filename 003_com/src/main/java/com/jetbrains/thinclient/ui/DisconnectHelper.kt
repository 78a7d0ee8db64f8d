package com.jetbrains.thinclient.ui

import com.intellij.openapi.application.ApplicationManager

/** Ends the client's connection to its host. */
object DisconnectHelper {
  /** Ends the connection without asking: the client exits. */
  fun forceDisconnect() {
    // Forced exit: confirmation counts as given, and no restart follows.
    ApplicationManager.getApplication().exit(true, true, false)
  }
}
