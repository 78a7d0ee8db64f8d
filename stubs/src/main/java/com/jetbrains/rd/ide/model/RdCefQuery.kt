// Stand-in for the rd protocol model's RdCefQuery (generated in the host): a JavaScript query from a page on a client.
package com.jetbrains.rd.ide.model

data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame?)
