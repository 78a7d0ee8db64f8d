package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.ConcurrentHashMap

/** The patch engine's side of one client session: the scope its patch sessions run in. */
class BackendPatchEngineHost {
  /**
   * With SupervisorJob, a failing patch session does not cancel the scope or its siblings.
   */
  val scope: CoroutineScope = CoroutineScope(SupervisorJob())

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendPatchEngineHost>()

    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = hosts.computeIfAbsent(session) {
      // The disposer is registered inside computeIfAbsent, so only the host actually stored gets
      // one.
      BackendPatchEngineHost().also { host ->
        Disposer.register(session) {
          hosts.remove(session)
          // When the session is disposed, its entry is removed first and then the scope is
          // cancelled, which ends its patch sessions.
          host.scope.cancel()
        }
      }
    }
  }
}
