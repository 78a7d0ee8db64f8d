package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.Editor

/** Keeps a backend editor and the client's text control together; the caret state is sent to the client. */
class BackendEditorSynchronizer(val editor: Editor) {
  var initialCaretStateSent: Boolean = false
    private set

  fun sendInitialCaretState() {
    initialCaretStateSent = true
  }
}
