package com.intellij.platform.split.connection.N

/** The protocol of a client session, over its transport. */
class SessionProtocol(private val transport: ProtocolTransport) {
  /**
   * Gives the transport it was built on; the protocol holds no other state.
   */
  fun A(): ProtocolTransport = transport
}
