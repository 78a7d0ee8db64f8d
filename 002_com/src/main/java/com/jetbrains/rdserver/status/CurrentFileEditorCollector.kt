/*
 * Unwraps each nullable editor-with-provider to its file editor and emits it downstream, in
 * upstream order.
 */
package com.jetbrains.rdserver.status

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import kotlinx.coroutines.flow.FlowCollector

class CurrentFileEditorCollector(private val collector: FlowCollector<FileEditor?>):
  FlowCollector<FileEditorWithProvider?> {
  override suspend fun emit(value: FileEditorWithProvider?) {
    // A null upstream value is passed on as null, not skipped.
    val editor = if (value == null) null else value.fileEditor
    collector.emit(editor)
  }

}
