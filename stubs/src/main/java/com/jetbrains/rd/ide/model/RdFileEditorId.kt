// Stand-in for the rd protocol model's RdFileEditorId (generated in the host): the id of a file editor shared with a client.
package com.jetbrains.rd.ide.model

data class RdFileEditorId(val projectId: RdProjectId, val id: Int)
