package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Writes the backend's log files and the clients' log archives into the archive at [logsArchivePath]. */
internal class BackendDiagnosticsUtilCollectLogsBackendClosure2x1(
  private val project: Project?,
  private val logsArchivePath: File,
  private val userLogs: List<Triple<File?, String, String?>>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // use closes the archive even if writing a file fails.
    Compressor.Zip(logsArchivePath).use { zip ->
      val logDir = File(PathManager.getLogPath())
      // Backend files go under backend/ with forward slashes, keeping the log folder's layout on
      // any OS.
      logDir.walkTopDown().filter { it.isFile }.forEach { zip.addFile("backend/" + it.relativeTo(logDir).invariantSeparatorsPath, it) }
      // The generator gives each client archive its own name, even when client names repeat.
      archiveUserLogs(userLogs, UniqueNameGenerator(), zip)
    }
  }
}
