package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.A.C
import com.intellij.platform.split.connection.A.H
import com.intellij.platform.split.connection.N.N.k
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import java.net.URI
import java.security.cert.X509Certificate

/**
 * A client's connection to its host, once made: its [lifetime], its protocol ([clientId]), the host's product
 * ([product]), the settings it connected with ([connectionInfo]), the client certificate the host issued, the host's
 * protocol settings ([authServer]), the wire ([session]) and the protocol's pings.
 */
class ClientConnection(
  val lifetime: Lifetime,
  val clientId: IProtocol,
  val product: H,
  val connectionInfo: ConnectionSettings,
  val certificate: X509Certificate?,
  val authServer: C,
  val session: k,
  val pingTracker: ProtocolPingTracker,
) {
  /** Where the connection stands: the link it was made to. */
  fun stateCode(): StateCode = StateCode(connectionInfo.uri)

  /**
   * stateCode makes a new one on each call. It is not a data class, so two with the same URI are
   * not equal.
   */
  class StateCode(val state: URI)
}
