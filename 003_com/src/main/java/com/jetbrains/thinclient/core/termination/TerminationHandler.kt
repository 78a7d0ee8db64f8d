package com.jetbrains.thinclient.core.termination

/** What the guest does when the host ends its session: the message to show, and the action to run afterwards. */
interface TerminationHandler {
  fun getMessage(): String

  /**
   * Suspending, so the action can wait without blocking the thread that runs it.
   */
  suspend fun runAfterTermination()
}
