package com.jetbrains.rdserver.core

/** Told as a remote client's project session starts and its solution (project model) session starts. */
interface RemoteClientSessionListener {
  /**
   * Both callbacks default to doing nothing, so listeners override only what they need.
   */
  fun projectSessionStarted(session: RemoteProjectSessionImpl) {}

  fun solutionSessionStarted(session: RemoteProjectSessionImpl) {}
}
