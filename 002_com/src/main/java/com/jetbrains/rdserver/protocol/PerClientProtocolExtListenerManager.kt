package com.jetbrains.rdserver.protocol

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import java.util.concurrent.ConcurrentHashMap

/** Holds back protocol messages for a client's project until its solution model is ready, then delivers them. */
class PerClientProtocolExtListenerManager {
  /**
   * Concurrent map, keyed by project session; a later call for the same session replaces its
   * solution.
   */
  val delivering: MutableMap<RemoteProjectSessionImpl, Solution> = ConcurrentHashMap()

  fun startDeliveringMessages(session: RemoteProjectSessionImpl, solution: Solution) {
    delivering[session] = solution
  }
}
