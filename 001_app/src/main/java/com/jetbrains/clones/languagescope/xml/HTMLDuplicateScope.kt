/*
 * Adds HTML rules on top of the shared XML ones: the children of the document root are also
 * examined as runs, and td, tr and li tags are not reported as duplicates.
 */
package com.jetbrains.clones.languagescope.xml

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.intellij.psi.xml.XmlElementType
import com.intellij.psi.xml.XmlTokenType
import org.jetbrains.annotations.NonNls

@Suppress("UnstableApiUsage", "EqualsOrHashCode")
class HTMLDuplicateScope : BaseXMLDuplicateScope("HTML") {
    @NonNls
    private val ignoredTags = setOf("td", "tr", "li")

    override fun shouldAnalyzeChildSubsequences(ast: LighterAST, parent: LighterASTNode): Boolean {
        return super.shouldAnalyzeChildSubsequences(ast, parent)
                || parent.tokenType === XmlElementType.HTML_DOCUMENT
    }

    override fun isIgnoredAsDuplicate(ast: LighterAST, node: LighterASTNode): Boolean {
        // A node without an XML_NAME child gives null, which is not in ignoredTags, so that node
        // is still reported.
        val name = ast.getChildren(node).firstOrNull { it.tokenType == XmlTokenType.XML_NAME } as? LighterASTTokenNode

        return name?.text in ignoredTags
    }
}
