// Stand-in for the duplicates-detection host's hash of a syntax-tree node.
package com.jetbrains.clones.core

import com.intellij.lang.LighterASTNode

data class NodeHash(val node: LighterASTNode, val hash: Long)
