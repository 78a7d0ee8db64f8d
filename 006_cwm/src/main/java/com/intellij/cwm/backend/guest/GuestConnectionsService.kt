package com.intellij.cwm.backend.guest

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.connections.ClientConnectionManager

/** Per project: the manager of the guests' connections. */
class GuestConnectionsService {
  /**
   * Typed Any, so callers must cast to use ClientConnectionManager.
   */
  val connectionManager: Any = ClientConnectionManager()

  companion object {
    @JvmStatic
    fun getInstance(project: Project): GuestConnectionsService = project.service()
  }
}
