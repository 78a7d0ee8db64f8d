package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/** The status bar of a client's project frame as the backend sees it: the project and the file editor it shows. */
class BackendMockStatusBar(private val project: Project, val currentEditor: FileEditor?) : StatusBar {
  /**
   * This is the project given at construction, not one looked up from a frame.
   */
  override fun getProject(): Project = project
}
