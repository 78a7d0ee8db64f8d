// Stand-in for the host's undo manager of a split IDE: per-file undo and redo stacks of the changes made in a project
// (each change a step), shared with clients by file id. Undoing moves a step of the editor's file from the undo to
// the redo stack, and back for redo.
package com.jetbrains.rd.platform.codeWithMe.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap

abstract class RdAbstractUndoManager(val project: Project) : UndoManager() {
  /** A document a client knows, with its file id. */
  data class FileDocRef(val fileId: RdFileId, val docRef: DocumentReference)

  private class Stacks {
    var undo = 0
    var redo = 0
  }

  private val stacks = ConcurrentHashMap<DocumentReference, Stacks>()
  private val editorDocs = ConcurrentHashMap<FileEditor, DocumentReference>()
  @Volatile private var undoInProgress = false
  @Volatile private var redoInProgress = false
  val undoSpy: UndoSpy by lazy { createUndoSpy() }

  protected abstract fun createUndoSpy(): UndoSpy

  protected abstract fun canUseOriginator(): Boolean

  abstract fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId?

  override fun isUndoInProgress(): Boolean = undoInProgress

  override fun isRedoInProgress(): Boolean = redoInProgress

  /** Records a change of the document shown in [editor] (a new undo step; the redo stack is cleared). */
  fun changeMade(editor: FileEditor, docRef: DocumentReference) {
    editorDocs[editor] = docRef
    stacks.computeIfAbsent(docRef) { Stacks() }.apply { undo++; redo = 0 }
  }

  protected fun getDocRefs(session: ClientAppSession, editor: FileEditor?): List<FileDocRef> {
    val docRef = editor?.let { editorDocs[it] } ?: return emptyList()
    return listOfNotNull(getFileId(session, docRef)?.let { FileDocRef(it, docRef) })
  }

  /** The size of the undo (or redo) stack of a document; of all documents for null. */
  protected fun getStackSize(docRef: DocumentReference?, isUndo: Boolean): Int {
    val selected = if (docRef == null) stacks.values else listOfNotNull(stacks[docRef])
    return selected.sumOf { if (isUndo) it.undo else it.redo }
  }

  protected fun isUndoRedoAvailable(editor: FileEditor?, isUndo: Boolean): Boolean {
    val stack = editor?.let { editorDocs[it] }?.let { stacks[it] } ?: return false
    return if (isUndo) stack.undo > 0 else stack.redo > 0
  }

  protected fun undoOrRedo(editor: FileEditor?, isUndo: Boolean) {
    val stack = editor?.let { editorDocs[it] }?.let { stacks[it] } ?: return
    if (isUndo) undoInProgress = true else redoInProgress = true
    try {
      if (isUndo) { stack.undo--; stack.redo++ } else { stack.redo--; stack.undo++ }
    }
    finally {
      undoInProgress = false
      redoInProgress = false
    }
  }

  protected fun dumpState(editor: FileEditor?, title: String): String {
    val stack = editor?.let { editorDocs[it] }?.let { stacks[it] }
    return "$title: undo=${stack?.undo ?: 0}, redo=${stack?.redo ?: 0}"
  }

  protected fun clearStacks(editor: FileEditor?) {
    editor?.let { editorDocs[it] }?.let { stacks.remove(it) }
  }

  /** Closes the current undo step (steps here are closed as they are made). */
  protected fun flushCurrentCommandMerger() {
  }
}
