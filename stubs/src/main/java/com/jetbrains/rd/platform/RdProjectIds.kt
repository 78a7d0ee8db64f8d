// Stand-in for the host's look-up of a project by its protocol id, among the projects clients have open.
package com.jetbrains.rd.platform

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

fun RdProjectId.toProject(): Project? =
  ClientSessionsManager.getAppSessions(ClientKind.ALL).flatMap { it.getProjectSessions() }.map { it.project }.firstOrNull { it.name == value }
