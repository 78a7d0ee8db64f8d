package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Emits the selected editor of the composite, or a single null when there is no composite.
 */
class GuestFileEditorManagerGetSelectedEditorWithProviderFlowInlinedFlatMapLatestClosure :
  suspend (FlowCollector<FileEditorWithProvider?>, EditorComposite?) -> Unit {
  override suspend fun invoke(collector: FlowCollector<FileEditorWithProvider?>, composite: EditorComposite?) {
    collector.emitAll(composite?.selectedEditorWithProvider ?: flowOf(null))
  }
}
