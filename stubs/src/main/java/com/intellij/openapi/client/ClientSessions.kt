// Stand-in for the host's Kotlin look-up of the application's client sessions of a kind.
package com.intellij.openapi.client

import com.intellij.openapi.application.Application

fun Application.sessions(kind: ClientKind): List<ClientAppSession> = ClientSessionsManager.getAppSessions(kind)
