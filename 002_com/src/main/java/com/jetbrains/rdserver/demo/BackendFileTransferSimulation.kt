/*
 * Simulates a file transfer for the current client session. When front2Back is set it receives a
 * file and deletes it afterwards; otherwise it generates a test file of the given size, sends it
 * and deletes it. Transfers run asynchronously, with cleanup on the app executor.
 */
package com.jetbrains.rdserver.demo

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class BackendFileTransferSimulation : FileTransferSimulationApi {

  override suspend fun launchTransfer(front2Back: Boolean, name: String, size: Long) {
    // Without a current client session the call returns and no transfer starts.
    val session = ClientSessionsUtil.getCurrentSessionOrNull(getApplication()) ?: return
    // The service lookup runs on the EDT.
    val service = withContext(Dispatchers.EDT) { FileTransmissionService.getInstance(session) }
    // Both directions tag the request with the shared requestUuid from FileTransferSimulation.
    val request = FileTransmissionRequest(name, FileTransferSimulation.requestUuid)

    if (front2Back) {
      // thenApplyAsync runs only when receiving completes normally, so a received file is deleted
      // only on success.
      service.receiveFileAsync(request).thenApplyAsync({ file ->
        file.delete()
      }, AppExecutorUtil.getAppExecutorService())
    }
    else {
      // Generating the test file runs on the IO dispatcher.
      val file = withContext(Dispatchers.IO) { FileTransferSimulation.generateTestFile(size) }
      // handleAsync runs after success or failure alike, so the generated file is deleted in both
      // cases.
      service.sendFileAsync(file, request).handleAsync({ _, _ ->
        file.delete()
      }, AppExecutorUtil.getAppExecutorService())
    }
  }
}
