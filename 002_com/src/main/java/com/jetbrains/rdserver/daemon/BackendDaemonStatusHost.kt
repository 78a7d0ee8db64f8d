package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import java.util.concurrent.ConcurrentHashMap

/** The code-analysis status of a client's file editors, as shown in the client's editors. */
class BackendDaemonStatusHost(val session: ClientProjectSession) {
  val updatedEditors: MutableMap<FileEditor, Int> = ConcurrentHashMap()

  fun updateModelForFileEditor(editor: FileEditor) {
    // Counts updates per editor: the first inserts 1, and each later one adds 1.
    updatedEditors.merge(editor, 1, Int::plus)
  }
}
