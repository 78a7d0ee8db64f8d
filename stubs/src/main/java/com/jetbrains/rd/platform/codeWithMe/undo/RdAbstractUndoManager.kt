// Stand-in for the host's undo manager of a split IDE. The host's command history is not rebuilt here: it holds no
// undo or redo steps, so nothing is available to undo or redo and every stack is empty.
package com.jetbrains.rd.platform.codeWithMe.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId

abstract class RdAbstractUndoManager(val project: Project) : UndoManager() {
  /** A document a client knows, with its file id. */
  data class FileDocRef(val fileId: RdFileId, val docRef: DocumentReference)

  protected abstract fun createUndoSpy(): UndoSpy

  protected abstract fun canUseOriginator(): Boolean

  abstract fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId?

  override fun isUndoInProgress(): Boolean = false

  override fun isRedoInProgress(): Boolean = false

  protected fun getDocRefs(session: ClientAppSession, editor: FileEditor?): List<FileDocRef> = emptyList()

  protected fun getStackSize(docRef: DocumentReference?, isUndo: Boolean): Int = 0

  protected fun isUndoRedoAvailable(editor: FileEditor?, isUndo: Boolean): Boolean = false

  protected fun undoOrRedo(editor: FileEditor?, isUndo: Boolean) {
  }

  protected fun dumpState(editor: FileEditor?, title: String): String = title

  protected fun clearStacks(editor: FileEditor?) {
  }

  protected fun flushCurrentCommandMerger() {
  }
}
