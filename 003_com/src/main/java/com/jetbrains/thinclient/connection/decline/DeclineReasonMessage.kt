package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** The text the guest shows for the reason the host declined its connection. */
class DeclineReasonMessage(private val reason: ConnectionDeclineReason) {
  /**
   * An exhaustive when with no else branch: adding a ConnectionDeclineReason value fails
   * compilation here until that value is given a text.
   */
  fun text(): String = when (reason) {
    ConnectionDeclineReason.UserDeclined -> "The host declined the connection."
    ConnectionDeclineReason.GuestLimitReached -> "The host has reached its limit of guests."
    ConnectionDeclineReason.OtherControllerLaunched -> "Another controller connected to the host."
    ConnectionDeclineReason.HostExit -> "The host is exiting."
  }
}
