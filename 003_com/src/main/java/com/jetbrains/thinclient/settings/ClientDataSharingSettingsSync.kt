/*
 * Re-sends the usage-statistics consent to every open project's backend whenever consent is
 * written.
 */
package com.jetbrains.thinclient.settings

import com.intellij.ide.gdpr.DataSharingSettingsChangeListener
import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rdclient.services.IdeBackend

class ClientDataSharingSettingsSync : DataSharingSettingsChangeListener {
  private fun updateSendDataSettings() {
    val allowed = UsageStatisticsPersistenceComponent.getInstance().isAllowed

    // Consent is read before scheduling, so the UI task fires the value current when consent was
    // written.
    application.invokeLater {
      ProjectManagerEx.getInstanceEx().openProjects.forEach { project ->
        if (!FrontendProcessInfo.isController()) {
          // Exits the whole UI task, not just this project; the check ignores the project, so
          // either all projects are sent or none.
          return@invokeLater
        }

        IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.fire(allowed)
      }
    }
  }

  override fun consentWritten() {
    updateSendDataSettings()
  }
}
