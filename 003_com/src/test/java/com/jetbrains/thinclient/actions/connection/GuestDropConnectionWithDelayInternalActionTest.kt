package com.jetbrains.thinclient.actions.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.platform.split.connection.N.ProtocolTransport
import com.intellij.platform.split.connection.N.SessionProtocol
import com.intellij.platform.split.connection.N.X
import com.intellij.platform.split.connection.N.d
import com.intellij.platform.split.connection.N.m
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdserver.session.ConnectionRegistry
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.time.Duration.Companion.milliseconds

class GuestDropConnectionWithDelayInternalActionTest {
  @Test
  fun `the delayed drop ends the wire transport of the client's session after the delay`() {
    val lifetime = LifetimeDefinition()
    try {
      val session = ClientAppSession(ClientId.localId)
      // The session is registered so the action can find a client session to drop.
      ClientSessionsManager.registerAppSession(lifetime, session)
      val transport = ProtocolTransport()
      ConnectionRegistry.getInstance(session).register(lifetime, d(X(m("host", false).also { it.protocol = SessionProtocol(transport) })))

      GuestDropConnectionWithDelayInternalAction.dropConnectionWithDelay(300.milliseconds)
      // The transport must not end at once; the delay has to pass first.
      assertTrue(transport.lifetime.isAlive)
      val until = System.currentTimeMillis() + 5000
      // This polls every 20 ms for up to 5 s, so the test cannot hang if the drop never comes.
      while (transport.lifetime.isAlive && System.currentTimeMillis() < until) Thread.sleep(20)
      assertFalse(transport.lifetime.isAlive)
    }
    finally {
      // The session and connection registrations end here even when an assertion fails.
      lifetime.terminate()
    }
  }
}
