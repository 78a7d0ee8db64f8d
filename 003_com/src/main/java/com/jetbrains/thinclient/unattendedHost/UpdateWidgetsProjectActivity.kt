/*
 * After a project opens, this refreshes the write-locks indicator and the thin client status
 * widget through the project's status bar widget manager. Projects whose window has no status bar
 * are skipped.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.WindowManager
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager
import com.jetbrains.thinclient.internal.ThinClientWriteLocksIndicatorFactory
import com.jetbrains.thinclient.session.ThinClientStatusWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateWidgetsProjectActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // Runs on the EDT with any modality, so the refresh is not held back while a modal dialog is
    // showing.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {

      // only update widgets for projects that have a status bar
      if (WindowManager.getInstance().getStatusBar(project) == null) return@withContext

      // The manager is looked up only after the status bar check passes.
      val widgetManager = project.service<StatusBarWidgetsManager>()

      // Each widget is updated by its own class, one call per widget.
      widgetManager.updateWidget(ThinClientWriteLocksIndicatorFactory::class.java)
      widgetManager.updateWidget(ThinClientStatusWidget::class.java)
    }
  }
}
