package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.thinclient.toolWindow.GenericTreeVisitor

/** A node of a remote project view: an item of the backend's pane, which has no file on the client. */
class ThinClientProjectViewNode(project: Project, item: RdProjectViewItem) : AbstractTreeNode<RdProjectViewItem>(project, item), GenericTreeVisitor.Node {
  /**
   * The backend item's own id, so it stays the same when the tree is rebuilt with new nodes.
   */
  override val id: Int get() = value.id

  /** The client has no local file for a remote node. */
  val virtualFile: VirtualFile? get() = null

  /**
   * Shows only the id, not the item's other content.
   */
  override fun toString(): String = "item $id"
}
