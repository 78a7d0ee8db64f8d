package com.jetbrains.thinclient.session.state

import com.intellij.openapi.diagnostic.logger
import java.net.URI
import kotlinx.coroutines.CompletableDeferred

/** The states of the client's connection: the links it was started for, and the result of the pending connection. */
class ConnectionStates private constructor() {
  /**
   * A deferred completes at most once. After that, ConnectionService returns Finished for every
   * connect.
   */
  private val result = CompletableDeferred<String>()

  /** The result of the pending connection, once it has one. */
  fun pendingResult(): CompletableDeferred<String> = result

  /** Logs the links the client's connections are started for. */
  class Tracker {
    fun start(uri: URI) {
      logger<ConnectionStates>().info("connection started: $uri")
    }
  }

  companion object {
    /**
     * There is one instance per process, made when the companion is first used.
     */
    private val instance = ConnectionStates()

    /**
     * This is shared by every caller; it only logs and keeps no state.
     */
    val tracker = Tracker()

    fun instance(): ConnectionStates = instance
  }
}
