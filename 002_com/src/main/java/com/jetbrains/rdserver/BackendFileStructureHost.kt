package com.jetbrains.rdserver

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Backs the client's Structure tool window: while it is shown, the structure of the file in the selected editor is
 * built and sent to the client, and built again when the file changes.
 */
class BackendFileStructureHost {
  val selectedEditorFlow: MutableStateFlow<SelectedEditor?> = MutableStateFlow(null)
  /**
   * replay = 1, so a collector that starts late still receives the last refresh request.
   */
  val refreshFlow: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 1)
  /** What the client shows. */
  val structureModel: Property<StructureViewData?> = Property(null)
  val toolWindowShown: Property<Boolean> = Property(false)
  /**
   * Only bindWithModel sets this, and nothing here sets it back.
   */
  var bound: Boolean = false
    private set

  fun bindWithModel() {
    bound = true
  }

  fun toolWindowStateChanged(shown: Boolean) {
    toolWindowShown.value = shown
  }

  /** The file's elements: its non-blank lines that start a declaration (they are not indented). */
  fun buildStructureViewData(selectedEditor: SelectedEditor): StructureViewData {
    // A file with no document gives an empty element list.
    val text = FileDocumentManager.getInstance().getDocument(selectedEditor.file)?.text ?: ""
    // For example, "class A {" is kept, while "  fun f()" and "}" are dropped.
    return StructureViewData(selectedEditor.file.path, text.lines().filter { it.isNotBlank() && !it[0].isWhitespace() && it.trim() != "}" }.map { it.trim() })
  }

  suspend fun updateStructureOnPsiChanged(viewData: StructureViewData, selectedEditor: SelectedEditor) {
    sendStructureModelToFrontend(buildStructureViewData(selectedEditor))
  }

  fun emptyStructureModel(): StructureViewData? = null

  fun sendStructureModelToFrontend(model: StructureViewData?) {
    structureModel.value = model
  }

  companion object {
    val LOG: Logger = Logger.getInstance(BackendFileStructureHost::class.java)
  }
}
