package com.intellij.platform.split.connection.wire

/** The connection of a wire. */
class WireConnection(private val transport: WireTransport = WireTransport()) {
  /**
   * This always returns the transport given at construction, or a new default one if none was
   * given.
   */
  fun transport(): WireTransport = transport
}
