// Stand-in for the host's project-level client session: one client's view of one open project.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project

open class ClientProjectSession(override val clientId: ClientId, val project: Project, val appSession: ClientAppSession) : ClientSession
