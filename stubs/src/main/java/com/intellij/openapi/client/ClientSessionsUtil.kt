// Stand-in for the host's client session look-up: the session of the current client id.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

object ClientSessionsUtil {
  /** The registered session of the current client id, else a session of its own. */
  @JvmStatic
  fun getCurrentSession(application: Application): ClientAppSession =
    ClientSessionsManager.getAppSession(ClientId.current) ?: ClientAppSession(ClientId.current)

  /** The registered session of the current client id, if there is one. */
  @JvmStatic
  fun getCurrentSessionOrNull(application: Application): ClientAppSession? = ClientSessionsManager.getAppSession(ClientId.current)

  /** The current client's session in [project]: a connected client's own, else the local user's. */
  @JvmStatic
  fun getCurrentSession(project: com.intellij.openapi.project.Project): ClientProjectSession =
    ClientSessionsManager.getProjectSession(project, ClientId.current)
    ?: ClientAppSession(ClientId.localId).let { ClientProjectSession(ClientId.localId, project, it) }

  /** Runs [action] for each registered session of [kind]. */
  @JvmStatic
  fun forEachSession(application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) {
    ClientSessionsManager.getAppSessions(kind).forEach(action)
  }

  /** Runs the suspending [action] for each registered session of [kind], one after another. */
  @JvmStatic
  suspend fun forEachSessionSuspending(application: Application, kind: ClientKind, action: suspend (ClientAppSession) -> Unit) {
    for (session in ClientSessionsManager.getAppSessions(kind)) action(session)
  }
}
