// Stand-in for the host's registry of client sessions: the sessions of the clients connected now.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

class ClientSessionsManager<T : ClientSession> {
  /**
   * Registers [session] until [disposable] is disposed: an application session among the connected ones; a project
   * session is reached through the application session that opened it.
   */
  fun registerSession(disposable: com.intellij.openapi.Disposable, session: T) {
    if (session is ClientAppSession) registerAppSession(disposable.createLifetime(), session)
  }

  companion object {
    private val appSessions = CopyOnWriteArrayList<ClientAppSession>()

    /** Registers the session of a connected client for [lifetime] (the host does this when a client connects). */
    @JvmStatic
    fun registerAppSession(lifetime: Lifetime, session: ClientAppSession) {
      appSessions.add(session)
      lifetime.onTermination {
        appSessions.remove(session)
        Disposer.dispose(session)
      }
    }

    @JvmStatic
    fun getAppSessions(kind: ClientKind): List<ClientAppSession> = appSessions.filter { kind.matches(it.clientId) }

    @JvmStatic
    fun getAppSession(clientId: ClientId): ClientAppSession? = appSessions.firstOrNull { it.clientId == clientId }

    @JvmStatic
    fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
      getAppSessions(kind).flatMap { it.getProjectSessions() }.filter { it.project == project }

    @JvmStatic
    fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
      getAppSession(clientId)?.getProjectSessions()?.firstOrNull { it.project == project }
  }
}
