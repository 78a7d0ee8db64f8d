package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.events.ConnectedEvent
import com.intellij.platform.split.connection.events.ObservableProperty

/** A connection over a socket: [runConnection] reports it connected and then runs [session] until it ends. */
class SocketConnection(private val session: suspend () -> Unit) {
  val connected: ObservableProperty = ObservableProperty()

  suspend fun runConnection() {
    // This is reported before session starts, so observers see connected even if the session fails
    // at once.
    connected.update(ConnectedEvent)
    session()
  }
}
