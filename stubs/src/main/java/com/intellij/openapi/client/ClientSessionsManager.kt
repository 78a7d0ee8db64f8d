// Stand-in for the host's registry of client sessions: the sessions of the clients connected now.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

class ClientSessionsManager {
  companion object {
    private val appSessions = CopyOnWriteArrayList<ClientAppSession>()

    /** Registers the session of a connected client for [lifetime] (the host does this when a client connects). */
    @JvmStatic
    fun registerAppSession(lifetime: Lifetime, session: ClientAppSession) {
      appSessions.add(session)
      lifetime.onTermination {
        appSessions.remove(session)
        session.markDisposed()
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
