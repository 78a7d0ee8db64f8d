/*
 * Extension helpers over NodeMover and the model cursors. The realizer lookups return null when
 * the node or edge is null or its realizer is not a parallel-stacks type. The cursor adapters turn
 * NodeIterator and NodeCursor into lazy Kotlin sequences.
 */
package com.intellij.xdebugger.impl.parallelStacks.base.view

import app.diagram.NodeMover
import app.model.Edge
import app.model.ModelNode
import app.model.NodeCursor
import app.model.NodeIterator

fun <T> NodeMover.getParallelStacksRealizerOf(node: ModelNode?): ParallelStacksNodeRealizer<T>? {
  // Only the realizer's class is checked at runtime, not T, so a wrong T surfaces later as a
  // ClassCastException.
  @Suppress("UNCHECKED_CAST")
  return node?.let { getRealizer(it) } as? ParallelStacksNodeRealizer<T>
}

fun NodeMover.getParallelStacksRealizer(node: ModelNode?): ParallelStacksNodeRealizer<*>? {
  return node?.let { getRealizer(it) } as? ParallelStacksNodeRealizer<*>
}

fun NodeMover.getParallelStacksRealizer(edge: Edge?): ParallelStacksEdgeRealizer? {
  return edge?.let { getRealizer(it) } as? ParallelStacksEdgeRealizer
}

/**
 * Each element taken advances the underlying iterator, so the sequence can be walked only once; it
 * ends when hasNext is false or current is null.
 */
fun NodeIterator.asSequence(): Sequence<ModelNode> {
  return generateSequence { nextNode(this) }
}

fun NodeCursor.asSequence(): Sequence<Edge> {
  return generateSequence { nextEdge(this) }
}

private fun nextNode(t: NodeIterator): ModelNode? {
  return if (t.hasNext()) {
    return t.current.also { t.moveNext() }
  }
  else {
    null
  }
}

private fun nextEdge(e: NodeCursor): Edge? {
  return if (e.hasNext()) {
    return e.current.also { e.moveNext() }
  }
  else {
    null
  }
}
