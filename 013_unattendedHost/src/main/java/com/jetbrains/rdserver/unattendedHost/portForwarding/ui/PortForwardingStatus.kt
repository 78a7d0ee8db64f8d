package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import javax.swing.Icon

/** Where a forwarded port stands: forwarded, waiting for its server socket, or failed. */
sealed class PortForwardingStatus {
  object Success : PortForwardingStatus()

  /**
   * Rows start as Pending; see PortForwardingStatusProperty.
   */
  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon = AllIcons.General.BalloonInformation

    /**
     * With no port yet the message names no number.
     */
    fun getMessage(port: ForwardedPort?): String =
      if (port == null) "Waiting for the port to be forwarded" else "Waiting for port ${port.targetPortNumber} to be forwarded"
  }

  /**
   * Data class: errors with the same reason compare equal.
   */
  data class Error(val reason: String) : PortForwardingStatus()
}
