package com.intellij.platform.split.connection.host

import com.intellij.platform.split.connection.host.protocol.channel.ClientChannel
import com.jetbrains.rd.util.reactive.Property

/** The host's handle of one client connection: its channel, and its state (null while connected). */
open class ConnectionHandle(val channel: ClientChannel?) {
  /**
   * null means connected. Any DisconnectedState, even one with a null reason, means ended.
   */
  val state: Property<DisconnectedState?> = Property(null)
}
