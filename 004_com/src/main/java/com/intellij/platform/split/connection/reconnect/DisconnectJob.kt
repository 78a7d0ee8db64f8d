package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.events.ClosedEvent

internal class DisconnectJob(
  private val connection: SocketConnection,
) {
  suspend fun run() {
    try {
      connection.runConnection()
    }
    finally {
      // Always report the closed state, even when the connection fails or is cancelled
      connection.connected.update(ClosedEvent.DISCONNECTED)
    }
  }
}
