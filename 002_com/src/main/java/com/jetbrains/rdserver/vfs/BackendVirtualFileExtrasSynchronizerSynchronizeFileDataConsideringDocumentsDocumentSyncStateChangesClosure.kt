/*
 * Wraps a VirtualFile as a suspend function that receives a channel-producing scope and returns a
 * BackendDocumentHostListener tied to that file and that scope, so the listener can push Unit
 * signals into the producer's channel.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.document.BackendDocumentHostListener
import kotlinx.coroutines.channels.ProducerScope

internal class BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsDocumentSyncStateChangesClosure(
  private val virtualFile: VirtualFile
) : suspend (ProducerScope<Unit>) -> BackendDocumentHostListener {

  override suspend fun invoke(scope: ProducerScope<Unit>): BackendDocumentHostListener {
    // The file and the same producer scope are handed to the listener; nothing is sent at this
    // point.
    return BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsDocumentSyncStateChangesClosure1x1(virtualFile, scope)
  }
}
