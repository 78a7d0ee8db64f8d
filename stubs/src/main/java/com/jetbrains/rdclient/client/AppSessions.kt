// Stand-in for the frontend's making of client sessions: the application session of a protocol, and its default
// project session.
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.framework.IProtocol

fun ClientId.createAppSession(application: ApplicationImpl, protocol: IProtocol): ClientAppSession =
  ClientAppSession(this).also { setProtocol(it, protocol) }

fun ClientAppSession.createDefaultProjectSession(): ClientProjectSession = openProject(ProjectManager.getInstance().defaultProject)
