// Stand-in for the host's editor composite: the editors of one file in one tab, the selected one as a flow, and
// whether the composite is ready (its editors made).
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

open class EditorComposite(val file: VirtualFile, editorsWithProviders: List<FileEditorWithProvider> = emptyList()) : FileEditorComposite {
  private val editors = MutableStateFlow(editorsWithProviders)
  private val selected = MutableStateFlow(editorsWithProviders.firstOrNull())
  private val available = MutableStateFlow(editorsWithProviders.isNotEmpty())

  val selectedEditorWithProvider: StateFlow<FileEditorWithProvider?> get() = selected

  val isAvailable: Boolean get() = available.value

  val providerSequence: Sequence<FileEditorProvider> get() = editors.value.asSequence().map { it.provider }

  override fun getAllEditors(): List<FileEditor> = editors.value.map { it.fileEditor }

  suspend fun waitForAvailable() {
    // Suspends forever without editors; the host's composite turns available once its editors are
    // made.
    available.first { it }
  }
}
