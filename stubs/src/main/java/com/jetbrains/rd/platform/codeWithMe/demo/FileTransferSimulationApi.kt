// Stand-in for the host's file-transfer simulation API; no peer is there, so a launched transfer is only recorded.
package com.jetbrains.rd.platform.codeWithMe.demo

class FileTransferSimulationApi {
  val launched = mutableListOf<Pair<String, Long>>()

  suspend fun launchTransfer(toHost: Boolean, fileName: String, fileSize: Long) {
    launched.add(fileName to fileSize)
  }

  companion object {
    private val instance = FileTransferSimulationApi()

    fun getInstance(): FileTransferSimulationApi = instance
  }
}
