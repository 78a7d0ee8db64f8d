/*
 * Turns a flow of nullable editor-with-provider values into a flow of their file editors by
 * wrapping the downstream collector in CurrentFileEditorCollector.
 */
package com.jetbrains.rdserver.status

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every upstream editor-with-provider to its file editor.
 */
class ClientWidgetPresentationDataContextCurrentFileEditorDelegateLambdaInlinedMapClosure1x1(private val upstream: Flow<FileEditorWithProvider?>) : Flow<FileEditor?> {
  override suspend fun collect(collector: FlowCollector<FileEditor?>) {
    // Each collect call starts a fresh collection of upstream, and nothing is read until someone
    // collects.
    upstream.collect(CurrentFileEditorCollector(collector))
  }

}
