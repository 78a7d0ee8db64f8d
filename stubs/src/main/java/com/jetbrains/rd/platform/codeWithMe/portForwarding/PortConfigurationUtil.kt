// Stand-in for the host's helpers that tell the kinds of port configuration apart.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

val PortConfiguration.isExposedPort: Boolean
  get() = this is PortConfiguration.UrlExposure

val PortConfiguration.isPerClientDirectForwardedPort: Boolean
  get() = this is PortConfiguration.PerClientTcpForwarding

val PortConfiguration.isPerClientReversedForwardedPort: Boolean
  get() = this is PortConfiguration.PerClientTcpReversedForwarding

val PortConfiguration.isGlobalForwardedPort: Boolean
  get() = this is PortConfiguration.TcpForwarding && !isPerClientDirectForwardedPort && !isPerClientReversedForwardedPort

@JvmName("isExposedPortFunction")
fun PortConfiguration.isExposedPort(): Boolean = isExposedPort

@JvmName("isPerClientReversedForwardedPortFunction")
fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean = isPerClientReversedForwardedPort
