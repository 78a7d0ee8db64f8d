// Stand-in for the host IDE's default starter: starts the IDE and opens what the command line names. Here there is
// no frame: start runs openProjectIfNeeded with the application and a life-cycle publisher that does nothing.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

open class IdeStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean get() = false

  override fun premain(args: List<String>) {
    AppMode.setFlags(args)
  }

  override suspend fun start(args: List<String>) {
    coroutineScope {
      openProjectIfNeeded(args, ApplicationManager.getApplication(), this, object : AppLifecycleListener {})
    }
  }

  protected open suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope, publisher: AppLifecycleListener) {}

  /**
   * Always OK here, and nothing the arguments name is opened, unlike the host.
   */
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult = CliResult.OK
}
