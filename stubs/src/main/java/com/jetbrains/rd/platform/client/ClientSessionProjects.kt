// Stand-in for the host's look-up of a client's project session by the project's protocol id.
package com.jetbrains.rd.platform.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.RdProjectId

fun ClientAppSession.getProjectSession(projectId: RdProjectId): ClientProjectSession? =
  getProjectSessions().firstOrNull { it.project.name == projectId.value }
