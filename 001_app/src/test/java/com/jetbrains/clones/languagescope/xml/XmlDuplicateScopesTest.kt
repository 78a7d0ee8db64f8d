package com.jetbrains.clones.languagescope.xml

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.intellij.lang.TreeBackedLighterAST
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.intellij.psi.xml.IXmlTagElementType
import com.intellij.psi.xml.XmlElementType
import com.intellij.psi.xml.XmlTokenType
import com.jetbrains.clones.core.LighterAstNodeHashCache
import com.jetbrains.clones.languagescope.DuplicateScope
import com.jetbrains.clones.structures.TextClone
import com.jetbrains.clones.structures.TextFragment
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.nio.file.Files

class XmlDuplicateScopesTest {
  /**
   * toRealPath resolves symbolic links in the temp path, so files written under dir are found
   * under the same path.
   */
  private val dir = Files.createTempDirectory("dups").toRealPath()
  private val project = ProjectImpl(dir)
  private val scopes = DuplicateScope.EP_NAME.extensionList.associateBy { (it as BaseXMLDuplicateScope).languageName }
  private val html = scopes.getValue("HTML") as BaseXMLDuplicateScope
  private val xhtml = scopes.getValue("XHTML") as BaseXMLDuplicateScope

  /**
   * Writes text to a file in dir, parses it through the project's PSI, and lists every tag
   * parent-first, in document order.
   */
  private inner class Tree(name: String, text: String) {
    val file: VirtualFile = LocalFileSystem.getInstance().findFileByNioFile(Files.writeString(dir.resolve(name), text))!!
    val psi = PsiManager.getInstance(project).findFile(file)!!
    val ast: LighterAST = TreeBackedLighterAST(psi.node)
    val tags = ArrayList<LighterASTNode>().also { collect(ast.root, it) }

    private fun collect(node: LighterASTNode, into: MutableList<LighterASTNode>) {
      if (node.tokenType is IXmlTagElementType) into += node
      ast.getChildren(node).forEach { collect(it, into) }
    }

    /**
     * index counts only the tags of that name, in document order.
     */
    fun tag(name: String, index: Int = 0) = tags.filter { name(it) == name }[index]
    fun name(tag: LighterASTNode) = (ast.getChildren(tag).first { it.tokenType == XmlTokenType.XML_NAME } as LighterASTTokenNode).text.toString()
    /**
     * A new hash cache on every call, so no hash is reused after the settings change.
     */
    fun hash(scope: DuplicateScope, tag: LighterASTNode) = LighterAstNodeHashCache(scope, ast).hashOf(tag).hash
    fun sameHash(scope: DuplicateScope, a: LighterASTNode, b: LighterASTNode) = hash(scope, a) == hash(scope, b)
  }

  /**
   * Tests change the shared XHTML scope's settings, so they go back to false for the next test.
   */
  @AfterEach
  fun resetSettings() {
    xhtml.indexConfiguration.anonymizeNames = false
    xhtml.indexConfiguration.anonymizeAttributes = false
    xhtml.indexConfiguration.anonymizeText = false
  }

  @Test
  fun `the descriptor registers the XML, HTML and XHTML scopes, and the HTML rules find the repeated block`() {
    assertEquals(setOf("XML", "HTML", "XHTML"), scopes.keys)
    // The first two ul blocks differ only by the newline between them. The third holds other text.
    val t = Tree("job.html", "<body><ul><li>a</li><li>b</li></ul>\n<ul><li>a</li><li>b</li></ul><ul><li>c</li></ul></body>")
    assertTrue(t.sameHash(html, t.tag("ul", 0), t.tag("ul", 1)))
    assertFalse(t.sameHash(html, t.tag("ul", 0), t.tag("ul", 2)))
    // Among these tags, the HTML rules ignore only li as a duplicate.
    assertEquals(listOf("li"), t.tags.filter { html.isIgnoredAsDuplicate(t.ast, it) }.map { t.name(it) }.distinct())
  }

  @Test
  fun `tag hashes ignore attribute order, white space and comments but not child order, text or values`() {
    val t = Tree("hash.xml", """
      <r>
        <a x="1" y="2"><b/><c/></a>
        <a y="2"   x="1"> <!-- note --> <b/><c/>
        </a>
        <a x="1" y="2"><c/><b/></a>
        <a x="1" y="3"><b/><c/></a>
        <p> some  text </p><p>some  text</p><p>other</p>
      </r>
    """.trimIndent())
    assertTrue(t.sameHash(xhtml, t.tag("a", 0), t.tag("a", 1)))
    assertFalse(t.sameHash(xhtml, t.tag("a", 0), t.tag("a", 2)))
    assertFalse(t.sameHash(xhtml, t.tag("a", 0), t.tag("a", 3)))
    assertTrue(t.sameHash(xhtml, t.tag("p", 0), t.tag("p", 1)))
    assertFalse(t.sameHash(xhtml, t.tag("p", 0), t.tag("p", 2)))
  }

