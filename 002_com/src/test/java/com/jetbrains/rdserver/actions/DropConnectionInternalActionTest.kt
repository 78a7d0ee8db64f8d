package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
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
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DropConnectionInternalActionTest {
  private val lifetime = LifetimeDefinition()
  private val action = PluginDescriptors.get("actions.action").first { it.get("id") == "DropConnectionInternalAction" }
    .let { PluginDescriptors.instantiate(it.get("class")) as AnAction }

  @AfterEach
  fun tearDown() {
    // Ends the lifetime both registrations were made under and clears the property, so tests do
    // not see each other's state.
    lifetime.terminate()
    System.clearProperty("idea.is.internal")
  }

  private fun visible(): Boolean = AnActionEvent(Presentation()).also { action.update(it) }.presentation.isVisible

  @Test
  fun `the action drops the transport of every connected client`() {
    val session = ClientAppSession(ClientId("guest-1"))
    ClientSessionsManager.registerAppSession(lifetime, session)
    val transport = ProtocolTransport()
    val client = m("guest-1", false).also { it.protocol = SessionProtocol(transport) }
    ConnectionRegistry.getInstance(session).register(lifetime, d(X(client)))
    System.setProperty("idea.is.internal", "true")
    // Visible only with the internal property set and a client connected.
    assertTrue(visible())
    action.actionPerformed(AnActionEvent(Presentation()))
    // Dropping the connection ends the transport's lifetime.
    assertFalse(transport.lifetime.isAlive)
  }

  @Test
  fun `the action is hidden outside internal mode and when no client is connected`() {
    // Neither internal mode nor a client: hidden. Internal mode alone: still hidden.
    assertFalse(visible())
    System.setProperty("idea.is.internal", "true")
    assertFalse(visible())
  }
}
