package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.ui.DialogWrapper
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.document.BackendDocumentHost
import com.jetbrains.rdserver.permissions.PermissionModel
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files

class UserFocusAndPermissionsTest {
  private val lifetime = LifetimeDefinition()
  /**
   * JUnit 5 makes a new instance for each test, so each test gets its own project directory.
   */
  private val project = ProjectImpl(Files.createTempDirectory("cwm-project"))
  /**
   * Registered under the test lifetime, so end() unregisters the guest after each test.
   */
  private val guest = ClientAppSession(ClientId("guest-1")).also { ClientSessionsManager.registerAppSession(lifetime, it) }
  private val projectSession = guest.openProject(project)
  private val document: Document = DocumentImpl("text")

  @AfterEach
  fun end() {
    lifetime.terminate()
  }

  @Test
  fun `a guest's active document follows its focus and is dropped when it closes the file`() {
    val activeClients = projectSession.protocolModel.cwmActiveClientsModel.activeClients
    val id = BackendDocumentHost.getInstance(guest).registerDocument(document).documentId
    // Focus on a document registered for the guest puts that document's id under the guest's
    // client id.
    BackendCWMUserFocusHostServerNotifyClosure(guest.clientId, document).run()
    assertEquals(mapOf("guest-1" to id), activeClients.toMap())
    // Closing the file removes the guest's entry, so the map ends up empty.
    BackendCWMUserFocusHostListenerSessionCreatedFileClosedClosure2x1(guest.clientId).run()
    assertTrue(activeClients.isEmpty())
  }

  @Test
  fun `focus on a document not shared with the guest clears its entry`() {
    val activeClients = projectSession.protocolModel.cwmActiveClientsModel.activeClients
    // Seeds an earlier entry so that clearing it can be seen.
    activeClients["guest-1"] = 7
    // This document was never registered with the guest's document host.
    BackendCWMUserFocusHostServerNotifyClosure(guest.clientId, document).run()
    assertNull(activeClients["guest-1"])
  }

  @Test
  fun `a preset mode is applied to the guest and a custom one opens the dialog instead`() {
    // The current model has an excluded file, so the test can check that it survives a change of
    // mode.
    val current = PermissionModel(PermissionsMode.FullAccess, listOf("secret.txt"))
    val step = BackendUserActionsCreatePermissionsActionActionPerformedPopupClosure1x1(
      current, project, projectSession, AnActionEvent(Presentation()), "Permissions", PermissionsMode.entries)
    // A preset mode is applied at once and keeps the excluded files.
    step.onChosen(PermissionsMode.ReadOnly, true)
    val manager = CwmSharedPermissionManager.getInstance(project)
    assertEquals(PermissionModel(PermissionsMode.ReadOnly, listOf("secret.txt")), manager.getClientPermissionModel(projectSession))

    var dialogs = 0
    // Counts the dialogs shown. The finally block puts back an answer that counts nothing.
    DialogWrapper.setTestAnswer { dialogs++; true }
    try {
      step.onChosen(PermissionsMode.Custom, true)
    }
    finally {
      DialogWrapper.setTestAnswer { true }
    }
    assertEquals(1, dialogs)
    // Choosing Custom never stores Custom as the mode. The earlier preset model stays applied.
    assertFalse(manager.getClientPermissionModel(projectSession)!!.mode == PermissionsMode.Custom)
  }
}
