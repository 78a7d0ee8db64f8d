/*
 * Adapts the session captured at construction into a suspend function of lifetime and project id,
 * so it can be passed wherever such a handler is expected.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Retrieves log file data for the given project from the backend.
 */
internal class CodeWithMeDiagnosticsModelListenerExtensionCreatedClosure3(
    private val session: ClientAppSession
) : suspend (Lifetime, RdProjectId) -> LogFileData? {

    /**
     * The result of getLogsFromBackend is passed through unchanged, so a null from it reaches the
     * caller as null.
     */
    override suspend operator fun invoke(lifetime: Lifetime, projectId: RdProjectId): LogFileData? {
      return getLogsFromBackend(projectId, session)
    }
}
