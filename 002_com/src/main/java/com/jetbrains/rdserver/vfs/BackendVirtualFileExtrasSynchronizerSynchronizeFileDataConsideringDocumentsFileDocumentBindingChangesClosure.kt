/*
 * Wraps a VirtualFile as a suspend function that, given a producer scope, sends one Unit signal
 * and returns a FileDocumentBindingChangesListener that sends further signals into that same
 * scope.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.fileEditor.impl.FileDocumentBindingListener
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.channels.ProducerScope

internal class BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsFileDocumentBindingChangesClosure(
  private val virtualFile: VirtualFile
) : suspend (ProducerScope<Unit>) -> FileDocumentBindingListener {

  override suspend fun invoke(scope: ProducerScope<Unit>): FileDocumentBindingListener {
    // emit an initial event before listening for binding changes
    scope.trySend(Unit)
    // trySend does not suspend; a signal that the channel cannot accept is dropped.
    return FileDocumentBindingChangesListener(virtualFile, scope)
  }
}
