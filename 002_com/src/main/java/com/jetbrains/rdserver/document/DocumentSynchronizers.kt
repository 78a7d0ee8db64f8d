package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.document.DocumentSynchronizer
import com.jetbrains.rd.ide.model.RdDocumentId
import java.util.concurrent.ConcurrentHashMap

/** The documents each client session shares, by id. */
object DocumentSynchronizers {
  private val synchronizers = ConcurrentHashMap<Pair<ClientAppSession, RdDocumentId>, DocumentSynchronizer>()

  fun register(session: ClientAppSession, id: RdDocumentId, synchronizer: DocumentSynchronizer) {
    // Keyed by session and id together, so two sessions may use the same id. Registering again
    // replaces the entry.
    synchronizers[session to id] = synchronizer
  }

  /**
   * Null when this session has registered nothing under the id.
   */
  fun get(session: ClientAppSession, id: RdDocumentId): DocumentSynchronizer? = synchronizers[session to id]
}

/** The synchronizer of the document with this id in [session], if the client has it open. */
fun RdDocumentId.toSynchronizerOrNull(session: ClientAppSession): DocumentSynchronizer? = DocumentSynchronizers.get(session, this)
