/*
 * Keeps each remote session's active-clients map in step with the document one client is focused
 * on, run as a queued update keyed by that client. For every project session of every remote
 * application session, the client's entry is set to the document's synchronizer id, or removed
 * when there is none.
 */
package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.editor.Document
import com.intellij.util.getApplication
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.document.BackendDocumentHost

class BackendCWMUserFocusHostServerNotifyClosure(private val clientId: ClientId, private val document: Document) : Update(clientId) {
  override fun run() {
    ClientSessionsUtil.forEachSession(getApplication(), ClientKind.REMOTE) { appSession ->
      for (session in appSession.projectSessions) {
        val userMapping = session.protocolModel.cwmActiveClientsModel.activeClients
        // The synchronizer is looked up per application session, so one session may map the client
        // while another drops its entry.
        val synchronizer = BackendDocumentHost.getInstance(appSession).tryGetSynchronizer(document)
        if (synchronizer == null)
          userMapping.remove(clientId.value)
        else
          userMapping[clientId.value] = synchronizer.documentId
      }
    }
  }
}
