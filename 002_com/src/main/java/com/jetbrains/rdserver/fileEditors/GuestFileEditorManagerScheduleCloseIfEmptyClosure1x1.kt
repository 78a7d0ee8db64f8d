/*
 * Suspend action that closes the composite's file through the manager, passing true, but only when
 * it has no editor providers; otherwise nothing happens.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorComposite
import kotlinx.coroutines.CoroutineScope

internal class GuestFileEditorManagerScheduleCloseIfEmptyClosure1x1(private val composite: EditorComposite, private val manager: GuestFileEditorManager) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Close the file when the composite has no editor providers
    if (composite.providerSequence.none()) {
      manager.closeFile(composite.file, true)
    }
  }
}
