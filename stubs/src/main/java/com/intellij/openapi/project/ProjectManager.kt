// Stand-in for the host IDE's project manager service: the default project (the template of new projects' settings).
package com.intellij.openapi.project

import java.nio.file.Files

open class ProjectManager {
  val defaultProject: Project by lazy { ProjectImpl(Files.createTempDirectory("default-project")) }

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = com.intellij.openapi.application.ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}
