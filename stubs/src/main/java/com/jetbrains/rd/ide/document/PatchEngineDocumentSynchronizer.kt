// Stand-in for the host's document synchronizer that sends changes through the patch engine; the first change sent
// is the whole text.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document

open class PatchEngineDocumentSynchronizer(document: Document) : DocumentSynchronizer(document) {
  val sentChanges: MutableList<String> = ArrayList()

  fun sendInitialTextChange() {
    sentChanges.add(document.text)
  }
}
