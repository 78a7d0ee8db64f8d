package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import java.util.WeakHashMap

/** Per client session: the documents shared with that client, each with the id the protocol knows it by. */
class BackendDocumentHost private constructor() {
  class DocumentSynchronizer(val documentId: Int, val document: Document)

  private val synchronizers = LinkedHashMap<Document, DocumentSynchronizer>()

  /** Shares [document] with the client (once), giving it the next id. */
  fun registerDocument(document: Document): DocumentSynchronizer =
    synchronizers.getOrPut(document) { DocumentSynchronizer(synchronizers.size + 1, document) }

  /** The synchronizer of [document], or null if it is not shared with this client. */
  fun tryGetSynchronizer(document: Document): DocumentSynchronizer? = synchronizers[document]

  companion object {
    /**
     * Weak keys let a host go with its session. Every access locks this map.
     */
    private val hosts = WeakHashMap<ClientAppSession, BackendDocumentHost>()

    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendDocumentHost = synchronized(hosts) { hosts.getOrPut(session) { BackendDocumentHost() } }
  }
}
