package com.intellij.cwm.host.connection

import com.intellij.platform.split.connection.core.client.session.ConnectionSession
import com.intellij.platform.split.connection.core.client.session.SessionConnector
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.net.InetSocketAddress

class HostConnectionPlumbingTest {
  @Test
  fun `the runner connects the session for its lifetime and the address handler does nothing`() = runBlocking {
    val definition = LifetimeDefinition()
    val session = LifetimeRunner(SessionConnector { ConnectionSession(it) }, definition).invoke()
    // assertSame proves the session holds the very lifetime the runner got.
    assertSame(definition, session.lifetime)
    // Passes as long as the call returns without throwing.
    AddressHandler().invoke(definition, InetSocketAddress.createUnresolved("host", 5990))
  }
}
