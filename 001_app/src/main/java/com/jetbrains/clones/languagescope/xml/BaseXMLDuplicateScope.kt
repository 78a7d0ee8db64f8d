/*
 * Tunes clone detection for XML-like languages by telling the detector which light-AST nodes are
 * noise, which tokens to anonymize, how much each node weighs and how to hash it. Tag hashes
 * ignore attribute order, and text hashes ignore surrounding whitespace or, when text is
 * anonymized, the text itself. The anonymization flags all come from indexConfiguration, which is
 * built from the language name. After detection, processDuplicate shrinks each reported fragment
 * to the non-noise children of the tag that encloses it.
 */
package com.jetbrains.clones.languagescope.xml

import com.intellij.codeInspection.options.OptPane
import com.intellij.codeInspection.options.OptionController
import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.intellij.lang.TreeBackedLighterAST
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiManager
import com.intellij.psi.TokenType
import com.intellij.psi.impl.source.tree.LightTreeUtil
import com.intellij.psi.tree.TokenSet
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.xml.IXmlTagElementType
import com.intellij.psi.xml.XmlElementType
import com.intellij.psi.xml.XmlTag
import com.intellij.psi.xml.XmlTokenType
import com.jetbrains.clones.configuration.DuplicateInspectionConfiguration
import com.jetbrains.clones.core.LighterAstNodeHashCache
import com.jetbrains.clones.core.NodeHash
import com.jetbrains.clones.core.hash
import com.jetbrains.clones.core.nodeListHash
import com.jetbrains.clones.languagescope.DuplicateScope
import com.jetbrains.clones.languagescope.common.CommonDuplicateInspectionConfiguration
import com.jetbrains.clones.structures.TextClone
import com.jetbrains.clones.structures.TextFragment

@Suppress("EqualsOrHashCode", "UnstableApiUsage")
sealed class BaseXMLDuplicateScope(@NlsSafe val languageName: String) : DuplicateScope {
    /**
     * Supplies the anonymizeAttributes, anonymizeText and anonymizeNames flags read by
     * isAnonymized and hashOfText.
     */
    override val indexConfiguration = XmlIndexConfiguration(languageName)

    /**
     * Built on the first isNoise call and then reused by this instance.
     */
    private val noiseElements by lazy { createNoiseElements() }

    /**
     * The option pane accepts a minSize from 15 to 10000.
     */
    fun createOptions(): OptPane = OptPane.pane(
        OptPane.number("minSize", XmlDuplicatesDetectionBundle.message("duplicate.settings.inspection.xml.length"), 15, 10000)
    )

    /**
     * Binds the "minSize" option to the given state's minSize, so edits in the pane are written
     * back to it.
     */
    fun createOptionController(state: DuplicateInspectionConfiguration): OptionController = OptionController.empty()
        .onValue("minSize", state::minSize)

    fun createIndexConfigurable(): Configurable = XMLDuplicateConfigurable(languageName, indexConfiguration)
    fun createDefaultConfiguration(): DuplicateInspectionConfiguration = CommonDuplicateInspectionConfiguration(10, true)

    /**
     * Comments and whitespace tokens count as noise.
     */
    override fun isNoise(ast: LighterAST, node: LighterASTNode) = when {
        node.tokenType in noiseElements -> true
        // Ignore text that consists only of whitespace
        node.tokenType == XmlElementType.XML_TEXT -> {
            val children = ast.getChildren(node)
            children.singleOrNull()?.tokenType == TokenType.WHITE_SPACE
        }
        else -> false
    }

    /**
     * Each anonymizable token type has its own flag, so attribute values, text and names can be
     * anonymized independently.
     */
    override fun isAnonymized(ast: LighterAST, node: LighterASTTokenNode) = when (node.tokenType) {
        XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN -> indexConfiguration.anonymizeAttributes
        XmlElementType.XML_TEXT -> indexConfiguration.anonymizeText
        XmlTokenType.XML_NAME -> indexConfiguration.anonymizeNames
        else -> false
    }

    /**
     * Only runs of children inside a tag are examined as partial duplicates.
     */
    override fun shouldAnalyzeChildSubsequences(ast: LighterAST, parent: LighterASTNode): Boolean {
        return parent.tokenType is IXmlTagElementType
    }

    override fun isIgnoredAsDuplicate(ast: LighterAST, node: LighterASTNode): Boolean {
        return false
    }

