// Stand-in for the frontend's look-ups of a project's client session and of the protocol model behind it.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdclient.services.IdeBackend

val Project.frontendProjectSession: ClientProjectSession get() = ClientSessionsUtil.getCurrentSession(this)

val ClientProjectSession.protocolModel: IProtocol get() = IdeBackend.getInstance(project).protocol
