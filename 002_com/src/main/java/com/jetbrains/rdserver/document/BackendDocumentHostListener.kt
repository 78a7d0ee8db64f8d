package com.jetbrains.rdserver.document

import com.intellij.openapi.editor.Document

/** Told when a document shared with clients starts or stops being synchronized. */
interface BackendDocumentHostListener {
  /**
   * synchronized is true when syncing starts and false when it stops.
   */
  fun documentSyncStateChanged(document: Document, synchronized: Boolean)
}