    /**
     * The main fragment and each duplicate are narrowed independently, and a TextClone is always
     * returned.
     */
    override fun processDuplicate(project: Project, textClone: TextClone): TextClone? {
        val narrowedMain = narrowFragment(project, textClone.main)
        val narrowedDuplicates = textClone.duplicates.map { narrowFragment(project, it) }

        return TextClone(narrowedMain, narrowedDuplicates)
    }

    /**
     * Each tag weighs 1 and every other node weighs 0.
     */
    override fun weightOf(ast: LighterAST, node: LighterASTNode): Int {
        return when (node.tokenType) {
            is IXmlTagElementType -> 1
            else -> 0
        }
    }

    override fun hashOf(cache: LighterAstNodeHashCache, ast: LighterAST, node: LighterASTNode, children: List<NodeHash>) = when {
        node.tokenType == XmlElementType.XML_TEXT -> hashOfText(ast, node)
        node.tokenType is IXmlTagElementType -> getNormalizedHashOfTag(children)
        else -> super.hashOf(cache, ast, node, children)
    }

    /**
     * Splits the children into attributes and everything else, then hashes the two groups
     * separately.
     */
    private fun getNormalizedHashOfTag(children: List<NodeHash>): Long {
        val attributes = ArrayList<NodeHash>()
        val otherChildren = ArrayList<NodeHash>()

        for (child in children) {
            if (child.node.tokenType == XmlElementType.XML_ATTRIBUTE)
                attributes += child
            else
                otherChildren +=child
        }

        // Sorting by hash makes attribute order irrelevant, so <a x="1" y="2"> and <a y="2" x="1">
        // hash the same, while other children keep their order. The product can overflow, and Long
        // arithmetic wraps.
        return nodeListHash(attributes.sortedBy { it.hash }) * 0x25 + nodeListHash(otherChildren)
    }

    private fun hashOfText(ast: LighterAST, node: LighterASTNode): Long {
        return when {
            // With anonymization on, every text node hashes to its token type, so any two texts
            // match; otherwise the text is trimmed, so " foo " and "foo" hash the same.
            indexConfiguration.anonymizeText -> node.tokenType.hash()
            else -> LightTreeUtil.toFilteredString(ast, node, null).trim().hashCode().toLong()
        }
    }

    /**
     * Returns the fragment unchanged whenever the file, an element, the common parent or its range
     * cannot be found.
     */
    private fun narrowFragment(project: Project, textFragment: TextFragment): TextFragment {
        val range = textFragment.range

        val psiFile = PsiManager.getInstance(project).findFile(textFragment.file)
            ?: return textFragment

        val startElement = psiFile.findElementAt(textFragment.range.startOffset)
            ?: return textFragment

        // The fragment's end offset is exclusive, so the last character sits at endOffset - 1.
        val endElement = psiFile.findElementAt(textFragment.range.endOffset - 1)
            ?: return textFragment

        val commonParent = PsiTreeUtil.findCommonParent(startElement, endElement)
            ?: return textFragment

        val commonParentRange = commonParent.textRange
            ?: return textFragment

        // A fragment that already covers its whole common parent is kept as it is.
        if (range.contains(commonParentRange))
            return textFragment

        if (commonParent is XmlTag) {
            // Wrapping the PSI tree as a light AST lets isNoise be reused on PSI children.
            val tree = TreeBackedLighterAST(psiFile.node)

            val children = commonParent.value.children
                .mapNotNull { it.node }
                .map { TreeBackedLighterAST.wrap(it) }

            val newStartOffset = (children.firstOrNull { !isNoise(tree, it) } ?: return textFragment).startOffset
            val newEndOffset = (children.lastOrNull { !isNoise(tree, it) } ?: return textFragment).endOffset

            // The intersection keeps the result inside the original range; for example, a range of
            // 10..50 with non-noise children spanning 14..48 becomes 14..48.
            val newRange = TextRange(newStartOffset, newEndOffset)
                .intersection(range)
                ?: return textFragment

            return TextFragment(textFragment.file, newRange)
        }

        return textFragment
    }

    companion object {
        private fun createNoiseElements() =
            TokenSet.create(
                XmlElementType.XML_COMMENT,
                XmlTokenType.XML_COMMENT_START,
                XmlTokenType.XML_COMMENT_END,
                XmlTokenType.XML_WHITE_SPACE,
                TokenType.WHITE_SPACE
            )
    }
}
