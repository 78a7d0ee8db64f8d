package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import javax.swing.JComponent
import javax.swing.JPanel

/** The dialog in which the host sets a guest's permissions one by one. */
class CustomPermissionsDialog(val project: Project, val session: ClientProjectSession) : DialogWrapper(project) {
  init {
    // DialogWrapper needs init() called from the subclass constructor; it builds the content
    // through createCenterPanel.
    init()
  }

  override fun createCenterPanel(): JComponent = JPanel()
}
