package com.intellij.platform.split.connection.N.A.N

import com.intellij.platform.split.connection.N.ProtocolTransport
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.session.ConnectionSettings

/** Opens a client's transport to the host its connection settings name, while [lifetime] lasts. */
class w(private val lifetime: Lifetime) {
  @Volatile
  private var settings: ConnectionSettings? = null

  /** The settings of the host to open the transport to. */
  fun A(settings: ConnectionSettings) {
    this.settings = settings
  }

  /** Opens the transport; it ends with [connectionLifetime] (or with the connector's lifetime). */
  suspend fun A(connectionLifetime: Lifetime): M {
    // A(settings) must be called first; otherwise this throws IllegalStateException.
    val target = checkNotNull(settings) { "no connection settings given" }
    val transport = ProtocolTransport()
    // Whichever of the two lifetimes ends first terminates the transport.
    connectionLifetime.onTermination { transport.M() }
    lifetime.onTermination { transport.M() }
    // The transport is named after the host URI, for logs.
    return M(target.uri.toString(), transport)
  }
}
