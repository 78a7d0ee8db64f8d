// Stand-in for the host's per-client file editor manager: which client each file editor was opened for.
package com.intellij.openapi.fileEditor

import com.intellij.codeWithMe.ClientId
import java.util.Collections
import java.util.WeakHashMap

abstract class ClientFileEditorManager {
  companion object {
    private val clientIds: MutableMap<FileEditor, ClientId> = Collections.synchronizedMap(WeakHashMap())

    /** The client the editor was opened for, or null for the local user. */
    @JvmStatic
    fun getClientId(editor: FileEditor): ClientId? = clientIds[editor]

    @JvmStatic
    fun assignClientId(editor: FileEditor, clientId: ClientId?) {
      if (clientId == null) clientIds.remove(editor) else clientIds[editor] = clientId
    }
  }
}
