package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/**
 * Both conditions must hold: an unlabelled TCP port or a labelled non-TCP port gives false.
 */
object ForwardedPortUtil {
  /** Whether [port] is a TCP port the IDE forwards for itself: those carry labels; the ones a user forwards carry none. */
  @JvmStatic
  fun isNonUserTcpPort(port: ForwardedPort): Boolean = port.configuration is PortConfiguration.TcpForwarding && port.labels.isNotEmpty()
}
