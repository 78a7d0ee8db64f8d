package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInTarget
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/** Shows a file in a remote project-view pane: selects the node of that file, if the pane has one. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<*> {
    // Starts at the root's children because the root is a bare node without a
    // ThinClientProjectViewNode. The search is depth first, in child order, and the first matching
    // node wins. If no node matches, the result is a rejected promise, not a thrown exception.
    val node = pane.model.let { model ->
      (0 until model.getChildCount(model.root)).asSequence().mapNotNull { findNode(model, model.getChild(model.root, it), file) }.firstOrNull()
    } ?: return Promises.rejectedPromise<Any>(IllegalStateException("no node of $file in ${pane.id}"))
    return pane.select(node.id, requestFocus)
  }

  private fun findNode(model: ThinClientTreeModel, treeNode: Any, file: VirtualFile): ThinClientProjectViewNode? {
    // Expects every node below the root to be a DefaultMutableTreeNode holding a
    // ThinClientProjectViewNode; anything else throws ClassCastException.
    val node = (treeNode as javax.swing.tree.DefaultMutableTreeNode).userObject as ThinClientProjectViewNode
    if (node.virtualFile == file) return node
    return (0 until model.getChildCount(treeNode)).asSequence().mapNotNull { findNode(model, model.getChild(treeNode, it), file) }.firstOrNull()
  }
}
