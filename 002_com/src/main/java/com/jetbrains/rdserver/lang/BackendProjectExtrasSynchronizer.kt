package com.jetbrains.rdserver.lang

import com.intellij.idea.AppMode

/** Sends project extras (the backend's plug-ins) to clients; it works in a remote-development host only. */
object BackendProjectExtrasSynchronizer {
  /**
   * Asks AppMode on each call; the result is not cached.
   */
  fun isEnabled(): Boolean = AppMode.isRemoteDevHost()
}
