package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.TextControlId
import com.intellij.openapi.editor.Editor
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** The backend editors of one client session, by the ids of the client's text controls. */
class BackendEditorHost {
  private val synchronizers = ConcurrentHashMap<TextControlId, BackendEditorSynchronizer>()

  fun register(id: TextControlId, synchronizer: BackendEditorSynchronizer) {
    // Registering an id again replaces its synchronizer.
    synchronizers[id] = synchronizer
  }

  /**
   * Null for an id this session never registered.
   */
  fun tryGetSynchronizer(id: TextControlId): BackendEditorSynchronizer? = synchronizers[id]

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendEditorHost>()
    /**
     * Weak keys let an entry go with its editor. The synchronized wrapper locks each access.
     */
    private val controlIds: MutableMap<Editor, TextControlId> = Collections.synchronizedMap(WeakHashMap())

    /** The id of the client's text control that shows [editor], or null if no client shows it. */
    fun getTextControlId(editor: Editor): TextControlId? = controlIds[editor]

    fun setTextControlId(editor: Editor, id: TextControlId) {
      // One id per editor; setting it again replaces the earlier id.
      controlIds[editor] = id
    }

    /**
     * One host per session, made on the first request.
     */
    fun getInstance(session: ClientAppSession): BackendEditorHost = hosts.computeIfAbsent(session) { BackendEditorHost() }

    /** The synchronizer of [editor] with a client's text control, in any client's session. */
    fun getSynchronizer(editor: Editor): BackendEditorSynchronizer? =
      hosts.values.firstNotNullOfOrNull { host -> host.synchronizers.values.firstOrNull { it.editor == editor } }
  }
}

/** The id of the client's text control that shows this editor, or null if no client shows it. */
fun Editor.getTextControlId(): TextControlId? = BackendEditorHost.getTextControlId(this)
