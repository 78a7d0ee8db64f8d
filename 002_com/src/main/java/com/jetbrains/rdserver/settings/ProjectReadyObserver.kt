package com.jetbrains.rdserver.settings

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.util.reactive.adviseUntil
import com.jetbrains.rdserver.core.protocol

/**
 * [ProjectReadyObserver] is responsible for observing the readiness of a project
 * based on settings from the frontend and notifying when the project is ready.
 *
 * @param project The [Project] to observe.
 */
internal class ProjectReadyObserver(
  private val project: Project,
  private val storageService: BackendPerClientSettingsStorageService
) {
  /**
   * Invokes the observer to start listening for project readiness.
   */
  suspend fun invoke() {
    val rdProjectId = project.getRdProjectId()
    storageService.appSession.protocol.settingsModel.projectIsReady.adviseUntil(
      lifetime = storageService.serviceLifetime
    ) { event ->
      // Completes the endpoint once this project is reported ready; returning true stops advising.
      if (event.newValueOpt == true && rdProjectId == event.key) {
        storageService.endpointConnected.complete(Unit)
        true
      } else {
        false
      }
    }
  }
}
