// Stand-in for the host's configuration of a forwarded port: a URL exposed to clients, a TCP port forwarded to every
// client (global), or one forwarded per client, either way.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

interface PortConfiguration {
  class UrlExposure(val exposedUrl: String) : PortConfiguration

  open class TcpForwarding(val type: PortType) : PortConfiguration

  interface PerClientTcpForwarding : PortConfiguration

  interface PerClientTcpReversedForwarding : PortConfiguration

  enum class PortType {
    TCP
  }
}
