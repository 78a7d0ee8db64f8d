package com.jetbrains.rdserver.vfs

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.document.BackendDocumentHostListener
import kotlinx.coroutines.channels.ProducerScope

/** Signals when the document of [virtualFile] starts or stops being synchronized with clients. */
internal class BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsDocumentSyncStateChangesClosure1x1(
  private val virtualFile: VirtualFile,
  private val scope: ProducerScope<Unit>
) : BackendDocumentHostListener {
  override fun documentSyncStateChanged(document: Document, synchronized: Boolean) {
    // Identity check: only the document currently loaded for this file counts. Other documents, or
    // a file with no document, send nothing.
    if (FileDocumentManager.getInstance().getDocument(virtualFile) === document) {
      // trySend never suspends inside the listener; a signal to a full or closed channel is
      // dropped.
      scope.trySend(Unit)
    }
  }
}
