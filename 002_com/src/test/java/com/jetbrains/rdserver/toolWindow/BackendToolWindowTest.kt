package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.content.ContentFactory
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files
import javax.swing.JLabel

class BackendToolWindowTest {
  @Test
  fun `a client's tool window shows the factory's content and follows show, activate and hide through its model`() {
    val project = ProjectImpl(Files.createTempDirectory("tool-window"))
    val session = ClientAppSession(ClientId("guest-tw")).openProject(project)
    val output = JLabel("build output")
    val problems = ContentFactory.getInstance().createContent(JLabel(), "Problems", false)
    val factory = object : ToolWindowFactory {
      override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
        toolWindow.contentManager.addContent(ContentFactory.getInstance().createContent(output, "Output", false))
        toolWindow.contentManager.addContent(problems)
      }
    }
    val lifetime = LifetimeDefinition()
    val manager = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager
    // Registered with position Left and the given factory; terminating lifetime must dispose the
    // window.
    val toolWindow = manager.registerToolWindow("Build", session, BeToolWindow(BeLabel("Build"), BeToolWindowPosition.Left, true, false), factory, lifetime)

    assertEquals("Build", toolWindow.stripeTitle)
    assertEquals(ToolWindowAnchor.LEFT, toolWindow.anchor)
    // The title follows the first content added, "Output".
    assertEquals("Output", toolWindow.title)
    // The first content's component sits at index 0.
    assertSame(output, toolWindow.component.getComponent(0))
    // A newly registered window starts hidden.
    assertFalse(toolWindow.isVisible)
    toolWindow.show(null)
    // Showing a window does not activate it.
    assertTrue(toolWindow.isVisible && !toolWindow.isActive)
    toolWindow.activate(null, true, false)
    assertTrue(toolWindow.isActive)
    toolWindow.show(null)
    // Showing an already active window keeps it active.
    assertTrue(toolWindow.isActive)
    toolWindow.contentManager.setSelectedContent(problems)
    // The title follows the selected content.
    assertEquals("Problems", toolWindow.title)
    toolWindow.hide(null)
    assertFalse(toolWindow.isVisible)
    lifetime.terminate()
    assertTrue(toolWindow.isDisposed)
  }
}
