package com.jetbrains.rdserver.ui

import com.intellij.codeWithMe.ClientId
import com.intellij.notification.Notification
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.ui.notification.GuestNotificationRouter
import com.jetbrains.rdserver.ui.notification.sentNotifications
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Path

class GuestNotificationRouterTest {
  /**
   * The guest's registration is bound to this lifetime; tearDown ends it after each test.
   */
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
  }

  @Test
  fun `a guest's notification goes to the guest, the local user's stays in the IDE frame`() {
    val project = ProjectImpl(Path.of("shared"))
    val guest = ClientAppSession(ClientId("guest-2")).also { ClientSessionsManager.registerAppSession(lifetime, it) }
    val projectSession = guest.openProject(project)
    val notification = Notification("group", "Build finished", "in 3 s")
    // Without the guest's client id the router returns false, leaving the notification to the IDE
    // frame.
    assertFalse(GuestNotificationRouter().routeNotification(notification, project))
    // Under the guest's client id the router takes the notification and returns true.
    assertTrue(ClientId.withExplicitClientId(guest.clientId) { GuestNotificationRouter().routeNotification(notification, project) })
    // The guest's project session received exactly that one notification.
    assertEquals(listOf(notification), sentNotifications(projectSession))
  }
}
