/*
 * Starts a simulated transfer by passing the stored file name and size to the
 * FileTransferSimulationApi instance.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi

internal class LaunchTransferRequest(private val fileName: String, private val fileSize: Long) {
  suspend fun run() {
    // The API instance is looked up again on each run rather than kept in a field.
    FileTransferSimulationApi.getInstance().launchTransfer(false, fileName, fileSize)
  }
}
