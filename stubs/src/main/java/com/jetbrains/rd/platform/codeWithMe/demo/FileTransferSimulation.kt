// Stand-in for the host's file-transfer simulation: makes a temporary file of the given size.
package com.jetbrains.rd.platform.codeWithMe.demo

import java.io.File
import java.io.RandomAccessFile

object FileTransferSimulation {
  /** The id of the simulation's transmission requests. */
  val requestUuid: java.util.UUID = java.util.UUID.randomUUID()

  suspend fun generateTestFile(fileSize: Long): File {
    val file = File.createTempFile("transfer", ".bin")
    file.deleteOnExit()
    RandomAccessFile(file, "rw").use { it.setLength(fileSize) }
    return file
  }
}
