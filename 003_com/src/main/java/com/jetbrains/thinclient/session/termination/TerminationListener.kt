package com.jetbrains.thinclient.session.termination

/** Told when the client's session ends: gives the message to show and runs its work afterwards. */
interface TerminationListener {
  val message: String

  /**
   * This suspends, so its work can wait without blocking the caller's thread.
   */
  suspend fun runAfterTermination()
}
