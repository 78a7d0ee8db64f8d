// Stand-in for the rd protocol model's RdUndoRedoRequest (generated in the host): a client's undo or redo, with the stack sizes it has (first the editor's, then each file's).
package com.jetbrains.rd.ide.model

data class RdUndoRedoRequest(
  val isUndo: Boolean,
  val fileEditorId: RdFileEditorId?,
  val fileIds: List<RdFileId>,
  val undoStackSizes: List<Int>,
  val redoStackSizes: List<Int>
) : RdAbstractUndoRequest()
