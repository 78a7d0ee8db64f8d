package com.jetbrains.rdserver.session

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl

/** Joins remote client sessions to projects. */
object SessionHelper {
  /** Opens [project] in the client's session (for the client's connection, [lifetime]). */
  fun attachProject(session: RemoteAppSessionImpl, lifetime: LifetimeDefinition, project: Project): ClientProjectSession =
    session.appSession.openProject(project)
}
