/*
 * Runnable that asks the startup activity to notify about imported configs, skipping projects
 * already disposed.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project

private class ImportedConfigsNotifier(private val project: Project, private val activity: ThinClientStartupActivity) : Runnable {
  override fun run() {
    if (project.isDisposed) return
    activity.notifyAboutImportedConfigs(project)
  }
}
