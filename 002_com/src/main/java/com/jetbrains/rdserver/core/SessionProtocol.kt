package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

/** The protocol to the client of this session; only remote sessions have one. */
val ClientAppSession.protocol: IProtocol
  get() = RemoteSessionProtocols.get(this) ?: error("Session of $clientId has no protocol: it is not a remote session")
