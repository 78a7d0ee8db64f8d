package com.intellij.xdebugger.impl.parallelStacks.base.view

import app.diagram.EditorState

/**
 * The realizer of a Parallel Stacks node, which holds a value of type T; an active node's edges are drawn active
 * (see ParallelStacksEdgeRealizer.updateActivity).
 */
open class ParallelStacksNodeRealizer<T> : EditorState() {
  /**
   * False by default; while true, the node's edges are drawn active.
   */
  var isActive: Boolean = false
}
