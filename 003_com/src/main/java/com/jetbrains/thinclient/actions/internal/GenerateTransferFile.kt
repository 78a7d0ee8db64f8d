/*
 * Creates a test file of the requested byte size through FileTransferSimulation and hands the
 * resulting File back to the suspending caller.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import java.io.File

internal class GenerateTransferFile(private val fileSize: Long) {
  suspend fun run(): File {
    return FileTransferSimulation.generateTestFile(fileSize)
  }
}
