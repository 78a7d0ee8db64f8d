/*
 * Captures a tree-nodes-changed event as a suspendable callback that later passes the node, leaf
 * flag and children to the binding's background handler.
 */
package com.jetbrains.rdserver.projectView

internal class BackendProjectViewPaneBindingTreeNodesChangedClosure(
   private val binding: BackendProjectViewPaneBinding,
   private val node: Any,
   private val isLeaf: Boolean,
   private val children: List<BackendProjectViewPaneBinding.ChildInfo>
) : suspend () -> Unit {
   override suspend fun invoke() {
      binding.treeNodesChangedBackground(node, isLeaf, children)
   }
}
