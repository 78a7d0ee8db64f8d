package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

/** The backend editors of one client session, by the ids of the client's text controls. */
class BackendEditorHost {
  private val synchronizers = ConcurrentHashMap<TextControlId, BackendEditorSynchronizer>()

  fun register(id: TextControlId, synchronizer: BackendEditorSynchronizer) {
    synchronizers[id] = synchronizer
  }

  fun tryGetSynchronizer(id: TextControlId): BackendEditorSynchronizer? = synchronizers[id]

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendEditorHost>()

    fun getInstance(session: ClientAppSession): BackendEditorHost = hosts.computeIfAbsent(session) { BackendEditorHost() }
  }
}
