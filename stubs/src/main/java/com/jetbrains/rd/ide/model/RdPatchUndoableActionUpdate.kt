// Stand-in for the rd protocol model's RdPatchUndoableActionUpdate (generated in the host): an undoable action added to the current command.
package com.jetbrains.rd.ide.model

data class RdPatchUndoableActionUpdate(val type: String, val files: List<RdFileId>?, val isGlobal: Boolean, val projectId: RdProjectId)
