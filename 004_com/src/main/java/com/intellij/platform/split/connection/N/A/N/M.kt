package com.intellij.platform.split.connection.N.A.N

import com.intellij.platform.split.connection.N.ProtocolTransport

/** A transport a client opened to its host: its name, for logs, and the transport. */
class M(val name: String, private val transport: ProtocolTransport) {
  fun A(): ProtocolTransport = transport

  /**
   * The name is also the log text, so it is what appears wherever this transport info is printed.
   */
  override fun toString(): String = name
}
