// Stand-in for the host's port-forwarding service interface.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

interface PortForwardingManager {
  fun isPortForwardingEnabled(): Boolean

  fun removePort(port: ForwardedPort): Boolean

  fun getPorts(label: String): List<ForwardedPort>

  fun getPorts(): List<ForwardedPort>

  @Deprecated("Please use getPorts() method instead.")
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}
