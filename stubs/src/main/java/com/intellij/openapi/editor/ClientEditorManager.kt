// Stand-in for the host's per-client editor manager: which client each editor was opened for.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import java.util.Collections
import java.util.WeakHashMap

class ClientEditorManager {
  companion object {
    private val clientIds: MutableMap<Editor, ClientId> = Collections.synchronizedMap(WeakHashMap())

    /** The client the editor was opened for, or null for the local user's. */
    @JvmStatic
    fun getClientId(editor: Editor): ClientId? = clientIds[editor]

    @JvmStatic
    fun assignClientId(editor: Editor, clientId: ClientId?) {
      if (clientId == null) clientIds.remove(editor) else clientIds[editor] = clientId
    }
  }
}
