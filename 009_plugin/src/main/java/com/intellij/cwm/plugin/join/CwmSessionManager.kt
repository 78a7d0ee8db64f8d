/*
 * Declares a per-project service contract for checking the concurrent guest limit and
 * disconnecting a client session with a termination reason.
 */
package com.intellij.cwm.plugin.join

import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

interface CwmSessionManager {
  companion object {
    /**
     * Looks up the implementation registered as a project-level service.
     */
    fun getInstance(project: Project): CwmSessionManager = project.service()
  }

  fun isAtConcurrentGuestLimit(project: Project): Boolean

  fun disconnectClient(clientSession: ClientSession, reason: GuestTerminationReasonsData)
}