  @Test
  fun `anonymizing settings make names, attribute values or text hash alike`() {
    val t = Tree("anon.xml", "<r><a k=\"1\">x</a><b k=\"1\">x</b><a k=\"2\">x</a><a k=\"1\">y</a></r>")
    val config = xhtml.indexConfiguration
    // tags[0] is r, so tags[1] is the first a. Tag 2 differs in name, 3 in attribute value, 4 in
    // text.
    fun alike(other: Int) = t.sameHash(xhtml, t.tags[1], t.tags[other])
    assertEquals(listOf(false, false, false), listOf(alike(2), alike(3), alike(4)))
    config.anonymizeNames = true
    assertEquals(listOf(true, false, false), listOf(alike(2), alike(3), alike(4)))
    config.anonymizeNames = false
    config.anonymizeAttributes = true
    assertEquals(listOf(false, true, false), listOf(alike(2), alike(3), alike(4)))
    config.anonymizeAttributes = false
    config.anonymizeText = true
    assertEquals(listOf(false, false, true), listOf(alike(2), alike(3), alike(4)))
    config.anonymizeText = false
  }

  @Test
  fun `noise, weights and which parents have their child runs analyzed`() {
    val t = Tree("rules.html", "<div> <!-- c --> <p>text</p></div>")
    val div = t.tag("div")
    val children = t.ast.getChildren(div)
    // The white space around the comment and the comment itself are noise. The text inside p,
    // checked next, is not.
    assertEquals(listOf(XmlElementType.XML_TEXT, XmlElementType.XML_COMMENT, XmlElementType.XML_TEXT),
                 children.filter { html.isNoise(t.ast, it) }.map { it.tokenType })
    val text = t.ast.getChildren(t.tag("p")).first { it.tokenType == XmlElementType.XML_TEXT }
    assertFalse(html.isNoise(t.ast, text))
    // A tag weighs 1 and text weighs 0.
    assertEquals(listOf(1, 0), listOf(html.weightOf(t.ast, div), html.weightOf(t.ast, text)))
    assertTrue(html.shouldAnalyzeChildSubsequences(t.ast, div))
    assertFalse(html.shouldAnalyzeChildSubsequences(t.ast, text))
    // HTML analyzes the file root's child runs. XHTML does not.
    assertTrue(html.shouldAnalyzeChildSubsequences(t.ast, t.ast.root))
    assertFalse(xhtml.shouldAnalyzeChildSubsequences(t.ast, t.ast.root))
    assertFalse(xhtml.isIgnoredAsDuplicate(t.ast, Tree("li.xhtml", "<li>a</li>").tags[0]))
  }

  @Test
  fun `a clone inside a tag is narrowed to the tag's first and last real children, and left alone otherwise`() {
    val text = "<div>\n  <!-- c -->\n  <p>a</p>\n  <p>b</p>\n  </div>"
    val t = Tree("narrow.html", text)
    // A clone with no other copies. main.range is where processDuplicate puts the clone.
    fun narrowed(start: Int, end: Int) = html.processDuplicate(project, TextClone(TextFragment(t.file, TextRange(start, end)), emptyList()))!!.main.range
    // From the first newline to the start of "</div>": inside div, but starting on white space and
    // the comment.
    val inner = TextRange(text.indexOf("\n"), text.indexOf("</div>"))
    // + 4 is the length of "</p>".
    assertEquals(TextRange(text.indexOf("<p>"), text.lastIndexOf("</p>") + 4), narrowed(inner.startOffset, inner.endOffset))
    // cut inside the last paragraph: the end stays where the clone ends
    assertEquals(TextRange(text.indexOf("<p>"), text.lastIndexOf("b")), narrowed(inner.startOffset, text.lastIndexOf("b")))
    // a clone covering its whole common parent, or whose common parent is no tag, or in a file that is gone, is left as it is
    assertEquals(TextRange(0, text.length), narrowed(0, text.length))
    val comment = text.indexOf("<!--")
    // Six characters cover "<!-- c". Their common parent is the comment, not a tag.
    assertEquals(TextRange(comment, comment + 6), narrowed(comment, comment + 6))
    // The file is written, then deleted on disk, so the VirtualFile refers to a file that is gone.
    val gone = LocalFileSystem.getInstance().findFileByNioFile(Files.writeString(dir.resolve("gone.html"), "<a> <b/> </a>"))!!
    Files.delete(dir.resolve("gone.html"))
    // In "<a> <b/> </a>", the range 3 to 9 is " <b/> ".
    val fragment = TextFragment(gone, TextRange(3, 9))
    assertEquals(TextClone(fragment, listOf(fragment)), html.processDuplicate(project, TextClone(fragment, listOf(fragment))))
  }
}
