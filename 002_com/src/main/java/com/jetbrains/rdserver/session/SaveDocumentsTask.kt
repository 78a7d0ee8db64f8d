/*
 * Saves all unsaved documents through FileDocumentManager inside a write action on the event
 * dispatch thread, suspending the caller until the save finishes.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.fileEditor.FileDocumentManager

internal class SaveDocumentsTask {
  suspend fun saveAll() {
    edtWriteAction {
      FileDocumentManager.getInstance().saveAllDocuments()
    }
  }
}
