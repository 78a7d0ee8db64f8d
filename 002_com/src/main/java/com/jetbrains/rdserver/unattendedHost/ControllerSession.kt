package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager

/** The session of the client that controls this host (the first remote client connected), if one is connected. */
val Application.controllerSessionOrNull: ClientAppSession?
  get() = ClientSessionsManager.getAppSessions(ClientKind.REMOTE).firstOrNull()

/** The session of the client that controls this host; it is an error to ask while none is connected. */
val Application.controllerSession: ClientAppSession
  get() = controllerSessionOrNull ?: error("No controller is connected")
