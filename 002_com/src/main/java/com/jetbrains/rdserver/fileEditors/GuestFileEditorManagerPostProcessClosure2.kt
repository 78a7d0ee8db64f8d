/*
 * Suspend action that asks the manager to close the composite's file, passing true as the second
 * argument; the scope is unused.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.impl.EditorComposite
import kotlinx.coroutines.CoroutineScope

internal class GuestFileEditorManagerPostProcessClosure2(private val manager: GuestFileEditorManager, private val composite: FileEditorComposite) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The cast throws ClassCastException if the composite is not an EditorComposite.
    manager.closeFile((composite as EditorComposite).file, true)
  }
}
