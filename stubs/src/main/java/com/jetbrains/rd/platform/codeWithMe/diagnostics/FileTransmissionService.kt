// Stand-in for the host's file transfer between backend and a client. No client is connected by wire here: a file
// sent is kept (copied) under its request's id, and a file received is the one kept under that id.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

class FileTransmissionService {
  val transferred: MutableMap<UUID, File> = ConcurrentHashMap()

  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> = CompletableFuture.supplyAsync {
    val copy = File.createTempFile("sent", request.name)
    file.copyTo(copy, overwrite = true)
    transferred[request.uuid] = copy
  }

  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File> = CompletableFuture.supplyAsync {
    transferred.remove(request.uuid) ?: throw FileNotFoundException("No file ${request.name} was sent")
  }

  companion object {
    private val services = ConcurrentHashMap<ClientAppSession, FileTransmissionService>()

    fun getInstance(session: ClientAppSession): FileTransmissionService = services.computeIfAbsent(session) { FileTransmissionService() }
  }
}
