package com.intellij.cwm.termination

import com.intellij.cwm.connection.Connector
import com.intellij.platform.split.connection.network.quic.QuicConnectionInfo
import com.intellij.platform.split.connection.security.tls.data.TlsData
import com.jetbrains.codeWithMe.network.Peer2PeerQuicEndpoint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.network.connect.ThinClientConnection

/** A direct QUIC connection to the host's peer-to-peer endpoint; needs the client's QUIC info and the host endpoint. */
class QuicInfoConnection(
  private val clientInfo: QuicConnectionInfo?,
  private val hostEndpoint: Peer2PeerQuicEndpoint?,
  private val lifetime: Lifetime,
  private val tlsData: TlsData,
) : Connector {
  override suspend fun connect(): ThinClientConnection? {
    // Gives null instead of failing when either side's data is missing or the lifetime has ended;
    // clientInfo is only checked.
    if (clientInfo == null || hostEndpoint == null || !lifetime.isAlive) return null
    return ThinClientConnection.open(lifetime, "quic://${hostEndpoint.host}:${hostEndpoint.port}", tlsData)
  }
}
