package com.jetbrains.thinclient.core.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.reactive.Property

/** The guest's connection state: updated by the connection code, observed by the connection state listeners. */
object ConnectionStateUpdater {
  /**
   * Starts at NotConnected and stays there until the connection code first calls update.
   */
  @JvmStatic
  val state: Property<ConnectionStateKind> = Property(ConnectionStateKind.NotConnected)

  @JvmStatic
  fun update(newState: ConnectionStateKind) {
    state.set(newState)
  }
}
