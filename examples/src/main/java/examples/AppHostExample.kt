package examples

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.TreeBackedLighterAST
import com.intellij.openapi.graph.threading.GraphActionExecutor
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.platform.lsp.api.LspServerDescriptor
import com.intellij.platform.lsp.impl.LspServerImpl
import com.intellij.platform.lsp.impl.highlighting.LspSemanticTokensCache
import com.intellij.psi.PsiManager
import com.intellij.psi.xml.IXmlTagElementType
import com.intellij.psi.xml.XmlElementType
import com.intellij.psi.xml.XmlTokenType
import com.intellij.util.ui.JBUI
import com.intellij.xdebugger.impl.parallelStacks.base.view.FramelessPanel
import com.intellij.xdebugger.impl.parallelStacks.base.view.JBRoundedLineBorder
import com.intellij.xdebugger.impl.parallelStacks.base.view.NoSloppyPolyLineEdgeRealizer
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksColors
import app.diagram.Arrows
import app.diagram.NodeMover
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksEdgeRealizer
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksNodeRealizer
import com.intellij.xdebugger.impl.parallelStacks.base.view.getParallelStacksRealizer
import com.jetbrains.clones.core.LighterAstNodeHashCache
import com.jetbrains.clones.languagescope.DuplicateScope
import com.jetbrains.clones.languagescope.xml.BaseXMLDuplicateScope
import com.jetbrains.clones.structures.TextClone
import com.jetbrains.clones.structures.TextFragment
import kotlinx.coroutines.runBlocking
import org.eclipse.lsp4j.*
import org.eclipse.lsp4j.services.LanguageServer
import org.eclipse.lsp4j.services.TextDocumentService
import org.eclipse.lsp4j.services.WorkspaceService
import java.awt.image.BufferedImage
import java.nio.file.Files
import java.util.concurrent.CompletableFuture
import javax.swing.JCheckBox

/**
 * 001_app host pieces: the host loads the part's descriptor (graph-thread executor service, duplicate scopes), runs a
 * graph read and write action, decodes semantic tokens a language server sends, runs the XML/HTML duplicate rules on
 * a parsed HTML file and drives the scope's settings page.
 */
