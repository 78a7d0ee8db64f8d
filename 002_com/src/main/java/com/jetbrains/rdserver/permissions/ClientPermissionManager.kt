package com.jetbrains.rdserver.permissions

import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode

/** What a client may do in a project: the local user everything, a guest what its permission model grants. */
class ClientPermissionManager private constructor(private val session: ClientProjectSession) {
  /** Whether the client may change files: a guest whose mode lets it edit files. */
  fun hasFileWriteAccess(): Boolean {
    // The local user has every right, whatever the model says.
    if (session.isLocal) return true
    // A guest with no permission model gets no write access.
    return when (CwmSharedPermissionManager.getInstance(session.project).getClientPermissionModel(session)?.mode) {
      PermissionsMode.EditFiles, PermissionsMode.FullAccess -> true
      else -> false
    }
  }

  companion object {
    /**
     * A new manager per call; it holds nothing but the session.
     */
    fun getInstance(session: ClientProjectSession): ClientPermissionManager = ClientPermissionManager(session)
  }
}
