package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession

/** The application-level session of a remote client: the host's session of that client. */
class RemoteAppSessionImpl(val appSession: ClientAppSession) {
  /**
   * Read from the session on each access rather than stored.
   */
  val clientId: ClientId get() = appSession.clientId
}
