package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.ide.model.FileEditorIdAndModel
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.ide.model.OpenWithFocusRequest
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.RdProjectId
import kotlinx.coroutines.coroutineScope
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The file editors of one client project session, by the ids they have on the client, and their tabs' models. */
class BackendFileEditorHost(val session: ClientProjectSession) {
  private val editors = ConcurrentHashMap<RdFileEditorId, FileEditor>()
  /**
   * Editor ids start at 1 and are shared by all files in this session, so they keep growing across
   * openings.
   */
  private val nextId = AtomicInteger()
  val compositeModels: MutableMap<String, FileEditorCompositeModel> = ConcurrentHashMap()

  fun getEditor(id: RdFileEditorId): FileEditor? = editors[id]

  /** Shares the composite's editors with the client and asks it to show the tab. */
  suspend fun requestEditorOpeningOnClientAsync(composite: EditorComposite, options: FileEditorOpenOptions) {
    // The project id is built from the project's name.
    val projectId = RdProjectId(session.project.name)
    val models = composite.getAllEditors().map { editor ->
      val id = RdFileEditorId(projectId, nextId.incrementAndGet())
      // Each editor gets a new id on every opening, even if it was shared before under another id.
      editors[id] = editor
      FileEditorIdAndModel(id, FileEditorModel(editor.name))
    }
    val model = FileEditorCompositeModel(composite.file.path, models)
    // Keyed by file path, so opening the same file again replaces its model.
    compositeModels[composite.file.path] = model
    // coroutineScope returns only after the closure and anything it launches have finished.
    coroutineScope {
      BackendFileEditorHostRequestEditorOpeningOnClientAsyncClosure2x2(model, OpenWithFocusRequest(options.requestFocus, options.selectAsCurrent)).invoke(this)
    }
  }

  companion object {
    private val hosts = ConcurrentHashMap<ClientProjectSession, BackendFileEditorHost>()
    /**
     * Weak keys let an entry go with its file editor. The synchronized wrapper locks each access.
     */
    private val synchronizers: MutableMap<FileEditor, BackendFileEditorSynchronizer> = Collections.synchronizedMap(WeakHashMap())

    /**
     * One host per session, made on the first request.
     */
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = hosts.computeIfAbsent(session) { BackendFileEditorHost(it) }

    fun setSynchronizer(fileEditor: FileEditor, synchronizer: BackendFileEditorSynchronizer) {
      synchronizers[fileEditor] = synchronizer
    }

    fun getSynchronizer(fileEditor: FileEditor): BackendFileEditorSynchronizer? = synchronizers[fileEditor]
  }
}
