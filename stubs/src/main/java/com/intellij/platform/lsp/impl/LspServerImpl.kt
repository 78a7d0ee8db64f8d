// Stand-in for the host IDE's running language server: it talks to an lsp4j LanguageServer (its proxy, or a
// server in this process), whose answer to `initialize` gives the server capabilities.
package com.intellij.platform.lsp.impl

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerDescriptor
import kotlinx.coroutines.future.await
import org.eclipse.lsp4j.InitializeParams
import org.eclipse.lsp4j.ServerCapabilities
import org.eclipse.lsp4j.TextDocumentIdentifier
import org.eclipse.lsp4j.jsonrpc.ResponseErrorException
import org.eclipse.lsp4j.services.LanguageServer
import java.util.concurrent.CompletableFuture

class LspServerImpl(val project: Project, val descriptor: LspServerDescriptor, private val languageServer: LanguageServer) {
  val serverCapabilities: ServerCapabilities? = languageServer.initialize(InitializeParams()).get()?.capabilities

  /** The server's answer, or null when it answers with an error. */
  suspend fun <T> sendRequest(request: (LanguageServer) -> CompletableFuture<T>): T? {
    return try {
      request(languageServer).await()
    }
    catch (e: ResponseErrorException) {
      logger<LspServerImpl>().warn("Request failed: ${e.message}")
      null
    }
  }

  fun getDocumentIdentifier(file: VirtualFile): TextDocumentIdentifier = TextDocumentIdentifier("file://" + file.path)
}
