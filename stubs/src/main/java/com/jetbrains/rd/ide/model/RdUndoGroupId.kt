// Stand-in for the rd protocol model's RdUndoGroupId (generated in the host): an undo or redo in a text control.
package com.jetbrains.rd.ide.model

data class RdUndoGroupId(val control: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()
