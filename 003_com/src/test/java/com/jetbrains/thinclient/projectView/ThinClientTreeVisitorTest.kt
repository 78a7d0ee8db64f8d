package com.jetbrains.thinclient.projectView

import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.thinclient.toolWindow.GenericTreeVisitor
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientTreeVisitorTest {
  private class Node(override val id: Int) : GenericTreeVisitor.Node

  private fun path(vararg ids: Int) = TreePath(ids.map { DefaultMutableTreeNode(Node(it)) }.toTypedArray())

  @Test
  fun goesDownOnlyThroughTheTargetsAncestorsAndStopsAtIt() {
    val pane = RdProjectViewAsyncPane()
    // Tree: 1 is the root, 2 is under 1, 3 is under 2, and 5 is a branch under 1 that does not
    // lead to 3.
    mapOf(1 to null, 2 to 1, 3 to 2, 5 to 1).forEach { (id, parent) -> pane.items[id] = RdProjectViewItem(id, parent) }
    val visitor = ThinClientTreeVisitor(pane, 3)
    assertEquals(TreeVisitor.Action.CONTINUE, visitor.visit(path(1)))
    assertEquals(TreeVisitor.Action.CONTINUE, visitor.visit(path(1, 2)))
    assertEquals(TreeVisitor.Action.INTERRUPT, visitor.visit(path(1, 2, 3)))
    assertEquals(TreeVisitor.Action.SKIP_CHILDREN, visitor.visit(path(1, 5)))
  }

  @Test
  fun nodesWithoutAnIdAreWalkedThrough() {
    val visitor = ThinClientTreeVisitor(RdProjectViewAsyncPane(), 3)
    // A path whose node is a plain string, not a Node, has no id; the visitor must continue past
    // it.
    assertEquals(TreeVisitor.Action.CONTINUE, visitor.visit(TreePath("root")))
  }
}
