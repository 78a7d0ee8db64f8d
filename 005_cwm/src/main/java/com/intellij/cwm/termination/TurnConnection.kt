package com.intellij.cwm.termination

import com.intellij.cwm.connection.Connector
import com.intellij.platform.split.connection.security.tls.data.TlsData
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.network.connect.ThinClientConnection

/** A QUIC connection through a TURN server; needs the host's TURN address and the client's QUIC endpoint. */
class TurnConnection(
  private val hostTurnQuicAddress: String?,
  private val lifetime: Lifetime,
  private val clientQuicEndpoint: String?,
  private val tlsData: TlsData,
) : Connector {
  override suspend fun connect(): ThinClientConnection? {
    // Null unless both addresses are present and the lifetime is alive; the client endpoint is
    // required but not used in the address.
    if (hostTurnQuicAddress == null || clientQuicEndpoint == null || !lifetime.isAlive) return null
    return ThinClientConnection.open(lifetime, "turn://$hostTurnQuicAddress", tlsData)
  }
}
