/*
 * Opens a thin-client connection in one of three suspending ways: direct QUIC info, TURN, or
 * relay. Each way wraps its arguments in a connection description and passes it to the inherited
 * establishConnection, which returns the connection or null. The companion holds a process-wide
 * initialized flag that is set when the companion first loads.
 */
package com.intellij.cwm.termination

import com.intellij.platform.split.connection.security.tls.data.TlsData
import com.intellij.platform.split.connection.network.quic.QuicConnectionInfo
import com.jetbrains.codeWithMe.network.RelayData
import com.jetbrains.codeWithMe.network.Peer2PeerQuicEndpoint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.network.connect.ThinClientConnection
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
@ApiStatus.Experimental
class ThinClientConnector:ThinClientConnection() {
  companion object {
    private var initialized:Boolean = false

    @JvmStatic
    fun setInitialized(value:Boolean) {
      initialized = value
      return
    }

    @JvmStatic
    fun isInitialized():Boolean = initialized

    @JvmStatic
    fun isUninitialized():Boolean = !isInitialized()

    /**
     * Runs when the companion loads, so the flag reads true unless setInitialized(false) is called
     * later.
     */
    init {
      if(!isInitialized()) {
        setInitialized(true)
      }
    }

  }
  suspend fun connectViaQuicInfo(lifetime:Lifetime, clientQuicConnectionInfo:QuicConnectionInfo?, hostPeer2PeerQuicEndpoint:Peer2PeerQuicEndpoint?, tlsData:TlsData):ThinClientConnection? {
    return establishConnection(QuicInfoConnection(clientQuicConnectionInfo, hostPeer2PeerQuicEndpoint, lifetime, tlsData))
  }

  /**
   * TurnConnection takes the host address before the lifetime, unlike the other two descriptions,
   * so the argument order here matters.
   */
  suspend fun connectViaTurn(lifetime:Lifetime, hostTurnQuicAddress:String?, clientQuicEndpoint:String?, tlsData:TlsData):ThinClientConnection? {
    return establishConnection(TurnConnection(hostTurnQuicAddress, lifetime, clientQuicEndpoint, tlsData))
  }

  suspend fun connectViaRelay(lifetime:Lifetime, relayData:RelayData?, tlsData:TlsData):ThinClientConnection? = establishConnection(
    RelayConnection(relayData, lifetime, tlsData))
}
