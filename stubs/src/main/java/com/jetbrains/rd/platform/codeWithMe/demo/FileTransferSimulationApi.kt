// Stand-in for the host's file-transfer simulation API: each side registers its implementation as an application
// service.
package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.application.ApplicationManager

interface FileTransferSimulationApi {
  suspend fun launchTransfer(toHost: Boolean, fileName: String, fileSize: Long)

  companion object {
    fun getInstance(): FileTransferSimulationApi = ApplicationManager.getApplication().getService(FileTransferSimulationApi::class.java)
  }
}
