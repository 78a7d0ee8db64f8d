package com.intellij.cwm.termination

import com.intellij.cwm.connection.Connector
import com.intellij.platform.split.connection.security.tls.data.TlsData
import com.jetbrains.codeWithMe.network.RelayData
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.network.connect.ThinClientConnection

/** A connection through a relay server; needs the relay's data. */
class RelayConnection(
  private val relayData: RelayData?,
  private val lifetime: Lifetime,
  private val tlsData: TlsData,
) : Connector {
  override suspend fun connect(): ThinClientConnection? {
    // Null when there is no relay data or the lifetime has ended.
    if (relayData == null || !lifetime.isAlive) return null
    // Relay URL and session id are joined by '#': URL u with session s1 gives "u#s1".
    return ThinClientConnection.open(lifetime, "${relayData.relayUrl}#${relayData.sessionId}", tlsData)
  }
}
