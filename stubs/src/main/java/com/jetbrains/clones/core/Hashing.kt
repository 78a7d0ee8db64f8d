// Stand-in for the duplicates-detection host's hash helpers.
package com.jetbrains.clones.core

import com.intellij.psi.tree.IElementType

fun IElementType.hash(): Long = debugName.hashCode().toLong()

/** An order-dependent hash of the nodes' hashes. */
fun nodeListHash(nodes: List<NodeHash>): Long = nodes.fold(1L) { acc, node -> acc * 31 + node.hash }
