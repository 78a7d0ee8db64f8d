package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.platform.util.progress.ProgressReporter
import java.io.File

/** Gets one client's log archive: (the archive, the client's name, null) or, if that fails, (null, the name, why). */
internal class BackendDiagnosticsUtilCollectClientLogsClosure2x1(
  private val reporter: ProgressReporter
) : suspend (ClientAppSession) -> Triple<File?, String, String?> {
  /**
   * Each client's progress step is reported under the client's name.
   */
  override suspend fun invoke(session: ClientAppSession): Triple<File?, String, String?> = reporter.itemStep(session.name) {
    try {
      Triple(getLogsFromClient(session), session.name, null)
    }
    catch (e: Exception) {
      // A failure is returned rather than thrown. The reason is null if the exception had no
      // message.
      Triple(null, session.name, e.message)
    }
  }
}
