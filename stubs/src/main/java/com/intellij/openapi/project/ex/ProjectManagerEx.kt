// Stand-in for the host's project manager: the projects the host has opened; opening a project makes it for the
// folder and records it.
package com.intellij.openapi.project.ex

import com.intellij.ide.impl.OpenProjectTask
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

open class ProjectManagerEx {
  private val projects = CopyOnWriteArrayList<Project>()

  val openProjects: Array<Project> get() = projects.toTypedArray()

  /**
   * The options are ignored in this stub, unlike the host, which acts on them.
   */
  suspend fun openProjectAsync(projectStoreBaseDir: Path, options: OpenProjectTask): Project? =
    ProjectImpl(projectStoreBaseDir).also { projectOpened(it) }

  /** What the host does when it has opened a project. */
  fun projectOpened(project: Project) {
    projects.add(project)
  }

  companion object {
    @JvmStatic
    fun getInstanceEx(): ProjectManagerEx = ApplicationManager.getApplication().getService(ProjectManagerEx::class.java)
  }
}
