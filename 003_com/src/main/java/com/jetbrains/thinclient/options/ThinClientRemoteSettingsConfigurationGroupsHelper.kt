package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableEP
import com.intellij.openapi.project.Project

/** Finds the settings pages of a client's settings dialog by id. */
class ThinClientRemoteSettingsConfigurationGroupsHelper(private val session: ClientAppSession) {
  /** The page [id] registered for [project]; null if there is none (or no project). */
  fun getConfigurableFromId(project: Project?, id: String): Configurable? =
    project?.let { ConfigurableEP.getProjectConfigurables(it).firstOrNull { ep -> ep.id == id }?.createConfigurable() }

  companion object {
    /**
     * Each client session's service container holds its own helper.
     */
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)
  }
}
