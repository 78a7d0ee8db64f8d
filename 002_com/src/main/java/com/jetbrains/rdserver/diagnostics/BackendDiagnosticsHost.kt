package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.util.concurrent.ConcurrentHashMap

/** The diagnostics of one client session: the backend asks the client for its logs, which the client then sends. */
class BackendDiagnosticsHost {
  /** Answered by the client: the transfer its log archive will come in, or null if it has none. */
  val requestLog: RdCall<Unit, FileTransmissionRequest?> = RdCall()

  /**
   * Suspends until the client answers the call.
   */
  suspend fun getLog(): FileTransmissionRequest? = requestLog.startSuspending(Unit)

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendDiagnosticsHost>()

    // One host per session, made on the first request and kept in this map afterwards.
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = hosts.computeIfAbsent(session) { BackendDiagnosticsHost() }
  }
}
