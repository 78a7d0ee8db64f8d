package com.intellij.platform.split.connection.host.clients

import com.intellij.platform.split.connection.host.ConnectionHandle
import com.intellij.platform.split.connection.host.protocol.channel.ClientChannel

/** The handle of a connection from a remote client, with what the client told in its handshake. */
class RemoteConnectionHandle(channel: ClientChannel?, val handshake: Handshake?) : ConnectionHandle(channel) {
  /**
   * clientInfo is untyped and may be null, and the handshake itself may also be null.
   */
  class Handshake(val clientInfo: Any?)
}
