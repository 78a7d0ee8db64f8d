// Stand-in for the host's application-level client session: one client (local or remote) and its project sessions.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

class ClientAppSession(override val clientId: ClientId) : ClientSession, ComponentManagerEx, Disposable {
  // Services of this client (made on first request, with the session as their constructor argument)
  private val services = ServiceContainer("applicationService", this)

  override fun <T> getService(serviceClass: Class<T>): T = services.getService(serviceClass)

  @Volatile
  private var disposed = false

  /** Whether the session has ended: the lifetime it was registered for has ended. */
  override fun isDisposed(): Boolean = disposed

  /** Marks the session ended; Disposer.dispose(session) disposes what was registered to it before that. */
  override fun dispose() {
    // Services made for this session are not disposed with it here, unlike the IDE, which disposes
    // them with their container.
    disposed = true
  }

  private val myProjectSessions = CopyOnWriteArrayList<ClientProjectSession>()

  @get:JvmName("projectSessionsList")
  val projectSessions: List<ClientProjectSession> get() = myProjectSessions

  fun getProjectSessions(): List<ClientProjectSession> = myProjectSessions

  /** Registers the session's own components (its services are made on first request here). */
  fun registerComponents() {
  }

  /** Makes the session's services that are preloaded, in [scope] (none are preloaded here). */
  fun preloadServices(scope: kotlinx.coroutines.CoroutineScope) {
  }

  /** The session of this client in [project], made when the client opens it. */
  fun openProject(project: Project): ClientProjectSession =
    myProjectSessions.firstOrNull { it.project == project } ?: ClientProjectSession(clientId, project, this).also { myProjectSessions.add(it) }
}
