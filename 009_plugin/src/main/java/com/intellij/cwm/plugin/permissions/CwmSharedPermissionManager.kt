package com.intellij.cwm.plugin.permissions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.permissions.PermissionModel
import java.util.concurrent.ConcurrentHashMap

/** The permission model each guest of a project has. */
class CwmSharedPermissionManager {
  /**
   * Keyed by client id, so sessions with the same client id share one model. Applying again
   * replaces the previous model.
   */
  private val models = ConcurrentHashMap<ClientId, PermissionModel>()

  fun applyClientPermissionModel(session: ClientProjectSession, model: PermissionModel) {
    models[session.clientId] = model
  }

  /**
   * Null until a model has been applied for that client.
   */
  fun getClientPermissionModel(session: ClientProjectSession): PermissionModel? = models[session.clientId]

  companion object {
    @JvmStatic
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}
