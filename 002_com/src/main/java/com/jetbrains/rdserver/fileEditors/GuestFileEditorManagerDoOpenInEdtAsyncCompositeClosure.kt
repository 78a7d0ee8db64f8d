/*
 * Suspending closure that waits for an existing editor composite and then has the session's
 * backend file editor host ask the client to open it with the given options.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions

import kotlinx.coroutines.CoroutineScope

/**
 * Waits until [existingComposite] is available and then asks the client to open it.
 */
internal class GuestFileEditorManagerDoOpenInEdtAsyncCompositeClosure(
  private val existingComposite: EditorComposite,
  private val guestFileEditorManager: GuestFileEditorManager,
  private val options: FileEditorOpenOptions,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Suspends until the composite reports it is available, so the client request below is sent
    // only after that.
    existingComposite.waitForAvailable()
    BackendFileEditorHost.getInstance(guestFileEditorManager.session)
      .requestEditorOpeningOnClientAsync(existingComposite, options)
  }
}
