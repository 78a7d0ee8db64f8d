package com.intellij.platform.split.connection.N.N

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.N.A.N.M
import com.intellij.platform.split.connection.wire.client.storage.WireRegistry

/**
 * The host's answer to a client's handshake over a transport: a new session ([N]) or the client's existing one
 * ([W]); none (null) when the transport has ended.
 */
sealed class F {
  companion object {
    /** The answer to a client that reconnects as [clientId] with [clientVersion]: its existing session. */
    fun A(clientId: ClientId, clientVersion: String, transport: M): F? =
      if (transport.A().lifetime.isAlive) W(clientId) else null

    /**
     * The order matters: an ended transport gives null even when the registry has a wire for the
     * client.
     */
    private fun answer(clientId: ClientId, registry: WireRegistry, transport: M): F? = when {
      !transport.A().lifetime.isAlive -> null
      registry.A(clientId) != null -> W(clientId)
      else -> N(clientId)
    }
  }

  /** The answer to a client that connects as [clientId]: a new session, unless the registry has a wire of it. */
  object N {
    fun A(clientId: ClientId, registry: WireRegistry, transport: M): F? = answer(clientId, registry, transport)
  }
}
