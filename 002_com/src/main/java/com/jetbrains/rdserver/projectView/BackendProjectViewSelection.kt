package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession

/** The nodes a client has selected in its project view: their ids in the backend's copy of the pane. */
class BackendProjectViewSelection(private val binding: BackendProjectViewPaneBinding, private val nodeIds: List<Int>) {
  /** The selected tree nodes that [session]'s copy of the pane still holds. */
  fun getNodes(session: ClientProjectSession): List<AbstractTreeNode<*>> =
    nodeIds.mapNotNull { binding.getNode(it) as? AbstractTreeNode<*> }
}
