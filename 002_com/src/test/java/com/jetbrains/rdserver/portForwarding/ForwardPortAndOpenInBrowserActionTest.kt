package com.jetbrains.rdserver.portForwarding

import com.intellij.ide.BrowserUtil
import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rdserver.portForwarding.persist.PortForwardingPersistentManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.EventQueue
import java.nio.file.Path

class ForwardPortAndOpenInBrowserActionTest {
  /**
   * The action is found by its registered id and built from its class name, so its registration is
   * tested too.
   */
  private val action = PluginDescriptors.get("actions.action").first { it.get("id") == "ForwardPortAndOpenInBrowserAction" }
    .let { PluginDescriptors.instantiate(it.get("class")) as AnAction }

  private fun perform(port: Int) {
    val suggestion = object : Suggestion {
      override val suggestedHostPort: Int = port
    }
    val context = DataContext.of(mapOf(PortForwardingDataKeys.SUGGESTION to suggestion, CommonDataKeys.PROJECT to ProjectImpl(Path.of("p"))))
    action.actionPerformed(AnActionEvent(Presentation(), context))
    // An empty invokeAndWait returns only after events queued before it have run. This lets the
    // action's EDT work finish before the checks.
    EventQueue.invokeAndWait { }
  }

  @Test
  fun `a suggested port is forwarded, kept and opened in the browser once`() {
    perform(8123)
    assertTrue(PortForwardingPersistentManager.getInstance().state.directPorts.any { it.hostPort == 8123 })
    assertEquals(1, BrowserUtil.getOpened().count { it == "http://localhost:8123" })
    // Forwarding the same port again must not open the browser a second time; the count stays at
    // 1.
    perform(8123)
    assertEquals(1, BrowserUtil.getOpened().count { it == "http://localhost:8123" })
  }
}
