package com.intellij.platform.split.connection.N

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** The transport under a protocol; it lives until it is terminated. */
class ProtocolTransport {
  val lifetime: LifetimeDefinition = LifetimeDefinition()

  /** Terminates the transport (the client sees the connection drop). */
  fun M() {
    // Runs every termination hook on the lifetime, including the ones that w and k add.
    lifetime.terminate()
  }
}
