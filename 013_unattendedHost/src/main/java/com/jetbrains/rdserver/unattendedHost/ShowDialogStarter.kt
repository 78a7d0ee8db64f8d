package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Opens the dialog the command line names (its second argument) in the running host. */
class ShowDialogStarter : ModernApplicationStarter() {
  /**
   * Nothing is done on a plain start; the dialog work comes only through
   * processExternalCommandLine.
   */
  override suspend fun start(args: List<String>) {}

  override fun canProcessExternalCommandLine(): Boolean = true

  /**
   * Runs on the EDT; getOrNull passes null instead of throwing when the command line has no second
   * argument.
   */
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    withContext(Dispatchers.EDT) { ShowDialogStarterProcessExternalCommandLineClosure2(args.getOrNull(1), this@ShowDialogStarter).invoke(this) }

  /** Runs the action registered as [actionId], if there is one. */
  fun invokeAction(actionId: String) {
    ActionManager.getInstance().getAction(actionId)?.actionPerformed(AnActionEvent(Presentation()))
  }
}
