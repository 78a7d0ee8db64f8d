package com.jetbrains.rdserver.daemon

import com.intellij.openapi.application.EDT
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Refreshes the markup model of every guest file editor on the EDT.
internal class BackendDaemonStatusHostClosure1x1(private val host: BackendDaemonStatusHost) : suspend (Unit) -> Unit {
  override suspend fun invoke(p1: Unit) {
    withContext(Dispatchers.EDT) {
      for (editor in GuestFileEditorManager.getInstance(host.session).getAllEditors()) {
        host.updateModelForFileEditor(editor)
      }
    }
  }
}
