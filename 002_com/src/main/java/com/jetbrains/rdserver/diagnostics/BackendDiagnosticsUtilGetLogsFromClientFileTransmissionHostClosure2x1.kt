/*
 * Wraps a client session in a suspend function object that ignores the coroutine scope it receives
 * and returns the FileTransmissionService instance for that session.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.CoroutineScope

internal class BackendDiagnosticsUtilGetLogsFromClientFileTransmissionHostClosure2x1(
  private val session: ClientAppSession
) : suspend (CoroutineScope) -> FileTransmissionService {
  override suspend fun invoke(p1: CoroutineScope): FileTransmissionService {
    return FileTransmissionService.getInstance(session)
  }
}
