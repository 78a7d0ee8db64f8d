package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorManagerEvent
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

/** The file editors a guest (remote client) has open in a project: one composite per file. */
class GuestFileEditorManager(val session: ClientProjectSession) : ClientFileEditorManager() {
  /**
   * Keyed by path, so one file has at most one composite per guest.
   */
  private val composites = ConcurrentHashMap<String, EditorComposite>()

  fun getComposite(file: VirtualFile): EditorComposite? = composites[file.path]

  fun getAllEditors(): List<FileEditor> = composites.values.flatMap { it.getAllEditors() }

  /** Opens [file] for the guest with the editors of the providers that accept it, reusing an open composite. */
  fun openImpl(file: VirtualFile,
               options: FileEditorOpenOptions,
               project: Project,
               sharedFileEditorManager: FileEditorManagerEx,
               providers: List<FileEditorProvider>,
               isRequestedFromFrontend: Boolean): FileEditorComposite {
    // An open composite is returned as is. The options and providers of this call are not applied
    // to it.
    composites[file.path]?.let { return it }
    // Only providers that accept the file contribute editors, in provider order. If none accepts,
    // the composite is empty.
    val editors = providers.filter { it.accept(project, file) }.map { provider ->
      FileEditorWithProvider(provider.createEditor(project, file), provider).also {
        // Each new editor is tagged with this session's client id.
        ClientFileEditorManager.assignClientId(it.fileEditor, session.clientId)
      }
    }
    return EditorComposite(file, editors).also { composites[file.path] = it }
  }

  fun closeFile(file: VirtualFile, closeAllCopies: Boolean) {
    // Removing first means a closed file's editors are disposed only once. Closing a file that is
    // not open does nothing.
    composites.remove(file.path)?.getAllEditors()?.forEach { Disposer.dispose(it) }
  }

  fun fireSelectionChanged(state: SelectionState,
                           oldEditorWithProvider: FileEditorWithProvider?,
                           newEditorWithProvider: FileEditorWithProvider?,
                           publisher: FileEditorManagerListener) {
    // The event carries only the old and new editors, each null when there is none.
    publisher.selectionChanged(FileEditorManagerEvent(oldEditorWithProvider?.fileEditor, newEditorWithProvider?.fileEditor))
  }

  companion object {
    private val managers = ConcurrentHashMap<ClientProjectSession, GuestFileEditorManager>()

    /**
     * One manager per session, made on the first request.
     */
    fun getInstance(session: ClientProjectSession): GuestFileEditorManager = managers.computeIfAbsent(session) { GuestFileEditorManager(it) }
  }
}
