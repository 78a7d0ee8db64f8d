package com.jetbrains.thinclient.editors

import com.intellij.ide.rpc.shouldBindToBackend
import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy

/**
 * Decides whether the backend model is bound to a frontend editor.
 *
 * Requests binding when the editor has to be bound to the backend,
 * otherwise leaves the decision to other policies.
 */
private class ThinClientFileTypeEditorBindingPolicy : FrontendTextControlBindingPolicy {
  override fun shouldBind(editor: Editor): ThreeState =
    if (editor.shouldBindToBackend()) ThreeState.YES else ThreeState.UNSURE
}
