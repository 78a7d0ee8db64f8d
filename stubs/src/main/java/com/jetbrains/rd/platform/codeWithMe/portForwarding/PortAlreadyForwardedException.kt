// Stand-in for the host's error thrown when a port is forwarded twice.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

class PortAlreadyForwardedException(message: String, val forwardedPort: ForwardedPort) : Exception(message)
