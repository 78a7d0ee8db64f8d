package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/** A client TCP port forwarded back to the backend, at the backend port it prefers. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientPortAttributes) :
  PortConfiguration.TcpForwarding(PortConfiguration.PortType.TCP), PortConfiguration.PerClientTcpReversedForwarding
