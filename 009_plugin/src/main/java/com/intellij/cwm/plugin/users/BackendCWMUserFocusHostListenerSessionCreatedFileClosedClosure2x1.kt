/*
 * Removes one client from the active-clients model of every project session in each remote app
 * session, as a queued update that runs later.
 */
package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.core.protocolModel

/**
 * The client id is passed as the update's identity, so a merging queue can fold repeated removals
 * of the same client into one run.
 */
class BackendCWMUserFocusHostListenerSessionCreatedFileClosedClosure2x1 internal constructor(internal val currentClientId: ClientId) : Update(currentClientId) {
  override fun run() {
    val id = currentClientId
    // Only remote sessions are visited.
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { appSession ->
      removeClient(id, appSession)
    }
  }

  // Drops the closed client from the active clients of every project session of this app session
  private fun removeClient(currentClientId: ClientId, appSession: ClientAppSession) {
    appSession.getProjectSessions().forEach { session ->
      session.protocolModel.cwmActiveClientsModel.activeClients.remove(currentClientId.value)
    }
  }
}
