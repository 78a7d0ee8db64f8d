// Stand-in for the duplicates-detection host's node hashing over a light tree: a node's hash is the scope's
// hashOf over the hashes of its children that are not noise; each node is hashed once.
package com.jetbrains.clones.core

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.jetbrains.clones.languagescope.DuplicateScope

class LighterAstNodeHashCache(private val scope: DuplicateScope, private val ast: LighterAST) {
  private val hashes = HashMap<LighterASTNode, NodeHash>()

  fun hashOf(node: LighterASTNode): NodeHash = hashes[node] ?: run {
    val children = ast.getChildren(node).filterNot { scope.isNoise(ast, it) }.map { hashOf(it) }
    NodeHash(node, scope.hashOf(this, ast, node, children)).also { hashes[node] = it }
  }
}
