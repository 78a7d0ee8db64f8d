package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import java.util.concurrent.ConcurrentHashMap

/** The protocol of each remote client session, set when the session starts and removed when it ends. */
object RemoteSessionProtocols {
  private val protocols = ConcurrentHashMap<ClientAppSession, IProtocol>()

  fun bind(session: ClientAppSession, protocol: IProtocol) {
    // Binding a session again replaces its protocol.
    protocols[session] = protocol
  }

  fun unbind(session: ClientAppSession) {
    // After this, get returns null for the session, and its protocol property throws.
    protocols.remove(session)
  }

  fun get(session: ClientAppSession): IProtocol? = protocols[session]
}
