package com.jetbrains.thinclient.projectView

import com.intellij.util.ui.UIUtil
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath
import java.util.concurrent.CopyOnWriteArrayList

/** The tree of a remote project-view pane, built from its model's items under an invisible root. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()
  private var root = build()

  private fun build(): DefaultMutableTreeNode {
    // Sorted by id so that siblings keep the same order from one rebuild to the next.
    val items = binding.model.items.values.sortedBy { it.id }
    val nodes = items.associate { it.id to DefaultMutableTreeNode(ThinClientProjectViewNode(binding.project, it)) }
    val root = DefaultMutableTreeNode()
    // An item without a parent id, or whose parent is not among the items, goes directly under the
    // root.
    for (item in items) (item.parentId?.let(nodes::get) ?: root).add(nodes.getValue(item.id))
    return root
  }

  /** Builds the tree again from the model. */
  fun invalidate() {
    // Replaces every node, so paths taken from the old tree no longer belong to this one.
    root = build()
    val event = TreeModelEvent(this, TreePath(root))
    listeners.forEach { it.treeStructureChanged(event) }
  }

  /** Runs [action] on the UI thread. */
  fun runOrInvokeLater(action: () -> Unit) {
    // Runs at once when already on the UI thread, otherwise later.
    UIUtil.invokeLaterIfNeeded(action)
  }

  /** Tells the tree that the nodes at [paths] changed (their structure too, if [structure]). */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  override fun getRoot(): Any = root
  override fun getChild(parent: Any, index: Int): Any = (parent as DefaultMutableTreeNode).getChildAt(index)
  override fun getChildCount(parent: Any): Int = (parent as DefaultMutableTreeNode).childCount
  override fun isLeaf(node: Any): Boolean = (node as DefaultMutableTreeNode).isLeaf
  /**
   * Edits made in the tree are ignored; only the model's items change the tree.
   */
  override fun valueForPathChanged(path: TreePath, newValue: Any?) {}
  /**
   * Gives -1 when parent or child is not a tree node, as TreeModel expects for a missing child.
   */
  override fun getIndexOfChild(parent: Any?, child: Any?): Int =
    (parent as? DefaultMutableTreeNode)?.getIndex(child as? DefaultMutableTreeNode) ?: -1
  /**
   * Copy-on-write list, so a listener may remove itself while an event is being delivered.
   */
  override fun addTreeModelListener(l: TreeModelListener) { listeners.add(l) }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners.remove(l) }
}
