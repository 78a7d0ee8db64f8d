package com.intellij.platform.lsp.impl.highlighting

import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerDescriptor
import com.intellij.platform.lsp.api.customization.LspCustomization
import com.intellij.platform.lsp.api.customization.LspSemanticTokensSupport
import com.intellij.platform.lsp.impl.LspServerImpl
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiModificationTracker
import kotlinx.coroutines.runBlocking
import org.eclipse.lsp4j.*
import org.eclipse.lsp4j.jsonrpc.ResponseErrorException
import org.eclipse.lsp4j.jsonrpc.messages.Either
import org.eclipse.lsp4j.jsonrpc.messages.ResponseError
import org.eclipse.lsp4j.jsonrpc.messages.ResponseErrorCode
import org.eclipse.lsp4j.services.LanguageServer
import org.eclipse.lsp4j.services.TextDocumentService
import org.eclipse.lsp4j.services.WorkspaceService
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.util.concurrent.CompletableFuture

class LspSemanticTokensCacheTest {
  private val dir = Files.createTempDirectory("lsp").toRealPath()
  private val project = ProjectImpl(dir)
  private val file: VirtualFile = LocalFileSystem.getInstance().findFileByNioFile(Files.writeString(dir.resolve("a.txt"), "val abc = 1\nfoo xy\n"))!!
  /**
   * Type index 0 is keyword and 1 is variable. Modifier bit 1 is declaration and bit 2 is
   * readonly.
   */
  private val legend = SemanticTokensLegend(listOf("keyword", "variable"), listOf("declaration", "readonly"))

  /**
   * Each token becomes "startLine:startChar-endLine:endChar type[modifiers]". A given server's own
   * data is used instead of the data argument.
   */
  private fun tokens(data: List<Int>, server: TokensServer = TokensServer(legend, data)): List<String>? =
    runBlocking { LspSemanticTokensCache(LspServerImpl(project, LspServerDescriptor(), server)).sendRequest(file) }
      ?.map { (r, t) -> "${r.start.line}:${r.start.character}-${r.end.line}:${r.end.character} ${t.tokenType}${t.tokenModifiers}" }

  @Test
  fun `the data is decoded five numbers a token, against the legend, and a length not a multiple of five gives none`() {
    assertEquals(listOf("0:4-0:7 keyword[declaration]", "1:3-1:5 variable[]"), tokens(listOf(0, 4, 3, 0, 1, 1, 3, 2, 1, 0)))
    // Seven numbers are not a whole number of tokens, so nothing is decoded.
    assertEquals(emptyList<String>(), tokens(listOf(0, 4, 3, 0, 1, 1, 3)))
  }

  @Test
  fun `positions are relative to the previous token, also across dropped ones, and modifiers are bits`() {
    // same line: characters add up; an unknown type is skipped but still moves the position
    assertEquals(listOf("0:0-0:3 keyword[declaration, readonly]", "0:8-0:9 variable[readonly]"),
                 tokens(listOf(0, 0, 3, 0, 3, 0, 4, 1, 7, 0, 0, 4, 1, 1, 2)))
    // a start past the line's end, and a token running past the document's end, are dropped
    assertEquals(listOf("1:0-1:3 variable[]"), tokens(listOf(0, 20, 1, 0, 0, 1, 0, 3, 1, 0, 1, 0, 50, 0, 0)))
  }

  @Test
  fun `a PSI change during the request gives no tokens, an error answer gives null`() {
    val changing = object : TokensServer(legend, listOf(0, 4, 3, 0, 1)) {
      override fun answer(): CompletableFuture<SemanticTokens> =
        super.answer().also { PsiModificationTracker.getInstance(project).incCounter() }
    }
    assertEquals(emptyList<String>(), tokens(emptyList(), changing))
    val failing = object : TokensServer(legend, emptyList()) {
      override fun answer(): CompletableFuture<SemanticTokens> =
        CompletableFuture.failedFuture(ResponseErrorException(ResponseError(ResponseErrorCode.InternalError, "boom", null)))
    }
    assertNull(tokens(emptyList(), failing))
  }

  @Test
  fun `a file is served only when the customization asks and the server offers full-document tokens`() {
    fun supported(full: Either<Boolean, SemanticTokensServerFull>?, ask: Boolean = true): Boolean {
      val server = object : TokensServer(legend, emptyList()) {
        override fun capabilities() = ServerCapabilities().apply { semanticTokensProvider = SemanticTokensWithRegistrationOptions(legend).also { it.full = full } }
      }
      val descriptor = object : LspServerDescriptor() {
        override val lspCustomization = object : LspCustomization() {
          override val semanticTokensCustomizer = object : LspSemanticTokensSupport() {
            override fun shouldAskServerForSemanticTokens(psiFile: PsiFile) = ask
          }
        }
      }
      return LspSemanticTokensCache(LspServerImpl(project, descriptor, server)).isSupportedForFile(file)
    }
    assertTrue(supported(Either.forLeft(true)))
    assertTrue(supported(Either.forRight(SemanticTokensServerFull())))
    // Full-document tokens turned off, or missing, make the file unsupported.
    assertFalse(supported(Either.forLeft(false)))
    assertFalse(supported(null))
    // The server offers tokens, but the customization does not ask for them.
    assertFalse(supported(Either.forLeft(true), ask = false))
  }

  /** A language server in this process that offers full-document semantic tokens and answers with the data. */
  private open class TokensServer(private val legend: SemanticTokensLegend, private val data: List<Int>) : LanguageServer {
    open fun capabilities() = ServerCapabilities().apply { semanticTokensProvider = SemanticTokensWithRegistrationOptions(legend, true) }

    open fun answer(): CompletableFuture<SemanticTokens> = CompletableFuture.completedFuture(SemanticTokens(data))

    override fun initialize(params: InitializeParams): CompletableFuture<InitializeResult> =
      CompletableFuture.completedFuture(InitializeResult(capabilities()))

    override fun getTextDocumentService(): TextDocumentService = object : TextDocumentService {
      override fun semanticTokensFull(params: SemanticTokensParams) = answer()
      override fun didOpen(params: DidOpenTextDocumentParams) {}
      override fun didChange(params: DidChangeTextDocumentParams) {}
      override fun didClose(params: DidCloseTextDocumentParams) {}
      override fun didSave(params: DidSaveTextDocumentParams) {}
    }

    override fun shutdown(): CompletableFuture<Any> = CompletableFuture.completedFuture(null)
    override fun exit() {}
    /**
     * The workspace service is never needed here, and asking for it throws.
     */
    override fun getWorkspaceService(): WorkspaceService = throw UnsupportedOperationException()
  }
}
