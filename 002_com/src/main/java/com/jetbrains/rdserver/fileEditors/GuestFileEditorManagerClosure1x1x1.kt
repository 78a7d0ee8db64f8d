/*
 * Packages a selection-change notification as a suspending function of a coroutine scope, which
 * hands the stored selection state, old and new editors and listener to the manager's
 * fireSelectionChanged.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import kotlinx.coroutines.CoroutineScope

internal class GuestFileEditorManagerClosure1x1x1(
  private val manager: GuestFileEditorManager,
  private val state: SelectionState,
  private val oldEditorWithProvider: FileEditorWithProvider?,
  private val newEditorWithProvider: FileEditorWithProvider?,
  private val publisher: FileEditorManagerListener?,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Failures while notifying the listener are logged rather than propagated
    runCatching {
      // A null publisher makes the !! throw inside runCatching, so that case is logged like any
      // other failure and fireSelectionChanged is not called.
      manager.fireSelectionChanged(state, oldEditorWithProvider, newEditorWithProvider, publisher!!)
    }.getOrLogException(LOG)
  }
}
