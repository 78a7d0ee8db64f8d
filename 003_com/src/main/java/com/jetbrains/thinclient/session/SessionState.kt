package com.jetbrains.thinclient.session

/** Where a client's session with its host stands: running, restarting, or ended. */
enum class SessionState {
  /**
   * RESTARTING is neither running nor ended, so check for it on its own.
   */
  NOT_TERMINATED, RESTARTING, TERMINATED
}
