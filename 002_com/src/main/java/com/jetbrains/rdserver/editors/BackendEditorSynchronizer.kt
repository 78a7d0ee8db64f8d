package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId

/** Keeps a backend editor and the client's text control together; the caret state is sent to the client. */
class BackendEditorSynchronizer(val editor: Editor) {
  /**
   * Starts false, and only sendInitialCaretState sets it. It never goes back to false.
   */
  var initialCaretStateSent: Boolean = false
    private set

  /** The id of the client's text control that shows the editor. */
  val textControlId: TextControlId? get() = BackendEditorHost.getTextControlId(editor)

  fun sendInitialCaretState() {
    initialCaretStateSent = true
  }
}
