/*
 * Routes a project-window focus request by the current client's session. On a backend host, a
 * missing or local session does nothing. Elsewhere, a missing or local session uses the inherited
 * focusing, and a remote session forwards the request through the protocol model.
 */
package com.jetbrains.rdserver.ide

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.impl.ProjectUtilService
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.getProjectViewModel
import com.jetbrains.rdserver.core.protocolModel

internal class BackendProjectUtilService(project: Project) : ProjectUtilService(project) {
  override fun focusProjectWindow(stealFocusIfAppInactive: Boolean) {
    val isBackendHost = BackendHostIdeInfoApi.isBackendHost
    val projectSession: ClientProjectSession? = ClientSessionsManager.getProjectSession(project, ClientId.current)
    // On a backend host, a null or local session ends the call here, so only remote sessions reach
    // the code below.
    if (isBackendHost && (projectSession == null || projectSession.isLocal == true)) {
      return
    }
    // This branch runs only when this is not a backend host, so the inherited focusing applies.
    if (projectSession == null ||
        projectSession.isLocal == true) {
      super.focusProjectWindow(stealFocusIfAppInactive)
    } else {
      // Remote session: ask the client side to focus its project window
      val projectViewModel = projectSession.protocolModel.getProjectViewModel()
      // The stealFocusIfAppInactive flag is passed to the client unchanged.
      projectViewModel.focusProjectWindow.fire(stealFocusIfAppInactive)
    }
  }
}