object AppHostExample {
  @JvmStatic
  fun main(args: Array<String>) {
    // The real path resolves any symbolic links in the temporary directory, so the project base
    // and the files written under it share one form when looked up through LocalFileSystem.
    val dir = Files.createTempDirectory("app-host").toRealPath()
    val project = ProjectImpl(dir)

    println("== Graph thread (001-12)")
    val executor = project.getService(GraphActionExecutor::class.java)
    println("computeReadAction { 42 } = " + executor.computeReadAction { 42 })
    // The write action runs inside the asynchronous graph action, so the printed thread name is
    // the one the executor hands out, not main.
    val written = executor.runGraphActionAsync {
      println("write action on thread '" + Thread.currentThread().name + "': " + executor.computeWriteAction { "written" })
    }
    // Waits for the asynchronous action, so its line prints before the next section and any
    // failure in it is rethrown here.
    written.get()

    println("== LSP semantic tokens (001-13)")
    val source = Files.writeString(dir.resolve("main.txt"), "val abc = 1\nfoo xy\n")
    val file = LocalFileSystem.getInstance().findFileByNioFile(source)!!
    val legend = SemanticTokensLegend(listOf("keyword", "variable"), listOf("declaration", "readonly"))
    // Token data comes in groups of five: line delta, start delta, length, type index into the
    // legend, modifier bitmask. The first list decodes to 0:4-0:7 keyword with modifier bit 0
    // (declaration), then one line down at character 3, 1:3-1:5 variable with no modifiers. The
    // second list ends two values into its second group.
    for (data in listOf(listOf(0, 4, 3, 0, 1, 1, 3, 2, 1, 0), listOf(0, 4, 3, 0, 1, 1, 3))) {
      // A new server and cache for each list, so each request answers with that list only.
      val cache = LspSemanticTokensCache(LspServerImpl(project, LspServerDescriptor(), TokensServer(legend, data)))
      // sendRequest suspends, so it runs under runBlocking here.
      val tokens = runBlocking { cache.sendRequest(file) }!!
      println("data $data (supported: ${cache.isSupportedForFile(file)}) -> " +
              tokens.map { (range, token) -> "${range.start.line}:${range.start.character}-${range.end.line}:${range.end.character} $token" })
    }

    println("== XML/HTML duplicate scopes (001-15)")
    val scopes = DuplicateScope.EP_NAME.extensionList
    // The cast fails with ClassCastException if any registered scope is not a
    // BaseXMLDuplicateScope.
    println("registered: " + scopes.map { "${it.javaClass.simpleName}(${(it as BaseXMLDuplicateScope).languageName})" })
    val html = scopes.first { it.javaClass.simpleName == "HTMLDuplicateScope" } as BaseXMLDuplicateScope
    val page = Files.writeString(dir.resolve("page.html"), """
      <body>
        <div class="a" id="x">
          <ul><li>one</li><li>two</li></ul>
        </div>
        <!-- same list, attributes swapped -->
        <div id="x" class="a">
          <ul><li>one</li><li>two</li></ul>
        </div>
        <ol><li>one</li><li>two</li></ol>
      </body>
    """.trimIndent())
    val pageFile = LocalFileSystem.getInstance().findFileByNioFile(page)!!
    val psiFile = PsiManager.getInstance(project).findFile(pageFile)!!
    val ast = TreeBackedLighterAST(psiFile.node)
    val tags = ArrayList<LighterASTNode>().also { collectTags(ast, ast.root, it) }
    // Built anew on each call, so every comparison reads indexConfiguration as it stands at that
    // moment.
    fun hashes() = LighterAstNodeHashCache(html, ast).let { cache -> tags.associateWith { cache.hashOf(it).hash } }
    val divs = tags.filter { tagName(ast, it) == "div" }
    val lists = tags.filter { tagName(ast, it) == "ul" || tagName(ast, it) == "ol" }
    println("two divs, attributes in another order, hash equal: " + hashes().let { it[divs[0]] == it[divs[1]] })
    // collectTags walks depth-first, parents first, so lists[0] and lists[1] are the two <ul>
    // inside the divs and lists[2] is the <ol>.
    println("<ul> and <ol> hash equal: " + hashes().let { it[lists[0]] == it[lists[2]] })
    html.indexConfiguration.anonymizeNames = true
    println("  with names anonymized: " + hashes().let { it[lists[0]] == it[lists[2]] })
    // Set back to the default, so the checks below run without anonymized names.
    html.indexConfiguration.anonymizeNames = false
    // The first attribute of the first div, class="a".
    val attribute = ast.getChildren(divs[0]).first { it.tokenType == XmlElementType.XML_ATTRIBUTE }
    println("weights (only tags count): div ${html.weightOf(ast, divs[0])}, attribute ${html.weightOf(ast, attribute)}")
    println("ignored as duplicates: " + tags.filter { html.isIgnoredAsDuplicate(ast, it) }.map { tagName(ast, it) }.distinct())
    println("noise children of the first div: " + ast.getChildren(divs[0]).filter { html.isNoise(ast, it) }.map { it.tokenType })
    val xhtml = scopes.first { it.javaClass.simpleName == "XHTMLDuplicateScope" }
    println("document children analyzed as subsequences: HTML ${html.shouldAnalyzeChildSubsequences(ast, ast.root)}, " +
            "XHTML ${xhtml.shouldAnalyzeChildSubsequences(ast, ast.root)}")
    // A clone found with the white space around the lists: narrowing keeps the lists only.
    val text = psiFile.node.text
    // The main fragment is the first div's inner text, the duplicate the second div's, each
    // including the white space around its <ul>.
    val clone = TextClone(TextFragment(pageFile, divContent(ast, divs[0])), listOf(TextFragment(pageFile, divContent(ast, divs[1]))))
    val narrowed = html.processDuplicate(project, clone)!!
    println("clone ${clone.main.range} -> ${narrowed.main.range} '${narrowed.main.range.substring(text)}', " +
            "duplicate ${clone.duplicates[0].range} -> ${narrowed.duplicates[0].range}")

    println("== Settings page (001-15)")
    val options = html.createOptions().components[0]
    val state = html.createDefaultConfiguration()
    // Setting the option through the controller writes 25 into state.minSize.
    html.createOptionController(state).setOption(options.bindId, 25)
    println("options: '${options.label}' ${options.minValue}..${options.maxValue}; minSize after setOption: ${state.minSize}")
    val configurable = html.createIndexConfigurable()
    val panel = configurable.createComponent()
    val boxes = panel.components.filterIsInstance<JCheckBox>()
    println("page '${configurable.displayName}': " + boxes.map { "${it.text}=${it.isSelected}" })
    // Only the last check box is ticked. Until apply() the stored configuration keeps its old
    // value.
    boxes.last().isSelected = true
    println("tick '${boxes.last().text}': modified ${configurable.isModified}")
    configurable.apply()
    println("apply -> stored anonymizeText ${html.indexConfiguration.anonymizeText}, modified ${configurable.isModified}")
    html.indexConfiguration.anonymizeText = false
    // reset() reads the stored value back into the box, so the page reports no modification
    // afterwards.
    configurable.reset()
    println("stored value set back to false; reset -> box ${boxes.last().isSelected}, modified ${configurable.isModified}")

    println("== Parallel stacks view (001-14)")
    val active = JBRoundedLineBorder.createActive()
    val inactive = JBRoundedLineBorder.createInactive()
    println("frame borders: active line ${active.lineThickness} x pixScale ${JBUI.pixScale()}, inactive ${inactive.lineThickness}, arc ${active.arcSize}")
    val image = BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB)
    // A 40 by 40 image. Pixel (20, 0) below is the middle of the top edge.
    active.paintBorder(FramelessPanel(), image.createGraphics(), 0, 0, 40, 40)
    println("painted top edge in the active line colour: ${image.getRGB(20, 0) == ParallelStacksColors.ACTIVE_FRAME_LINE_COLOR.rgb}")
    val edge = NoSloppyPolyLineEdgeRealizer().apply { arrows = Arrows.BOTH; layout.addBend(1.0, 1.0) }
    println("no-sloppy edge copy: arrows ${edge.createCopy(edge).arrows}, bends ${edge.createCopy(edge).layout.bendCount()} (of ${edge.layout.bendCount()})")

