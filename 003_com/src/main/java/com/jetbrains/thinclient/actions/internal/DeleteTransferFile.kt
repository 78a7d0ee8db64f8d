/*
 * Deletes the given file from a coroutine; a missing file throws nothing, since delete() only
 * returns false.
 */
package com.jetbrains.thinclient.actions.internal

import java.io.File

internal class DeleteTransferFile(private val file: File) {
  suspend fun run() {
    file.delete()
  }
}
