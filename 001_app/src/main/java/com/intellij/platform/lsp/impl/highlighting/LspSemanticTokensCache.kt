/*
 * Fetches full-document semantic tokens from the language server and decodes the server's packed
 * integer stream into document ranges, each paired with a token type and its modifiers.
 * isSupportedForFile decides whether the cache is used for a file, based on the customizer and the
 * server's declared capability. sendRequest asks the server for tokens and discards them if PSI
 * changed while waiting. It then decodes them under a read action through convertTokens and
 * decodeTokens. onResponseReceived restarts code highlighting for the file so the new tokens get
 * applied.
 */
package com.intellij.platform.lsp.impl.highlighting

import com.intellij.openapi.application.readAction
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.customization.LspSemanticTokensSupport
import com.intellij.platform.lsp.impl.LspServerImpl
import com.intellij.platform.lsp.impl.LspServerManagerImpl
import com.intellij.platform.lsp.impl.highlightingCommon.LspHighlightingCache
import com.intellij.platform.lsp.util.getLsp4jPosition
import com.intellij.platform.lsp.util.getOffsetInDocument
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.util.concurrency.annotations.RequiresReadLock
import org.eclipse.lsp4j.Position
import org.eclipse.lsp4j.Range
import org.eclipse.lsp4j.SemanticTokens
import org.eclipse.lsp4j.SemanticTokensLegend
import org.eclipse.lsp4j.SemanticTokensParams
import org.eclipse.lsp4j.services.LanguageServer
import java.util.concurrent.CompletableFuture

internal class LspSemanticTokensCache(private val lspServer: LspServerImpl) : LspHighlightingCache(lspServer.project) {
  @RequiresReadLock
  override fun isSupportedForFile(file: VirtualFile): Boolean {
    val semanticTokensSupport = lspServer.descriptor.lspCustomization.semanticTokensCustomizer as? LspSemanticTokensSupport ?: return false
    val psiFile = PsiManager.getInstance(lspServer.project).findFile(file) ?: return false
    if (!semanticTokensSupport.shouldAskServerForSemanticTokens(psiFile)) return false
    val options = lspServer.serverCapabilities?.semanticTokensProvider?.full
    // The full option is an Either: a plain boolean in left, or an options object in right, which
    // leaves left null and counts as supported. So true gives true, an object such as {delta:
    // true} gives true, and an absent option gives null, which becomes false.
    val isSemanticTokensProviderActiveForEntireFile = options?.let { options.left ?: true }
    return (isSemanticTokensProviderActiveForEntireFile == true)
  }

  override suspend fun sendRequest(file: VirtualFile): List<Pair<Range, LspSemanticToken>>? {
    val psiManager = PsiModificationTracker.getInstance(lspServer.project)
    val modificationCountBefore = psiManager.modificationCount
    val tokens = lspServer.sendRequest { requestFullTokens(file, it) }
                 ?: return null
    // A changed PSI modification count means the tokens may describe older text, so an empty list
    // is returned instead of ranges that could be misplaced.
    if (psiManager.modificationCount != modificationCountBefore) return emptyList()

    return readAction { convertTokens(file, tokens) }
  }

  override suspend fun onResponseReceived(file: VirtualFile) {
    LspServerManagerImpl.restartCodeHighlighting(lspServer.project, file)
  }

  private fun requestFullTokens(file: VirtualFile, it: LanguageServer): CompletableFuture<SemanticTokens> {
    val semanticTokensParams = SemanticTokensParams(lspServer.getDocumentIdentifier(file))
    return it.textDocumentService.semanticTokensFull(semanticTokensParams)
  }

  private fun convertTokens(file: VirtualFile, tokens: SemanticTokens): List<Pair<Range, LspSemanticToken>>? {
    // Without the server's legend the type and modifier indexes cannot be resolved, and without a
    // document offsets cannot be checked, so both cases yield null.
    val legend = lspServer.serverCapabilities?.semanticTokensProvider?.legend ?: return null
    val document = FileDocumentManager.getInstance().getDocument(file) ?: return null
    return decodeTokens(document, tokens.data, legend)
  }

  @RequiresReadLock
  private fun decodeTokens(document: Document, data: List<Int>, legend: SemanticTokensLegend): List<Pair<Range, LspSemanticToken>> {
    // Each token is encoded as 5 integers
    if (data.size % 5 != 0) {
      thisLogger().warn("Unexpected semantic tokens data length from the server: ${data.size}")
      return emptyList()
    }

    var currentLine = 0
    var currentCharacter = 0

    val numberOfTokens = data.size / 5
    // This is only an upper bound on capacity, because invalid tokens are skipped below.
    val result = ArrayList<Pair<Range, LspSemanticToken>>(numberOfTokens)

    repeat(numberOfTokens) { i ->
      if (i % 100 == 0) ProgressManager.checkCanceled()

      val deltaLine = data[5 * i]
      val deltaStartCharacter = data[5 * i + 1]
      val length = data[5 * i + 2]
      val encodedTokenType = data[5 * i + 3]
      val encodedTokenModifiers = data[5 * i + 4]

      // Positions are relative to the previous token; the start character is relative only within the same line
      currentLine += deltaLine
      currentCharacter = if (deltaLine == 0) currentCharacter + deltaStartCharacter else deltaStartCharacter

      // The position is updated before this check, so skipping a token with an unknown type still
      // keeps later tokens correctly placed.
      if (encodedTokenType >= legend.tokenTypes.size) {
        thisLogger().warn("Unexpected encodedTokenType: $encodedTokenType, legend.tokenTypes.size = ${legend.tokenTypes.size}")
        return@repeat
      }
      val tokenType = legend.tokenTypes[encodedTokenType]

      // Modifiers are a bit set indexed by the legend's modifier list
      val tokenModifiers = legend.tokenModifiers.mapIndexedNotNull { index, modifier ->
        if ((encodedTokenModifiers and (1 shl index)) != 0) modifier else return@mapIndexedNotNull null
      }

      val startPosition = Position(currentLine, currentCharacter)

      // Tokens whose start does not map into the document are dropped.
      val offsetInDocument = document.getOffsetInDocument(startPosition) ?: return@repeat
      val endOffset = offsetInDocument + length
      // A token whose length runs past the end of the document is dropped rather than clamped.
      if (endOffset > document.textLength) return@repeat
      val endPosition = document.getLsp4jPosition(endOffset)
      val highlightingRange = Range(startPosition, endPosition)

      result.add(highlightingRange to LspSemanticToken(tokenType, tokenModifiers))
    }

    return result
  }
}
