// Stand-in for the rd protocol model's TextControlId (generated in the host): the id of a text control (an editor)
// shared with the client, with the document it shows.
package com.jetbrains.rd.ide.model

data class TextControlId(
  val documentId: RdDocumentId,
  val id: String
)
