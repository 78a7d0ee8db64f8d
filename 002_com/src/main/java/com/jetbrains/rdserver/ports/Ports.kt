package com.jetbrains.rdserver.ports

/** The default ports of the host's kinds of sessions. */
object Ports {
  /**
   * Falls back to any free port if 5990 cannot be bound.
   */
  @JvmField
  val UNATTENDED: DefaultPort = DefaultPort(5990)
}
