package com.intellij.cwm.termination

import com.intellij.platform.split.connection.network.quic.QuicConnectionInfo
import com.intellij.platform.split.connection.security.tls.data.TlsData
import com.jetbrains.codeWithMe.network.Peer2PeerQuicEndpoint
import com.jetbrains.codeWithMe.network.RelayData
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ThinClientConnectorTest {
  /**
   * The connectors only pass TLS data on, so any value works here.
   */
  private val tls = TlsData("AB:CD")

  @Test
  fun `connects through each transport when its data is there`() = runBlocking {
    val lifetime = LifetimeDefinition()
    val connector = ThinClientConnector()
    assertEquals("quic://10.0.0.2:5990", connector.connectViaQuicInfo(lifetime, QuicConnectionInfo("10.0.0.1", 4000), Peer2PeerQuicEndpoint("10.0.0.2", 5990), tls)!!.address)
    // The client endpoint must be non-null, but only the TURN address appears in the result.
    assertEquals("turn://turn.example:3478", connector.connectViaTurn(lifetime, "turn.example:3478", "10.0.0.1:4000", tls)!!.address)
    val relayed = connector.connectViaRelay(lifetime, RelayData("wss://relay.example", "s1"), tls)!!
    assertEquals(true, relayed.isOpen)
    // Ending the lifetime closes the relayed connection opened with it.
    lifetime.terminate()
    assertEquals(false, relayed.isOpen)
  }

  @Test
  fun `gives no connection without the transport's data or after the lifetime ended`() = runBlocking {
    val lifetime = LifetimeDefinition()
    val connector = ThinClientConnector()
    assertNull(connector.connectViaQuicInfo(lifetime, null, Peer2PeerQuicEndpoint("h", 1), tls))
    assertNull(connector.connectViaTurn(lifetime, "turn.example:3478", null, tls))
    assertNull(connector.connectViaRelay(lifetime, null, tls))
    lifetime.terminate()
    // A terminated lifetime gives null even with full relay data.
    assertNull(connector.connectViaRelay(lifetime, RelayData("wss://relay.example", "s1"), tls))
  }
}
