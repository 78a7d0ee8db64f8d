package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/** A backend TCP port forwarded to each client separately, at the client port it prefers. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientPortAttributes) :
  PortConfiguration.TcpForwarding(PortConfiguration.PortType.TCP), PortConfiguration.PerClientTcpForwarding
