package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import java.io.File

/** Receives the log archive the client sends in [request]. */
internal class BackendDiagnosticsUtilGetLogsFromClientClosure2(
  private val request: FileTransmissionRequest,
  private val clientDescription: String,
  private val session: ClientAppSession
) : suspend (CoroutineScope) -> File {
  /**
   * Suspends until the file is received. await rethrows any exception the receiving future
   * completes with.
   */
  override suspend fun invoke(scope: CoroutineScope): File = FileTransmissionService.getInstance(session).receiveFileAsync(request).await()
}
