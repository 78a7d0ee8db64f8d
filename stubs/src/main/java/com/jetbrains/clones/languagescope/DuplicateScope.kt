// Stand-in for the duplicates-detection host's language scope: the rules a language gives the host's clone finder.
// Scopes are registered in plug-in descriptors under com.jetbrains.clones.duplicateScope.
package com.jetbrains.clones.languagescope

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.jetbrains.clones.configuration.DuplicateIndexConfiguration
import com.jetbrains.clones.core.LighterAstNodeHashCache
import com.jetbrains.clones.core.NodeHash
import com.jetbrains.clones.core.hash
import com.jetbrains.clones.core.nodeListHash
import com.jetbrains.clones.structures.TextClone

interface DuplicateScope {
  val indexConfiguration: DuplicateIndexConfiguration

  /** Noise nodes are left out of hashes and clones. */
  fun isNoise(ast: LighterAST, node: LighterASTNode): Boolean

  /** An anonymized leaf hashes by its type only, not by its text. */
  fun isAnonymized(ast: LighterAST, node: LighterASTTokenNode): Boolean

  fun shouldAnalyzeChildSubsequences(ast: LighterAST, parent: LighterASTNode): Boolean

  fun isIgnoredAsDuplicate(ast: LighterAST, node: LighterASTNode): Boolean

  /** The clone to report (possibly changed), or null to drop it. */
  fun processDuplicate(project: Project, textClone: TextClone): TextClone?

  fun weightOf(ast: LighterAST, node: LighterASTNode): Int

  /** A leaf hashes by its text (by its type when anonymized), a composite node by its type and its children's hashes. */
  fun hashOf(cache: LighterAstNodeHashCache, ast: LighterAST, node: LighterASTNode, children: List<NodeHash>): Long {
    if (node is LighterASTTokenNode) {
      return if (isAnonymized(ast, node)) node.tokenType.hash() else node.text.toString().hashCode().toLong()
    }
    return node.tokenType.hash() * 31 + nodeListHash(children)
  }

  companion object {
    val EP_NAME: ExtensionPointName<DuplicateScope> = ExtensionPointName("com.jetbrains.clones.duplicateScope")
  }
}
