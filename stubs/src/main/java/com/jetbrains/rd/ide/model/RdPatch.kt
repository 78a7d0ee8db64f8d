// Stand-in for the rd protocol model's RdPatch (generated in the host): a batch of changes sent to a client.
package com.jetbrains.rd.ide.model

data class RdPatch(val changes: List<Any>)
