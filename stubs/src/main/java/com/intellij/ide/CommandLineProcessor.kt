// Stand-in for the host IDE's processor of command lines passed to a running IDE: the registered starter for the
// first argument processes them; without one, they name files or projects to open (nothing to open here).
package com.intellij.ide

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

object CommandLineProcessor {
  class Result(val future: Deferred<CliResult>)

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): Result {
    val starter = args.firstOrNull()?.let { findStarter(it) }
    val result = if (starter != null && starter.canProcessExternalCommandLine()) starter.processExternalCommandLine(args, currentDirectory) else CliResult.OK
    return Result(CompletableDeferred(result))
  }
}
