/*
 * Pushes the current usage-statistics consent to each opened project's backend once, so the synced
 * data-sharing setting starts from the frontend's value instead of waiting for a later change.
 */
package com.jetbrains.thinclient.settings

import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rdclient.services.IdeBackend

class ClientDataSharingInitialSync : ProjectActivity {
  override suspend fun execute(project: Project) {
    if (!FrontendProcessInfo.isController()) {
      return
    }

    // Read before the UI launch, so the value fired is the consent in effect when the project
    // started.
    val sendAllowed = UsageStatisticsPersistenceComponent.getInstance().isAllowed
    project.lifetime.launchOnUi {
      IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.fire(sendAllowed)
    }
  }
}
