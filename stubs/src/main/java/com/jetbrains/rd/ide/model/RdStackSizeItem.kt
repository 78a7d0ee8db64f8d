// Stand-in for the rd protocol model's RdStackSizeItem (generated in the host): a file's undo and redo stack sizes after an undo or redo (-1: they differed from the client's).
package com.jetbrains.rd.ide.model

data class RdStackSizeItem(val fileId: RdFileId?, val undoStackSize: Int, val redoStackSize: Int) : RdPatchItem()
