// Stand-in for the host IDE's SSH service: the factory of a connector to the user's local SSH agent, which answers the
// connector and its description, or null when no agent can be reached (none is known to this stand-in).
package com.intellij.ssh

import com.intellij.openapi.components.service
import com.jcraft.jsch.agentproxy.Connector
import java.util.function.Supplier

class SshConnectionService {
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier { null }

  companion object {
    fun getInstance(): SshConnectionService = service()
  }
}
