// Stand-in for the host's port-forwarding manager of one client session: the ports forwarded for that client.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PerClientPortForwardingManager {
  val ports: MutableList<ForwardedPort> = CopyOnWriteArrayList()

  companion object {
    private val managers = WeakHashMap<ClientAppSession, PerClientPortForwardingManager>()

    @JvmStatic
    fun getInstance(session: ClientAppSession): PerClientPortForwardingManager =
      synchronized(managers) { managers.getOrPut(session) { PerClientPortForwardingManager() } }
  }
}
