// Stand-in for the host's project-level client session: one client's view of one open project.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.Project

open class ClientProjectSession(override val clientId: ClientId, val project: Project, val appSession: ClientAppSession) : ClientSession, ComponentManager {
  // Per-client project services (made on first request, with the session as their constructor argument)
  private val services = ServiceContainer("projectService", this, project)

  override fun <T> getService(serviceClass: Class<T>): T = services.getService(serviceClass)
}
