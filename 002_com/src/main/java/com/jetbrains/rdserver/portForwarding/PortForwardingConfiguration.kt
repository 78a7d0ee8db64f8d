package com.jetbrains.rdserver.portForwarding

/** Settings shared by every forwarded port. */
object PortForwardingConfiguration {
  /** The TCP port numbers a port may be forwarded to or from. */
  val validPortsRange: IntRange = 1..65535
}
