package com.jetbrains.thinclient.toolWindow

import com.intellij.ui.tree.TreeVisitor
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

/**
 * Finds the node with [id] in a tree whose nodes carry ids: it goes down only through the ancestors of [id]
 * (found with [parentOf]) and stops at the node itself.
 */
open class GenericTreeVisitor(private val id: Int, private val parentOf: (Int) -> Int?) : TreeVisitor {
  /** A tree node that carries an id. */
  interface Node {
    val id: Int
  }

  override fun visit(path: TreePath): TreeVisitor.Action {
    val component = path.lastPathComponent
    // A node may be wrapped in DefaultMutableTreeNode. A component that carries no id is passed
    // through.
    val node = ((component as? DefaultMutableTreeNode)?.userObject ?: component) as? Node
      ?: return TreeVisitor.Action.CONTINUE
    if (node.id == id) return TreeVisitor.Action.INTERRUPT
    // The visitor descends only through the target's ancestors. Any other branch is skipped.
    return if (isAncestor(node.id)) TreeVisitor.Action.CONTINUE else TreeVisitor.Action.SKIP_CHILDREN
  }

  private fun isAncestor(candidate: Int): Boolean {
    // This walks up from the target's parent until parentOf gives null. For example, with
    // 7→3→1→null, both 3 and 1 are ancestors of 7.
    var parent = parentOf(id)
    while (parent != null) {
      if (parent == candidate) return true
      parent = parentOf(parent)
    }
    return false
  }
}
