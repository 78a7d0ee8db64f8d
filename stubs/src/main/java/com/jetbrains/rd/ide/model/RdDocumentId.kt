// Stand-in for the rd protocol model's RdDocumentId (generated in the host): the id of a document shared with a client.
package com.jetbrains.rd.ide.model

data class RdDocumentId(val id: String)
