/*
 * Listens for document-to-file binding changes and sends a Unit signal into a producer scope when
 * one involves the tracked file.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.impl.FileDocumentBindingListener
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.channels.ProducerScope

class FileDocumentBindingChangesListener internal constructor(
  private val virtualFile: VirtualFile,
  private val scope: ProducerScope<Unit>
) : FileDocumentBindingListener {
  override fun fileDocumentBindingChanged(document: Document, oldFile: VirtualFile?, file: VirtualFile?) {
    // Matching either the old or the new file signals both binding and unbinding; a null side
    // never equals the non-null tracked file.
    if (file == virtualFile || oldFile == virtualFile) {
      scope.trySend(Unit)
    }
  }
}