    val graph = NodeMover()
    val frame = graph.createNode(0.0, 0.0, 10.0, 10.0)
    graph.setRealizer(frame, ParallelStacksNodeRealizer<String>().apply { isActive = true })
    println("frame node realizer active: ${graph.getParallelStacksRealizer(frame)?.isActive}")
    val arrow = ParallelStacksEdgeRealizer(graph)
    println("new frame arrow: active ${arrow.isActive}, width ${arrow.lineStyle.lineWidth}, " +
            "arrow colour ${arrow.lineColor == ParallelStacksColors.ARROW_LINE_COLOR}, arrows ${arrow.arrows}")

    println("== UUID registry (001-16)")
    try {
      // forName runs static initialization. A failure there arrives as an Error, not an Exception,
      // hence the catch of Throwable.
      Class.forName("com.jetbrains.uuids.UuidRegistry")
    }
    catch (e: Throwable) {
      println("cannot load: ${e.javaClass.simpleName} (${e.cause?.javaClass?.simpleName}): its encrypted strings were withheld")
    }
  }
}

/**
 * Pre-order, depth-first. The indexes into divs and lists above rely on this order.
 */
private fun collectTags(ast: LighterAST, node: LighterASTNode, tags: MutableList<LighterASTNode>) {
  if (node.tokenType is IXmlTagElementType) tags += node
  ast.getChildren(node).forEach { collectTags(ast, it, tags) }
}

/**
 * The first XML_NAME child holds the tag's name. Null when the tag has none.
 */
private fun tagName(ast: LighterAST, tag: LighterASTNode): String? =
  ast.getChildren(tag).firstOrNull { it.tokenType == XmlTokenType.XML_NAME }?.let { (it as com.intellij.lang.LighterASTTokenNode).text.toString() }

/** From the end of the div's start tag to the start of its end tag. */
private fun divContent(ast: LighterAST, div: LighterASTNode): TextRange {
  // The first XML_TAG_END is the '>' closing the start tag, and the last XML_END_TAG_START is the
  // "</" of the end tag. Both throw NoSuchElementException when the tag has no such token, as with
  // a self-closing tag.
  val children = ast.getChildren(div)
  return TextRange(children.first { it.tokenType == XmlTokenType.XML_TAG_END }.endOffset,
                   children.last { it.tokenType == XmlTokenType.XML_END_TAG_START }.startOffset)
}

/** A language server in this process: it offers full-document semantic tokens and answers with the given data. */
private class TokensServer(private val legend: SemanticTokensLegend, private val data: List<Int>) : LanguageServer {
  override fun initialize(params: InitializeParams): CompletableFuture<InitializeResult> =
    CompletableFuture.completedFuture(InitializeResult(ServerCapabilities().apply {
      // true offers full-document tokens, the only request this server answers.
      semanticTokensProvider = SemanticTokensWithRegistrationOptions(legend, true)
    }))

  override fun getTextDocumentService(): TextDocumentService = object : TextDocumentService {
    // The same data for any document, whatever the params.
    override fun semanticTokensFull(params: SemanticTokensParams): CompletableFuture<SemanticTokens> =
      CompletableFuture.completedFuture(SemanticTokens(data))
    override fun didOpen(params: DidOpenTextDocumentParams) {}
    override fun didChange(params: DidChangeTextDocumentParams) {}
    override fun didClose(params: DidCloseTextDocumentParams) {}
    override fun didSave(params: DidSaveTextDocumentParams) {}
  }

  override fun shutdown(): CompletableFuture<Any> = CompletableFuture.completedFuture(null)
  override fun exit() {}
  /**
   * Throws if anything asks for the workspace service.
   */
  override fun getWorkspaceService(): WorkspaceService = throw UnsupportedOperationException()
}
