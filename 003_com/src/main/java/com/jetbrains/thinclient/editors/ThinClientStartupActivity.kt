package com.jetbrains.thinclient.editors

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

/** Start-up work of the client for a project: tells the user that settings were imported from the host. */
class ThinClientStartupActivity {
  fun notifyAboutImportedConfigs(project: Project) {
    // Only logs the import under this class's logger, naming the project.
    Logger.getInstance(ThinClientStartupActivity::class.java).info("settings imported from the host for ${project.name}")
  }
}
